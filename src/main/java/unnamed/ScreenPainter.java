/*
 * Paints the rounded background panels that the screens draw on a 240x320 screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScreenPainter {
	/**
	 * 绘制圆角背景
	 */
	public static void drawPanel(Graphics g, int colorStyle) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, 240, 320);
		g.setColor(ResourceTable.colors[colorStyle]);
		g.fillRoundRect(5, 5, 230, 310, 30, 30);
	}

	/**
	 * 绘制垂直居中的圆角对话框
	 */
	public static void drawDialog(Graphics g, int halfMarginWidth, int width, int contentHeight) {
		// The shift binds looser than the minus, so this is (320 - contentHeight) / 2: a height of
		// 100 puts top at 110.
		int top = 320 - contentHeight >> 1;
		g.setColor(0xffffff);
		g.fillRoundRect(30, top, 180, contentHeight, 30, 30);
		g.setColor(ResourceTable.colors[2]);
		g.fillRoundRect(32, top + 2, 176, contentHeight - 4, 30, 30);
	}
}
