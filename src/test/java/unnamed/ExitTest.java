/*
 * Walks left to the exit entry and checks that the right soft key dismisses the question. It then
 * confirms through the more-games page and expects an http address to be requested as the game
 * ends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest extends GameDriver {
	@Test
	public void exitAsksThenTheMoreGamesPageOpensTheChannelAndEnds() {
		toMenu();
		press(-3);
		press(-5);
		waitFor("是否退出?");
		press(-7);
		assertEquals(0, number(screen(), "page"));
		press(-5);
		press(-6);
		waitFor("更多精彩游戏");
		// Sent straight to the canvas, not through press, so nothing waits for the key to be
		// handled before waitForEnd.
		canvas().keyPressed(-6);
		waitForEnd();
		assertTrue(requestedAddress(), requestedAddress().startsWith("http://"));
	}
}
