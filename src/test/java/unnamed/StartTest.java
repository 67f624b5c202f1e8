/*
 * From the sound question, the right soft key goes straight to the main menu and leaves sound
 * disabled.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest extends GameDriver {
	@Test
	public void rightSoftKeyAtTheSoundQuestionReachesTheMainMenuWithSoundOff() {
		waitFor("是否开启音效?");
		press(-7);
		waitFor(MainMenuScreen.class);
		assertFalse(SoundManager.enabled);
	}
}
