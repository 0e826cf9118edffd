/*
 * Holds the game's shared images and tweens. The load method reads the source images once, and
 * rebuild then scales the block and cursor artwork to the current BoardView.cellSize and derives
 * translucent icon frames. Rebuild must therefore follow both load and a board layout. Both
 * methods report progress to a splash screen, which is optional for rebuild.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import calnera.mobile.paint.SplashScreen;

public final class Resources {

	public static ImageStrip menu;
	public static ImageStrip blocks;
	public static ImageStrip cursor;

	public static Tween slideTween;

	public static Tween fadeTween;

	private static Image blocksImage;
	private static Image cursorImage;

	
	public static ImageStrip icons;

	// Frame indexes of the menu icons
	public static int newIcon = 1;
	public static int helpIcon = 3;
	public static int aboutIcon = 4;
	public static int exitIcon = 5;
	public static int easyIcon = 6;
	public static int mediumIcon = 7;
	public static int hardIcon = 8;


	public static void load(SplashScreen splash) throws IOException {
		Image images = Image.createImage("/images/menu.png");
		splash.setProgress(15);

		menu = new ImageStrip(images);
		splash.setProgress(20);

		blocksImage = Image.createImage("/images/blocks.png");
		splash.setProgress(25);
		cursorImage = Image.createImage("/images/cursor.png");

		slideTween = new Tween(0, 3);
		fadeTween = new Tween(0, 5);
	}


	public static void rebuild() {
		rebuild(null);
	}


	public static void rebuild(final SplashScreen splash) {
		if (splash != null) {
			splash.setProgress(40);
		}

		// A strip 6*cellSize-12 wide and cellSize-2 tall splits into exactly six square frames;
		// with cellSize 18 that is 96x16, giving six 16-pixel frames.
		Image blocksExpanded = MosaicImage.create(blocksImage,
			BoardView.cellSize * 6 - 12, BoardView.cellSize - 2, splash, 40, 63);
		blocks = new ImageStrip(blocksExpanded);

		Image cursorExpanded = MosaicImage.create(cursorImage,
			BoardView.cellSize * 6 - 12, BoardView.cellSize - 2, splash, 63, 90);
		cursor = new ImageStrip(cursorExpanded);

		// create filled alpha images
		Image item = blocks.getFrame(5);
		int step = item.getWidth();
		icons = new ImageStrip(4);
		icons.setFrame(0, AlphaImage.applyAlpha(item, FixedMath.HALF));
		if (splash != null)   splash.setProgress(91);
		icons.setFrame(1, AlphaImage.applyAlpha(item, FixedMath.QUARTER));
		if (splash != null)   splash.setProgress(92);
		icons.setFrame(2, AlphaImage.applyAlpha(item, FixedMath.EIGHTH));
		if (splash != null)   splash.setProgress(93);
		icons.setFrame(3, AlphaImage.applyAlpha(item, FixedMath.SIXTEENTH));
	}

}
