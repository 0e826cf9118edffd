package calnera.puzzle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import calnera.core.Cursor;
import calnera.core.Log;
import calnera.core.ObjectList;

/**
 * This class represents the board. 
 * A board consists of cells and easily methods 
 * for inspecting and manipulation the cells.
 */
public final class Board {

	////////////
	// VARIABLES
	////////////

	private int width;	// columns
	private int height; // rows
	private int size; // total cell count
	private Cell[] cells; // container for the cells
	private int rating; // board rating
	/**
	 * Seed and rating are enough to regenerate the starting board, which undo() replays from.
	 */
	private long seed; // board generator seed
	private long elapsedTime;  // elapsed play time
	private boolean completed; // it is completed when all cells are empty
	private int score;
	/**
	 * Each move is stored as the row-major index of the clicked cell.
	 */
	private ObjectList history; // < Integer >;

	////////////
	// API
	////////////

	/**
	 * Constructor specifying width and height.
	 */
	public Board(final int w, final int h) {
		width = w;
		height = h;
		allocate(width, height);
		history = new ObjectList();
	}

	/**
	 * Allocates cells for the given width and height.
	 */
	private void allocate(final int w, final int h) {
		size = w * h;
		cells = new Cell[size];
		for (int i = 0; i < size; i++) {
			cells[i] = new Cell();
		}
	}

	/**
	 * Returns cell count.
	 */
	public final int getCellCount() {
		return cells.length;
	}

	/**
	 * Returns the board width.
	 */
	public final int getWidth() {
		return width;
	}

	/**
	 * Returns the board height.
	 */
	public final int getHeight() {
		return height;
	}

	/**
	 * Returns index of the given cell.
	 */
	public final int indexOf(final Object obj) {
		for (int ret = 0, len = cells.length; ret < len; ret++) {
			if (obj == cells[ret]) return ret;
		}
		return -1;
	}

	/**
	 * Gets index in the containers by logical width x and height y.
	 */
	private int index(final int x, final int y) {
		// Row-major; with width 9, x 2 and y 3 give 29.
		return y * width + x;
	}

	/**
	 * Gets column by index.
	 */
	public final int getColumn(final int index) {
		// Inverse of index(): with width 9, index 29 is column 2, row 3.
		return index % width;
	}

	/**
	 * Gets row by index.
	 */
	public final int getRow(final int index) {
		return index / width;
	}

	/**
	 * Returns cell at logical cooridnates x and y.
	 * Location base is upper-left corner.
	 */
	public final Cell getCell(final int x, final int y) {
		return cells[index(x, y)];
	}

	/**
	 * Returns value of the cell at coordinates x and y.
	 */
	private byte valueAt(final int x, final int y) {
		return cells[index(x, y)].value;
	}

	/**
	 * Sets value of the cell at specified index.
	 */
	public final void setValue(final int index, final byte value) {
		cells[index].value = value;
	}

	/**
	 * Gets rating.
	 */
	public final int getRating() {
		return rating;
	}

	/**
	 * Sets rating.
	 */
	public final void setRating(final int r) {
		rating = r;
	}

	/**
	 * Sets seed that generates this board.
	 */
	public final void setSeed(final long theSeed) {
		seed = theSeed;
	}

	/**
	 * Returns true if cell at index is empty.
	 */
	private boolean isEmptyIndex(final int index) {
		return cells[index].isEmpty();
	}
	
	/**
	 * Returns true if cell at coordinates x and y is empty.
	 */
	public final boolean isEmptyAt(final int x, final int y) {
		return isEmptyIndex(index(x, y));
	}

	/**
	 * Adds elapsed time while the game is not completed.
	 */
	public final void addTime(final long time) {
		// Time stops adding up once the board is completed.
		if (completed) return;
		elapsedTime += time;
	}

	/**
	 * Full cleared ?
	 */
	public final boolean isCompleted() {
		return completed;
	}

	/**
	 * Ends the game and add the specified elapsed time.
	 */
	public final void complete(final long time) {
		addTime(time);
		completed = true;
	}

	/**
	 * Gets score.
	 */
	public final int getScoreValue() {
		return score;
	}

	/**
	 * Gets score classical. 
	 * Final formula is added after rating conversion.
	 */
	public static final int computeScore(final int count) {
		// A group of 5 scores 16; a single cell scores nothing.
		if (count < 2) return 0;
		else return (count - 1) * (count - 1);
	}

	/**
	 * Returns the board size.
	 */
	public final int getSize() {
		return size;
	}

	/**
	 * Removes a group of cells at coordinates (x,y).
	 * Returns count of the cells in the group.
	 * @param x column
	 * @param y row
	 * @return value>1 count of removed cells
	 * 		    0 empty slot
	 */
	public final int removeGroup(final int x, final int y) {
		ObjectList list = new ObjectList();
		byte value = valueAt(x, y);
		// An empty slot gives an empty list and returns 0. A lone tile returns 1 and changes
		// nothing, not even the history.
		if (value != 0) collectGroup(x, y, value, list);
		final int count = list.size();
		if (count > 1) {
			// change values
			// collect also the columns where it changes
			ObjectList columns = new ObjectList();
			Integer column;
			for (Cursor cursor = list.iterator(); cursor.hasNext(); ) {
				int m = ((Integer)cursor.next()).intValue();
				setValue(m, (byte)0);
				// m % width is the column; each affected column is recorded once for compact().
				column = new Integer(m % width);
				if (!columns.contains(column)) {
					columns.add(column);
				}
			}

			// compact gravity
			// column 8 7 6 5 4 3 2 1 0
			//        y y y y y y n n y
			// row 6
			//        o o o o n o n n o
			compact(columns);

			// collapse
			collapse();

			// add score
			score += computeScore(list.size());
			// bonus for clearing the whole board
			if (isEmptyAt(0, height - 1)) {
				score += size;
			}

			// Remember move at this coordinates
			history.add(new Integer(index(x, y)));
		}

		return count;
	}

	/**
	 * Collects a group of items with the same value at coordinates x and y.
	 * @param x column
	 * @param y row
	 * @param value matching value
	 * @param group items pushed in the array
	 */
	private void collectGroup(final int x, final int y, final int value, final ObjectList group) {
		// valid item ?
		byte val = valueAt(x, y);
		// A different value or an already collected index ends the recursion. Depth and the linear
		// contains() check grow with group size.
		if (val != value) return;
		int indx = index(x, y);
		Integer idx = new Integer(indx);
		if (group.contains(idx)) return;
		group.add(idx);
		// recursive search neighbours
		if (x > 0) collectGroup(x - 1, y, value, group);
		if (y > 0) collectGroup(x, y - 1, value, group);
		if (x < width - 1) collectGroup(x + 1, y, value, group);
		if (y < height - 1) collectGroup(x, y + 1, value, group);
	}

	/**
	 * Compacts cells values in all specified columns.
	 */
	private void compact(final ObjectList list) {
		for (Cursor cursor = list.iterator(); cursor.hasNext(); ) {
			final int item = ((Integer)cursor.next()).intValue();
			// search for the lowest blank item
			int i = item + size - width;
			// A full column walks i below 0, and the loops below then do nothing.
			while (i >= 0 && !isEmptyIndex(i)) {
				i -= width;
			}
			// repeat until all non blanks are eaten
			int k = i;
			while (k >= 0) {
				// scroll in all blanks
				while (k >= 0 && isEmptyIndex(k)) {
					k -= width;
				}
				// scroll all non blank blocks
				while (k >= 0 && !isEmptyIndex(k)) {
					swapCells(i, k);
					cells[k].value = 0; // ensure to be blank
					// advance
					k -= width;
					i -= width;
				}
			}
		}
	}

	/**
	 * Moves non blank columns to the left over the blank columns.
	 */
	private void collapse() {
		// first detect column blank and stop the compression when reach
		int stop = width;
		// search empty columns from the end
		while (stop > 0 && isEmptyAt(stop - 1, height - 1)) stop--;
		// parse each column for potential empty column
		int i = 0;  // column index
		while (i < stop - 1) {
			// detect if column is empty
			boolean blank = true;
			for (int row = 0; row < height; row++) {
				if (!isEmptyAt(i, row)) {
					blank = false;
					break;
				}
			}
			if (blank) {
				// detect maximum blank from the right to stop
				int max = i + 1;
				while (max < width && isEmptyAt(max, height - 1)) max++;
				// found at least one non blank ?
				if (max <= width - 1) {
					// first non blank column is max
					// swap correspondong cells
					int n;
					for (int row = 0; row < height; row++) {
						// The whole column max moves into column i and leaves max blank. i is then
						// checked again and found non-blank.
						n = index(max, row);
						// swap them in place without moving big chunk of memory
						swapCells(n, index(i, row));
						// blank column item which come from the first blank colum
						cells[n].value = 0;
					}
				} else {
					// Nothing non-blank remains to the right, so collapsing is done.
					return;
				}
			} else {
				i++;
			}
		}
	} // collapse

	/**
	 * Swaps pointed cells.
	 */
	private void swapCells(final int a, final int b) {
		Cell tmp = cells[a];
		cells[a] = cells[b];
		cells[b] = tmp;
	}

	/**
	 * Returns true game is still running.
	 */
	public final boolean hasMoves() {
		// Walks from the last cell back, checking only the left and upper neighbours. Every
		// adjacent pair is seen from its later cell.
		for (int i = size - 1; i >= 0; ) {
			// skip empty slots
			while (i >= 0 && cells[i].isEmpty()) i--;
			// search for the last non blank item
			byte value = 0;
			while (i >= 0 && (value = cells[i].value) != 0) {
				// look also for for possible combinations
				// first look back and up in the array
				if ((i % width != 0) && cells[i - 1].value == value) {
					return true;
				}
				// up
				if (i >= width) {
					if (cells[i - width].value == value) {
						return true;
					}
				}
				// advance
				i--;
			}
		}
		return false;
	}

	/**
	 * Undoes the last move by replaying the remaining history
	 * on a freshly generated board.
	 */
	public final boolean undo() {
		// Undo is refused with no moves recorded or once the game is completed.
		if (history.isEmpty()) {
			Log.info("empty history");
			return false;
		}

		if (completed) {
			Log.info("game completed");
			return false;
		}

		// take initialisation base
		final int range = BoardFactory.getValueRange(rating);
		// Rebuilding from seed and rating gives the same starting board as long as generate()
		// stays deterministic for a seed.
		Board board = BoardFactory.generate(width, height, range, seed, rating);
		// Elapsed time carries over; the score is rebuilt by replaying.
		board.elapsedTime = elapsedTime;
		// remove last histoy element to rerun other one
		history.removeAt(history.size() - 1);
		// replay last moves
		for (Cursor cursor = history.iterator(); cursor.hasNext(); ) {
			int i = ((Integer)cursor.next()).intValue();
			// Replayed moves fill the new board's own history, which copyFrom() then takes over.
			board.removeGroup(i % width, i / width);
		}

		// refresh instance
		copyFrom(board);
		return true;
	}

	/**
	 * Copies from the specified parameter.
	 */
	public final void copyFrom(final Board board) {
		width = board.width;
		height = board.height;
		// reallocate only if size differs
		if (size != board.size) {
			allocate(board.width, board.height);
		}
		System.arraycopy(board.cells, 0, cells, 0, size);

		completed = board.completed;
		rating = board.rating;
		seed = board.seed;
		elapsedTime = board.elapsedTime;		
		score = board.score;
		history = new ObjectList(board.history);
	}

	/**
	 * Saves game on permanent storage.
	 */
	public final void write(final DataOutputStream out) throws IOException {
		// The cell count is not written; read() derives it from width * height, so the order must
		// match read().
		out.writeInt(width);
		out.writeInt(height);
		for (int i = 0; i < size; i++) {
			out.writeByte(cells[i].value);
		}
		out.writeBoolean(completed);
		out.writeInt(rating);
		out.writeLong(seed);
		out.writeLong(elapsedTime);
		out.writeInt(score);
		// history
		out.writeInt(history.size());
		for (Cursor cursor = history.iterator(); cursor.hasNext(); ) {
			int m = ((Integer)cursor.next()).intValue();
			out.writeInt(m);
		}
	}

	/**
	 * Reads game from the stream.
	 */
	public final void read(final DataInputStream in) throws IOException {
		width = in.readInt();
		height = in.readInt();
		size = width * height;
		cells = new Cell[size];
		for (int i = 0; i < size; i++) {
			Cell cell = new Cell();
			cells[i] = cell;
			cell.value = in.readByte();
		}
		completed = in.readBoolean();
		rating = in.readInt();
		seed = in.readLong();
		elapsedTime = in.readLong();
		score = in.readInt();
		// history
		history = new ObjectList();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			history.add(new Integer(in.readInt()));
		}
	}

	/**
	 * Readable board description.
	 */
	public final String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("rating:").append(rating).append(" seed:").append(seed).append("\n");
		buf.append("puzzle:");
		for (int i = 0, len = cells.length; i < len; i++) {
			if (i % width == 0) buf.append("\n");
			byte value = cells[i].value;
			if (value == 0) {
				buf.append(".");
			} else {
				buf.append(value);
			}
		}
		buf.append("\n");
		buf.append("\ncompleted:").append(completed);
		buf.append("\nscore:").append(score);
		buf.append("\nhistory:").append(history.size());
		return buf.toString();
	}

}
