package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A simple class to display a small amount of text on the game area.
 */
public final class Notice
implements Drawable, Expiring {

	// The text to show
	private String text;

	// The font to use
	private Font font;

	// The y position of the text
	public int y;

	// The timer to track when the notice should vanish
	private Stopwatch timer = new Stopwatch();

	// How long the notice should last for
	private long duration = Long.MAX_VALUE;

	/**
	 * Creates a new notice with the specified font and y position.
	 */
	public Notice(Font font, int y) {
		this.font = font;
		this.y = y;
	}

	/**
	 * Shows the specified message for the specified amount of time.
	 */
	public final void show(String text, long duration) {
		this.text = text;
		this.duration = duration;
		// Restarting here measures the new duration from this call, so a notice shown again gets
		// its full time.
		timer.restart();
	}

	/**
	 * True if the notice hasn't expired.
	 * @see Expiring#isAlive()
	 */
	public final boolean isAlive() {
		// Before the first show, duration is Long.MAX_VALUE, so the notice counts as alive while
		// draw shows nothing. A duration of zero or less expires at once.
		if (timer.elapsed() < duration) return true;
		return false;
	}

	/**
	 * @see Drawable#draw(javax.microedition.lcdui.Graphics)
	 */
	public final void draw(Graphics g) {

		// If no text is set...
		if (text == null) {

			// Nothing to be drawn
			return;
		}

		// Set the font
		g.setFont(font);

		// Find the center x position
		int x = GameView.canvasWidth / 2;

		// Draw the text
		drawOutlined(g, text, x, y);
	}

	/**
	 * A simple helper method to draw text in the middle at the specified 
	 * position in the default text colour, surrounded by a border of black.
	 */
	public static void drawOutlined(Graphics g, String text, int x, int y) {
		// x is the horizontal centre and y the top edge of the text, because drawing anchors at
		// TOP | HCENTER.
		drawOutlined(g, text, x, y, 0xFFFF0E);
	}

	/**
	 * A simple helper method to draw text in the specified colour, 
	 * surrounded by a border of black.
	 */
	public static void drawOutlined(Graphics g, String text, int x, int y, int colour) {
		drawOutlined(g, text, x, y, colour, 0x000000);
	}

	/**
	 * A simple helper method to draw text in the specified colour, 
	 * surrounded by the specified border colour.
	 */
	public static void drawOutlined(Graphics g, String text, int x, int y, int colour, int outlineColour) {

		// Set the colour to use as the outline
		g.setColor(outlineColour);

		// Draw shadow above and below
		drawCentred(g, text, x, y - 1);
		drawCentred(g, text, x, y + 1);

		// And to the left and right
		drawCentred(g, text, x - 1, y);
		// The four one-pixel copies go down before the main text, so the text covers them and only
		// a one-pixel fringe keeps the outline colour.
		drawCentred(g, text, x + 1, y);

		// Set the text colour to the new set colour
		g.setColor(colour);

		// Draw the text
		drawCentred(g, text, x, y);
	}

	/**
	 * A simple method to draw text in the specified colour with a 
	 * drop shadow one pixel below and to the right of it.
	 */
	public static void drawShadowed(Graphics g, String text, int x, int y, int colour, int shadowColour) {

		// Draw shadow below and to the right
		g.setColor(shadowColour);
		// The shadow is drawn first so the text is painted over it.
		drawCentred(g, text, x + 1, y + 1);

		// Set the new text colour
		g.setColor(colour);

		// Draw the text
		drawCentred(g, text, x, y);
	}

	/**
	 * A simple method to draw centred text at the current set colour 
	 * at the specified position. 
	 */
	private static void drawCentred(Graphics g, String text, int x, int y) {

		// Draw the text anchored to the top and centre horizontally
		g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
	}
}
