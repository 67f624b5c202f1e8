/*
 * Plays the mixed theme, chosen with one up press, through 20 questions and checks each against a
 * fresh FestivalQuizBank. Even questions come from the spring bank and odd ones from the Christmas
 * bank, and no prompt repeats. After each answer the score and the festival's right or wrong image
 * are checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class QuizTest extends GameDriver {
	@Test
	public void mixedRoundAlternatesTheBanksScoresEachAnswerAndEndsWhenABankRunsOut() {
		toMenu();
		QuizScreen quiz = startQuiz(1);
		// Up at the first option stays at 0, and four downs stop at 3, so the choice does not
		// wrap.
		press(-1);
		assertEquals(0, number(quiz, "choiceIndex"));
		for (int i = 0; i < 4; i++) {
			press(-2);
		}
		assertEquals(3, number(quiz, "choiceIndex"));

		FestivalQuizBank bank = new FestivalQuizBank();
		Vector asked = new Vector();
		// Running scores for the first four answers (right, right, wrong, right) are 100, 250, 200
		// and 300. Each right answer after that adds 150.
		int[] scores = { 100, 250, 200, 300 };
		int score = 0;
		for (int i = 0; i < 20; i++) {
			SettingsEntry question = (SettingsEntry) field(quiz, "currentQuestion");
			Vector from = i % 2 == 0 ? bank.getSpringFestivalQuestions() : bank.getChristmasQuestions();
			String line = "";
			for (int j = 0; j < from.size(); j++) {
				if (((String) from.elementAt(j)).startsWith(question.title + ",")) {
					line = (String) from.elementAt(j);
				}
			}
			// The question's options and answer index must match the tail of its bank line.
			assertTrue(line, line.endsWith("," + question.entries[0] + "," + question.entries[1] + ","
					+ question.entries[2] + "," + question.entries[3] + "," + question.correctIndex));
			assertFalse(asked.contains(question.title));
			asked.addElement(question.title);

			boolean right = i != 2;
			answer(quiz, right);
			score = i < 4 ? scores[i] : score + 150;
			assertEquals(score, number(quiz, "score"));
			waitFor("得分:" + score);
			assertTrue(shows(field(quiz, i % 2 == 0 ? (right ? "springGoodImage" : "springBadImage")
					: (right ? "christmasGoodImage" : "christmasBadImage"))));
			press(-6);
		}
		ResultScreen result = (ResultScreen) waitFor(ResultScreen.class);
		assertEquals(score, number(result, "score"));
		// One wrong answer in 20 gives 95; the screen draws the score on two lines and then the
		// percentage.
		assertEquals(95, number(result, "accuracy"));
		waitFor(score + "\n" + score + "\n95%");
	}
}
