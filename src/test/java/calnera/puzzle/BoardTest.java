/*
 * Exercises Board through small boards written as rows of digits: board fills cells by linear
 * index, cells reads them back row by row, and bytes and elapsed go through the stored form to
 * reach values that have no getter. removeAnyGroup plays the first group of two or more blocks in
 * index order, which gives the undo and storage tests a repeatable way to advance seeded boards.
 */
package calnera.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * The rules of the board: removing groups, gravity, closing columns, the end of a game, undo and
 * storage.
 */
public class BoardTest {

    /** A board from rows of digits; '.' is an empty cell. */
    static Board board(String... rows) {
        final Board board = new Board(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                final char c = rows[y].charAt(x);
                // The linear index is y times the row width plus x; '.' becomes 0 and any other
                // character becomes its digit value.
                board.setValue(y * rows[y].length() + x, (byte) (c == '.' ? 0 : c - '0'));
            }
        }
        return board;
    }

    /** The cells as rows of digits. */
    static String cells(Board board) {
        final StringBuffer buf = new StringBuffer();
        for (int y = 0; y < board.getHeight(); y++) {
            if (y > 0) buf.append('/');
            for (int x = 0; x < board.getWidth(); x++) {
                final byte value = board.getCell(x, y).value;
                buf.append(value == 0 ? "." : String.valueOf(value));
            }
        }
        return buf.toString();
    }

    static byte[] bytes(Board board) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        board.write(new DataOutputStream(out));
        return out.toByteArray();
    }

    /** The play time, which only the stored form holds. */
    public static long elapsed(Board board) throws IOException {
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes(board)));
        // Skips the width and height, one byte per cell, the completed flag, the rating and the
        // seed, in the order ScoreService.readBoard reads a written board; the next long is the
        // elapsed time.
        in.skipBytes(4 + 4 + board.getSize() + 1 + 4 + 8);
        return in.readLong();
    }

    @Test
    public void removingAGroupScoresAndLetsTheBlocksAboveFall() {
        final Board board = board("233", "113", "122");
        // The 1 at column 0, row 1 joins (1,1) and (0,2) into a group of 3; in column 0 the 2 then
        // falls to the bottom, and in column 1 the 3 drops one row.
        assertEquals(3, board.removeGroup(0, 1));
        assertEquals("..3/.33/222", cells(board));
        // Three blocks score 4, which fits (3-1) squared, as four blocks give 9 in
        // clearingTheBoardAddsItsSize.
        assertEquals(4, board.getScoreValue());
        // The removal is recorded as one move.
        assertTrue(board.toString().endsWith("history:1"));
    }

    @Test
    public void aLoneBlockOrAnEmptyCellChangesNothing() {
        final Board board = board("12.", "21.");
        final String before = board.toString();
        // A lone block reports a group of 1 and an empty cell reports 0; neither is removed, so
        // the board and its history stay as they were.
        assertEquals(1, board.removeGroup(0, 0));
        assertEquals(0, board.removeGroup(2, 1));
        assertEquals(before, board.toString());
    }

    @Test
    public void emptyColumnsCloseToTheLeft() {
        final Board board = board("1223", "1223");
        // The four 2s leave columns 1 and 2 empty, so column 3 moves left beside column 0.
        assertEquals(4, board.removeGroup(1, 0));
        assertEquals("13../13..", cells(board));
        assertEquals(2, board.removeGroup(0, 1));
        assertEquals("3.../3...", cells(board));
    }

    @Test
    public void clearingTheBoardAddsItsSize() {
        final Board board = board("11", "11");
        board.removeGroup(1, 1);
        // Four blocks give 9, plus 4 for the board's cell count when it is left empty.
        assertEquals(9 + 4, board.getScoreValue());
        assertTrue(board.isEmptyAt(0, 1));
    }

    @Test
    public void movesRemainWhileTwoNeighboursMatch() {
        assertTrue(board("12", "11").hasMoves());
        // Here the match is vertical, in the second column.
        assertTrue(board("21", "31").hasMoves());
        // the last cell of a row and the first of the next are no neighbours
        assertFalse(board("12", "21").hasMoves());
        assertFalse(board("..", "..").hasMoves());
    }

    @Test
    public void undoReplaysTheHistoryFromTheSeed() {
        final Board board = BoardFactory.createBoard(7L, 0);
        final String start = board.toString();
        // A fresh board has no history to undo.
        assertFalse(board.undo());
        removeAnyGroup(board);
        final String first = board.toString();
        removeAnyGroup(board);
        assertTrue(board.undo());
        assertEquals(first, board.toString());
        assertTrue(board.undo());
        assertEquals(start, board.toString());
        removeAnyGroup(board);
        board.complete(0L);
        // Once complete has been called, undo is refused even though a move was made.
        assertFalse(board.undo());
    }

    @Test
    public void undoWalksBackAWholeGameWhereACellIsPlayedAgain() {
        final Board board = BoardFactory.createBoard(4L, 0);
        final java.util.Vector states = new java.util.Vector();
        // Plays until no group is left, saving the state before each move, then checks that undo
        // restores those states from the last back to the first.
        while (board.hasMoves()) {
            states.addElement(board.toString());
            removeAnyGroup(board);
        }
        for (int move = states.size() - 1; move >= 0; move--) {
            assertTrue(board.undo());
            assertEquals(states.elementAt(move), board.toString());
        }
    }

    static void removeAnyGroup(Board board) {
        for (int i = 0; i < board.getSize(); i++) {
            // A lone block returns 1 and changes nothing, so the scan goes on until a group of at
            // least two is removed.
            if (board.removeGroup(board.getColumn(i), board.getRow(i)) > 1) return;
        }
        throw new AssertionError("no group on " + board);
    }

    @Test
    public void completeAddsThePlayTimeAndStopsTheClock() throws IOException {
        final Board board = board("12");
        board.addTime(100L);
        // complete adds 50 to the 100 already counted and marks the board completed; the 1000
        // added afterwards is ignored, so the stored time is 150.
        board.complete(50L);
        assertTrue(board.isCompleted());
        board.addTime(1000L);
        assertEquals(150L, elapsed(board));
    }

    @Test
    public void writeThenReadKeepsCellsScoreTimeAndHistory() throws IOException {
        final Board board = BoardFactory.createBoard(11L, 1);
        final String start = board.toString();
        removeAnyGroup(board);
        board.addTime(1234L);
        // read replaces this empty 0x0 board in full, history included, as the undo back to the
        // start shows.
        final Board read = new Board(0, 0);
        read.read(new DataInputStream(new ByteArrayInputStream(bytes(board))));
        assertEquals(board.toString(), read.toString());
        assertEquals(1234L, elapsed(read));
        assertTrue(read.undo());
        assertEquals(start, read.toString());
    }
}
