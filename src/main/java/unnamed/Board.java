package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Grid of ByteState cells in row-major order, index = y * width + x. State 0 is blank, 1..colors a
 * block; blocks fall down and empty columns move left.
 */
public final class Board {

	/**
	 * Shared and reseeded in generate, so the same seed always yields the same cells.
	 */
	private static Random random = new Random();

	public int width;
	public int height;
	public int cellCount;

	private ByteState[] cells;

	public int rating;
	private long seed;

	private long elapsed;

	public boolean completed;
	public int score;


	public Board(int width, int height) {
		this.width = width;
		this.height = height;
		cellCount = width * height;
		cells = new ByteState[cellCount];
		for (int n = 0; n < cellCount; n++) {
			cells[n] = new ByteState();
		}
	}


	private int getCellCount() {
		return cells.length;
	}


	public final int indexOf(final Object obj) {
		for (int n = 0, length = cells.length; n < length; n++) {
			if (obj == cells[n]) {
				return n;
			}
		}
		return -1;
	}


	private int toIndex(final int x, final int y) {
		// No bounds check; an x outside 0..width-1 lands in a neighbouring row.
		return y * width + x;
	}


	public final int column(final int index) {
		return index % width;
	}


	public final int row(final int index) {
		return index / width;
	}


	public final ByteState cellAt(final int x, final int y) {
		return cells[toIndex(x, y)];
	}


	private byte colorAt(final int x, final int y) {
		return cells[toIndex(x, y)].state;
	}


	private void setColor(final int index, final byte color) {
		cells[index].state = color;
	}


	private boolean isBlank(final int index) {
		return cells[index].isZero();
	}


	public final boolean isBlank(final int x, final int y) {
		return isBlank(toIndex(x, y));
	}


	public final void addTime(final long delta) {
		if (completed) {
			return;
		}
		elapsed += delta;
	}


	public final void complete(final long delta) {
		if (completed) {
			return;
		}
		elapsed += delta;
		completed = true;
	}


	public static int scoreFor(final int count) {
		if ( count<  2) {
			return 0;
		}
		// E.g. removing 5 blocks scores 16; a single block scores nothing.
		return (count - 1) * (count - 1);
	}


	/**
	 * Returns the group size; groups under 2 are left in place, so callers treat count < 2 as no
	 * move.
	 */
	public final int removeBlocks(final int x, final int y) {
		final ItemList group = findGroup(x, y);
		final int count = group.count();
		if (count < 2) {
			return count;
		}
		clearGroup(group);
		return count;
	}


	// Collect the indexes of all stones of same
	// color that are connected to the one at (x, y).
	private ItemList findGroup(final int x, final int y) {
		ItemList found = new ItemList();
		final byte color = colorAt(x, y);
		if (color != 0) {
			collectGroup(x, y, color, found);
		}
		return found;
	}


	/**
	 * Recursive four-way flood fill; the membership check stops revisits, and recursion goes as
	 * deep as the group is large.
	 */
	private void collectGroup(final int x, final int y, final int color, final ItemList group) {
		if (colorAt(x, y) != color) {
			return;
		}

		final int offset = toIndex(x, y);
		final Integer in = new Integer(offset);
		if (group.contains(in)) {
			return;
		}

		group.add(in);

		// go around the cell until reach the frame or another color
		if (x > 0) {
			collectGroup(x - 1, y, color, group);
		}
		if (y > 0) {
			collectGroup(x, y - 1, color, group);
		}
		if (x < width - 1) {
			collectGroup(x + 1, y, color, group);
		}
		if (y < height - 1) {
			collectGroup(x, y + 1, color, group);
		}
	}


	// Remove all stones contained in the list
	private void clearGroup(final ItemList group) {

		// remove the entire collection and update the columns
		ItemList columns = new ItemList();
		// All cells are blanked before the fall and the column shift, which both rely on the
		// blanks.
		for (ItemList.ItemIterator i = group.iterator(); i.hasNext(); ) {
			final Integer cellIndex = (Integer) i.next();
			int index = cellIndex.intValue();

			setColor(index, (byte) 0);
			int column = column(index);

			final Integer t = new Integer(column);
			if (!columns.contains(t)) {
				columns.add(t);
			}
		}

		// row collapse
		collapseColumns(columns);
		
		// column shift
		shiftColumns();

		// scoring
		int removed = group.count();
		score += scoreFor(removed);
		// After the fall and shift a blank bottom-left cell means the board is cleared; the bonus
		// is cellCount, e.g. 81 on 9 x 9.
		if (isBlank(0, height - 1)) {
			// calculates the bonus for clearing the board
			score += cellCount;
		}
	}


	// updates the columns
	// parameter columns is the list of columns that have to be updated
	private void collapseColumns(final ItemList columns) {
		for (ItemList.ItemIterator i = columns.iterator(); i.hasNext(); ) {
			final Integer cref = (Integer) i.next();
			dropColumn(cref.intValue());
		}
	}


	// drop the blocks inside the column
	private void dropColumn(final int column) {
		// Starts one row below the bottom; the first loop climbs past the solid stack so fillFrom
		// is the lowest blank. E.g. 9 x 9, column 2 starts at 83 and first tests 74.
		int bottomIndex = column + cellCount;

		// find the first blank block
		int topIndex;
		while ((topIndex = bottomIndex - width) >= 0 && !isBlank(topIndex)) {
			bottomIndex = topIndex;
		}

		int fillFrom = topIndex;
		while (topIndex >= 0) {

			// look for the gap
			while (topIndex >= 0 && isBlank(topIndex)) {
			   topIndex -= width;
			}

			// swap the gap with the block until the block reaches the bottom or the next block
			while (topIndex >= 0 && !isBlank(topIndex)) {
				// Whole ByteState objects move, so indexOf still finds a block after it falls; the
				// blank swapped up is reset.
				swap(fillFrom, topIndex);
				cells[topIndex].reset();
				fillFrom -= width;
				topIndex -= width;
			}
		}
	}


	// executes a column shift of empty columns if they have any
	private void shiftColumns() {

		// get the index of the last not empty column in the bottom row
		int last;
		// The bottom row is enough: after the fall every non-empty column has a block there. last
		// is one past the rightmost such column, 0 if none.
		for (last = width; last > 0; last--) {
			if (!isBlank(last - 1, height - 1)) {
				break;
			}
		}

		// loop through all the columns from the left
		for (int n = 0; n < last - 1;) {
			// n is not advanced after a move, so the column just filled is checked again and
			// passes.
			boolean blank = true;
			for (int y = 0; y < height; y++) {
				if (!isBlank(n, y)) {
					blank = false;
					break;
				}
			}
			if (!blank) {
				// found not blank, continue looking
				n++;
				continue;
			}

			// move the first that is not empty, search for that
			int m;
			for (m = n + 1; m < width; m++) {
				if (!isBlank(m, height - 1)) {
					// found, stop now
					break;
				}
			}

			// nothing else to move, exit
			if (m > width - 1) {
				return;
			}

			// move the column
			for (int y = 0; y < height; y++) {
				final int ds = toIndex(m, y);
				final int dd = toIndex(n, y);
				swap(ds, dd);
				cells[ds].reset();
			}

			// loop until reach the group of not empty columns
		}
	}


	private void swap(final int d, final int s) {
		ByteState state = cells[d];
		cells[d] = cells[s];
		cells[s] = state;
	}


	// search for a match moving from the right bottom corner backwards
	public final boolean hasMoves() {
		// Every adjacent pair is one block's left or upper neighbour, so checking those two covers
		// all moves.
		int index = cellCount - 1;
		while (index >= 0) {

			// skip the blank stones
			while (index >= 0 && cells[index].isZero()) {
				index--;
			}

			// compare each stone of the pile with its left and lower neighbours
			byte stone;
			while (index >= 0 && (stone = cells[index].state) != 0) {

				// same color on the left, unless on the left edge
				if ((index % width) != 0 && (cells[index - 1].state == stone)) {
					return true;
				}

				// same color in the row above in index order
				if (index >= width && (cells[index - width].state == stone)) {
					return true;
				}

				// go left
				index--;
			}
		}
		return false;
	}


	private static Board generate(final int width, final int height, final int colors, final long seed, final int rating) {
		Board b = new Board(width, height);
		b.rating = rating;
		b.seed = seed;
		random.setSeed(seed);

		int cc = b.getCellCount();
		for (int n = 0; n < cc; n++) {
			// Colours 1 to colors; 0 stays reserved for blank.
			b.setColor(n, (byte)(Math.abs(random.nextInt() % colors) + 1));
		}

		return b;
	}


	/**
	 * Rating 0, 1, 2 for easy, medium, hard also indexes the high scores in Setup.
	 */
	public static Board newEasy() {
		return generate(9, 9, 4, System.currentTimeMillis(), 0);
	}


	public static Board newMedium() {
		return generate(10, 12, 4, System.currentTimeMillis(), 1);
	}


	public static Board newHard() {
		return generate(11, 15, 5, System.currentTimeMillis(), 2);
	}


	/**
	 * Field order must match read().
	 */
	public final void write(DataOutputStream dos) throws IOException {
		dos.writeInt(width);
		dos.writeInt(height);
		for (int n = 0; n < cellCount; n++) {
			cells[n].write(dos);
		}	
		
		dos.writeBoolean(completed);
		dos.writeInt(rating);
		dos.writeLong(seed);
		dos.writeLong(elapsed);

		dos.writeInt(score);
	}
	

	/**
	 * Replaces size and cells, so a Board(0, 0) serves as the target.
	 */
	public final void read(DataInputStream dis) throws IOException {
		width = dis.readInt();
		height = dis.readInt();
		cellCount = width * height;
		cells = new ByteState[cellCount];
		for (int n = 0; n < cellCount; n++) {
			ByteState t = new ByteState();
			cells[n] = t;
			t.read(dis);
		}
		
		completed = dis.readBoolean();
		rating = dis.readInt();
		seed = dis.readLong();
		elapsed = dis.readLong();

		score = dis.readInt();
	}
	
	
	private void appendCells(final ByteState[] cells, final StringBuffer s) {
		appendCells(cells, s, ".", "");
	}


	private void appendCells(final ByteState[] cells, final StringBuffer s, final String blank, final String sep) {
		for (int n = 0; n < cells.length; n++) {
			if (n % width == 0) {
				s.append("\n");
			}
			final byte c = cells[n].state;
			if (c == 0) {
				s.append(blank);
			} else {
				s.append(c);
			}
			s.append(sep);
		}
	}


	public final String toString() {
		final StringBuffer s = new StringBuffer();

		s.append("rating:");
		s.append(rating);
		s.append(" seed:");
		s.append(seed);
		s.append("\n");

		// the puzzle cells
		s.append("puzzle:");
		appendCells(cells, s);
		s.append("\n");

		s.append("\ncompleted:");
		s.append(completed);
		s.append("\nscore:");
		s.append(score);

		return s.toString();
	}

}
