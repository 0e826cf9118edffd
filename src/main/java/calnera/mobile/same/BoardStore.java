package calnera.mobile.same;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import calnera.core.Log;
import calnera.puzzle.Board;
import calnera.puzzle.HighScore;

/**
 * Keeps the board, the highscores with their history and the block set in record 1 of the
 * "samesetup" record store.
 */
public final class BoardStore {

    private static int version = 200;
    private Board board;
    private HighScore highscores = new HighScore();
    private int blockSet;

    public Board getBoard() {
        return board;
    }

    public void setBoard(Board board) {
        this.board = board;
    }

    public HighScore getHighscores() {
        return highscores;
    }

    /**
     * 0 picks the blocks image set, any other value the shapes.
     */
    public int getBlockSet() {
        return blockSet;
    }

    public void setBlockSet(int blockSet) {
        this.blockSet = blockSet;
    }

    public void load() throws Exception {
        final RecordStore recordStore = RecordStore.openRecordStore("samesetup", true);
        // With an empty store the board stays null, and GameController then creates an easy board.
        if (recordStore.getNumRecords() == 0) {
            recordStore.closeRecordStore();
            return;
        }
        final byte[] bytes = recordStore.getRecord(1);
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        final int ver = in.readInt();
        // Data written under any other version is dropped with the whole store; the defaults remain.
        if (ver != version) {
            Log.info(this, "store version mismatch " + ver + "<>" + version);
            in.close();
            recordStore.closeRecordStore();
            RecordStore.deleteRecordStore("samesetup");
            return;
        }
        board = new Board(0, 0);
        board.read(in);
        highscores.read(in);
        blockSet = in.readInt();
        in.close();
        recordStore.closeRecordStore();
    }

    public void save() throws Exception {
        // The layout must match load: an int version, the board, the highscores, the block set.
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(version);
        board.write(out);
        highscores.write(out, true);
        out.writeInt(blockSet);
        out.close();
        final byte[] data = bytes.toByteArray();

        final RecordStore recordStore = RecordStore.openRecordStore("samesetup", true);
        // The first save adds record 1; later saves overwrite it.
        if (recordStore.getNumRecords() > 0) {
            recordStore.setRecord(1, data, 0, data.length);
        }
        else {
            recordStore.addRecord(data, 0, data.length);
        }
        recordStore.closeRecordStore();
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("board ");
        sb.append((board == null) ? "not found..." : "loaded...");
        sb.append(highscores);
        return sb.toString();
    }
}
