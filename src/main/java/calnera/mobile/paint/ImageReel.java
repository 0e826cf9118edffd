/*
 * Holds animation frames as an array of images, either cut from a horizontal strip whose frames
 * are squares as tall as the strip, or left empty for set to fill.
 */
package calnera.mobile.paint;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Image animation split into more pictures,
 * cut as square frames from a horizontal strip
 */
public class ImageReel {
    private Image[] frames;

    public ImageReel(final Image source) {
        final int w = source.getWidth();
        final int h = source.getHeight();
        // Integer division drops any leftover width narrower than one frame; a 100 by 30 strip
        // gives three frames.
        final int c = w / h; // frames count
        frames = new Image[c];
        for (int i = 0; i < c; i++) {
            frames[i] = Image.createImage(source, i * h, 0, h, h, Sprite.TRANS_NONE);
        }
    }

    public ImageReel(final int count) {
        frames = new Image[count];
    }

    public int size() {
        return frames.length;
    }

    public Image get(final int i) {
        return frames[i];
    }

    public void set(final int i, final Image img) {
        frames[i] = img;
    }
}
