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


	/**
	 * Packed as 0xRRGGBB; the constants carry no alpha byte.
	 */
	public int rgb;

	static {
		new Color(0xb000ff);
		new Color(0x75ccff);
		new Color(0x000000);
		GRAY = new Color(0x808080);
		new Color(0x0000ff);
		new Color(0xff0000);
		new Color(0xffff00);
		WHITE = new Color(0xffffff);
		ORANGE = new Color(0xffc800);
		new Color(0x00ff00);
		new Color(0x8000c0);
		new Color(0x00b2b2);
		new Color(0xffafaf);
		new Color(0x404040);
		GREEN = new Color(0x00b200);
		new Color(0xb28c00);
		new Color(0x500080);
		new Color(0xb20000);
	}

	private Color(int argb) {
		rgb = argb;
	}


	public static int red(int argb) {
		// Masking after >> drops sign-extended bits when the alpha byte is set; red(0xFFC800) is
		// 255.
		int component = argb >> 16;
		component = component & 0xFF;
		return component;
	}

	public static int green(int argb) {
		int component = argb >> 8;
		component = component & 0xFF;
		return component;
	}

	public static int blue(int argb) {
		int component = argb & 0xFF;
		return component;
	}

	/**
	 * Each component is cut to 8 bits and alpha stays 0: pack(255, 200, 0) gives 0xFFC800.
	 */
	public static int pack(int red, int green, int blue) {
		int component = 0;
		component |= (red & 0xFF) << 16;
		component |= (green & 0xFF) << 8;
		component |= (blue & 0xFF);
		return component;
	}
}
