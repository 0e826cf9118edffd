/*
 * Tracks a keyboard-driven selection cell on the grid and paints it as a filled square whose
 * colour pulses between white and dark grey. The position is a column and row that wrap around at
 * the board edges, and pixel placement comes from the static layout in Board, so Board must be
 * laid out before reset or draw give meaningful results. Moves are ignored once the puzzle board
 * reports completion.
 */
package calnera.mobile.same.board;

import javax.microedition.lcdui.Graphics;

import calnera.core.Enabled;
import calnera.core.timing.OscillatingTimer;
import calnera.mobile.same.GameController;
import calnera.mobile.ui.Drawable;
import calnera.mobile.ui.effect.ColorRamp;

public final class Cursor implements Enabled, Drawable
{
	private int column;
	private int row;
	private static ColorRamp palette = new ColorRamp(0xffffff, 0x404040, 10);
	private static OscillatingTimer blinkTimer = new OscillatingTimer(600L);
	private GameController game;

	public Cursor(GameController g)
	{
		game = g;
		reset();
	}

	public final boolean isActive()
	{
		calnera.puzzle.Board b = game.getBoard();
		// With no puzzle board yet, the cursor counts as active, so moves still work.
		if (b == null)
		{
			return true;
		}
		if (b.isCompleted())
		{
			return false;
		} else
		{
			return true;
		}
	}

	public final void draw(Graphics g)
	{
		int w = Board.cellSize - 1;
		int h = Board.cellSize - 1;
		// The one-pixel offset and cellSize-1 size fill only the inside of the cell: with cellSize
		// 20 and column 2, the fill spans boardX+41 to boardX+59, leaving the grid lines at
		// boardX+40 and boardX+60 visible.
		int x = Board.columnToX(column) + 1;
		int y = Board.rowToY(row) + 1;
		long t = blinkTimer.reversePhase();
		g.setColor(palette.colorAt(t));
		g.fillRect(x, y, w, h);
	}

	public final void reset()
	{
		column = 0;
		row = 0;
		// Centres the cursor on the grid using the counts from the last Board.layout; with 7
		// columns and 5 rows this gives column 3, row 2.
		column = Board.columns / 2;
		row = Board.rows / 2;
	}

	public final int getColumn()
	{
		return column;
	}

	public final int getRow()
	{
		return row;
	}

	public final void moveUp()
	{
		if (!isActive())
		{
			return;
		}

		// Moving up from the top row wraps to the bottom row; the other three moves wrap the same
		// way.
		if (row <= 0)
		{
			row = Board.rows - 1;
		} else
		{
			row--;
		}
	}

	public final void moveDown()
	{
		if (!isActive())
		{
			return;
		}

		if (row >= (Board.rows - 1))
		{
			row = 0;
		} else
		{
			row++;
		}
	}

	public final void moveLeft()
	{
		if (!isActive())
		{
			return;
		}

		if (column <= 0)
		{
			column = Board.columns - 1;
		} else
		{
			column--;
		}
	}

	public final void moveRight()
	{
		if (!isActive())
		{
			return;
		}

		if (column >= (Board.columns - 1))
		{
			column = 0;
		} else
		{
			column++;
		}
	}

	public final String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Cursor(");
		sb.append(column);
		sb.append(",");
		sb.append(row);
		sb.append(")");
		return sb.toString();
	}
}
