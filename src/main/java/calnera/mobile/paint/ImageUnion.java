/*
 * Loads two images by resource name and draws them side by side on a new image as wide as both and
 * as tall as the taller one, centering the shorter one vertically.
 */
package calnera.mobile.paint;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Simple class to merge two images horizontally, centered
 */
public class ImageUnion {

    public static Image union(final String left, final String right) throws IOException {
        final Image il = Image.createImage(left);
        final int wl = il.getWidth();
        final int hl = il.getHeight();
        final Image ir = Image.createImage(right);
        final int wr = ir.getWidth();
        final int hr = ir.getHeight();

        final Image img = Image.createImage(wl + wr, hl > hr ? hl : hr);
        final Graphics g = img.getGraphics();
        g.drawImage(il, 0, hl > hr ? 0 : (hr - hl) / 2, Graphics.TOP | Graphics.LEFT);
        // The right image starts at the left image's width; with a left height of 40 and a right
        // height of 20, it is drawn at y 10.
        g.drawImage(ir, wl, hr > hl ? 0 : (hl - hr) / 2, Graphics.TOP | Graphics.LEFT);
        return img;
    }
}
