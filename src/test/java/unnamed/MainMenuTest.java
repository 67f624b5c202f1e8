/*
 * Drives each main menu entry: seven carousel positions that wrap both ways, the music toggle, and
 * the leaderboard, help and about pages. The right soft key closes each page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest extends GameDriver {
	/**
	 * Page 0 is the carousel itself, so any page closed with the right soft key lands there.
	 */
	private static void assertBackOnTheCarousel() {
		press(-7);
		assertEquals(0, number(screen(), "page"));
	}

	@Test
	public void leftAndRightWalkTheSevenEntriesAndWrapBothWays() {
		toMenu();
		select(0);
		// Left from entry 0 wraps to 6, which opens the exit question. Right from 6 wraps back to
		// 0.
		press(-3);
		assertEquals(6, cursor());
		press(-5);
		waitFor("是否退出?");
		assertBackOnTheCarousel();
		press(-4);
		assertEquals(0, cursor());
		for (int i = 1; i < 7; i++) {
			press(-4);
			assertEquals(i, cursor());
		}
		press(-3);
		assertEquals(5, cursor());
	}

	@Test
	public void musicEntrySwitchesSoundWithTheMenuMusic() {
		toMenu();
		select(1);
		assertFireSwitchesMusic("/spring.mid");
	}

	@Test
	public void leaderboardShowsTheFiveBestStoredScores() {
		toMenu();
		select(2);
		press(-5);
		// With a fresh in-memory store, fifth place shows a score of 0.
		waitFor("第5名:0分");
		assertBackOnTheCarousel();
		// Replaces the stored scores with one record of five values, each ended by a bar. The
		// board lists them in that order.
		RecordStoreUtil.resetStore("LY_HappyNewYear_Score");
		RecordStoreUtil.appendRecord("LY_HappyNewYear_Score", "500|300|200|100|50|");
		press(-5);
		waitFor("排行榜\n第1名:500分\n第2名:300分\n第3名:200分\n第4名:100分\n第5名:50分");
		assertBackOnTheCarousel();
	}

	@Test
	public void helpShowsTheRulesText() {
		toMenu();
		select(3);
		press(-5);
		waitFor("按键说明");
		assertBackOnTheCarousel();
	}

	@Test
	public void aboutShowsTheServiceText() {
		toMenu();
		select(4);
		press(-5);
		waitFor("客服电话:");
		assertBackOnTheCarousel();
	}
}
