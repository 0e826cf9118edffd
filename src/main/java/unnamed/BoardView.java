/*
 * Sizes and paints the playing field: it derives a square cell size from the canvas and the
 * board's dimensions, centers the grid with a double frame, and draws a black strip below with the
 * score and the high score for the board's rating. Layout results live in static fields that other
 * code reads, such as Resources.rebuild reading cellSize, so layout must run before them and again
 * whenever the listener's board changes size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BoardView implements Drawable, Expiring, Grid {

	public static int cellSize;
	public static int halfCell;

	public static int originX;
	public static int originY;
	public static int columns;
	public static int rows;
	public static int boardWidth;
	public static int boardHeight;

	private GameListener listener;


	public static int availableSize;
	public static int fieldWidth;
	public static int fieldHeight;

	public static int textHeight;


	public BoardView(final GameListener listener) {
		this.listener = listener;

		// reserve some pixel for the field border
		int mw = GameView.canvasWidth - 7;
		textHeight = GameView.smallFont.getHeight();
		int mh = GameView.canvasHeight - 7 - textHeight;

		// The field fits into a square whose side is the smaller spare dimension, with the height
		// already reduced by one text line for the score strip.
		availableSize = (mw > mh) ? mh : mw;

		// re-calc sizes and position
		layout();
	}


	// will rescale all game component according to the board metrics
	public final void layout() {
		Board b = listener.board;
		columns = b.width;
		rows = b.height;

		// The longer board side sets the cell size. With availableSize 169, a 9x9 board gets
		// 18-pixel cells and an 11x15 board gets 11-pixel cells, and integer division leaves a
		// spare margin.
		int extent = (columns > rows) ? columns : rows;
		cellSize = availableSize / extent;
		halfCell = cellSize / 2;

		fieldWidth = columns * cellSize;
		fieldHeight= rows * cellSize;

		originX = ((GameView.canvasWidth - fieldWidth) / 2);
		// The text height is subtracted so that the field and the strip below it are centered
		// together.
		originY = ((GameView.canvasHeight - fieldHeight - textHeight) / 2);
		boardWidth = columns * cellSize;
		boardHeight = rows * cellSize;
	}


	public static int columnX(final int column) {
		return originX + column * cellSize;
	}


	public static int rowY(final int row) {
		return originY + row * cellSize;
	}


	public final boolean isAlive() {
		return true;
	}


	public final Object cellAt(int x, int y) {
		return (isInside(x, y) ? null : this);
	}


	/**
	 * Edges are inclusive, so a point exactly at originX + fieldWidth still counts as inside.
	 */
	private static boolean isInside(int x, int y) {
		if (x < originX) {
			return false;
		}
		if (x > originX + fieldWidth) {
			return false;
		}
		if (y < originY) {
			return false;
		}
		if (y > originY + fieldHeight) {
			return false;
		}
		return true;
	}


	public final void draw(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(originX, originY, fieldWidth, fieldHeight);

		// draw fill lines
		g.setColor(0xd5d5d5);
		for (int n = 0; n < columns + 1; n++) {
			g.drawLine(originX + cellSize * n, originY,
				originX + cellSize * n, originY + boardHeight - 1);
		}
		for (int n = 0; n < rows + 1; n++) {
			g.drawLine(originX, originY + cellSize * n,
				originX + boardWidth - 1, originY + cellSize * n);
		}

		// draw bold frame
		g.setColor(0);
		g.drawRect(originX - 1, originY - 1, boardWidth + 2, boardHeight + 2);
		g.drawRect(originX - 2, originY - 2, boardWidth + 4, boardHeight + 4);
		g.fillRect(originX - 2, originY + boardHeight + 1, boardWidth + 5, textHeight);

		g.setColor(0xffffff);
		g.setFont(GameView.smallFont);
		Board b = listener.board;
		g.drawString("score:" + b.score, originX, originY + boardHeight + 2, Graphics.LEFT | Graphics.TOP);
		// The high score is looked up by the board's rating, so each difficulty keeps its own.
		g.drawString("hi:" + listener.setup.getScore(b.rating), originX + boardWidth, originY + boardHeight + 2, Graphics.RIGHT | Graphics.TOP);
	}
}
