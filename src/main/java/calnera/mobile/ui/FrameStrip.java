package calnera.mobile.ui;

import javax.microedition.lcdui.Image;

/**
 * The frame strip is an animated cartoon stored inside
 * a single image of square frames placed side by side.
 * 
 */
public final class FrameStrip {

	private Image frames[];


	public FrameStrip(Image image) {

		final int width = image.getWidth();
		final int height = image.getHeight();

		// Frames are height-by-height squares, and leftover width is dropped: a 100x30 strip gives
		// 3 frames.
		final int count = width / height;

		frames = new Image[count];
		for (int i = 0; i < count; i++) {
			// Frame i starts at x = height * i.
			frames[i] = Image.createImage(image, height * i, 0, height, height, 0);
		}

	}

	/**
	 * Creates four empty slots for setFrame; getFrame returns null until a slot is set.
	 */
	public FrameStrip(int size) {
		frames = new Image[4];
	}

	/**
	 * num must be below the frame count, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public final Image getFrame(int num) {
		return frames[num];
	}


	public final void setFrame(int num, Image frame) {
		frames[num] = frame;
	}
}
