/*
 * Loads the menu, block and cursor images, then builds reels sized for the screen from them. load
 * must run first, and prepare must run after Table has computed the cell size, since every scaled
 * size depends on Table.cell. The progress callback receives rising percentages: 15 to 25 while
 * loading and 40 to 93 while preparing, with the scaler given the 40 to 63 and 63 to 90 spans. The
 * reels and frame ranges are public statics that Block reads directly while painting.
 */
package calnera.mobile.same.paint;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import calnera.dual.util.Fp;
import calnera.dual.util.FpRange;
import calnera.dual.util.Progress;
import calnera.mobile.paint.FpImageScaler;
import calnera.mobile.paint.FpImageShader;
import calnera.mobile.paint.ImageReel;

/**
 * preloads all needed images
 */
public class Media
{
	public static ImageReel menuReel;
	public static ImageReel blockReel;
	
	public static ImageReel cursorReel;
	public static FpRange cursorFrames;
	
	public static ImageReel hideReel;
	public static FpRange hideFrames;
	
	// source images
	private static Image blocksImage;
	private static Image cursorImage;
	
	// menu indexes
	public static int CONTINUE_ICON = 0;
	public static int NEW_ICON = 1;
	public static int HIGHSCORE_ICON = 2;
	public static int UNDO_ICON = 3;
	public static int HELP_ICON = 4;
	public static int ABOUT_ICON = 5;
	public static int EXIT_ICON = 6;
	public static int EASY_ICON = 7;
	public static int MEDIUM_ICON = 8;
	public static int HARD_ICON = 9;
	
	public static void load(Progress progress) throws IOException
	{
		// load original images (not scaled)
		Image menuImage = Image.createImage("/images/menu.png");
		progress.progress(15);
		menuReel = new ImageReel(menuImage);
		progress.progress(20);
		
		blocksImage = Image.createImage("/images/blocks.png");
		progress.progress(25);
		cursorImage = Image.createImage("/images/cursor.png");
		// hideFrames spans 0..3, matching the four shaded frames prepare builds into hideReel,
		// which Block picks by animation progress.
		hideFrames = new FpRange(0,3);
		cursorFrames = new FpRange(0,5);		
	}
	
	public static void prepare()
	{
		// Passing null skips the progress reports; each report in prepare(Progress) is guarded
		// against null.
		prepare(null);
	}
	
	public static void prepare(Progress progress)
	{
		// needs to be prepared on depend of the screen resolution
		if (progress != null)
		{
			progress.progress(40);
		}

		// width equals 6*(cell-2), so each of six equal slices of the strip is cell-2 wide: cell
		// 20 scales the strip to 108 by 18.
		int width = Table.cell*6 - 12;
		int height = Table.cell - 2;
		
		Image blocksImage = FpImageScaler.scale(Media.blocksImage, width, height, progress, 40, 63);
		blockReel = new ImageReel(blocksImage);
		Image cursorReal = FpImageScaler.scale(Media.cursorImage, width, height, progress, 63, 90);
		cursorReel = new ImageReel(cursorReal);
		
		// Every hiding frame is a shaded copy of the same block image, index 5, with factors from
		// Fp.N0_5 down to Fp.N0_2 across frames 0 to 3.
		Image sample = blockReel.get(5);
		int h = sample.getWidth();
		hideReel = new ImageReel(4);
		hideReel.set(0, FpImageShader.shadow(sample, Fp.N0_5));
		if (progress != null)
		{
			progress.progress(91);
		}
		hideReel.set(1, FpImageShader.shadow(sample, Fp.N0_4));
		if (progress != null)
		{
			progress.progress(92);
		}
		hideReel.set(2, FpImageShader.shadow(sample, Fp.N0_3));
		if (progress != null)
		{
			progress.progress(93);
		}
		hideReel.set(3, FpImageShader.shadow(sample, Fp.N0_2));		
	}
}
