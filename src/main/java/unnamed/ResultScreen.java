/*
 * Shows the outcome of a quiz round for stage 0, 1 or 2. init loads the images and counts the
 * round as passed at 60 percent accuracy or more. It also merges the score into a five-entry
 * high-score line in a record store and keeps the top entry as bestScore. paint draws a two-frame
 * animated win or lose figure, the three values, and the open menu or one of its views. handleKey
 * opens that menu with key -7 and moves through it with menuLevel, cursors and options, which
 * paint reads to choose what to draw.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResultScreen extends GameScreen {
	private String[] helpText;

	private int score;
	private int bestScore;
	private int accuracy;
	private int stage;

	/**
	 * Holds the y that drawScrollingText returned last frame; it is handed back on the next frame.
	 */
	private int scrollOffset;
	/**
	 * 0 is the main menu list. 1 is the view picked there (help or exit prompt), found through
	 * options[cursors[0]].
	 */
	private int menuLevel;
	private int[] cursors;
	/**
	 * Maps a cursor row to an action id: 0 retry, 1 help, 2 music, 3 close menu, 4 exit prompt.
	 * paint draws its labels in the same order, so the two must change together.
	 */
	private int[] options;
	private boolean menuOpen = false;
	private boolean passed = false;

	/**
	 * Flips on every paint, so each animation alternates between two frames at the repaint rate.
	 */
	private boolean blinkFrame = false;
	private Image resultIcon;
	private Image springSelect;
	private Image christmasSelect;

	private Image backButton;
	private Image menuButton;
	private Image springWinImage;

	private Image springLoseImage;

	private Image christmasWinImage;

	private Image christmasLoseImage;

	private Image allWinImage;

	private Image allLoseImage;
	private Image hairpin;
	private Image mouthFrame1;
	private Image mouthFrame2;
	private Image winMouth1;
	private Image winMouth2;
	private Image loseMouth1;
	private Image loseMouth2;
	private Image springTears1;
	private Image springTears2;
	private Image christmasTears1;
	private Image christmasTears2;
	private Image tears1;
	private Image tears2;
	private Image earFrame1;
	private Image earFrame2;
	private Image handLeftFrame1;
	private Image handLeftFrame2;
	private Image handRightFrame1;
	private Image handRightFrame2;
	private Image handFrame1;
	private Image handFrame2;

	public ResultScreen(int score, int accuracy, int stage) {
		this.score = score;
		this.accuracy = accuracy;
		this.stage = stage;
	}

	protected final void handleKey(int keyCode) {
		// Keys are ignored until init clears stopped.
		if (stopped) {
			return;
		}

		if (menuOpen) {
			switch (menuLevel) {
			case 0:
				switch (keyCode) {
				// Confirm is -5 or digit 5, as the help text lists.
				case -5:
				case Canvas.KEY_NUM5:
					switch (options[cursors[menuLevel]]) {
					case 0:
						// Setting finished first lets GameCanvas.setScreen release this screen as
						// a new QuizScreen for the same stage takes over.
						finished = true;
						GameCanvas.setScreen(new QuizScreen(stage));
						break;
					case 1:
						helpText = BackgroundRenderer.wrapText(
								"1.OK键或左软键为确认答案\n"
										+ "2.答对一题加100分,答错一题减50分.连续答对将获得额外加分\n"
										+ "3.正确率大于等于60%通过挑战\n" + "  \n" + "按键说明\n"
										+ "左右下角按钮对应左右软键\n" + "确认键:中键/5键\n" + "向上:上方向键/2键\n"
										+ "向下:下方向键/8键\n" + "向左:左方向键/4键\n" + "向右:右方向键/6键",
								210);
						// Help starts at offset 20. When the text is taller than its area, the
						// first draw moves it to 20 minus scrollGap.
						scrollOffset = 20;
						menuLevel = 1;
						return;
					case 2:
						// The assignment flips SoundManager.enabled and the if tests the new
						// value. Turning music on plays this stage's track from
						// ResourceTable.musicPaths, and turning it off stops playback.
						if (SoundManager.enabled = !SoundManager.enabled)
							SoundManager.play(ResourceTable.musicPaths[stage],
									-1);
						else
							SoundManager.stop();
						break;
					case 3:
						menuOpen = false;
						break;
					case 4:
						// The two-row exit prompt opens on row 0, because a fresh menu and a
						// return from the prompt both set its cursor to 0.
						menuLevel = 1;
						return;
					}
					break;
				// Up and down clamp the cursor to 0 and options.length - 1, so it does not wrap.
				case -1:
				case Canvas.KEY_NUM2:
					cursors[menuLevel] = cursors[menuLevel] > 0 ? cursors[menuLevel] - 1
							: 0;
					break;
				case -2:
				case Canvas.KEY_NUM8:
					cursors[menuLevel] = cursors[menuLevel] < options.length - 1 ? cursors[menuLevel] + 1
							: options.length - 1;
					break;
				}
				break;
			case 1:
				// At level 1, keys go to the view chosen at level 0. Help only listens for -7 to
				// go back, while the exit prompt moves between its two rows and confirms.
				switch (options[cursors[menuLevel - 1]]) {
				case 1:
					if (keyCode == -7) {
						menuLevel = 0;
						return;
					}
					break;
				case 4:
					switch (keyCode) {
					case Canvas.KEY_NUM2:
					case -1:
						cursors[menuLevel] = cursors[menuLevel] > 0 ? cursors[menuLevel] - 1
								: 0;
						return;
					case Canvas.KEY_NUM8:
					case -2:
						cursors[menuLevel] = cursors[menuLevel] < 1 ? cursors[menuLevel] + 1
								: 1;
						return;
					case Canvas.KEY_NUM5:
					case -5:
						// Row 0 leaves for the main menu and marks this screen finished so it gets
						// released. Row 1 resets the row and returns to the main list.
						if (cursors[menuLevel] == 0) {
							finished = true;
							GameCanvas.setScreen(new MainMenuScreen());
							return;
						}
						cursors[menuLevel] = 0;
						menuLevel = 0;
						break;
					}
					break;
				}
			}
			return;
		}

		// Outside the menu only -7 acts. It rebuilds cursors and options, so every opening starts
		// on the first row of a five-item list.
		if (keyCode == -7) {
			cursors = new int[] { 0, 0 };
			options = new int[] { 0, 1, 3, 4 };
			options = new int[] { 0, 1, 2, 3, 4 };
			menuOpen = true;
		}
	}

	protected final void update() {
		if (stopped) {
			return;
		}
	}

	protected final void paint(Graphics graphics) {
		int imageY;
		if (stopped) {
			return;
		}

		ScreenPainter.drawPanel(graphics, 2);
		graphics.setColor(0xffffff);
		// In the win poses, stage 0 swaps both hand images and raises the mouth 2 px on alternate
		// frames. Stage 1 does the same with one hand, and stage 2 bobs both mouths by 2 px.
		if (passed) {
			switch (stage) {
			case 0:
				imageY = 216;
				// The figure stands on y 285, centred on the 240 px wide screen.
				graphics.drawImage(springWinImage, 120, 285, Graphics.BOTTOM | Graphics.HCENTER);
				if (blinkFrame) {
					graphics.drawImage(handLeftFrame1, 52, 231, Graphics.TOP | Graphics.RIGHT);
					graphics.drawImage(handRightFrame1, 86, 231, Graphics.TOP | Graphics.LEFT);
				} else {
					imageY -= 2;
					graphics.drawImage(handLeftFrame2, 52, 231, Graphics.TOP | Graphics.RIGHT);
					graphics.drawImage(handRightFrame2, 86, 231, Graphics.TOP | Graphics.LEFT);
				}
				blinkFrame = !blinkFrame;
				graphics.drawImage(mouthFrame1, 65, imageY, Graphics.HCENTER | Graphics.VCENTER);
				break;
			case 1:
				imageY = 220;
				graphics.drawImage(christmasWinImage, 120, 285, Graphics.BOTTOM | Graphics.HCENTER);
				if (blinkFrame) {
					graphics.drawImage(handFrame1, 150, 205, Graphics.TOP | Graphics.LEFT);
				} else {
					imageY -= 2;
					graphics.drawImage(handFrame2, 150, 205, Graphics.TOP | Graphics.LEFT);
				}
				blinkFrame = !blinkFrame;
				graphics.drawImage(mouthFrame2, 120, imageY, Graphics.HCENTER | Graphics.VCENTER);
				break;
			case 2:
				graphics.drawImage(allWinImage, 120, 285, Graphics.BOTTOM | Graphics.HCENTER);
				if (blinkFrame) {
					graphics.drawImage(winMouth1, 65, 252, Graphics.HCENTER | Graphics.VCENTER);
					graphics.drawImage(winMouth2, 165, 230, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					graphics.drawImage(winMouth1, 65, 250, Graphics.HCENTER | Graphics.VCENTER);
					graphics.drawImage(winMouth2, 165, 228, Graphics.HCENTER | Graphics.VCENTER);
				}
				blinkFrame = !blinkFrame;
				break;
			}
		} else {
			switch (stage) {
			case 0:
				// In the lose branch imageY and tearX hold x positions. Swapping them each frame
				// makes the two tear images trade places at 82 and 140.
				imageY = 82;
				int tearX = 140;
				graphics.drawImage(springLoseImage, 120, 285, Graphics.BOTTOM | Graphics.HCENTER);
				if (blinkFrame) {
					imageY = 140;
					tearX = 82;
					graphics.drawImage(earFrame1, 120, 132, Graphics.TOP | Graphics.LEFT);
				} else {
					graphics.drawImage(earFrame2, 120, 132, Graphics.TOP | Graphics.LEFT);
				}
				blinkFrame = !blinkFrame;
				graphics.drawImage(hairpin, 118, 155, Graphics.HCENTER | Graphics.VCENTER);
				graphics.drawImage(springTears1, imageY, 195, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(springTears2, tearX, 195, Graphics.TOP | Graphics.LEFT);
				break;
			case 1:
				imageY = 156;
				tearX = 188;
				graphics.drawImage(christmasLoseImage, 120, 285, Graphics.BOTTOM | Graphics.HCENTER);
				if (blinkFrame) {
					imageY = 188;
					tearX = 156;
					graphics.drawImage(loseMouth1, 176, 177, Graphics.TOP | Graphics.HCENTER);
				} else {
					graphics.drawImage(loseMouth2, 176, 178, Graphics.TOP | Graphics.HCENTER);
				}
				blinkFrame = !blinkFrame;
				graphics.drawImage(christmasTears1, imageY, 158, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(christmasTears2, tearX, 158, Graphics.TOP | Graphics.LEFT);
				break;
			case 2:
				// Stage 2 swaps two pairs: the first tears trade x 40 and 72, and the second trade
				// 152 and 186.
				imageY = 40;
				int tearX1 = 72;
				tearX = 152;
				int tearX2 = 186;
				graphics.drawImage(allLoseImage, 120, 285, Graphics.BOTTOM | Graphics.HCENTER);
				if (blinkFrame) {
					imageY = 72;
					tearX1 = 40;
					tearX = 186;
					tearX2 = 152;
				}
				blinkFrame = !blinkFrame;
				graphics.drawImage(christmasTears1, imageY, 204, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(christmasTears2, tearX1, 204, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(tears1, tearX, 225, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(tears2, tearX2, 225, Graphics.TOP | Graphics.LEFT);
				break;
			}
		}
		// The three values sit 30 px apart at y 12, 42 and 72, centred at x 120. The menu button
		// is anchored to the bottom-right corner.
		graphics.drawImage(resultIcon, 10, 10, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("" + score, 120, 12, Graphics.TOP | Graphics.HCENTER);
		graphics.drawString("" + bestScore, 120, 42, Graphics.TOP | Graphics.HCENTER);
		graphics.drawString(accuracy + "%", 120, 72, Graphics.TOP | Graphics.HCENTER);
		graphics.drawImage(menuButton, 230, 310, Graphics.BOTTOM | Graphics.RIGHT);

		if (menuOpen) {
			switch (menuLevel) {
			case 0:
				// The music label shows the state that a confirm would switch to, so it reads off
				// while music is enabled.
				String soundState = SoundManager.enabled ? "关" : "开";
				drawOptions(
						graphics,
						new String[] {
								"重新挑战",
								"帮    助",
								"音乐  " + soundState, "返回游戏",
								"返回主菜单" });
				return;
			case 1:
				// Help repaints the panel over the figure and the menu and returns early, leaving
				// only black scrolling text and the back button. The exit prompt is drawn over the
				// result scene.
				switch (options[cursors[menuLevel - 1]]) {
				case 1:
					ScreenPainter.drawPanel(graphics, 2);
					graphics.setColor(0);
					// The text area ends 10 px above the back button, which is anchored
					// bottom-right at (230, 310).
					imageY = 310 - backButton.getHeight() - 10;
					scrollOffset = BackgroundRenderer.drawScrollingText(
							graphics, helpText, 10, 10, 220, imageY,
							scrollOffset, -1);
					graphics.drawImage(backButton, 230, 310, Graphics.BOTTOM | Graphics.RIGHT);
					return;
				case 4:
					drawOptions(graphics, new String[] { "是", "否" });
					break;
				}
				break;
			}
		}
	}

	/**
	 * Loads the win and lose pictures of the current stage only; the others stay null, and paint
	 * uses only this stage's branch. All loads share one try, so an IOException skips the
	 * remaining images, but the pass check and score saving still run.
	 */
	protected final void init() {
		try {
			switch (stage) {
			case 0:
				springWinImage = Image.createImage("/result_spring_win.png");
				springLoseImage = Image.createImage("/result_spring_lose.png");
				break;
			case 1:
				christmasWinImage = Image
						.createImage("/result_christmas_win.png");
				christmasLoseImage = Image
						.createImage("/result_christmas_lose.png");
				break;

			case 2:
				allWinImage = Image.createImage("/result_all_win.png");
				allLoseImage = Image.createImage("/result_all_lose.png");
				break;
			}
			
			resultIcon = Image.createImage("/result.png");
			springSelect = Image.createImage("/spring_select.png");
			christmasSelect = Image.createImage("/christmas_select.png");
			backButton = Image.createImage("/back.png");
			menuButton = Image.createImage("/menu.png");

			hairpin = Image.createImage("/hairpin.png");
			mouthFrame1 = Image.createImage("/mouth1.png");
			mouthFrame2 = Image.createImage("/mouth2.png");
			loseMouth1 = Image.createImage("/lose_mouth1.png");
			loseMouth2 = Image.createImage("/lose_mouth2.png");
			winMouth1 = Image.createImage("/win_mouth1.png");
			winMouth2 = Image.createImage("/win_mouth2.png");
			springTears1 = Image.createImage("/spring_tears1.png");
			springTears2 = Image.createImage("/spring_tears2.png");
			christmasTears1 = Image.createImage("/christmas_tears1.png");
			christmasTears2 = Image.createImage("/christmas_tears2.png");
			tears1 = Image.createImage("/tears1.png");
			tears2 = Image.createImage("/tears2.png");
			earFrame1 = Image.createImage("/ear1.png");
			earFrame2 = Image.createImage("/ear2.png");
			handLeftFrame1 = Image.createImage("/handl1.png");
			handLeftFrame2 = Image.createImage("/handl2.png");
			handRightFrame1 = Image.createImage("/handr1.png");
			handRightFrame2 = Image.createImage("/handr2.png");
			handFrame1 = Image.createImage("/hand1.png");
			handFrame2 = Image.createImage("/hand2.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Accuracy is a whole percent, so 60 or more passes.
		passed = accuracy > 59;
		// Without a stored record, the table stays five zeros.
		int[] bestScores = { 0, 0, 0, 0, 0 };
		// Stored scores are kept as "n|n|n|n|n|"
		if (RecordStoreUtil.exists("LY_HappyNewYear_Score")) {
			String scoreStore = RecordStoreUtil.readRecord(
					"LY_HappyNewYear_Score", 1);
			int startIndex = 0;
			int index = 0;
			int separator;
			// Each number is read from startIndex up to its '|'. Any text after the last '|' is
			// not read.
			while ((separator = scoreStore.indexOf('|', startIndex)) > -1) {
				bestScores[index++] = Integer.parseInt(scoreStore.substring(
						startIndex, separator));
				startIndex = separator + 1;
			}
		}

		// Inserts score into the descending table once. With 500|300|200|0|0 and a score of 250, i
		// stops at 2 and the table becomes 500|300|250|200|0. An equal score stops without
		// inserting, and a score below every entry leaves the table unchanged.
		int scoreLength = bestScores.length;
		for (int i = 0; i < scoreLength; i++) {
			if (bestScores[i] == score) {
				break;
			}

			if (bestScores[i] < score) {
				for (int j = scoreLength - 1; j > i; j--) {
					bestScores[j] = bestScores[j - 1];
				}
				bestScores[i] = score;
				break;
			}
		}
		// bestScore is read after the merge, so a new record shows at once.
		bestScore = bestScores[0];
		StringBuffer scoreSb = new StringBuffer();
		scoreLength = bestScores.length;
		for (int i = 0; i < scoreLength; i++) {
			scoreSb.append(bestScores[i]).append("|");
		}
		// Overwrites record 1 when the store exists; otherwise resetStore is called and the line
		// is appended.
		if (RecordStoreUtil.exists("LY_HappyNewYear_Score")) {
			RecordStoreUtil.writeRecord("LY_HappyNewYear_Score", 1, scoreSb
					.toString());
		} else {
			RecordStoreUtil.resetStore("LY_HappyNewYear_Score");
			RecordStoreUtil.appendRecord("LY_HappyNewYear_Score", scoreSb
					.toString());
		}
		// Cleared last, so paint and handleKey only act once the images and scores are in place.
		stopped = false;
	}

	/**
	 * Drops every image and the help text. GameCanvas.setScreen calls this when the screen is
	 * finished and being replaced.
	 */
	protected final void release() {
		resultIcon = null;
		springSelect = null;
		christmasSelect = null;

		backButton = null;
		menuButton = null;
		springWinImage = null;
		springLoseImage = null;
		christmasWinImage = null;
		christmasLoseImage = null;
		allWinImage = null;
		allLoseImage = null;
		hairpin = null;
		mouthFrame1 = null;
		mouthFrame2 = null;
		loseMouth1 = null;
		loseMouth2 = null;
		winMouth1 = null;
		winMouth2 = null;
		springTears1 = null;
		springTears2 = null;
		christmasTears1 = null;
		christmasTears2 = null;
		tears1 = null;
		tears2 = null;
		earFrame1 = null;
		earFrame2 = null;
		handLeftFrame1 = null;
		handLeftFrame2 = null;
		handRightFrame1 = null;
		handRightFrame2 = null;
		handFrame1 = null;
		handFrame2 = null;
		helpText = null;
	}

	/**
	 * Draws a dialog sized for the items plus two rows. The stage's selector image goes beside the
	 * cursor row of menuLevel, and the labels are drawn in white.
	 */
	private void drawOptions(Graphics graphics, String[] items) {
		int count = items.length;
		ScreenPainter.drawDialog(graphics, 2, 180,
				(items.length + 2) * Layout.lineHeight);
		Image selectImage = null;

		// Stage 2 shares the spring selector.
		switch (stage) {
		case 0:
			selectImage = springSelect;
			break;
		case 1:
			selectImage = christmasSelect;
			break;

		case 2:
			selectImage = springSelect;
			break;

		}
		// Centres the list on the 320 px height: 5 items of 16 px give (320 - 80) >> 1 = 120.
		// imageOffset centres the selector inside its row.
		int startY = 320 - count * Layout.lineHeight >> 1;
		int imageOffset = Layout.lineHeight - selectImage.getHeight() >> 1;
		// The selector ends at x 75, just left of the text at x 80.
		graphics.drawImage(selectImage, 75, startY + cursors[menuLevel]
				* Layout.lineHeight + imageOffset, Graphics.TOP | Graphics.RIGHT);
		graphics.setColor(0xffffff);
		for (int i = 0; i < count; i++) {
			// Anchor 20 is TOP | LEFT.
			graphics.drawString(items[i], 80, startY + i * Layout.lineHeight,
					20);
		}
	}
}
