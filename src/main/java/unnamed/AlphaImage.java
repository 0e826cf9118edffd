/*
 * Copies an image so that every nonzero source pixel becomes black with one shared alpha and zero
 * pixels stay zero, then returns the result of toImage.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class AlphaImage extends PixelBuffer {

	public static Image applyAlpha(final Image image, final long alpha) {
		AlphaImage ai = new AlphaImage(image);
		ai.setAlpha(alpha);
		return ai.toImage();
	}


	private AlphaImage(final Image image) {
		super(image);
		bufferWidth = width;
		bufferHeight = height;
		bufferSize = size;
		buffer = new int[bufferSize];
	}


	private void setAlpha(final long alpha) {
		// The alpha goes into the top eight bits and the color bits stay zero.
		final int ialpha = FixedMath.toInt(255 * alpha) << 24;
		for (int n = 0, length = pixels.length; n < length; n++) {
			int c = pixels[n];
			if (c != 0) {
				buffer[n] = ialpha;
			}
		}
	}

}
