/*
 * Checks HighScore's best board per rating, its ranked history of at most ten entries and its
 * stored form. scored makes boards with a chosen score by refilling and clearing a two-cell board,
 * and bytes captures write output so that two HighScores can be compared byte for byte.
 */
package calnera.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class HighScoreTest {

    /** An easy board cleared the given number of times, 3 points each, told apart by its seed. */
    static Board scored(int score, long seed) {
        final Board board = BoardTest.board("11");
        board.setSeed(seed);
        // Each round removes a group of two and empties the board, which together give 3 points,
        // so a score of n rounds gives 3n points.
        for (int i = 0; i < score; i++) {
            board.setValue(0, (byte) 1);
            board.setValue(1, (byte) 1);
            board.removeGroup(0, 0);
        }
        return board;
    }

    static byte[] bytes(HighScore scores, boolean history) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        scores.write(new DataOutputStream(out), history);
        return out.toByteArray();
    }

    @Test
    public void theBestBoardIsReplacedOnlyByAHigherScore() throws IOException {
        final HighScore first = new HighScore();
        first.addScore(scored(2, 1L));
        final HighScore tie = new HighScore();
        tie.addScore(scored(2, 1L));
        tie.addScore(scored(2, 2L));
        // Equal bytes show that the second board, also scoring 6 but with another seed, did not
        // replace the first.
        assertArrayEquals(bytes(first, false), bytes(tie, false));
        tie.addScore(scored(3, 3L));
        assertEquals(9, tie.getScore(0));
        // Ratings with no best board, here 1 and 5, report 0.
        assertEquals(0, tie.getScore(1));
        assertEquals(0, tie.getScore(5));
    }

    @Test
    public void aNewEntryIsRankedAmongTheTopTen() {
        final HighScore scores = new HighScore();
        assertEquals(0, scores.addScore(scored(2, 1L)));
        assertEquals(0, scores.addScore(scored(3, 1L)));
        // The list is now 9, 6, so the 3 is ranked at 2.
        assertEquals(2, scores.addScore(scored(1, 1L)));
        // an equal score goes ahead of the one already there
        assertEquals(1, scores.addScore(scored(2, 2L)));
        for (int i = 0; i < 6; i++) {
            scores.addScore(scored(4, 1L));
        }
        // Six scores of 12 bring the list to 12 six times, then 9, 6, 6, 3: ten entries.
        assertEquals(10, scores.getHistory(0).size());
        // the eleventh is ranked past the list and dropped
        assertEquals(10, scores.addScore(scored(0, 1L)));
        assertEquals(10, scores.getHistory(0).size());
        // The lowest entry kept is still the 3.
        assertEquals(3, ((ScoreEntry) scores.getHistory(0).getLast()).getScore());
    }

    @Test
    public void writeAndReadKeepBoardsHistoryAndName() throws IOException {
        final HighScore scores = new HighScore();
        scores.setName("Ann");
        scores.addScore(scored(2, 1L));
        scores.addScore(scored(1, 1L));
        final HighScore read = new HighScore();
        read.read(new DataInputStream(new ByteArrayInputStream(bytes(scores, true))));
        assertArrayEquals(bytes(scores, true), bytes(read, true));
        assertEquals(2, read.getHistory(0).size());
        assertEquals("Ann", read.getName());

        // without history: the best boards and the name only
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes(scores, false)));
        final Board best = new Board(0, 0);
        // Each rating's board is preceded by a flag: true here, and false for the two ratings
        // without a board.
        in.readBoolean();
        best.read(in);
        // The better of 6 and 3 is kept as the best board.
        assertEquals(6, best.getScoreValue());
        assertFalse(in.readBoolean());
        assertFalse(in.readBoolean());
        assertEquals("Ann", in.readUTF());
        // Nothing follows the name when the history is left out.
        assertEquals(0, in.available());
    }
}
