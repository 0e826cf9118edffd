package calnera.mobile.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import calnera.core.Cursor;
import calnera.core.Enabled;
import calnera.core.HitTester;
import calnera.core.ObjectList;

/**
 * Simplifies usage of the GameCanvas class by
 * using layer approach.
 * 
 */
public final class GameScreen extends GameCanvas {

	/**
	 * Static, so every user shares the size read by the most recent GameScreen construction.
	 */
	public static int screenWidth;
	public static int screenHeight;


	// --- layer handling, bottom is always drawn first

	public static int LAYER_BOTTOM = 0;
	/**
	 * These layer values index the three-element layers array and must stay between 0 and 2.
	 */
	public static int LAYER_NORMAL = 1;
	public static int LAYER_TOP = 2;


	public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font largeFont;

	/**
	 * Each GameScreen starts its own dispatcher thread when it is constructed.
	 */
	private EventDispatcher dispatcher = new EventDispatcher();
	// the performance driven - so we are using direct array access
	private ObjectList layers[] = new ObjectList[] {
		new ObjectList(), new ObjectList(), new ObjectList(),
	}; 

	static {
		largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	}
	

	public GameScreen() {
		super(false);
		// Full-screen mode is set before the size is read, so the size covers the whole display.
		setFullScreenMode(true);

		screenWidth = getWidth();
		screenHeight = getHeight();
	}


	/**
	 * A drawable added twice is stored twice and drawn twice.
	 */
	public final void addDrawable(Drawable drawable, int layer) {
		layers[layer].add(drawable);
	}
	
	/**
	 * Removes only the first occurrence, matched with equals.
	 */
	public final void removeDrawable(Drawable drawable, int layer) {
		layers[layer].remove(drawable);
	}
	
	public final void setInputListener(InputListener listener) {
		dispatcher.setListener(listener);
	}


	/**
	 * Clears to a fixed background, then draws bottom, normal and top in that order, so later
	 * layers paint over earlier ones.
	 */
	public final void render() {

		final Graphics g = getGraphics();
		g.setColor(0xfffade);
		g.fillRect(0, 0, screenWidth, screenHeight);

		// --- render step ---
		drawLayer(g, layers[LAYER_BOTTOM]);
		drawLayer(g, layers[LAYER_NORMAL]);
		drawLayer(g, layers[LAYER_TOP]);

		// Nothing drawn so far shows until the off-screen buffer is flushed.
		flushGraphics();
	}

	/**
	 * Items draw in insertion order, and every item not hidden must implement Drawable or the cast
	 * fails.
	 */
	private static void drawLayer(final Graphics g, final ObjectList layer) {
		Cursor iter = layer.iterator();
		while (iter.hasNext()) {

			// --- check whether we can draw i.e. if
			// the instance doesn't hide itself ---
			final Object instance = iter.next();
			if (instance instanceof Enabled && !((Enabled) instance).isActive()) {
				continue;
			}

			// --- asks instance to draw ---
			Drawable drawable = (Drawable) instance;
			drawable.draw(g);
		}
	}

	protected final void keyPressed(final int keycode) {
		// The game action is resolved here, on the UI thread, and queued along with the raw key
		// code.
		final int type = getGameAction(keycode);
		dispatcher.onKeyAction(keycode, type);
	}


	protected final void showNotify() {
		dispatcher.onVisibilityChange(true);
	}

	protected final void hideNotify() {
		dispatcher.onVisibilityChange(false);
	}

	/**
	 * Disabled items are still tested here, unlike in drawLayer. The first non-null hit gets the
	 * event and later items are not asked.
	 */
	protected final void pointerPressed(final int x, final int y) {
		// --- if we are unable to propagate event to an active listener
		// we can shortcut right now ---
		if (!dispatcher.hasListener()) {
			return;
		}

		// --- check the pointer hit only from the top layer
		// to the bottom in such order of layers ---
		final int layerCount = layers.length;
		
		for (int i = layerCount - 1; i >= 0; i--) {
			Cursor iter = layers[i].iterator();
			while (iter.hasNext()) {
	
				// check for a hit ---
				final Object instance = iter.next();
				if (!(instance instanceof HitTester)) {
					continue;
				}
	
				final HitTester tester = (HitTester) instance;
				final Object hit = tester.hitTest(x, y);
				if (hit != null) {
					// --- dispatch the pointer event with enhanced hit info ---
					dispatcher.onPointer(hit, x, y);
					return;
				}
			}
		}
	}
	

	/**
	 * Prints NORMAL first, then BOTTOM and TOP; each dump ends with its size.
	 */
	public final String toString() {
		final StringBuffer buf = new StringBuffer();

		buf.append("NORMAL(").append(layers[LAYER_NORMAL].size()).append("):\n");
		dumpLayer(LAYER_NORMAL, buf);

		buf.append("BOTTOM:\n");
		dumpLayer(LAYER_BOTTOM, buf);

		buf.append("TOP:\n");
		dumpLayer(LAYER_TOP, buf);
		
		return buf.toString();
	}

	private void dumpLayer(final int layerNum, final StringBuffer buf) {
		final ObjectList layer = layers[layerNum];
		final Cursor iter = layer.iterator();

		while (iter.hasNext()) {
			final Object instance = iter.next();
			buf.append("  ").append(instance).append("\n");
		}

		buf.append(" size=").append(layer.size()).append("\n");
	}
}
