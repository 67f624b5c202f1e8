/*
 * Checks the actor choice screen. Up and down wrap its selection over three entries, and fire
 * opens a rule page that the right soft key closes. The left soft key pages through that page into
 * the quiz.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ActorChoiceTest extends GameDriver {
	@Test
	public void upAndDownWrapOverThreeActorsWhoseRulePageStartsTheirQuiz() {
		toMenu();
		select(0);
		press(-5);
		GameScreen choice = waitFor(ActorSelectScreen.class);
		// Up from entry 0 wraps to 2, and down from 2 wraps back to 0.
		press(-1);
		assertEquals(2, number(choice, "selected"));
		press(-2);
		assertEquals(0, number(choice, "selected"));
		press(-2);
		press(-5);
		assertEquals(1, number(choice, "page"));
		press(-7);
		assertEquals(0, number(choice, "page"));
		press(-7);
		waitFor(MainMenuScreen.class);
		press(-5);
		choice = waitFor(ActorSelectScreen.class);
		press(-1);
		press(-6);
		assertEquals(1, number(choice, "page"));
		// Entry 2, reached with one up press, starts the quiz with theme 2.
		press(-6);
		assertEquals(2, number(waitFor(QuizScreen.class), "theme"));
	}
}
