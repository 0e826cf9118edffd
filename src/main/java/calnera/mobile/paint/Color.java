/*
 * Packs and unpacks 32-bit colors laid out as alpha, red, green and blue bytes from high to low.
 * Static methods do the bit work on plain ints, and the instance methods apply them to the public
 * argb field. The named constants, the three-component constructor and rgb all leave alpha at 0.
 * colorString prints the four components in decimal, so 0xff0000 prints as (0,255,0,0).
 */
package calnera.mobile.paint;

/**
 * Simple RGB color representation
 */
public class Color {

    public final static Color lightGray    = new Color(0xc0c0c0);
    public final static Color lightPurple  = new Color(0xb000ff);
    public final static Color lightBlue    = new Color(0x75ccff);
    public final static Color black        = new Color(0x000000);
    public final static Color gray         = new Color(0x808080);
    public final static Color blue         = new Color(0x0000ff);
    public final static Color red          = new Color(0xff0000);
    public final static Color yellow       = new Color(0xffff00);
    public final static Color white        = new Color(0xffffff);
    public final static Color orange       = new Color(0xffc800);
    public final static Color green        = new Color(0x00ff00);
    public final static Color purple       = new Color(0x8000c0);
    public final static Color darkCyan     = new Color(0x00b2b2);
    public final static Color pink         = new Color(0xffafaf);
    public final static Color darkGray     = new Color(0x404040);
    public final static Color darkGreen    = new Color(0x00b200);
    public final static Color darkOrange   = new Color(0xb28c00);
    public final static Color darkPurple   = new Color(0x500080);
    public final static Color darkRed      = new Color(0xb20000);

    /**
     * Packed color value, public and mutable, read directly by drawing code such as Banner and
     * SplashScreen.
     */
    public int argb;


    public Color(final int argbCol) {
        argb = argbCol;
    }

    /**
    * Alpha component is set to 0
    */
    public Color(final int red,final int green,final int blue) {
        this(0,red,green,blue);
    }

	/**
	 * Creates a color
	 */
	public Color(final int alpha, final int red,final int green,final int blue) {
        argb = argb(alpha,red,green,blue);
	}

    public int alpha() {
        return alpha(argb);
    }

    public int red() {
        return red(argb);
    }

    public int green() {
        return green(argb);
    }

    public int blue() {
        return blue(argb);
    }

    public static int alpha(final int argbCol) {
        // The shift copies the sign bit for alpha values of 128 and above, so the mask is needed
        // to return 0 to 255.
        return (argbCol >> 24) & 0xff;
    }
    public static int red(final int argbCol) {
        return (argbCol >> 16) & 0xff;
    }
    public static int green(final int argbCol) {
        return (argbCol >> 8) & 0xff;
    }
    public static int blue(final int argbCol) {
        return (argbCol >> 0) & 0xff;
    }

	/**
	 * Packs the r, g, b components with alpha set to 0.
	 */
	public static int rgb(final int r, final int g, final int b) {
		return argb(0, r, g, b);
	}

    public static int argb(final int alpha, final int r, final int g, final int b) {
		// Each component is masked to its low eight bits before shifting, so out-of-range values
		// wrap instead of spilling into a neighbour: argb(255, 0x12, 0x34, 0x56) gives 0xff123456,
		// and a red of 256 becomes 0.
		return ((alpha & 0xff) << 24) | ((r & 0x000000FF) << 16)
			   | ((g & 0x000000FF) << 8) | ((b & 0x000000FF) << 0);
	}

    public static String colorString(final int argb) {
        final StringBuffer result = new StringBuffer();
        result.append("(");
        result.append(Color.alpha(argb));
        result.append(",");
        result.append(Color.red(argb));
        result.append(",");
        result.append(Color.green(argb));
        result.append(",");
        result.append(Color.blue(argb));
        result.append(")");
        return result.toString();
    }
}
