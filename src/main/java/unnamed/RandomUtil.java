/*
 * Draws random integers from a shared Random, mapped into an inclusive range, for array indexes.
 */
package unnamed;

import java.util.Random;

public final class RandomUtil {
	/**
	 * 随机数
	 */
	private static Random random = new Random();

	/**
	 * 得到[min,max]中的随机整数
	 */
	private static final int randomInRange(int min, int max) {
		try {
			if (max == 0)
				return 0;
			if (max < 0) {
				min = max;
				max = 0;
			}
			// The unsigned shift clears the sign bit, so the remainder is non-negative:
			// randomIndex(5) gives 0 to 4.
			int base = random.nextInt() >>> 1;
			base %= max - min + 1;
			return base + min;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 得到[0,length)中的随机整数
	 */
	public static final int randomIndex(int length) {
		return randomInRange(0, length - 1);
	}
}
