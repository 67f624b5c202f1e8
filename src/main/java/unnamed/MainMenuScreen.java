package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu with a horizontal icon carousel. page is 0 for the carousel, 1 for a detail page
 * chosen by the current menu id, and 2 for the more-games page reached only from the exit prompt.
 */
public final class MainMenuScreen extends GameScreen {
	private Image titleImage = null, logoImage = null, arrowImage = null, startImage = null, musicOnImage = null, musicOffImage = null, topImage = null, helpImage = null, aboutImage = null,
			moreGameImage = null, exitImage = null, backImage = null;
	private String[] rulesText, copyrightText;
	/**
	 * cursors[0] holds the carousel position. Detail pages read menuIds[cursors[0]], so cursors[0]
	 * must stay unchanged while page is nonzero.
	 */
	private int page = 0, rulesScroll, copyrightScroll, menuIds[], cursors[], scores[];

	@Override
	protected final void handleKey(int key) {
		if (stopped)
			return;
		switch (page) {
		case 0: {
			// 主界面
			switch (key) {
			case Canvas.KEY_NUM4:
			case -3: // 左方向键
				// Wraps around: from position 0 the cursor jumps to the last of the menuIds
				// entries, and the right key below wraps from the last back to 0.
				cursors[page] = cursors[page] > 0 ? cursors[page] - 1 : menuIds.length - 1;
				break;
			case Canvas.KEY_NUM6:
			case -4: // 右方向键
				cursors[page] = cursors[page] < menuIds.length - 1 ? cursors[page] + 1 : 0;
				break;
			case Canvas.KEY_NUM5:
			case -5: // 中键
				// Dispatches on the menu id stored at the cursor position, not on the position
				// itself, so reordering menuIds moves items without changing this switch.
				switch (menuIds[cursors[page]]) {
				case MENUID_GAME:
					finished = true;
					GameCanvas.setScreen(new ActorSelectScreen());
					return;
				case MENUID_SOUND:
					// The sound toggle stays on page 0 and starts looping track 2 (-1 is passed as
					// the repeat count) or stops playback at once.
					SoundManager.enabled = !SoundManager.enabled;
					if (SoundManager.enabled) {
						SoundManager.play(ResourceTable.musicPaths[2], -1);
					} else {
						SoundManager.stop();
					}
					break;
				case MENUID_TOP: {
					// 记录格式: 分数以'|'结尾依次排列
					int[] ls = new int[] { 0, 0, 0, 0, 0 };
					if (RecordStoreUtil.exists("LY_HappyNewYear_Score")) {
						String temp = RecordStoreUtil.readRecord("LY_HappyNewYear_Score", 1);
						int pos = 0, idx = 0, count = 0;
						// Each score is read up to its '|' terminator: "900|500|" gives {900, 500,
						// 0, 0, 0}. Slots without a score, or all slots when the store is absent,
						// stay 0.
						while ((pos = temp.indexOf('|', idx)) > -1) {
							ls[count++] = (Integer.parseInt(temp.substring(idx, pos)));
							idx = pos + 1;
						}
					}
					// scores is assigned before page becomes 1, so the ranking paint always has an
					// array to read.
					scores = ls;
				}
					page = 1;
					return;
				case MENUID_HELP: {
					rulesText = BackgroundRenderer
							.wrapText(
									"1.OK键或左软键为确认答案\n"
											+ "2.答对一题加100分,答错一题减50分.连续答对将获得额外加分\n" + "3.正确率大于等于60%通过挑战\n" +
											"  \n按键说明\n" + "左右下角按钮对应左右软键\n"
											+ "确认键:中键/5键\n"
											+ "向上:上方向键/2键\n"
											+ "向下:下方向键/8键\n" + "向左:左方向键/4键\n" + "向右:右方向键/6键",
									210);
					// rulesScroll starts at 20. After that, drawScrollingText returns the new value
					// on each paint.
					rulesScroll = 20;
				}
					page = 1;
					return;
				case MENUID_ABOUT:
					copyrightText = BackgroundRenderer
							.wrapText(
									"示范互娱网络工作室为《新年大闯关-2011》游戏的软件著作权人。"
											+ "示范互娱网络工作室负责处理本游戏运营的相关客户服务及技术支持\n"
											+
											"客服电话:\n000-12345678\n客服邮箱:\nservice@mail.example",
									210);
					copyrightScroll = 20;
					page = 1;
					return;
				case MENUID_PAGE:
					// Leaving through this item exits immediately with the link target, without
					// the confirmation prompt.
					GameCanvas.quit("http://d.cn");
					return;
				case MENUID_EXIT:
					// Exit opens a confirmation prompt instead of quitting.
					page = 1;
					return;
				default:
					return;
				}
			}
			break;
		}
		// Help returns with page--, which only works because it sits at 1. Exit goes forward to
		// state 2 with the left soft key.
		case 1: {
			// 显示信息界面
			switch (menuIds[cursors[0]]) {
			case MENUID_HELP:
				if (key == -7) { // 右软键
					// From page 1, page-- lands on 0, the same as page = 0 in the other cases.
					page--;
				}
				break;
			case MENUID_TOP:
			case MENUID_ABOUT:
				if (key == -7) { // 右软键
					page = 0;
				}
				break;
			case MENUID_EXIT:
				if (key == -6) { // 左软键
					// Confirming the exit prompt moves to page 2 rather than quitting; cursors[0]
					// still points at MENUID_EXIT there.
					page++;
				} else if (key == -7) { // 右软键
					page = 0;
				}
				break;
			}
			break;
		}
		case 2: {
			// 更多游戏界面
			if (key == -6) {
				GameCanvas.quit("http://d.cn");
			} else if (key == -7) {
				// The right soft key on the more-games page calls quit with null and does not
				// change state.
				GameCanvas.quit(null);
			}
			break;
		}
		}
	}

	/**
	 * These ids are the values stored in menuIds; they are not carousel positions.
	 */
	private static final int MENUID_GAME = 0;
	private static final int MENUID_SOUND = 1;
	private static final int MENUID_TOP = 2;
	private static final int MENUID_HELP = 3;
	private static final int MENUID_ABOUT = 4;
	private static final int MENUID_PAGE = 5;
	private static final int MENUID_EXIT = 6;

	@Override
	protected final void update() {
		if (stopped)
			return;
	}

	@Override
	protected final void paint(Graphics g) {
		if (stopped)
			return;
		switch (page) {
		case 0:
			// 主界面
			g.drawImage(titleImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
			// The arrow strip and the current icon share one anchor, with both bottoms at 315
			// minus the arrow height, so the icon appears on the arrow bar.
			g.drawImage(arrowImage, 120, 320 - arrowImage.getHeight() - 5, Graphics.HCENTER | Graphics.BOTTOM);
			Image icon = null;
			switch (menuIds[cursors[0]]) {
			case MENUID_GAME:
				icon = startImage;
				break;
			case MENUID_SOUND:
				// While sound is on, the icon shows the off image, which is the state that
				// confirming would switch to.
				icon = SoundManager.enabled ? musicOffImage : musicOnImage;
				break;
			case MENUID_TOP:
				icon = topImage;
				break;
			case MENUID_HELP:
				icon = helpImage;
				break;
			case MENUID_ABOUT:
				icon = aboutImage;
				break;
			case MENUID_PAGE:
				icon = moreGameImage;
				break;
			case MENUID_EXIT:
				icon = exitImage;
				break;
			}
			if (null != icon)
				g.drawImage(icon, 120, 320 - arrowImage.getHeight() - 5, Graphics.HCENTER | Graphics.BOTTOM);
			break;
		case 1:
			// 显示信息界面
			switch (menuIds[cursors[0]]) {
			case MENUID_HELP: {
				ScreenPainter.drawPanel(g, 2);
				g.setColor(0);
				int y = 10;
				// y becomes the visible text height: the panel bottom at 310, minus the back
				// button, minus a 10 px top margin; for example a 30 px back image gives 270.
				y = 310 - backImage.getHeight() - y;
				// drawScrollingText is passed the current offset and returns the next one, which
				// is stored for the following paint.
				rulesScroll = (BackgroundRenderer.drawScrollingText(g, rulesText, 10, 10, 220, y,
						rulesScroll, -1));
				g.drawImage(backImage, 240 - 10, 320 - 10, Graphics.RIGHT | Graphics.BOTTOM);
			}
				break;
			case MENUID_ABOUT: {
				ScreenPainter.drawPanel(g, 2);
				g.setColor(0);
				int y = 10;
				y = 310 - backImage.getHeight() - y;
				copyrightScroll = (BackgroundRenderer.drawScrollingText(g, copyrightText, 10, 10, 220, y,
						copyrightScroll, -1));
				g.drawImage(backImage, 240 - 10, 320 - 10, Graphics.RIGHT | Graphics.BOTTOM);
			}
				break;
			case MENUID_TOP: {
				ScreenPainter.drawPanel(g, 2);
				g.setColor(0xffffff);
				// scores is only set through MENUID_TOP before page becomes 1, so it is not null
				// here.
				int len = scores.length;
				g.drawString("排行榜", 120, 10, Graphics.TOP | Graphics.HCENTER);
				// Rows are 30 px apart starting at y 40, so five scores run from 40 to 160.
				for (int i = 0; i < len; i++)
					g.drawString("第" + (i + 1) + "名:" + scores[i] + "分", 10, 30 * (i + 1) + 10, Graphics.LEFT
							| Graphics.TOP);
				g.drawImage(backImage, 240 - 10, 320 - 10, Graphics.RIGHT | Graphics.BOTTOM);
			}
				break;
			case MENUID_EXIT: {
				g.setColor(0);
				g.fillRect(0, 0, 240, 320);
				g.setColor(0xffffff);
				g.drawString("是否退出?", 120, 160, Graphics.HCENTER | Graphics.BASELINE);
				// The yes and no labels sit in the bottom corners to match the left (-6) and right
				// (-7) soft keys handled for the exit prompt.
				g.drawString("是", 0, 320, Graphics.LEFT | Graphics.BOTTOM);
				g.drawString("否", 240, 320, Graphics.RIGHT | Graphics.BOTTOM);
			}
				break;
			}
			break;
		case 2:
			// 更多游戏界面
			switch (menuIds[cursors[0]]) {
			case MENUID_EXIT:
				// Page 2 is only reachable from the exit prompt, so MENUID_EXIT is the only case
				// that draws here.
				drawMoreGames(g);
				break;
			}
			break;
		}
	}

	@Override
	protected final void init() {
		// cursors[1] is never moved by any key, because only page 0 changes a cursor.
		cursors = new int[] { 0, 0 };
		menuIds = new int[] { MENUID_GAME, MENUID_TOP, MENUID_HELP, MENUID_ABOUT, MENUID_PAGE, MENUID_EXIT };
		// The carousel order comes from this final array: seven ids, with position 0 as the game
		// entry.
		menuIds = new int[] { MENUID_GAME, MENUID_SOUND, MENUID_TOP, MENUID_HELP, MENUID_ABOUT, MENUID_PAGE, MENUID_EXIT };

		try {
			titleImage = Image.createImage("/index.png");
			logoImage = Image.createImage("/logo/last.png");
			arrowImage = Image.createImage("/arrow.png");
			startImage = Image.createImage("/start.png");
			musicOnImage = Image.createImage("/music_on.png");
			musicOffImage = Image.createImage("/music_off.png");
			topImage = Image.createImage("/top.png");
			helpImage = Image.createImage("/help.png");
			aboutImage = Image.createImage("/about.png");
			moreGameImage = Image.createImage("/moreGame.png");
			exitImage = Image.createImage("/exit.png");
			backImage = Image.createImage("/back.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Brings playback in line with the shared SoundManager.enabled flag each time the menu is
		// entered.
		if (SoundManager.enabled) {
			SoundManager.play(ResourceTable.musicPaths[2], -1);
		} else {
			SoundManager.stop();
		}
		stopped = false;
	}

	@Override
	protected final void release() {
		titleImage = null;
		logoImage = null;
		arrowImage = null;
		startImage = null;
		musicOnImage = null;
		musicOffImage = null;
		topImage = null;
		helpImage = null;
		aboutImage = null;
		moreGameImage = null;
		exitImage = null;
		backImage = null;
		rulesText = null;
		copyrightText = null;
		menuIds = null;
		scores = null;
	}

	private void drawMoreGames(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.setColor(0xffffff);
		g.drawImage(logoImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);

		String[] infos = new String[] { "更多精彩游戏", "尽在游戏频道", "wap.d.cn" };
		// Starting 1.5 line heights above 160 centres the three lines on the screen's middle: with
		// lineHeight 20 they start at 130, 150 and 170 and span 130 to 190.
		int startY = 160 - Layout.lineHeight - (Layout.lineHeight >> 1);
		for (int i = 0; i < infos.length; i++)
			g.drawString(infos[i], 120, startY + i * Layout.lineHeight, Graphics.TOP | Graphics.HCENTER);
		g.drawString("确定", 0, 320, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString("退出", 240, 320, Graphics.RIGHT | Graphics.BOTTOM);
	}

}
