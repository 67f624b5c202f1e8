/*
 * In the quiz, the right soft key opens a menu that freezes elapsedTicks. Walked with down, its
 * entries are continue, help, music and a yes-or-no return to the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuizMenuTest extends GameDriver {
	@Test
	public void menuStopsTheTimerAndOffersContinueHelpMusicAndMainMenu() {
		toMenu();
		QuizScreen quiz = startQuiz(0);
		press(-7);
		waitFor("继续游戏");
		// Five frames later the count must be unchanged, while two frames after continuing it must
		// have grown.
		int elapsed = number(quiz, "elapsedTicks");
		waitFrames(5);
		assertEquals(elapsed, number(quiz, "elapsedTicks"));
		press(-5);
		assertFalse(((Boolean) field(quiz, "inMenu")).booleanValue());
		waitFrames(2);
		assertTrue(number(quiz, "elapsedTicks") > elapsed);

		press(-7);
		press(-2);
		press(-5);
		waitFor("按键说明");
		// Fire on the help page keeps it open; only the right soft key goes back to the menu.
		press(-5);
		waitFor("按键说明");
		press(-7);
		waitFor("继续游戏");

		press(-2);
		assertFireSwitchesMusic("/spring.mid");

		press(-2);
		press(-5);
		waitFor("是\n否");
		// Down and fire pick the second answer, which keeps the quiz. Confirming the entry again
		// with the first answer reaches the main menu.
		press(-2);
		press(-5);
		waitFor("返回主菜单");
		assertSame(quiz, screen());
		press(-5);
		press(-5);
		waitFor(MainMenuScreen.class);
	}
}
