/*
 * Holds a row of square frames, either cut from one horizontal strip image or set one by one after
 * empty slots are created.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageStrip {

	private Image[] frames;


	public ImageStrip(final Image image) {
		int width = image.getWidth();
		int height = image.getHeight();
		// Frames are square with sides equal to the image height, so a 64x10 image yields 6 frames
		// and its last 4 columns are ignored.
		int frameCount = width / height;

		frames = new Image[frameCount];

		for (int n = 0; n < frameCount; n++) {
			frames[n] = Image.createImage(image, n * height, 0,
				height, height, 0);
		}
	}


	public ImageStrip(final int frameCount) {
		frames = new Image[frameCount];
	}


	public final Image getFrame(final int index) {
		return frames[index];
	}


	public final void setFrame(final int index, final Image image) {
		frames[index] = image;
	}


}
