/*
 * Holds a rectangular grid of colored pieces, stored row by row, and runs a tile-clearing game on
 * it: clicking a cell removes its connected group of one color, lets the pieces above fall and
 * shifts emptied columns left. removeBlocks drives a move through getSame and floodFill, then
 * remove, dropBlocks with dropColumn, compact and the score update, and records the clicked index
 * in history. create regenerates a starting grid from a seed, so undo can replay the history on a
 * fresh board and adopt the result through setAs. write and read stream the whole state in one
 * fixed field order.
 */
package calnera.dual.same;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import calnera.dual.util.DIterator;
import calnera.dual.util.DLinkedList;
import calnera.dual.util.DList;
import calnera.dual.util.Logger;

public class Board {

	/**
	 * easy game as 9 x 9 cells
	 * medium game is 10 x 12 cells
	 * hard game is 11 x 15 cells
	 */
	public static final int EASY = 0;
	public static final int MEDIUM = 1;
	public static final int HARD = 2;

	/**
	 * Shared by every create call; reseeding it with a board's seed makes that seed always produce
	 * the same starting grid, which undo depends on.
	 */
	private static Random random = new Random();
	
	private int width;
	private int height;
    /**
     * Kept equal to width * height; getBonus and dropColumn rely on it.
     */
    private int cellCount;
	private Piece[] pieces;
	
	/**
	 * One of EASY, MEDIUM or HARD; colorsFor maps it back to the color count when undo rebuilds
	 * the board.
	 */
	private int rating;	
	private long seed;
	/**
	 * Accumulates the durations callers pass in, and stops growing once the game is completed.
	 */
	private long elapsed;
	
	private boolean completed;
	private int score;
	
	// history
	private DList history;
	
	public Board(int width, int height) {		
		this.width = width;
		this.height = height;
		allocate(width, height);
		// Each entry is an Integer cell index of a click that removed a group; undo replays these
		// in order.
		history = new DLinkedList();
	}
	
	private void allocate(int width, int height) {
        // Row-major storage: cell (x, y) lives at y * width + x, so a 9 x 9 board uses indices 0
        // to 80.
        cellCount = width * height;
		pieces = new Piece[cellCount];

		for (int i = 0; i < cellCount; i++){
			pieces[i] = new Piece();			
		}
	}
	
	public int getSize() {
		return pieces.length;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}

    /**
     * Matches by identity, not equals, and returns -1 when the object is not one of this board's
     * pieces.
     */
    public int indexOf(Object obj) {
        int len = pieces.length;
        for (int index = 0; index < len; index++) {
            if ((obj == pieces[index])) {
                return index;
            }
        }
        return -1;
    }
	
    /**
     * On a 9-wide board (3, 2) gives 21, and getX(21) = 3, getY(21) = 2 invert it.
     */
    public int indexOf(int x, int y) {
        return y * width + x;
    }
    
    public int getX(int index) {
        return (index % width);
    }
    
    public int getY(int index) {
        return (index / width);
    }
    
    public Piece getPiece(int index) {
		return pieces[index];
	}
    
    public Piece getPiece(int x, int y) {
        return pieces[indexOf(x, y)];
    }
    
	public byte getColor(int x, int y) {
		return pieces[indexOf(x, y)].color;
	}
	
	public void setColor(int index, byte b) {
		pieces[index].color = b;
	}
	
	public void setColor(int x, int y, byte b) {
		setColor(indexOf(x, y), b);
	}
	
	public int getRating() {
		return rating;
	}
	
	public void setRating(int rating) {
		this.rating = rating;
	}
	
	public long getSeed() {
		return seed;
	}
	
	public void setSeed(long seed) {
		this.seed = seed;
	}
	
	public boolean isEmpty(int index) {
		return pieces[index].isEmpty();
	}
	
	public boolean isEmpty(int x, int y) {
		return isEmpty(indexOf(x, y));
	}	
	
	/**
	 * True only when every cell is empty.
	 */
	public boolean isEmpty() {
		int i = 0;
		int len = pieces.length;
		for (; i < len; i++) {
			if (!pieces[i].isEmpty()) {
				return false;
			}			
		}
		return true;
	}
	
	public long elapsed() {
		return elapsed;
	}
	
	/**
	 * Ignored after completion, so the amount passed to setCompleted is the last one counted.
	 */
	public void addElapsed(long elapsed) {
		if (completed) {
			return;
		}
		this.elapsed += elapsed;
	}
		
	public boolean isCompleted() {
		return completed;
	}
	
	public void setCompleted(long elapsed) {
		addElapsed(elapsed);
		completed = true;
	}
	
	public int getScore(){
		return score;
	}
	
	/**
     * score for sequence length: (n-1)^2
	 */
	public static int scoreOf(int count) {
		// Groups of 0 or 1 cannot be removed and score nothing; a group of 5 scores 4 * 4 = 16.
		if (count < 2) {
			return 0;
		}
		return (count - 1) * (count - 1);
	}
	
	/**
	 * The clear bonus equals the cell count, for example 81 on a 9 x 9 board.
	 */
	public int getBonus() {
		return cellCount;
	}

	public DList getHistory(){
		return history;
	}

	
	/**
	 * @return the number of connected blocks of the same color
	 */
	public int removeBlocks(int x, int y){
		DList sa = getSame(x, y);
        int count = sa.size();
		// Returns 0 for an empty cell and 1 for a lone piece; nothing changes and no history entry
		// is made.
		if (count < 2) {
			return count;
		}
		
		// The clicked cell's index is recorded only after a successful removal; undo re-clicks it
		// on a rebuilt board to reproduce the same group.
		remove(sa);
		
		// add to history if successfully removed
		history.add(new Integer(indexOf(x, y)));
		
		return count;
	}
	
	public DList getSame(int x, int y){
		DList sa = new DLinkedList();
		byte color = getColor(x, y);
		// An empty cell never starts a fill, so clicking one yields an empty list.
		if (color != 0) {
			floodFill(x, y, color, sa);
		}
		return sa;
	}
	
	/**
	 * Depth-first recursive fill over the left, upper, right and lower neighbours; the contains
	 * check stops revisits, and recursion depth can reach the size of the group.
	 */
	public final void floodFill(int x, int y, int color, DList array) {
		if (getColor(x, y) != color) {
			return;
		}
		
		int index = indexOf(x, y);
        Integer wrapper = new Integer(index);
		if (array.contains(wrapper)) {
			return;
		}
		
		array.add(wrapper);
		
		// a chain of recursive calls for all four neighbors
		if (x > 0) {
			floodFill(x - 1, y, color, array);
		}
		if (y > 0) {
			floodFill(x, y - 1, color, array);
		}
		if (x < width - 1) {
			floodFill(x + 1, y, color, array);
		}
		if (y < height - 1) {
			floodFill(x, y + 1, color, array);
		}
	}
	
    /**
     * Clears every listed cell and remembers each affected column once, then lets those columns
     * fall before compact runs; the order matters because compact judges columns by their bottom
     * cell.
     */
    public void remove(DList a) {
		DList empty = new DLinkedList();
		for (DIterator it = a.iterate(); it.hasNext();) {
            int index = ((Integer) it.next()).intValue();
			setColor(index, (byte) 0);
            Integer x = new Integer(getX(index));
            if (!empty.contains(x)) {
                empty.add(x);
            }
		}
        
        dropBlocks(empty);
        compact();
        
		// add current score
		score += scoreOf(a.size());
		
		// Because compact shifts non-empty columns to the left, an empty bottom-left cell is
		// treated as a cleared board and earns the bonus.
		if (isEmpty(0, height - 1)){
			score += getBonus();
		}
	}
	
	/**
	 * traverse the given columns vertically and bottom up
	 */
	public final void dropBlocks(DList empty){
		for (DIterator it = empty.iterate(); it.hasNext();){
            dropColumn(((Integer) it.next()).intValue());
        }
	}

	/**
	 * Index x + cellCount - width is the bottom cell of column x, for example 74 for x = 2 on a 9
	 * x 9 board; subtracting width walks up the column.
	 */
	public final void dropColumn(int x) {
        // find initial start and destination
        int dest = x + cellCount - width;
        // dest climbs past the settled stack at the bottom to the lowest hole.
        while (dest >= 0 && !isEmpty(dest)) {
            // find first empty cell starting from bottom
            dest -= width;
        }
        int start = dest;
		// Each pass skips a gap of empty cells, then slides the run of pieces above it down into
		// the holes one step at a time, until start passes the top row and goes below 0.
		while (start >= 0) {
			// find first non empty cell from the bottom (upside)
			while (start >= 0 && isEmpty(start)) {
				start -= width;
			}
			// swap or move piece down
			while (start >= 0 && !isEmpty(start)) {
				swap(dest, start);
				pieces[start].clear();
				dest -= width;
				start -= width;
			}
		}
	}
	
	/**
	 * moves non-empty columns into empty columns on their left
	 */
	public final void compact(){
		// find first empty column from right to left
		int firstEmpty = width;
		
		// Afterwards firstEmpty is one past the rightmost column whose bottom cell holds a piece;
		// columns from there on need no move.
		while (firstEmpty > 0 && isEmpty(firstEmpty - 1, height - 1)) {
			firstEmpty--;
		}
		
		// copy the cells
		for (int x = 0; x < firstEmpty - 1; x++) {
			// if all cells in this column are empty than move the column
			int i = 0;
			// A column counts as empty only if all of its cells are empty.
			for (; i < height; i++) {
				if (!isEmpty(x, i)) {
					break;
				}
			}
			
			if (i == height) {
				// find column to swap
                int source = x + 1;
				// source is the next column to the right with a piece at the bottom; if none
				// remains, nothing is left to move and compacting stops.
				while (source < width && isEmpty(source, height - 1)) {
                    source++;
                }
				if (source > width - 1) {
					// done
					return;
				}
				
				// copy column
				for (int y = 0; y < height; y++) {
					// Swapping row by row moves the whole column left and leaves the source column
					// empty, so a later x can fill it from further right.
					int srcIndex = indexOf(source, y);
					int destIndex = indexOf(x, y);
					swap(srcIndex, destIndex);
                    pieces[srcIndex].clear();
                }
			}
		}
	}
	
	public final void swap(int index1, int index2) {
		Piece p1 = pieces[index1];
		pieces[index1] = pieces[index2];
		pieces[index2] = p1;
	}
	
	/**
	 * Returns true as soon as any piece has a left or upper neighbour of the same color, meaning a
	 * removable group of at least two still exists.
	 */
	public boolean hasMoreLeft() {
		// from the bottom right to top left
		for (int i = cellCount-1; i >= 0; i--) {			
			// find first non empty cell
			while (i >= 0 && pieces[i].isEmpty()){
				i--;
			}
			
			byte b;
			while (i >= 0 && (b = pieces[i].color) != 0) {
				// i % width != 0 keeps the left check within the row; i >= width keeps the upper
				// check inside the grid.
				if (((i % width) != 0) && (pieces[i - 1].color == b)) {
					return true;
				}
				if ((i >= width) && (pieces[i - width].color == b)) {
					return true;
				}
				i--;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns false without change when there is nothing to undo or the game is completed.
	 */
	public boolean undo(){
		if (history.isEmpty()) {
			Logger.debug("empty history");
			return false;
		}
		
		// not allowed in case of game completed
		if (isCompleted()) {
			Logger.debug("game completed");
			return false;
		}
		
		// Rebuilds the starting grid from the same seed and color count, and carries over elapsed
		// time so undoing does not reset the clock.
		Board copy = Board.create(width, height, Board.colorsFor(rating), seed, rating);
		copy.elapsed = elapsed;
		
		// from history remove last turn
		Object obj = history.last();
		history.remove(obj);
		
		// load original from current seed
		// replay and skip the undone turn
		for (DIterator it = history.iterate(); it.hasNext();) {
            int index = ((Integer) it.next()).intValue();
            copy.removeBlocks(getX(index), getY(index));
		}
		
		setAs(copy);
		
		return true;
	}

	/**
	 * Colors fall in 1..colors; for example nextInt() = -7 with 4 colors gives abs(-3) + 1 = 4.
	 */
	public static Board create(int width, int height, int colors, long seed, int rating) {
		Board b = new Board(width, height);
		b.setRating(rating);
		b.setSeed(seed);
		// color 0 is empty, the other colors are used in the game
		random.setSeed(seed);
		int iSize = b.getSize();
		for (int i = 0; i < iSize; i++){
			byte c = (byte) (Math.abs(random.nextInt() % colors) + 1);
			b.setColor(i, c);
		}
		
		return b;
	}
	
	public static Board createEasy(){
		// Seeded from the clock, so each new game differs yet can be regenerated from its stored
		// seed.
		return Board.create(9, 9, 4, System.currentTimeMillis(), Board.EASY);
	}
	
	public static Board createMedium(){
		return Board.create(10, 12, 4, System.currentTimeMillis(), Board.MEDIUM);
	}
	
	public static Board createHard(){		
		return Board.create(11, 15, 5, System.currentTimeMillis(), Board.HARD);
	}
		
	/**
	 * EASY and MEDIUM use 4 colors and anything else 5, matching the factory methods above.
	 */
	public static final int colorsFor(int rating) {
		int colors = 0;
		switch (rating) {
			case Board.EASY:
			case Board.MEDIUM:
				colors = 4;
				break;
			default:
				colors = 5;
				break;
		}
		return colors;
	}
	
	/**
	 * Reallocates only when the cell count differs; arraycopy copies the Piece references rather
	 * than the pieces, and history gets a new list object.
	 */
	public void setAs(Board b) {
		width = b.width;
		height = b.height;
		if (cellCount != b.cellCount) {
			allocate(b.width, b.height);
		}
		System.arraycopy(b.pieces, 0, pieces, 0, cellCount);
		completed = b.completed;
		rating = b.rating;
		seed = b.seed;
		elapsed = b.elapsed;
		score = b.score;
		history = new DLinkedList(b.history);
	}
	
	/**
	 * The field order must match read: width, height, one byte per piece, completed, rating, seed,
	 * elapsed, score, history size, then each history index.
	 */
	public void write(DataOutputStream out) throws IOException {
		out.writeInt(width);
		out.writeInt(height);
		int len = pieces.length;
		for (int i = 0; i < len; i++){
			pieces[i].write(out);
		}
		out.writeBoolean(completed);
		out.writeInt(rating);
		out.writeLong(seed);
		out.writeLong(elapsed);
		out.writeInt(score);
		
		out.writeInt(history.size());
		for (DIterator it = history.iterate(); it.hasNext();){
			out.writeInt(((Integer) it.next()).intValue());
		}
	}
	
	/**
	 * Rebuilds the piece array from the stored dimensions, so the board need not have the right
	 * size beforehand.
	 */
	public void read(DataInputStream in) throws IOException {
		width = in.readInt();
		height = in.readInt();
        cellCount = width * height;
		pieces = new Piece[cellCount];
		for (int i = 0; i < cellCount; i++) {
			Piece p = new Piece();
			pieces[i] = p;
			p.read(in);
		}
		completed = in.readBoolean();
		rating = in.readInt();
		seed = in.readLong();
		elapsed = in.readLong();
		score = in.readInt();
		
		history = new DLinkedList();
		int len = in.readInt();
		for (int i = 0; i < len; i++){
			history.add(new Integer(in.readInt()));
		}
	}

	public String listPuzzle(){
		StringBuffer sb = new StringBuffer();
		sb.append("rating=");
		sb.append(rating);
		appendPieceGrid(pieces, sb, "0", ",");
		return sb.toString();
	}

	public String listCompactPuzzle(){
		StringBuffer sb = new StringBuffer();
		sb.append("rating=");
		sb.append(rating);
		appendPieceGrid(pieces, sb, ".", "");
		return sb.toString();
	}

	public final void appendPieces(Piece[] pieces, StringBuffer sb){
		appendPieceGrid(pieces, sb, ".", "");
	}

	/**
	 * Starts every row with a newline and appends sep after every cell, including the last cell of
	 * a row, so listPuzzle yields rows such as "1,3,0,2,".
	 */
	public final void appendPieceGrid(Piece[] pieces, StringBuffer sb, String empty, String sep){
		for (int i = 0; i<pieces.length; i++){
			if (i % width == 0){
				sb.append("\n");
			}
			byte c = pieces[i].color;
			if (c == Piece.EMPTY){
				sb.append(empty);
			} else {
				sb.append(c);
			}
			sb.append(sep);
		}
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("rating:");
		sb.append(rating);
		sb.append(" seed:");
		sb.append(seed);
		sb.append("\n");
		sb.append("puzzle:");
		appendPieces(pieces, sb);
		sb.append("\n");
		
		sb.append("\ncompleted:");
		sb.append(completed);
		sb.append("\nscore:");
		sb.append(score);
		sb.append("\nhistory:");
		sb.append(history.size());
		
		return sb.toString();
	}

	/**
	 * Prints an easy 9 x 9 board generated from seed 1000.
	 */
	public static void main(String[] argv){
		Board b = Board.create(9, 9, 4, 1000L, Board.EASY);
		System.out.println("created " + b);

	}

}
