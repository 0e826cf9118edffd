/*
 * Saves a BoardStore and reads it back in a fresh one through the emulator's memory record store,
 * and checks that a record written by Setup is deleted on load. Emulator.app() runs first in each
 * test so the MIDlet and its record store exist.
 */
package calnera.mobile.same;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import calnera.puzzle.BoardFactory;

/**
 * The record store, as the emulator serves it to the App.
 */
public class BoardStoreTest {

    @Test
    public void saveThenLoadGivesBackBoardHighscoresAndBlockSet() throws Exception {
        Emulator.app();
        final BoardStore store = new BoardStore();
        final calnera.puzzle.Board board = BoardFactory.createBoard(5L, 1);
        // Removing a group gives the board a state and score a freshly created board would not
        // have.
        board.removeGroup(0, 0);
        store.setBoard(board);
        store.getHighscores().setName("Ann");
        // One added score leaves one history entry under 1, the value the board was created with.
        store.getHighscores().addScore(board);
        store.setBlockSet(1);
        store.save();

        final BoardStore loaded = new BoardStore();
        loaded.load();
        assertEquals(board.toString(), loaded.getBoard().toString());
        assertEquals(store.getHighscores().toString(), loaded.getHighscores().toString());
        assertEquals("Ann", loaded.getHighscores().getName());
        assertEquals(1, loaded.getHighscores().getHistory(1).size());
        assertEquals(1, loaded.getBlockSet());
    }

    @Test
    public void aRecordOfAnotherVersionIsDropped() throws Exception {
        Emulator.app();
        // Setup writes the same "samesetup" store; the test expects load to find a different
        // version in it, so the board stays null, the block set stays 0 and the store ends with no
        // records.
        final Setup other = new Setup();
        other.setBoard(calnera.dual.same.Board.createEasy());
        other.save();

        final BoardStore store = new BoardStore();
        store.load();
        assertNull(store.getBoard());
        assertEquals(0, store.getBlockSet());
        final RecordStore records = RecordStore.openRecordStore("samesetup", true);
        assertEquals(0, records.getNumRecords());
        records.closeRecordStore();
    }
}
