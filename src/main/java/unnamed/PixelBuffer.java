package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Class containing a buffer of pixels to read and write to and 
 * from an image.
 */
public abstract class PixelBuffer {

	public int width, height, bufferWidth, bufferHeight, bufferSize, size;
	/**
	 * pixels holds the source image, while setPixel and toImage use buffer and its own dimensions.
	 * This class never assigns those, so they must be set before either call.
	 */
	public int[] pixels, buffer;

	/**
	 * Creates a new pixel buffer for the specified base image.
	 */
	public PixelBuffer(Image base) {

		// Copy the width and height from the image
		width = base.getWidth();
		height = base.getHeight();

		// Hold the number of pixels the image occupies
		size = width * height;

		// Load the base image pixels to start with
		pixels = new int[size];
		// A scanlength of width packs the rows back to back, which matches the x + y * width
		// indexing in getPixel.
		base.getRGB(pixels, 0, width, 0, 0, width, height);
	}

	/**
	 * @return the buffer as an image object.
	 */
	public final Image toImage() {

		// Wrap the buffer in an image
		return Image.createRGBImage(buffer, bufferWidth, bufferHeight, true);
	}

	/**
	 * @return the pixel colour value at the specified coordinate.
	 */
	public final int getPixel(int x, int y) {

		// Lookup the pixel at the specified coordinate
		return pixels[x + y * width];
	}

	/**
	 * Sets the pixel colour value at the specified coordinate position.
	 */
	public final void setPixel(int x, int y, int rgb) {

		// Update the pixel
		buffer[x + y * bufferWidth] = rgb;
	}
}
