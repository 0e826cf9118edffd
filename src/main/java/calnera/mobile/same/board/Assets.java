package calnera.mobile.same.board;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import calnera.core.timing.FixedMath;
import calnera.core.timing.Ramp;
import calnera.mobile.ui.FrameStrip;
import calnera.mobile.ui.SplashCanvas;
import calnera.mobile.ui.effect.AlphaImage;
import calnera.mobile.ui.effect.ProgressiveImageEffect;

/**
 * Static sprite store. The block and cursor sprites are built separately because they depend on
 * Board.cellSize.
 */
public final class Assets
{
	// Sprite animation structure and pre-calculated frames
	public static FrameStrip menuSprite;
	public static FrameStrip blockSprites;
	public static FrameStrip cursorSprite;
	// Animation progress ramps
	public static Ramp blinkSlow;
	public static FrameStrip blockShades;    // image strip - shade
	public static Ramp blinkFast;    // for appear and disappear
	// Raw data blocks for Sprite creation
	private static Image blocksImage;
	private static Image cursorImage;
	// Frame indexes of the menu icons
	public static int newIcon = 1;
	public static int highscoreIcon = 2;
	public static int undoIcon = 3;
	public static int helpIcon = 4;
	public static int aboutIcon = 5;
	public static int exitIcon = 6;
	public static int easyIcon = 7;
	public static int mediumIcon = 8;
	public static int hardIcon = 9;
	public static int settingsIcon = 10;

	/**
	 * Loads the menu sprite and the raw block and cursor images, and creates the
	 * animation ramps. The block and cursor sprites are built later by buildSprites.
	 */
	public static void loadImages(int styleIdx, SplashCanvas sc) throws IOException
	{
		Image menu = Image.createImage("/images/menu.png");
		sc.setProgress(15);
		menuSprite = new FrameStrip(menu);
		sc.setProgress(20);
		// Open blocks sprite sheet - check for styles
		if (styleIdx == 0)
		{
			blocksImage = Image.createImage("/images/blocks.png");
		} else
		{
			blocksImage = Image.createImage("/images/shapes.png");
		}
		sc.setProgress(25);
		// Do the same for cursor
		cursorImage = Image.createImage("/images/cursor.png");
		// Create animation ramps
		blinkFast = new Ramp(0, 3);
		blinkSlow = new Ramp(0, 5);
	}

	public static void loadSprites()
	{
		buildSprites(null);
	}

	public static void buildSprites(SplashCanvas sc)
	{
		if (sc != null)
		{
			sc.setProgress(40);
		} // Progress ...40-63
		// The target width is six times the height (cellSize - 2). With cellSize 20 that is
		// 108x18. This step reports progress 40–63, the cursor step 63–90.
		Image blocks = ProgressiveImageEffect.render
			(
					blocksImage,
					Board.cellSize * 6 - 12,
					Board.cellSize - 2,
					sc,
					40,
					63
			);
		Assets.blockSprites = new FrameStrip(blocks);
		// The same for cursor ...
		Image cursor = ProgressiveImageEffect.render
			(
				cursorImage,
				Board.cellSize * 6 - 12,
				Board.cellSize - 2,
				sc,
				63,
				90
			);
		Assets.cursorSprite = new FrameStrip(cursor);
		// Now create the shade for disappearing blocks
		Image oneBlock = Assets.blockSprites.getFrame(5);
		Assets.blockShades = new FrameStrip(4);
		blockShades.setFrame
			(
				0,
				AlphaImage.withAlpha(oneBlock, FixedMath.half)
			);
		if (sc != null)
		{
			sc.setProgress(91);
		}
		blockShades.setFrame
			(
				1,
				AlphaImage.withAlpha(oneBlock, FixedMath.twoFifths));
		if (sc != null)
		{
			sc.setProgress(92);
		}
		blockShades.setFrame
			(
				2,
				AlphaImage.withAlpha(oneBlock, FixedMath.threeTenths));
		if (sc != null)
		{
			sc.setProgress(93);
		}
		blockShades.setFrame(3, AlphaImage.withAlpha(oneBlock, FixedMath.oneFifth));
	}

	/**
	 * Swaps the block style after the initial load. It rebuilds the block sprites and shades
	 * without progress updates and leaves the cursor sprite as is. Board must already be laid out.
	 */
	public static void loadBlockSet(int styleIdx) throws IOException
	{
		// Dropping the old sheet first lets it be collected before the new one loads.
		blocksImage = null;
		if (styleIdx == 0)
		{
			blocksImage = Image.createImage("/images/blocks.png");
		} else
		{
			blocksImage = Image.createImage("/images/shapes.png");
		}
		// select for blocks sprite
		Image blocks = ProgressiveImageEffect.render
			(
				blocksImage,
				Board.cellSize * 6 - 12,
				Board.cellSize - 2,
				null,
				40,
				63
			);
		blockSprites = new FrameStrip(blocks);
		Image oneBlock = blockSprites.getFrame(5);
		// select block for shadows
		blockShades = null;
		blockShades = new FrameStrip(4);
		blockShades.setFrame(0, AlphaImage.withAlpha(oneBlock, FixedMath.half));
		blockShades.setFrame(
				1,
				AlphaImage.withAlpha(oneBlock, FixedMath.twoFifths));
		blockShades.setFrame(
				2,
				AlphaImage.withAlpha(oneBlock, FixedMath.threeTenths));
		blockShades.setFrame(3, AlphaImage.withAlpha(oneBlock, FixedMath.oneFifth));
	}
}
