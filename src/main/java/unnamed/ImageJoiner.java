/*
 * Loads two image resources and draws them side by side into one new image as wide as both
 * together and as tall as the taller one.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageJoiner {

	public static Image joinImages(final String leftFile, final String rightFile) throws IOException {
		Image left = Image.createImage(leftFile);
		final int lw = left.getWidth();
		final int lh = left.getHeight();
		Image right = Image.createImage(rightFile);
		final int rw = right.getWidth();
		final int rh = right.getHeight();

		// create target image
		Image img = Image.createImage(lw + rw, (lh > rh) ? lh : rh);
		Graphics g = img.getGraphics();
		// The shorter image is centered vertically, so a 10-pixel image next to a 20-pixel one is
		// drawn at y 5.
		g.drawImage(left, 0, (lh > rh) ? 0 : (rh - lh) / 2, Graphics.LEFT | Graphics.TOP);
		g.drawImage(right, lw, (rh > lh) ? 0 : (lh - rh) / 2, Graphics.LEFT | Graphics.TOP);
		
		return img;
	}

}
