/*
 * Confirms exit with the left soft key, then leaves the more-games page with the right soft key,
 * and expects no exit address and no requested one.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExitWithoutAddressTest extends GameDriver {
	@Test
	public void rightSoftKeyOnTheMoreGamesPageEndsWithNoAddress() {
		toMenu();
		press(-3);
		press(-5);
		press(-6);
		waitFor("更多精彩游戏");
		canvas().keyPressed(-7);
		waitForEnd();
		// exitUrl is read as a static field of GameCanvas.
		assertNull(field(GameCanvas.class, "exitUrl"));
		assertNull(requestedUrl);
	}
}
