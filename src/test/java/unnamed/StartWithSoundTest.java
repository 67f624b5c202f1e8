/*
 * At the sound question, the left soft key enables sound and plays the logo sound at once. By the
 * time the main menu appears, the menu music has replaced it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartWithSoundTest extends GameDriver {
	@Test
	public void leftSoftKeyAtTheSoundQuestionPlaysTheLogoSoundThenTheMenuMusic() {
		waitFor("是否开启音效?");
		press(-6);
		assertTrue(SoundManager.enabled);
		assertEquals("/logo/sound.mp3", SoundManager.currentSound);
		waitFor(MainMenuScreen.class);
		assertEquals("/spring.mid", SoundManager.currentSound);
	}
}
