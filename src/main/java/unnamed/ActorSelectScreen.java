/*
 * Runs a two-page character picker: on page 0 the up and down keys move selected around three
 * actor slots, and confirming switches to page 1, which shows the rule image for that same slot.
 * From page 1 the left soft key opens a QuizScreen for the chosen index, and the right soft key
 * returns to the list. The right soft key on page 0 goes back to MainMenuScreen. Input and
 * painting do nothing until init has loaded the images and cleared stopped.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Character selection screen. page is 0 for choosing among three actors and 1 for that actor's
 * rule page.
 */
public final class ActorSelectScreen extends GameScreen {
	/**
	 * 图片资源
	 */
	private Image actorImage1, actorImage2, actorImage3, goImage, backImage, ruleImage1, ruleImage2, ruleImage3;

	private int page = 0, selected = 0;

	protected final void handleKey(int key) {
		if (stopped)
			return;
		switch (page) {
		case 0:
			switch (key) {
			case Canvas.KEY_NUM2:
			case -1: // 上方向键
				// Wraps around, so pressing up on slot 0 selects slot 2; the down key below wraps
				// from 2 back to 0.
				selected = selected > 0 ? selected - 1 : 2;
				return;
			case Canvas.KEY_NUM8:
			case -2: // 下方向键
				selected = selected < 2 ? selected + 1 : 0;
				return;
			case Canvas.KEY_NUM5:
			case -5: // 中键
			case -6: // 左软键
				// selected is always 0 to 2, so every confirm reaches page 1; the trailing return
				// is never reached from here.
				switch (selected) {
				case 0:
				case 1:
				case 2:
					page = 1;
					return;
				}
				return;
			case -7: // 右软键
				// finished is set before the screen swap, so this screen is marked done by the
				// time the replacement is installed.
				finished = true;
				GameCanvas.setScreen(new MainMenuScreen());
				return;
			}
			break;
		case 1:
			switch (key) {
			case -6: // 左软键
				finished = true;
				// The actor index goes straight into the quiz, so slot order here must match what
				// QuizScreen expects.
				GameCanvas.setScreen(new QuizScreen(selected));
				return;
			case -7: // 右软键
				page = 0;
				return;
			}
			return;
		}
	}

	protected final void update() {
		if (stopped)
			return;
	}

	protected final void paint(Graphics g) {
		if (stopped)
			return;
		switch (page) {
		case 0:
			ScreenPainter.drawPanel(g, 2);
			g.setColor(0xffffff);
			// The highlight moves 90 px per slot, matching the actor images: selected 1 gives y
			// 101, just behind the image drawn at 103.
			g.fillRoundRect(7, 11 + 90 * selected, 226, 85, 30, 30);
			g.drawImage(actorImage1, 120, 13, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(actorImage2, 120, 103, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(actorImage3, 120, 193, Graphics.HCENTER | Graphics.TOP);
			break;
		case 1:
			Image image = null;
			switch (selected) {
			case 0:
				image = ruleImage1;
				break;
			case 1:
				image = ruleImage2;
				break;
			case 2:
				image = ruleImage3;
				break;
			}
			g.drawImage(image, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
			break;
		}
		// The go and back images sit in the bottom corners on both pages, over the left and right
		// soft keys.
		g.drawImage(goImage, 10, 310, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(backImage, 230, 310, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/**
	 * 初始化
	 * 
	 */
	protected final void init() {
		try {
			actorImage1 = Image.createImage("/actor1.png");
			actorImage2 = Image.createImage("/actor2.png");
			actorImage3 = Image.createImage("/actor3.png");
			goImage = Image.createImage("/go.png");
			backImage = Image.createImage("/back.png");
			ruleImage1 = Image.createImage("/rule1.png");
			ruleImage2 = Image.createImage("/rule2.png");
			ruleImage3 = Image.createImage("/rule3.png");
		} catch (IOException e) {
			// If a load fails, the images not yet loaded stay null, but stopped is still cleared
			// below.
			e.printStackTrace();
		}
		stopped = false;
	}

	/**
	 * 释放
	 */
	protected final void release() {
		actorImage1 = null;
		actorImage2 = null;
		actorImage3 = null;
		goImage = null;
		backImage = null;
		ruleImage1 = null;
		ruleImage2 = null;
		ruleImage3 = null;
	}
}
