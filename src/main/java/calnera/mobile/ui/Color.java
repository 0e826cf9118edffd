/*
 * Holds a few fixed palette colors as packed 0xRRGGBB ints, plus static helpers that split and
 * pack the 8-bit channels.
 */
package calnera.mobile.ui;

/**
 * The game doesn't use extensive amount of colors.
 */
public final class Color {

	public static final Color LIGHT_GRAY = new Color(0xC0C0C0);
	public static final Color GRAY;
	public static final Color WHITE;
	public static final Color ORANGE;
	public static final Color GREEN;


	public int rgb;

	static {
		GRAY = new Color(0x808080);
		WHITE = new Color(0xffffff);
		ORANGE = new Color(0xffc800);
		GREEN = new Color(0x00b200);
	}

	private Color(int argb) {
		rgb = argb;
	}


	public static int red(int argb) {
		// The shift then mask keeps one byte, so alpha bits are dropped; e.g. 0xffc800 gives 0xff.
		return (argb >> 16) & 0xFF;
	}

	public static int green(int argb) {
		return (argb >> 8) & 0xFF;
	}

	public static int blue(int argb) {
		return argb & 0xFF;
	}

	public static int pack(int red, int green, int blue) {
		int component = 0;
		// Each channel is masked to 0..255 first, so pack(256, 0, 0) gives 0 instead of spilling
		// into other bits.
		component |= (red & 0xFF) << 16;
		component |= (green & 0xFF) << 8;
		component |= (blue & 0xFF);
		return component;
	}
}
