package calnera.mobile.same.paint;

import javax.microedition.lcdui.Graphics;

import calnera.dual.same.Board;
import calnera.mobile.paint.Paintable;
import calnera.mobile.paint.Selectable;
import calnera.mobile.paint.View;
import calnera.mobile.paint.Visibility;
import calnera.mobile.same.Controller;

/**
 * game table containing the blocks
 */
public class Table implements Paintable, Visibility, Selectable
{
	// size of one individual block
	public static int cell; // width of the cell
	public static int hcell;// half of the cell size
	public static int x;
	public static int y;
	public static int bw;   // board width
	public static int bh;   // board height
	public static int bx;   // where does the table end (in x axis)
	public static int by;   // where does the table end (in y axis)
	/**
	 * Side of the largest square available: the view minus a 7-pixel border, and for height also
	 * the text line.
	 */
	public static int size;
	public static int wsize; // width of the whole table (without borders)
	public static int hsize; // heigh of the whole table (without borders)
	public static int textHeight;
	
	private Controller controller;
	
	public Table(Controller controller)
	{
		this.controller = controller;
		// compute entire size of the table
		int w = View.width - 7;
		textHeight = View.smallFont.getHeight();
		int h = View.height - 7 - textHeight;
		size = (w > h ? h : w);
		
		// Board dimensions depend on the controller's board, which must already exist here.
		resizeBoard();
	}
	
	public void resizeBoard()
	{
		// this needs to be recalculated when the board size changes
		final Board board = controller.getBoard();
		bw = board.getWidth();
		bh = board.getHeight();
		int sz = (bw > bh ? bw : bh);
		// Taken from the larger board dimension so both fit: size 140 and a 10 x 14 board give
		// cell 10, a table of 100 x 140.
		cell = size / sz;
		hcell = cell / 2;
		wsize = bw * cell;
		hsize = bh * cell;
		x = (View.width - wsize) / 2;
		// Room for the text line is reserved below the table.
		y = (View.height - hsize - textHeight) / 2;
		bx = bw * cell; 
		by = bh * cell; 
	}
	
	public static int atx(int column)
	{
		// Grid index to pixel: x 10, cell 12, index 3 give 46.
		return x + column * cell;
	}
	
	public static int aty(int row)
	{
		return y + row * cell;
	}	
	
	public boolean isVisible()
	{
		return true;
	}

	public Object select(int x, int y)
	{
		if (contains(x, y))
		{
			return null;
		}
		else
		{
			return this;
		}
	}
	
	/** check if the coordinates are absolute table coordinates **/
	public static boolean contains(int x, int y)
	{
		if (x < Table.x)
		{
			return false;
		}
		// Inclusive, so the right and bottom borders count as inside.
		if (x > Table.x + wsize)
		{
			return false;
		}
		if (y < Table.y)
		{
			return false;
		}
		if (y > Table.y + hsize)
		{
			return false;
		}
		return true;
	}

	public void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(x, y, wsize, hsize);
		
		g.setColor(0xd5d5d5);
		// bw+1 lines draw both outer borders and every inner divider.
		for (int i=0; i<bw+1; i++)
		{
			g.drawLine(x + cell*i, y, x + cell*i, y + by - 1);
		}
		for (int i=0; i<bh+1; i++)
		{
			g.drawLine(x, y + cell*i, x + bx-1, y + cell*i);
		}

		g.setColor(0x000000);
		// Two one-pixel black frames form the border, and the strip below holds score and high
		// score.
		g.drawRect(x-1, y-1, bx+2, by+2);
		g.drawRect(x-2, y-2, bx+4, by+4);
		g.fillRect(x-2, y + by+1, bx+5, textHeight);
		
		g.setColor(0xffffff);
		g.setFont(View.smallFont);
		final Board board = controller.getBoard();
		g.drawString("score:" + board.getScore(), x, y + by + 2, Graphics.TOP | Graphics.LEFT);
		// High score for the current board's rating.
		int hscore = controller.getSetup().getHighscore().getScore(board.getRating());
		
		// show high score
		g.drawString("hi:" + hscore, x + bx, y + by + 2, Graphics.TOP | Graphics.RIGHT);		
	}	
}
