package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Cursor class to represent the selector around the game board, where
 * the user is currently working, and to which operations will be applied.
 */
public final class Cursor
	implements Drawable, Expiring {

	// The board owning this cursor
	private GameListener host;

	// The column and row on the board the cursor is at
	public int col, row;

	/**
	 * Creates a new cursor for the specified host.
	 */
	public Cursor(GameListener host) {
		this.host = host;
		// This starts the cursor at the board centre, using the current BoardView row and column
		// counts.
		reset();
	}

	// The colour cycle to use for blinking the cursor
	private static Palette colorCycle = new Palette(0xFFFFFF, 0x404040, 10);

	// The timer to track when to blink the cursor on/off
	private static CountdownTimer ticker = new CountdownTimer(600L);

	/**
	 * The life of a cursor is directly tied to whether the associated 
	 * board has been completed.
	 * @see Expiring#isAlive()
	 */
	public final boolean isAlive() {

		// Grab the board
		Board board = host.board;
		// With no board yet, the cursor stays alive so it can still be moved.
		if (board == null) return true;

		// The cursor expires when the board has been completed
		return !board.completed;
	}

	/**
	 * @see Drawable#draw(Graphics)
	 */
	public final void draw(Graphics g) {

		// Calculate outer bounds
		int w = BoardView.cellSize - 1;
		// The filled square is one pixel inside the cell and one pixel narrower. For example, a
		// cellSize of 12 gives an 11x11 square starting at columnX + 1.
		int h = w;

		// Lookup the row and col positions
		int x = BoardView.columnX(col) + 1;
		int y = BoardView.rowY(row) + 1;

		// Get the remaining ticks
		long ticks = ticker.remainingTicks();

		// Set a colour based on the timer value
		g.setColor(colorCycle.colorAt(ticks));

		// Fill the cursor cell
		g.fillRect(x, y, w, h);
	}

	/**
	 * Resets the location of the cursor.
	 */
	public final void reset() {
		col = row = 0;

		// Centre the cursor
		col = BoardView.columns / 2;
		// Integer halving: 9 rows gives row 4, and 8 rows also gives row 4.
		row = BoardView.rows / 2;
	}

	/**
	 * Move the cursor up a row.
	 */
	public final void moveUp() {
		// Moves are ignored once the board is completed.
		if (!isAlive()) return;

		// Wrap to bottom?
		if (row <= 0) row = BoardView.rows;
		// Setting row to the row count and then decrementing lands on the last row, wrapping from
		// the top to the bottom.
		--row;
	}

	/**
	 * Move the cursor down a row.
	 */
	public final void moveDown() {
		if (!isAlive()) return;

		// Wrap to top?
		if (row >= BoardView.rows - 1) row = 0;
		else ++row;
	}

	/**
	 * Move the cursor left a column.
	 */
	public final void moveLeft() {
		if (!isAlive()) return;

		// Wrap to right most column?
		if (col <= 0) col = BoardView.columns;
		// Setting col to the column count and then decrementing lands on the last column.
		--col;
	}

	/**
	 * Move the cursor right a column.
	 */
	public final void moveRight() {
		if (!isAlive()) return;

		// Wrap to left most column?
		if (col >= BoardView.columns - 1) col = 0;
		else ++col;
	}

	public final String toString() {
		StringBuffer b = new StringBuffer();
		b.append("Cursor(");
		b.append(col);
		b.append(",");
		b.append(row);
		b.append(")");
		return b.toString();
	}
}
