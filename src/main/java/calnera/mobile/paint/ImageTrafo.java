/*
 * Base for pixel transforms. The constructor reads the whole source image into a row-major int
 * array, a subclass sets the target size and fills targetPixels, and getImage turns that array
 * into a new image. The target fields must be set before getImage is called.
 */
package calnera.mobile.paint;

import javax.microedition.lcdui.Image;

/**
 * Transformation class; holds the source pixels and the target pixels
 * that subclasses fill in.
 */
public abstract class ImageTrafo {
    public int width;
    public int height;
    public int pixelCount;

    public int[] sourcePixels;

    public int targetWidth;
    public int targetHeight;
    public int targetPixelCount;
    public int[] targetPixels;

    /**
     * Creates a new transformator
     */
    public ImageTrafo(final Image source) {
        width = source.getWidth();
        height = source.getHeight();
        pixelCount = width * height;

        sourcePixels = new int[pixelCount];
        source.getRGB(sourcePixels, 0, width, 0, 0, width, height);
    }

    public Image getImage() {
        // The true flag keeps each pixel's alpha byte.
        return Image.createRGBImage(targetPixels, targetWidth, targetHeight, true);
    }

    public final int getSourcePixel(final int x, final int y) {
        // Row-major index, matching the scan length width passed to getRGB.
        return sourcePixels[x + (y * width)];
    }

    public final void setTargetPixel(final int x, final int y, final int col) {
        targetPixels[x + (y * targetWidth)] = col;
    }
}
