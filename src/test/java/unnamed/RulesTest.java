/*
 * Each test builds its subject itself and checks exact numbers. It covers streak scoring, the time
 * limit, top-five insertion and the pass threshold, text wrapping, scrolling offsets, random
 * ranges, and record store calls on an absent store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that the jobs rest on, each screen or part on its own, off the running game. */
public class RulesTest extends GameDriver {
	private static final String STORE = "LY_HappyNewYear_Score";

	/**
	 * Presses down from option 0 to the right option, or to the one after it, then confirms and
	 * checks the score. It advances with the left soft key and one update, and relies on each
	 * question starting with the choice at 0.
	 */
	private static void answer(QuizScreen quiz, boolean right, int expectedScore) {
		int correct = ((SettingsEntry) field(quiz, "currentQuestion")).correctIndex;
		for (int i = right ? correct : (correct + 1) % 4; i > 0; i--) {
			quiz.handleKey(-2);
		}
		quiz.handleKey(-5);
		assertEquals(expectedScore, number(quiz, "score"));
		quiz.handleKey(-6);
		quiz.update();
	}

	@Test
	public void aWrongAnswerCostsFiftyAndBreaksTheStreak() {
		QuizScreen quiz = new QuizScreen(1);
		quiz.init();
		quiz.update();
		// Scores trace -50, then +100 for a first right answer, +150 for the next in a row, -50
		// for a wrong one, and +100 again once the streak restarts.
		answer(quiz, false, -50);
		answer(quiz, true, 50);
		answer(quiz, true, 200);
		answer(quiz, false, 150);
		answer(quiz, true, 250);
	}

	@Test
	public void theQuizEndsWhenItsSixtySecondsAreUp() {
		QuizScreen quiz = new QuizScreen(0);
		quiz.init();
		quiz.update();
		// The first update plus 600 more still leave the quiz running; the next update sets
		// finished.
		for (int i = 0; i < 600; i++) {
			quiz.update();
		}
		assertFalse(quiz.finished);
		quiz.update();
		assertTrue(quiz.finished);
		// Ending the quiz makes a ResultScreen the game's current screen, with accuracy 0 when
		// nothing was answered.
		assertEquals(0, number(waitFor(ResultScreen.class), "accuracy"));
	}

	@Test
	public void topFiveTakesAHigherScoreOnceAndNoneBelowAll() {
		RecordStoreUtil.resetStore(STORE);
		RecordStoreUtil.appendRecord(STORE, "500|300|0|0|0|");
		// 400 lands between 500 and 300 and pushes the last 0 out, while the best stays 500. A
		// second argument of 60 passes.
		ResultScreen result = new ResultScreen(400, 60, 0);
		result.init();
		assertEquals("500|400|300|0|0|", RecordStoreUtil.readRecord(STORE, 1));
		assertEquals(500, number(result, "bestScore"));
		assertTrue(((Boolean) field(result, "passed")).booleanValue());
		// A second argument of 59 fails. Neither this second 400 nor the -50 below changes the
		// stored record, as the last assertion checks.
		result = new ResultScreen(400, 59, 1);
		result.init();
		assertFalse(((Boolean) field(result, "passed")).booleanValue());
		new ResultScreen(-50, 0, 2).init();
		assertEquals("500|400|300|0|0|", RecordStoreUtil.readRecord(STORE, 1));
	}

	@Test
	public void wrapTextBreaksAtNewlinesAndAtTheWidth() {
		// A newline splits lines, a trailing newline adds no empty line, and empty text gives no
		// lines.
		assertEquals(2, BackgroundRenderer.wrapText("新年\n快乐", 220).length);
		assertEquals("快乐", BackgroundRenderer.wrapText("新年\n快乐\n", 220)[1]);
		assertEquals(2, BackgroundRenderer.wrapText("新年\n快乐\n", 220).length);
		assertEquals(0, BackgroundRenderer.wrapText("", 220).length);
		String text = "春节快乐圣诞快乐春节快乐圣诞快乐春节快乐圣诞快乐";
		// Wrapped at width 60, each line must fit within 60 in font width, and the lines rejoined
		// must give back the text unchanged.
		String[] lines = BackgroundRenderer.wrapText(text, 60);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], Layout.font.stringWidth(lines[i]) <= 60);
			joined.append(lines[i]);
		}
		assertTrue(lines.length > 1);
		assertEquals(text, joined.toString());
	}

	@Test
	public void scrollingTextCentresWhatFitsAndMovesLongerTextUpThenStartsAgain() {
		Recorder recorder = new Recorder();
		String[] lines = { "一", "二" };
		// Two lines fit in a height of 100, so they are centred whatever the offset. The returned
		// y is 10 plus half the free height, and the second line is drawn one lineHeight lower.
		int y = BackgroundRenderer.drawScrollingText(recorder, lines, 10, 10, 220, 100, 50, -1);
		assertEquals(10 + (100 - 2 * Layout.lineHeight) / 2, y);
		assertEquals(y + Layout.lineHeight, recorder.ys[1]);

		lines = new String[20];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = "行" + i;
		}
		// Twenty lines overflow the height, so the text scrolls; with offset 50 the call returns
		// 50 minus scrollGap.
		int contentHeight = 20 * Layout.lineHeight;
		assertEquals(50 - BackgroundRenderer.scrollGap,
				BackgroundRenderer.drawScrollingText(recorder, lines, 10, 10, 220, 100, 50, -1));
		// Offset last still scrolls and returns last minus scrollGap. One step past it, at last
		// minus 1, the text starts again at the box top, 10.
		int last = 10 - contentHeight - BackgroundRenderer.scrollPadding + BackgroundRenderer.scrollGap;
		assertEquals(last - BackgroundRenderer.scrollGap,
				BackgroundRenderer.drawScrollingText(recorder, lines, 10, 10, 220, 100, last, -1));
		assertEquals(10, BackgroundRenderer.drawScrollingText(recorder, lines, 10, 10, 220, 100, last - 1, -1));
	}

	@Test
	public void randomIndexStaysInRange() {
		for (int i = 0; i < 1000; i++) {
			int index = RandomUtil.randomIndex(4);
			assertTrue(index + "", index >= 0 && index < 4);
			// A bound of 1 can only give 0.
			assertEquals(0, RandomUtil.randomIndex(1));
		}
	}

	@Test
	public void aMissingRecordStoreIsNeitherFoundNorWrittenNorRead() {
		assertFalse(RecordStoreUtil.exists("missing"));
		// Appending to the missing store returns 0, and the read that follows still returns null.
		assertEquals(0, RecordStoreUtil.appendRecord("missing", "1|"));
		assertNull(RecordStoreUtil.readRecord("missing", 1));
	}
}
