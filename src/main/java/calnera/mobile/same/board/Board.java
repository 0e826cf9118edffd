package calnera.mobile.same.board;

import javax.microedition.lcdui.Graphics;

import calnera.core.Enabled;
import calnera.core.HitTester;
import calnera.mobile.same.GameController;
import calnera.mobile.ui.Drawable;
import calnera.mobile.ui.GameScreen;

/**
 * Lays out the grid and publishes its geometry in static fields that Block, Cursor and Assets
 * read, so only one layout is in effect at a time.
 */
public final class Board implements Enabled, HitTester, Drawable
{
	// STATIC BOARD DIMENSIONS
	public static int cellSize;
	public static int cellMargin;
	private static int boardX;                      // location where board (grid) will be drawn on the canvas (top-left corner)
	public static int boardY;
	public static int columns;                    // number of columns and rows in the grid
	public static int rows;
	private static int statusHeight;
	public static int boardHeight;                // inner height of the board in pixels
	private static int boardWidth;                // inner width of the board in pixels
	private static int availableSize;
	private static int pixelWidth;
	private static int pixelHeight;
	// game controller reference
	private GameController game;

	public Board(GameController g)
	{
		game = g;
		int w = GameScreen.screenWidth - 7;
		statusHeight = GameScreen.smallFont.getHeight();
		int h = GameScreen.screenHeight - 7 - statusHeight;

		// The board fits a square whose side is the smaller free dimension.
		availableSize = (w > h) ? h : w;

		layout();
	}

	public final void layout()
	{
		calnera.puzzle.Board b = game.getBoard();

		columns = b.getWidth();
		rows = b.getHeight();

		// Cells are square and sized by the larger of columns and rows, so the whole grid fits.
		// With availableSize 120 and a 10x8 grid, cellSize is 12 and the grid is 120x96 px.
		int m = (columns > rows) ? columns : rows;

		cellSize = availableSize / m;
		cellMargin = cellSize / 2;
		pixelWidth = columns * cellSize;
		pixelHeight = rows * cellSize;

		// calculate board location on the canvas (center board w.r.t. screen)
		boardX = (GameScreen.screenWidth - pixelWidth) / 2;
		// The status line is counted in, so grid and status bar are centred together.
		boardY = (GameScreen.screenHeight - pixelHeight - statusHeight) / 2;

		boardWidth = columns * cellSize;
		boardHeight = rows * cellSize;
	}

	/**
	 * No bounds check: any column index maps to a pixel.
	 */
	public static int columnToX(int column)
	{
		return boardX + column * cellSize;
	}

	public static int rowToY(int row)
	{
		return boardY + row * cellSize;
	}

	public final boolean isActive()
	{
		return true;
	}

	/**
	 * Points outside the grid return the board; edges are inclusive.
	 */
	public final Object hitTest(int x, int y)
	{
		boolean t = true;
		if (x < boardX)
		{
			t = false;
		} else if (x > (boardX + pixelWidth))
		{
			t = false;
		} else if (y < boardY)
		{
			t = false;
		} else if (y > (boardY + pixelHeight))
		{
			t = false;
		}

		// only points outside the board area return the board
		if (t == false)
		{
			return this;
		} else
		{
			return null;
		}
	}

	public final void draw(Graphics g)
	{
		// fill background
		g.setColor(0xffffff);
		g.fillRect(boardX, boardY, pixelWidth, pixelHeight);

		// draw grid
		g.setColor(0xd5d5d5);
		// columns + 1 lines close both outer sides.
		for (int i = 0; i < (columns + 1); i++)
		{
			g.drawLine(boardX + (cellSize * i), boardY, boardX + (cellSize * i), boardY + boardHeight - 1);
		}
		for (int i = 0; i < rows + 1; i++)
		{
			g.drawLine(boardX, boardY + (cellSize * i), boardX + boardWidth - 1, boardY + (cellSize * i));
		}

		// draw frame
		g.setColor(0x000000);
		// Two nested rectangles form a 2-pixel black frame just outside the grid.
		g.drawRect(boardX - 1, boardY - 1, boardWidth + 2, boardHeight + 2);
		g.drawRect(boardX - 2, boardY - 2, boardWidth + 4, boardHeight + 4);

		// draw status
		g.fillRect(boardX - 2, boardY + boardHeight + 1, boardWidth + 5, statusHeight);
		g.setColor(0xffffff);
		g.setFont(GameScreen.smallFont);

		// show current score
		calnera.puzzle.Board b = game.getBoard();

		int lx = Board.boardX;
		int rx = lx + Board.boardWidth;
		int y = Board.boardY + Board.boardHeight + 2;
		g.drawString(new StringBuffer().append("score:").append(b.getScoreValue()).toString(), lx, y, Graphics.TOP | Graphics.LEFT);
		// show high score
		g.drawString(new StringBuffer().append("hi:").append(game.getStore().getHighscores().getScore(b.getRating())).toString(), rx, y, Graphics.TOP | Graphics.RIGHT);
	}
}
