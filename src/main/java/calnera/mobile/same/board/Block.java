package calnera.mobile.same.board;

import javax.microedition.lcdui.Graphics;

import calnera.core.Enabled;
import calnera.core.HitTester;
import calnera.core.timing.FixedMath;
import calnera.core.timing.OscillatingTimer;
import calnera.puzzle.Cell;
import calnera.mobile.same.GameController;
import calnera.mobile.ui.Drawable;

/**
 * A drawn cell that follows one puzzle Cell. State codes: 0 appearing, 1 idle, 2 vanishing, 3
 * pause before moving, 4 vertical slide, 5 horizontal slide, 6 hidden. Only draw() advances a
 * timed state, so a block progresses only while it is being drawn.
 */
public final class Block implements Enabled, HitTester, Drawable
{
	/**
	 * Static, so every block reads the same 800 ms oscillation.
	 */
	private static OscillatingTimer blinkTimer = new OscillatingTimer(800L);
	/**
	 * Reset on entry to each timed phase. Each phase measures its length from here on the game
	 * clock.
	 */
	private long    startTime;                // start time for the current animations
	private GameController game;
	// movements; source
	private Cell cell;
	private int posX;
	private int posY;
	// movements; destination
	private int targetX;
	private int targetY;
	// STATE FIELDS
	private int state = 1;
	
	public Block(GameController g, Cell c)
	{
		game = g;
		cell = c;
	}
	
	public final boolean isActive()
	{
		// Hidden (6) is the only inactive state.
		if (state != 6)
			return true;
		else
			return false;
	}
	
	public final boolean isAnimating()
	{
		// Any state except idle and hidden counts as animating.
		if ( (state != 6) && (state != 1) )
			return true;
		else
			return false;
	}
	
	public final Object hitTest(int x, int y)
	{
		// Only idle blocks can be hit. Both edges are inclusive, so the hit area is cellSize + 1
		// pixels wide.
		if (state != 1)
		{
			return null;
		} else if ( (x < posX) || (x > (posX + Board.cellSize)) )
		{
			return null;
		} else if ( (y < posY) || (y > (posY + Board.cellSize)) )
		{
			return null;
		} else
		{
			return this;
		}
	}
	
	public final Cell getCell()
	{
		return cell;
	}


	/**
	 * Places the block at a pixel location and starts its appearing effect. Blocks of
	 * empty cells are hidden at once. When the effect finishes, the block becomes idle.
	 */
	public final void place(int x, int y)
	{
		posX = x;
		posY = y;

		if (cell.isEmpty())
		{
			state = 6;
		} else
		{
			state = 0;
		}

		// The appearing effect lasts 200 ms from here and is finished inside draw().
		startTime = game.getElapsedTime();
	}

	public final void draw(Graphics g)
	{
		// The cell value picks the sprite frame.
		byte img = cell.value;
		if (state == 0) // appear after place
		{
			long elapsedMs = game.getElapsedTime() - startTime;
			long ff = FixedMath.toFixed(elapsedMs) / 200L;
			int shadeImage = Assets.blinkFast.valueAtElapsed(ff);
			// cellMargin is half a cell, so with centre anchoring the sprite sits at the cell
			// centre. With cellSize 20 and posX 40, the centre is at 50.
			g.drawImage
					(
							Assets.blockSprites.getFrame(img),
							posX + Board.cellMargin, posY + Board.cellMargin,
							Graphics.HCENTER | Graphics.VCENTER
					);
			g.drawImage
					(
							Assets.blockShades.getFrame(shadeImage),
							posX + Board.cellMargin, posY + Board.cellMargin,
							Graphics.HCENTER | Graphics.VCENTER
					);
			// End of pop-in movement ?
			if (elapsedMs >= 200)
			{
				state = 1;
			}
		} else if (state == 1) // idling state - normal blocks
		{
			g.drawImage
					(
							Assets.blockSprites.getFrame(img),
							posX + Board.cellMargin, posY + Board.cellMargin,
							Graphics.HCENTER | Graphics.VCENTER
					);
			// highlight the block under the active cursor
			Cursor cursor = game.getCursor();

			// This matches the cursor by pixel origin, so it relies on posX/posY equalling
			// columnToX/rowToY of the cursor's cell.
			if (
					cursor.isActive()
							&& (Board.columnToX(cursor.getColumn()) == posX)
							&& (Board.rowToY(cursor.getRow()) == posY)
					)
			{
				long blinkPhase = Block.blinkTimer.phase();
				int selectImage = Assets.blinkSlow.valueAtElapsed(blinkPhase);
				g.drawImage
						(
								Assets.cursorSprite.getFrame(selectImage),
								posX + Board.cellMargin, posY + Board.cellMargin,
								Graphics.HCENTER | Graphics.VCENTER
						);
			}
		} else if (state == 2) // Disappear after the cell got empty
		{
			long elapsedMs = game.getElapsedTime() - startTime;
			long ff = FixedMath.toFixed(elapsedMs) / 100L;
			int shadeImage = Assets.blinkFast.valueAtRemaining(ff);
			g.drawImage
					(
							Assets.blockSprites.getFrame(img),
							posX + Board.cellMargin, posY + Board.cellMargin,
							Graphics.HCENTER | Graphics.VCENTER
					);
			g.drawImage
					(
							Assets.blockShades.getFrame(shadeImage),
							posX + Board.cellMargin, posY + Board.cellMargin,
							Graphics.HCENTER | Graphics.VCENTER
					);
			// End of animation ?
			if (elapsedMs >= 100)
			{
				// Once hidden, isActive() reports false and the block no longer hits or draws.
				state = 6;
			}
		} else if (state == 3) // Pre transition pause - 100ms
		{
			long elapsedMs = game.getElapsedTime() - startTime;
			g.drawImage
					(
							Assets.blockSprites.getFrame(img),
							posX + Board.cellMargin, posY + Board.cellMargin,
							Graphics.HCENTER | Graphics.VCENTER
					);
			// End of waiting time ?
			if (elapsedMs >= 100)
			{
				state = 4;
				// Restart the clock so the vertical slide gets its full 200 ms.
				startTime = game.getElapsedTime();
			}
		} else if (state == 4) // Vertical transition - 200ms
		{
			long elapsedMs = game.getElapsedTime() - startTime;
			int verticalPos = 0;
			// End of transition ?
			if (elapsedMs >= 200)
			{
				// transition to the HORIZONTAL phase
				if (posX == targetX)
				{
					state = 1;
				} else
				{
					state = 5;
					// Restart the clock for the horizontal phase.
					startTime = game.getElapsedTime();
				}
				// set source position to transition target position
				posY = targetY;
				verticalPos = targetY;
			} else // do interpolation
			{
				long ff = FixedMath.toFixed(elapsedMs) / 200L;
				verticalPos = posY - FixedMath.toInt((posY - targetY) * ff);
			}
			// draw at interpolated location
			g.drawImage
					(
							Assets.blockSprites.getFrame(img),
							posX + Board.cellMargin, verticalPos + Board.cellMargin,
							Graphics.HCENTER | Graphics.VCENTER
					);
		} else
		{
			if (state == 5) // Horizontal transition - 200ms
			{
				long elapsedMs = game.getElapsedTime() - startTime;
				int horizontalPos = 0;
				// end of transition ?
				if (elapsedMs >= 200)
				{
					// transition to the RESTING phase
					state = 1;
					// set source position to transition target position
					posX = targetX;
					horizontalPos = targetX;
				} else // do interpolation
				{
					long ff = FixedMath.toFixed(elapsedMs) / 200L;
					horizontalPos = posX - FixedMath.toInt((posX - targetX) * ff);
				}
				// draw at interpolated location
				g.drawImage
						(
								Assets.blockSprites.getFrame(img),
								horizontalPos + Board.cellMargin, posY + Board.cellMargin,
								Graphics.HCENTER | Graphics.VCENTER
						);
			}
		}

	}

	/**
	 * Only idle blocks accept a move. An empty cell starts vanishing and its coordinates are
	 * ignored. An unchanged position leaves the block idle. Otherwise it pauses 100 ms, slides
	 * vertically, then horizontally.
	 */
	public final void moveTo(int x, int y)
	{
		// ignore calls coming from wrong states
		if (state != 1)
		{
			return;
		}
		startTime = game.getElapsedTime();
		// target destinations
		if (cell.isEmpty())
		{
			state = 2;
		} else if ( (x == posX) && (y == posY) )
		{
			return;
		} else
		{
			state = 3;
			targetX = x;
			targetY = y;
		}
	}

	public final String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Block(");
		sb.append(posX);
		sb.append(",");
		sb.append(posY);
		sb.append(")");
		return sb.toString();
	}
}
