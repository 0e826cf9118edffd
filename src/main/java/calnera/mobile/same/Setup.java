/*
 * Keeps the current board and the highscore table in one record of an RMS record store, with a
 * format version number written first. load reads record 1 when the store has any records, and
 * deletes the whole store when the stored version differs, so the defaults stay in place. save
 * serializes version, board and highscore, then overwrites record 1 or adds it to an empty store.
 */
package calnera.mobile.same;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import calnera.dual.same.Board;
import calnera.dual.same.Highscore;
import calnera.dual.util.Logger;

public class Setup {

	/**
	 * A stored record whose leading int differs from this value is deleted on load rather than
	 * parsed.
	 */
	private static int version = 104;
	private RecordStore recordStore;
	private Board board;
	private Highscore highscore;
	
	public Setup() {
		highscore = new Highscore();
	}

	public Board getBoard() {
		return board;
	}
	
	public void setBoard(Board board) {
		this.board = board;
	}
	
	public Highscore getHighscore() {
		return highscore;
	}
	
	public final void openStore() throws Exception {
		recordStore = RecordStore.openRecordStore("samesetup", true);
	}
	
	public final void closeStore() throws Exception {
		if (recordStore == null) {
			return;
		}
		recordStore.closeRecordStore();
	}

	public void load() throws Exception {
		openStore();
		int nr = recordStore.getNumRecords();
		if (nr == 0) {
			return;
		}
		// order of writing
		byte [] bytes = recordStore.getRecord(1);
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes, 0, bytes.length);
		DataInputStream dis = new DataInputStream(bis);
		int ver = dis.readInt();
		if (ver != version) {
			// obsolete data, remove and reset default values
			Logger.debug(this, "settings version mismatch " + ver + "<>" + version);
			dis.close();
			closeStore();
			RecordStore.deleteRecordStore("samesetup");
			return;
		}
		// Reads in the same order save writes: board, then highscore.
		board = new Board(0, 0);
		board.read(dis);
		highscore.read(dis);
		dis.close();
		closeStore();
	}
	
	public void save() throws Exception {
		openStore();

		// get the byte array first
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		out.writeInt(version);
		// board must be set first; the Controller constructor sets it through loadBoard when none
		// was stored.
		board.write(out);
		highscore.write(out);
		out.flush();
		out.close();
		byte [] bytes = baos.toByteArray();
		
		// update the store
		int nr = recordStore.getNumRecords();
		// Only record 1 is used: setRecord replaces it, and addRecord creates it as the first id
		// of an empty store.
		if (nr > 0) {
			recordStore.setRecord(1, bytes, 0, bytes.length); 
		}
		else {
			recordStore.addRecord(bytes, 0, bytes.length);
		}
		closeStore();
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("board ");
		sb.append((board == null) ? "not found..." : "loaded...");
		sb.append(highscore);
		return sb.toString();
	}
}
