package calnera.puzzle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

import calnera.core.Cursor;
import calnera.core.Log;
import calnera.core.ObjectList;
import calnera.core.Padding;
import calnera.core.SortedObjectList;

/**
 * User highscores item.
 * Contains the boards results and history.
 */
public final class HighScore {

	////////////
	// VARIABLES
	////////////

	// user name
	private String name; 

	// best games per level
	private Board[] boards = new Board[3]; 	

	// at most 10 entries (sorted per level)
	private ObjectList[] histories = new SortedObjectList[3];

	///////
	// API
	///////

	/**
	 * Clear boards.
	 */
	public final void clear() {
		for (int i = 0; i < 3; i++) {
			boards[i] = null;
			histories[i] = null;
		}
	}

	/**
	 * Gets name.
	 */
	public final String getName() {
		// A null or empty name reads as "noname"; write() stores this value, so an empty name
		// comes back from a stream as "noname".
		return (name == null || name.length() == 0 ? "noname" : name);
	}

	/**
	 * Sets name.
	 */
	public final void setName(final String text) {
		name = text;
	}

	/**
	 * Returns score at given rating.
	 */
	public final int getScore(final int rating) {
		// Ratings above 2 are logged and count as a score of 0.
		if (rating > 2) {
			Log.info(this, "invalid rating!");
			return 0;
		}
		Board board = boards[rating];		
		return (board == null ? 0 : board.getScoreValue());
	}

	/**
	 * Returns history.
	 * @param rating entries for the rating level
	 */
	public final ObjectList getHistory(final int rating) {
		return histories[rating];
	}

	/**
	 * Adds entry in the lists.
	 * @return rank in the history item.
	 */		
	public final int addScore(final Board board) {
		// add it to the history
		// test if game is better inside appropriate level
		int value = board.getScoreValue();
		int rating = board.getRating();
		// Only a strictly higher score replaces the stored best board; a tie keeps the earlier
		// one.
		if (value > getScore(rating)) {
			if (rating > 2) {
				Log.info(this, "invalid rating!");
			} else {
				// The stored best is a separate Board with its own score, rating and move history.
				Board copy = new Board(0, 0);
				copy.copyFrom(board);
				boards[rating] = copy;
			}
		}

		// The list is created on the first score for a rating, so getHistory returns null until
		// then and again after clear().
		if (histories[rating] == null) {
			histories[rating] = new SortedObjectList();
		}
		ObjectList list = histories[rating];
		// build record
		Calendar date = Calendar.getInstance();
		StringBuffer dateBuf = new StringBuffer();
		// Format is DD/MM/YYYY HH:MM; Calendar.MONTH counts from 0, hence the +1.
		dateBuf.append(Padding.padLeft('0', 2,  date.get(Calendar.DAY_OF_MONTH)))
			.append('/')
			.append(Padding.padLeft('0', 2, date.get(Calendar.MONTH) + 1))
			.append('/')
			.append(date.get(Calendar.YEAR))
			.append(' ')
			.append(Padding.padLeft('0', 2, date.get(Calendar.HOUR_OF_DAY)))
			.append(':')
			.append(Padding.padLeft('0', 2, date.get(Calendar.MINUTE)));
		ScoreEntry record = new ScoreEntry(value, dateBuf.toString());
		list.add(record);
		// keep at most 10 entries
		final int id = list.indexOf(record);
		// Removes from the end of the sorted order until at most 10 entries remain.
		for (int k = list.size(); k > 10; k = list.size()) {
			list.removeAt(k - 1);
		}
		return id;
	}

	/**
	 * Checks boards.
	 * @return true if all boards are empty.
	 */
	public final boolean isEmpty() {
		for (int i = 0, len = boards.length; i < len; i++) {
			if (boards[i] != null) return false;
		}
		return true;
	}

	/**
	 * Reads current highscore from the stream.
	 * @param in bytes input stream.
	 */
	public final void read(final DataInputStream in) throws IOException {
		// Expects, per rating, a presence flag, the board, an entry count and the entries, then
		// the name. This is the layout write() produces with history true.
		for (int i = 0; i < 3; i++) {
			// read board
			boards[i] = (!in.readBoolean() ? null : new Board(0, 0));
			if (boards[i] != null) {
				boards[i].read(in);				
			}

			// read history
			int count = in.readInt();
			// A count of zero or less leaves the history null, as before the first score.
			histories[i] = (count <= 0 ? null : new SortedObjectList());
			for (int k = 0; k < count; k++) {
				ScoreEntry entry = new ScoreEntry();
				entry.read(in);
				histories[i].add(entry);
			}
		}
		// read name
		name = in.readUTF();
	}
	
	/**
	 * Writes current highscore to the stream.
	 * @param out bytes output stream.
	 * @param history if true writes also all history, otherwise only high results board.
	 */
	public final void write(final DataOutputStream out, final boolean history) throws IOException {
		// Field order must mirror read().
		for (int i = 0; i < 3; i++) {
			// write board
							
			if (boards[i] == null) {
				out.writeBoolean(false);
			} else {
				out.writeBoolean(true);
				boards[i].write(out);
			}

			// write history
			if (history) {
				ObjectList list = histories[i];
				if (list == null) {
					out.writeInt(0);
				} else {
					out.writeInt(list.size());
					for (Cursor cursor = list.iterator(); cursor.hasNext(); ) {
						ScoreEntry entry = (ScoreEntry)cursor.next();
						entry.write(out);
					}
				}
			}
		}
		out.writeUTF(getName());
	}

	/**
	 * Readable current content.
	 */
	public final String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("highscore(");
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				buf.append(",");
			}
			buf.append((boards[i] == null ? 0 : boards[i].getScoreValue()));
		}
		buf.append(")");
		return buf.toString();
	}
}
