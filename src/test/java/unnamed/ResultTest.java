/*
 * Plays a perfect spring round, then a round with five wrong answers. It checks the pass flag, the
 * drawn score, best and accuracy, the stored top five, and each entry of the result menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultTest extends GameDriver {
	private static boolean passed(GameScreen result) {
		return ((Boolean) field(result, "passed")).booleanValue();
	}

	@Test
	public void resultKeepsTheBestScoresAndItsMenuRetriesOrLeaves() {
		toMenu();
		// Ten right answers score 100 + 150 × 9 = 1450 at 100%.
		ResultScreen result = playRound(startQuiz(0), 0);
		assertTrue(passed(result));
		waitFor("1450\n1450\n100%");
		// Record 1 holds five scores ended by bars, highest first, with empty places as 0.
		assertEquals("1450|0|0|0|0|", RecordStoreUtil.readRecord("LY_HappyNewYear_Score", 1));

		press(-7);
		waitFor("重新挑战");
		press(-2);
		press(-2);
		assertFireSwitchesMusic("/spring.mid");
		press(-1);
		press(-5);
		waitFor("按键说明");
		press(-7);
		press(-2);
		press(-2);
		press(-5);
		// After help, two downs and fire close the menu while the result screen stays current.
		assertFalse(((Boolean) field(result, "menuOpen")).booleanValue());
		press(-7);
		for (int i = 0; i < 4; i++) {
			press(-2);
		}
		press(-5);
		// The yes-or-no question appears; down and fire pick the second answer and return to the
		// menu.
		waitFor("是\n否");
		press(-2);
		press(-5);
		waitFor("重新挑战");
		// Four ups return to the retry entry, which starts a new quiz with theme 0.
		for (int i = 0; i < 4; i++) {
			press(-1);
		}
		press(-5);

		QuizScreen retry = (QuizScreen) waitFor(QuizScreen.class);
		waitForState(retry, 1);
		assertEquals(0, number(retry, "theme"));
		// One of the ten spring lines has already been drawn from this quiz's bank.
		assertEquals(9, ((FestivalQuizBank) field(retry, "questionBank")).getSpringFestivalQuestions().size());
		result = playRound(retry, 5);
		assertFalse(passed(result));
		// Five wrong answers give -250. Then 100 + 150 × 4 = 700 brings the score to 450, with a
		// best of 1450 and 50%.
		waitFor("450\n1450\n50%");
		press(-7);
		for (int i = 0; i < 4; i++) {
			press(-2);
		}
		press(-5);
		press(-5);
		waitFor(MainMenuScreen.class);
		select(2);
		press(-5);
		// The board now ranks 1450, then 450, then zeros.
		waitFor("第1名:1450分\n第2名:450分\n第3名:0分");
	}
}
