package unnamed;

import javax.microedition.lcdui.Font;

/**
 * All text rows and lists step by lineHeight.
 */
public final class Layout {
	public static final Font font = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final int lineHeight = font.getHeight();
}
