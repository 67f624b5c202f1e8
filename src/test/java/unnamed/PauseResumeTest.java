/*
 * Pauses mid-quiz after one right answer and expects the resume screen. After startApp, the left
 * soft key must return the same quiz object with state 2 and score 100 kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseResumeTest extends GameDriver {
	@Test
	public void pauseShowsTheResumeScreenWhoseLeftSoftKeyBringsBackTheQuiz() throws Exception {
		toMenu();
		QuizScreen quiz = startQuiz(0);
		answer(quiz, true);
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		// Checked as soon as pauseApp returns, without waiting for a frame.
		assertTrue(screen() instanceof RestoreScreen);
		waitFor("按左键恢复游戏");
		MIDletBridge.getMIDletAccess(midlet).startApp();
		press(-6);
		assertSame(quiz, screen());
		assertEquals(2, quiz.state);
		assertEquals(100, number(quiz, "score"));
	}
}
