package unnamed;

/**
 * Utility class to define some common colours.
 */
public final class Colour {

	/**
	 * The value of the colour.
	 */
	public int value;

	public static final Colour black;
	public static final Colour gray;
	public static final Colour blue;
	public static final Colour white;
	public static final Colour amber;
	public static final Colour darkGreen;

	static {
		black = new Colour(0x000000);
		gray = new Colour(0x808080);
		blue = new Colour(0x0000FF);
		white = new Colour(0xFFFFFF);
		amber = new Colour(0xFFC800);
		darkGreen = new Colour(0x00B200);
	}

	/**
	 * Creates a new colour object with the specified base value.
	 */
	private Colour(int value) {
		this.value = value;
	}

	/**
	 * @return the red value portion of the specified colour.
	 */
	public static int red(int color) {
		// Shift binds tighter than the mask, so this is (color >> 16) & 0xFF. For example,
		// 0xFFC800 gives 0xFF (255).
		return color >> 16 & 0xFF;
	}

	/**
	 * @return the green value portion of the specified colour.
	 */
	public static int green(int color) {
		// For example, 0xFFC800 gives 0xC8 (200).
		return color >> 8 & 0xFF;
	}

	/**
	 * @return the blue value portion of the specified colour.
	 */
	public static int blue(int color) {
		return color >> 0 & 0xFF;
	}

	/**
	 * Returns the int value for the specified red, green and blue parts.
	 */
	public static int rgb(int r, int g, int b) {
		// The alpha byte is zero. Where alpha is honoured, that means fully transparent. For
		// example, rgb(255, 200, 0) gives 0xFFC800.
		return pack(0, r, g, b);
	}

	/**
	 * Returns the 32-bit integer value of the specified colour components.
	 */
	private static int pack(int a, int r, int g, int b) {
		// Each component is masked to 8 bits, so out-of-range input wraps: 256 becomes 0 and -1
		// becomes 255.
		int value =
			(a & 0xFF) << 24 |
			(r & 0xFF) << 16 |
			(g & 0xFF) << 8 |
			(b & 0xFF) << 0;
		return value;
	}
}
