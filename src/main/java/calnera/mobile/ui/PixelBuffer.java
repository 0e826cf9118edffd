/*
 * Reads an image's ARGB pixels into an int array once, then lets subclasses write a separate
 * output array that toImage turns into a new image with alpha.
 */
package calnera.mobile.ui;

import javax.microedition.lcdui.Image;

/**
 * Base for pixel level image transformations. To speed up execution
 * it caches all pixel values in memory.
 */
public abstract class PixelBuffer {

	protected int width;
	protected int height;

	protected int pixelCount;
	protected int pixels[];

	/**
	 * The output size and array are not set here; a subclass must assign them before setPixel or
	 * toImage is used.
	 */
	protected int outWidth;
	protected int outHeight;

	protected int outSize;
	protected int outPixels[];

	
	public PixelBuffer(Image image) {
		width = image.getWidth();
		height = image.getHeight();

		pixelCount = width * height;
		pixels = new int[pixelCount];

		image.getRGB(pixels, 0, width, 0, 0, width, height);
	}


	public final Image toImage() {
      return Image.createRGBImage(outPixels, outWidth, outHeight, true);
	}

	protected final int getPixel(int x, int y) {
		// Row-major index using the source width, while setPixel uses outWidth, so input and
		// output sizes may differ.
		int i = x + y * width;
		return pixels[i];
	}
	protected final void setPixel(int x, int y, int c) {
		int i = x + y * outWidth;
		outPixels[i] = c;
	}
	

}
