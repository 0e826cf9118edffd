package calnera.puzzle;

import java.util.Random;

/**
 * Static factory that generates 
 * random boards based on given parameters.
 */
public final class BoardFactory {
	//////////
	// API
	//////////
	
	/**
	 * Creates a board sized for the given rating.
	 */
	public static Board createBoard(final long seed, final int rating) {
		// generate a board with respect to given rating
		int width = 0;
		// Rating 0 gives 9x9 and rating 1 gives 10x12. Any other value, negative included, gives
		// 11x15.
		switch (rating) {
			case 0:
				width = 9;
				break;
			case 1:
				width = 10;
				break;
			case 2:
			default:
				width = 11;
		}
		// bring different proportions
		int height = 0;
		switch (rating) {
			case 0:
				height = 9;
				break;
			case 1:
				height = 12;
				break;
			case 2:
			default:
				height = 15;
		}
		final int range = getValueRange(rating);
		Board board = generate(width, height, range, seed, rating);
		return board;
	}
	
	/**
	 * Generates a random puzzle board.
	 * @param width number of columns
	 * @param height number of rows
	 * @param range possible values range 0=1..n
	 * @param seed random seed 
	 * @param rating board rating
	 */
	public static final Board generate(final int width, final int height, final int range, final long seed, final int rating) {
		// A seeded Random makes the same seed produce the same board, which undo() relies on.
		Random rand = new Random();
		rand.setSeed(seed);
		Board board = new Board(width, height);
		board.setSeed(seed);
		board.setRating(rating);
		final int size = board.getCellCount();
		for(int i = 0; i < size; i++) {
			// The number is not absolute, apply a modulo.
			// values are 1..range
			byte value = (byte)(Math.abs(rand.nextInt() % range) + 1);
			board.setValue(i, value);
		}
		
		return board;
	}
	
	/**
	 * Returns value range 1..n depending the rating.
	 */
	public static final int getValueRange(final int rating) {
		int range;
		// Ratings 0 and 1 use 4 tile types, all others 5.
		switch (rating) {
			case 0:
			case 1:
				range = 4;
				break;
			default:
				range = 5;
		}
		return range;
	}
	
}
