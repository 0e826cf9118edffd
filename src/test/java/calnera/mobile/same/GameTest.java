/*
 * Plays on the one running App through the emulator's keys and pointer. The tests run in name
 * order and share that App, so each one goes on from the board, cursor and screen the one before
 * left. Helpers find a removable cell, repeat an input until the score changes because input is
 * ignored while blocks move, and step the cursor one key at a time, waiting after each step.
 */
package calnera.mobile.same;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import calnera.mobile.same.board.Board;
import calnera.mobile.same.board.Cursor;
import calnera.mobile.same.board.ScoreBanner;
import calnera.mobile.same.screens.HighscoreScreen;
import calnera.mobile.same.screens.NewGameScreen;
import calnera.mobile.ui.ShadowText;

/**
 * Play on the game screen, with the keys and the pointer, as the emulator delivers them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    /**
     * A cell whose right or lower neighbour holds the same block, or null; the lowest first, so
     * that removing it lets blocks fall.
     */
    static int[] group(calnera.puzzle.Board board) {
        // Scans from the bottom row up and left to right, so the first match is the lowest; each
        // matching pair is met from one of its two cells, so null means no two neighbouring blocks
        // match.
        for (int y = board.getHeight() - 1; y >= 0; y--) {
            for (int x = 0; x < board.getWidth(); x++) {
                final byte value = board.getCell(x, y).value;
                if (value == 0) continue;
                if ((x + 1 < board.getWidth() && board.getCell(x + 1, y).value == value)
                        || (y + 1 < board.getHeight() && board.getCell(x, y + 1).value == value)) {
                    return new int[] {x, y};
                }
            }
        }
        return null;
    }

    static GameController controller() throws Exception {
        return Emulator.app().getController();
    }

    /** Repeats an input until the score changes; input is ignored while blocks move. */
    static void score(Emulator.Condition input) throws Exception {
        // The board is read once, so the wait watches this board's score even if the controller
        // later holds another.
        final calnera.puzzle.Board board = controller().getBoard();
        final int score = board.getScoreValue();
        // Polls every 20 ms for up to ten seconds, repeating the input after a 100 ms pause only
        // while the score is unchanged.
        Emulator.waitFor(() -> {
            if (board.getScoreValue() == score) {
                input.holds();
                Thread.sleep(100);
            }
            return board.getScoreValue() != score;
        });
    }

    /** Taps the block at a cell until its group is gone. */
    static void tapGroup(int[] cell) throws Exception {
        score(() -> {
            // Adding cellMargin to the cell's coordinates puts the tap within the cell rather than
            // on its edge.
            Emulator.tap(Board.columnToX(cell[0]) + Board.cellMargin, Board.rowToY(cell[1]) + Board.cellMargin);
            return true;
        });
    }

    static void fire() throws Exception {
        score(() -> {
            Emulator.key(Emulator.action(Canvas.FIRE));
            return true;
        });
    }

    /** Taps groups until no move is left, and returns the board played. */
    static calnera.puzzle.Board playToTheEnd() throws Exception {
        final calnera.puzzle.Board board = controller().getBoard();
        // The group is searched again after each removal, because falling blocks move the
        // remaining cells.
        for (int[] cell = group(board); cell != null; cell = group(board)) {
            tapGroup(cell);
        }
        return board;
    }

    /** Moves the cursor with the arrow keys, waiting for each step. */
    static void moveCursor(int column, int row) throws Exception {
        final Cursor cursor = controller().getCursor();
        // Columns come first, then rows; each key waits until the cursor has left its former
        // place, so no press is sent while the last one is still unapplied.
        while (cursor.getColumn() != column) {
            final int from = cursor.getColumn();
            Emulator.key(Emulator.action(cursor.getColumn() < column ? Canvas.RIGHT : Canvas.LEFT));
            Emulator.waitFor(() -> cursor.getColumn() != from);
        }
        while (cursor.getRow() != row) {
            final int from = cursor.getRow();
            Emulator.key(Emulator.action(cursor.getRow() < row ? Canvas.DOWN : Canvas.UP));
            Emulator.waitFor(() -> cursor.getRow() != from);
        }
    }

    @Test
    public void a_startsOnTheEasyBoardAfterTheSplash() throws Exception {
        final App app = Emulator.app();
        // Reads the splash's private progress field, which has reached 100 by the time the game
        // screen shows.
        assertEquals(100, ((Integer) Emulator.field(Emulator.field(app, "splash"), "progress")).intValue());
        final calnera.puzzle.Board board = app.getController().getBoard();
        assertEquals(9, board.getWidth());
        assertEquals(9, board.getHeight());
        // Controller and store hold the same board object, so what is played is what the store
        // saves.
        assertSame(board, app.getStore().getBoard());
        // Column 4 is the middle of the nine columns.
        assertEquals(4, controller().getCursor().getColumn());
    }

    @Test
    public void b_keysMoveTheCursor() throws Exception {
        final Cursor cursor = controller().getCursor();
        final int column = cursor.getColumn();
        final int row = cursor.getRow();
        Emulator.key(Emulator.action(Canvas.RIGHT));
        Emulator.waitFor(() -> cursor.getColumn() == column + 1);
        // The number keys move too: '2' moves a row up, '4' a column left, undoing the earlier
        // step right.
        Emulator.key('2');
        Emulator.waitFor(() -> cursor.getRow() == row - 1);
        Emulator.key('4');
        Emulator.waitFor(() -> cursor.getColumn() == column);
    }

    @Test
    public void c_fireRemovesTheGroupAndShowsItsScore() throws Exception {
        final calnera.puzzle.Board board = controller().getBoard();
        final int[] cell = group(board);
        moveCursor(cell[0], cell[1]);
        final int score = board.getScoreValue();
        fire();
        // The message box shows a plus and the points just gained; a score going from 0 to 12
        // gives "+12".
        final ShadowText message = (ShadowText) Emulator.field(controller(), "messageBox");
        assertEquals("+" + (board.getScoreValue() - score), Emulator.field(message, "text"));
        assertTrue(message.isActive());
    }

    @Test
    public void d_starUndoesTheLastRemoval() throws Exception {
        final calnera.puzzle.Board board = controller().getBoard();
        final String before = board.toString();
        tapGroup(group(board));
        Emulator.key('*');
        // Undo restores the board to the exact state from before the tap, compared by its printed
        // form.
        Emulator.waitFor(() -> board.toString().equals(before));
    }

    @Test
    public void e_poundStartsANewGameAtTheSameLevel() throws Exception {
        final calnera.puzzle.Board board = controller().getBoard();
        Emulator.key('#');
        // '#' puts a new board object in place with the same rating and a zero score, and the
        // store holds that new board.
        Emulator.waitFor(() -> controller().getBoard() != board);
        assertEquals(board.getRating(), controller().getBoard().getRating());
        assertEquals(0, controller().getBoard().getScoreValue());
        assertSame(controller().getBoard(), Emulator.app().getStore().getBoard());
    }

    @Test
    public void f_removalIsRefusedWhileBlocksMove() throws Exception {
        final calnera.puzzle.Board board = controller().getBoard();
        int[] cell = group(board);
        moveCursor(cell[0], cell[1]);
        // fire() returns as soon as the score changes, so the next press comes while the blocks
        // from this removal still move.
        fire();
        final int score = board.getScoreValue();
        cell = group(board);
        moveCursor(cell[0], cell[1]);
        Emulator.key(Emulator.action(Canvas.FIRE));
        Thread.sleep(60);
        // After 60 ms the press has not changed the score; tapGroup then retries until the removal
        // is accepted.
        assertEquals(score, board.getScoreValue());
        tapGroup(cell);
    }

    @Test
    public void g_tapBesideTheBoardAndTheSoftKeyOpenTheMenu() throws Exception {
        controller();
        // A tap at 1,1 lies beside the board and opens the menu; key -6 below does the same.
        Emulator.tap(1, 1);
        Emulator.waitFor(() -> Emulator.current() instanceof NewGameScreen);
        Emulator.command("Back");
        Emulator.waitFor(() -> Emulator.current() instanceof calnera.mobile.ui.GameScreen);
        Emulator.key(-6);
        Emulator.waitFor(() -> Emulator.current() instanceof NewGameScreen);
        Emulator.command("Back");
    }

    @Test
    public void h_playingToTheEndShowsTheRankAndKeepsTheScore() throws Exception {
        Emulator.key('#');
        // Waits for the new board: a zero score alone could still match the old one, so cell 0,0
        // must also hold a block.
        Emulator.waitFor(() -> controller().getBoard().getScoreValue() == 0 && controller().getBoard().getCell(0, 0).value != 0);
        final calnera.puzzle.Board board = playToTheEnd();
        assertTrue(board.isCompleted());
        final ScoreBanner banner = (ScoreBanner) Emulator.field(controller(), "scoreBanner");
        assertTrue(banner.isActive());
        // the cursor rests on a completed board
        final int column = controller().getCursor().getColumn();
        // On a completed board the cursor does not move.
        controller().getCursor().moveRight();
        assertEquals(column, controller().getCursor().getColumn());
        // the first completed game ranks first, and its score is the easy highscore in the list
        assertEquals(0, ((Integer) Emulator.field(banner, "rank")).intValue());
        assertEquals(board.getScoreValue(), Emulator.app().getStore().getHighscores().getScore(0));
        Emulator.key(-6);
        Emulator.waitFor(() -> Emulator.current() instanceof NewGameScreen);
        // Row 2 of the menu is Highscore; its first row reads "Easy: " followed by the score.
        Emulator.select(2);
        Emulator.waitFor(() -> Emulator.current() instanceof HighscoreScreen);
        assertEquals("Easy: " + board.getScoreValue(), ((List) Emulator.current()).getString(0));
        Emulator.command("Back");
    }

    @Test
    public void i_exitAndANewStartBringBackBoardScoreAndHighscores() throws Exception {
        Emulator.key('#');
        // The previous test left a completed board, so a board that is not completed shows that
        // '#' took effect.
        Emulator.waitFor(() -> !controller().getBoard().isCompleted());
        tapGroup(group(controller().getBoard()));
        final String board = controller().getBoard().toString();
        final String highscores = Emulator.app().getStore().getHighscores().toString();
        Emulator.key(-6);
        Emulator.waitFor(() -> Emulator.current() instanceof NewGameScreen);
        // Row 6 is Exit; once the MIDlet is gone, Emulator.app() starts it again, and the
        // restarted App must show the same board and highscores, read back from the record store.
        Emulator.select(6);
        Emulator.waitFor(() -> !(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof App));
        final App app = Emulator.app();
        assertEquals(board, app.getController().getBoard().toString());
        assertEquals(highscores, app.getStore().getHighscores().toString());
    }

    @Test
    public void j_theCursorWrapsAtTheEdges() throws Exception {
        final Cursor cursor = controller().getCursor();
        moveCursor(0, 0);
        Emulator.key(Emulator.action(Canvas.LEFT));
        // Moving past an edge wraps: left from column 0 reaches 8, up from row 0 reaches 8, then
        // '6' and '8' wrap back to 0.
        Emulator.waitFor(() -> cursor.getColumn() == 8);
        Emulator.key(Emulator.action(Canvas.UP));
        Emulator.waitFor(() -> cursor.getRow() == 8);
        Emulator.key('6');
        Emulator.waitFor(() -> cursor.getColumn() == 0);
        Emulator.key('8');
        Emulator.waitFor(() -> cursor.getRow() == 0);
    }

    @Test
    public void k_playTimeAddsUpAcrossStopAndStart() throws Exception {
        // A ScoreBanner of its own, used as a clock apart from the one on screen.
        final ScoreBanner clock = new ScoreBanner(controller());
        clock.reset();
        Thread.sleep(50);
        clock.stop();
        final long first = clock.getElapsed();
        assertTrue(first >= 50);
        Thread.sleep(50);
        // While stopped the elapsed time does not grow.
        assertEquals(first, clock.getElapsed());
        clock.start();
        Thread.sleep(50);
        // A second start while running keeps the time already counted, so elapsed is still at
        // least the first 50 plus 50.
        clock.start();
        assertTrue(clock.getElapsed() >= first + 50);
        final calnera.puzzle.Board board = calnera.puzzle.BoardFactory.createBoard(1L, 0);
        // recordTime adds the elapsed time to the board and resets the clock, so it then reads
        // under 50; a second call adds under 50 more.
        clock.recordTime(board);
        final long recorded = calnera.puzzle.BoardTest.elapsed(board);
        assertTrue(recorded >= first + 50);
        assertTrue(clock.getElapsed() < 50);
        clock.recordTime(board);
        assertTrue(calnera.puzzle.BoardTest.elapsed(board) < recorded + 50);
    }
}
