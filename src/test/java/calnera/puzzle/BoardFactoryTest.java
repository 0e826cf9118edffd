/*
 * Checks that BoardFactory sets the board size and the number of block values from the rating, and
 * that a seed fixes the whole layout; shape sums up a seeded board as a string to compare.
 */
package calnera.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class BoardFactoryTest {

    /** Width, height and the highest block value of a level's board. */
    static String shape(int rating) {
        // Seed 3 is fixed so the summary repeats; the colour count is the highest value, which
        // assumes values start at 1.
        final Board board = BoardFactory.createBoard(3L, rating);
        int colours = 0;
        for (int i = 0; i < board.getSize(); i++) {
            final int value = board.getCell(board.getColumn(i), board.getRow(i)).value;
            // Every cell of a new board must hold a block.
            if (value < 1) throw new AssertionError("empty cell in a new board");
            colours = Math.max(colours, value);
        }
        return board.getWidth() + "x" + board.getHeight() + " " + colours;
    }

    @Test
    public void eachLevelHasItsSizeAndColours() {
        assertEquals("9x9 4", shape(0));
        assertEquals("10x12 4", shape(1));
        assertEquals("11x15 5", shape(2));
        // Rating 7 gives the same size and colours as rating 2.
        assertEquals("11x15 5", shape(7));
    }

    @Test
    public void oneSeedGivesOneBoard() {
        // Equal strings for seed 42 and different ones for seed 43 show the layout comes from the
        // seed alone.
        assertEquals(BoardFactory.createBoard(42L, 1).toString(), BoardFactory.createBoard(42L, 1).toString());
        assertNotEquals(BoardFactory.createBoard(42L, 1).toString(), BoardFactory.createBoard(43L, 1).toString());
    }
}
