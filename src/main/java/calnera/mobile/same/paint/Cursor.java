/*
 * Keeps a column and row on the board grid, moves them one cell at a time with wrap-around at
 * every edge, and paints that cell as a square whose colour swings back and forth between white
 * and dark grey. Visibility follows the controller's board: the cursor shows while there is no
 * board or the board is not completed, and every move is ignored while it is hidden. Grid size
 * comes from the static Table.bw and Table.bh, so Table.resizeBoard must have run before reset or
 * any move.
 */
package calnera.mobile.same.paint;

import javax.microedition.lcdui.Graphics;

import calnera.dual.same.Board;
import calnera.dual.util.FpPeriodTimer;
import calnera.mobile.paint.FpColorFader;
import calnera.mobile.paint.Paintable;
import calnera.mobile.paint.Visibility;
import calnera.mobile.same.Controller;

/**
 * cursor on the board
 */
public class Cursor implements Paintable, Visibility
{
	private int column;
	private int row;
	private static FpColorFader fader = new FpColorFader(0xffffff, 0x404040, 10);
	private static FpPeriodTimer colorTimer = new FpPeriodTimer(600L);
	
	private Controller controller;
	
	public Cursor(Controller controller)
	{
		this.controller = controller;
		reset();
	}
	
	public boolean isVisible()
	{
		final Board board = controller.getBoard();
		if (board == null)
		{
			return true; 
		}
		if (!board.isCompleted())
		{
			return true;
		}
		return false;
	}
	
	public void paint(Graphics g)
	{
		// The square is inset one pixel on the top and left and is cell-1 wide, so it stays inside
		// the grid lines Table draws.
		int size = Table.cell - 1;
		int x = Table.atx(column) + 1;
		int y = Table.aty(row) + 1;
		
		long fp = colorTimer.pingPongProgress1();
		int color = fader.get(fp);

		g.setColor(color);
		g.fillRect(x, y, size, size);
	}
	
	public void reset()
	{
		column = 0;
		row = 0;
		// Starts at the centre cell: a 10 by 8 board gives column 5, row 4.
		column = Table.bw/2;
		row = Table.bh/2;
	}
	
	public boolean isSamePosition(int x, int y)
	{
		if (!isVisible())
		{
			return false;
		}
		
		if (column != x)
		{
			return false;
		}
		if (row != y)
		{
			return false;
		}
		return true;
	}
	
	public int position()
	{
		// Row-major index, e.g. column 3, row 2 on a 10-wide board gives 23.
		return column + row*Table.bw;
	}
	
	public int getX() 
	{
		return column;
	}

	public int getY()
	{
		return row;
	}

	public void up()
	{
		if (!isVisible())
		{
			return;
		}
		
		// Moving up from row 0 wraps to the bottom row; the other three moves wrap the same way at
		// their edges.
		if (row <= 0)
		{
			row = Table.bh-1;
		}
		else
		{
			row --;
		}
	}

	public void down()
	{
		if (!isVisible())
		{
			return;
		}

		if (row >= Table.bh-1)
		{
			row = 0;
		}
		else
		{
			row ++;
		}
	}

	public void left()
	{
		if (!isVisible())
		{
			return;
		}

		if (column <= 0)
		{
			column = Table.bw-1;
		}
		else
		{
			column --;
		}
	}

	public void right()
	{
		if (!isVisible())
		{
			return;
		}

		if (column >= Table.bw-1)
		{
			column = 0;
		}
		else
		{
			column ++;
		}
	}

	public String toString()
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
