package calnera.mobile.paint;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import calnera.dual.util.DIterator;
import calnera.dual.util.DLinkedList;
import calnera.dual.util.DList;

/**
 * Graphics views is the class responsible for displaying and handling the
 * two ways communication (screen and keypad events) with the user.
 * It holds several layers of paintables stacked upon each other.
 */
public class View extends GameCanvas {

    /**
     * Listener to view interaction
     */
    public interface Listener {
        /**
         * Several key events are together mapped into GameKey events.
         * Both original and GameKey events are passed.
         */
        public void viewPressed(final int originalKey, final int gameKey);

        /**
         * @param show - view is shown or hidden
         */
        public void viewVisible(final boolean show);

        /**
         * View selection happened
         * @param data  Existing data in the selected slot
         */
        public void viewSelected(final Object data, final int x, final int y);
    }


    /**
     * Static, and set by the most recent View constructor. Banner and clearBackground read them.
     */
    public static int width;
    public static int height;

    // definition of Z position
    public static int z = -2;
    /**
     * Indices into layers. BOTTOM is painted first and TOP last, and TOP is searched first for
     * selection.
     */
    public static int BOTTOM = 0;
    public static int NORMAL = 1;
    public static int TOP = 2;

    public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font mediumFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    private Listener listener;
    private DList[] layers = new DList[]{new DLinkedList(), new DLinkedList(), new DLinkedList()};

    /**
     * Create a new view
     * Force to be always in fullscreen mode
     */
    public View() {
        // false keeps game keys delivered to keyPressed instead of suppressing them.
        super(false);
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
    }

    /**
     * Add a new view component
     */
    public void add(final Paintable p, final int layer) {
        // layer must be BOTTOM, NORMAL or TOP, otherwise the array index throws.
        layers[layer].add(p);
    }

    public void remove(final Paintable p, final int layer) {
        layers[layer].remove(p);
    }

    /**
     * Assign a view listener; the one that will receive all the key and
     * show/hide messages
     */
    public void setListener(final Listener l) {
        listener = l;
    }

    /**
     * Rendering routine
     */
    public void render() {
        // This draws into the GameCanvas off-screen buffer, which keeps the previous frame, so it
        // is cleared first. flushGraphics copies the buffer to the display.
        final Graphics g = getGraphics();
        clearBackground(g);

        // paints all graphics layers; sequence is very important
        paintLayer(g, layers[BOTTOM]);
        paintLayer(g, layers[NORMAL]);
        paintLayer(g, layers[TOP]);

        flushGraphics();
    }

    /**
     * Draw a layer
     */
    public static void paintLayer(final Graphics g, final DList l) {

        for (final DIterator i = l.iterate(); i.hasNext();) {
            final Object o = i.next();
            // Entries that don't implement Visibility are always painted. Every entry must
            // implement Paintable, or the cast fails.
            if (o instanceof Visibility && ((Visibility) o).isVisible() == false) {
                continue;
            }

            ((Paintable) o).paint(g);
        }
    }

    public static void clearBackground(final Graphics g) {
        // Clear the background
        g.setColor(0xfffade);
        g.fillRect(0, 0, width, height);
    }

    public void keyPressed(final int keyCode) {
        if (listener == null) {
            return;
        }
        // Passes both the raw key code and its game action, which is 0 for keys with no mapping.
        final int gkey = getGameAction(keyCode);
        listener.viewPressed(keyCode, gkey);
    }

    public void showNotify() {
        if (listener == null) {
            return;
        }
        listener.viewVisible(true);
    }

    public void hideNotify() {
        if (listener == null) {
            return;
        }
        listener.viewVisible(false);
    }

    // forward the pointer to the topmost selectable that returns data
    public void pointerPressed(final int x, final int y) {
        if (listener == null) {
            return;
        }

        // send the selection event
        for (int l = layers.length - 1; l >= 0; l--) {
            for (final DIterator i = layers[l].iterate(); i.hasNext();) {
                final Object o = i.next();
                if (o instanceof Selectable == false) {
                    continue;
                }
                final Selectable sel = (Selectable) o;
                final Object d = sel.select(x, y);
                if (d == null) {
                    continue;
                }
                listener.viewSelected(d, x, y);
                return;
            }
        }
    }

    public String toString() {
        final StringBuffer data = new StringBuffer();
        // NORMAL is listed first, with its count in the header.
        data.append("NORMAL(");
        data.append(layers[NORMAL].size());
        data.append("):\n");
        appendLayer(NORMAL, data);
        data.append("BOTTOM:\n");
        appendLayer(BOTTOM, data);
        data.append("TOP:\n");
        appendLayer(TOP, data);
        return data.toString();
    }

    public final void appendLayer(final int index, final StringBuffer data) {
        final DList l = layers[index];
        for (final DIterator i = l.iterate(); i.hasNext();) {
            final Object o = i.next();
            data.append("  ");
            data.append(o);
            data.append("\n");
        }
        data.append(" size=");
        data.append(l.size());
        data.append("\n");
    }
}
