package calnera.mobile.paint;

import javax.microedition.lcdui.Graphics;

/**
 * Paintable entity that is able to draw itself
 */
public interface Paintable {

    /**
     * View.render calls this on every frame for each visible entry, starting with the bottom
     * layer.
     */
    public void paint(final Graphics g);
}
