package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Size 8 is Font.SIZE_SMALL. All text rows and lists step by lineHeight.
 */
public final class Layout {
	public static final Font font = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, 8);
	public static final int lineHeight = font.getHeight();
}
