/*
 * Static drawing helpers for a fixed 240 by 320 screen: clearScreen fills it black, wrapText
 * breaks a string into lines that fit a pixel width in Layout.font, and drawScrollingText draws
 * those lines in a clipped window. The caller keeps the int that drawScrollingText returns and
 * passes it back as offset on the next frame, which is what moves the text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BackgroundRenderer {
	public static int scrollGap = 2;
	public static int scrollPadding = Layout.lineHeight * 5;

	private static void resetClip(Graphics graphics) {
		graphics.setClip(0, 0, 240, 320);
	}

	public static void clearScreen(Graphics graphics, int ignored) {
		resetClip(graphics);
		graphics.setColor(0);
		graphics.fillRect(0, 0, 240, 320);
	}

	/**
	 * Walks one character at a time. A newline closes the line before it. Once the line plus
	 * character i is wider than maxWidth, the line closes before i and i starts the next one. Text
	 * left after the last break becomes the final line, and an empty string yields an empty array.
	 */
	public static String[] wrapText(String text, int maxWidth) {
		Vector lines = new Vector();
		int textLength = text.length();
		int lineStart = 0;

		for (int i = 0; i < textLength; i++) {
			int nextStart = i + 1;
			String currentSegment = text.substring(i, nextStart);
			boolean isNewline = currentSegment.equals("\n");
			if (isNewline) {
				lines.addElement(text.substring(lineStart, i));
				lineStart = nextStart;
			}

			if (Layout.font.stringWidth(text.substring(lineStart, nextStart)) > maxWidth) {
				lines.addElement(text.substring(lineStart, i));
				lineStart = i;
			}
		}

		if (lineStart < textLength) {
			lines.addElement(text.substring(lineStart, textLength));
		}

		String[] wrapped = new String[lines.size()];
		lines.copyInto(wrapped);
		return wrapped;
	}

	// Scrolls the lines upward by scrollGap per call; lines leaving the top wrap to the bottom
	public static int drawScrollingText(Graphics graphics, String[] lines,
			int originX, int originY, int width, int height, int offset,
			int ignored) {
		int lineCount = lines.length;
		int contentHeight = Layout.lineHeight * lineCount;
		int y;
		// Text that fits is centred and never scrolls: a height of 200 with 150 px of lines gives
		// y = originY + 25.
		if (contentHeight < height + 1) {
			y = originY + (height - contentHeight >> 1);
		} else {
			y = offset - scrollGap;
			if (y + contentHeight + scrollPadding < originY) {
				y = originY;
			}
		}

		// The clip spans x 10 to 230 and the text is drawn at x 10, so only originY and height
		// shape the window.
		graphics.setClip(10, originY, 220, height);
		for (int i = 0; i < lineCount; i++) {
			int lineY = y + i * Layout.lineHeight;
			if (lineY + Layout.lineHeight <= originY) {
				int wrapY = lineY + contentHeight + scrollPadding;
				graphics.drawString(lines[i], 10, wrapY, Graphics.TOP | Graphics.LEFT);
			} else {
				graphics.drawString(lines[i], 10, lineY, Graphics.TOP | Graphics.LEFT);
			}
		}

		resetClip(graphics);
		return y;
	}
}
