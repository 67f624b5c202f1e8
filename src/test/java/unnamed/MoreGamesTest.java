/*
 * Fire on carousel entry 5 should make the MIDlet ask the phone to open an http address and then
 * end.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MoreGamesTest extends GameDriver {
	@Test
	public void moreGamesAsksThePhoneToOpenTheChannelAndEnds() {
		toMenu();
		select(5);
		// Sent straight to the canvas, so no wait for the key follows.
		canvas().keyPressed(-5);
		waitForEnd();
		assertTrue(requestedAddress(), requestedAddress().startsWith("http://"));
	}
}
