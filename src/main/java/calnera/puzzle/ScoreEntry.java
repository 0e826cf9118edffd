package calnera.puzzle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import calnera.core.Ordered;

/**
 * Highscore entry in the history.
 */
public final class ScoreEntry implements Ordered {
	
	////////////
	// VARIABLES
	////////////
	
	private int score;
	/**
	 * Null after the default constructor until read() fills it.
	 */
	private String date;
	
	////////////
	// API
	///////////
	
	/**
	 * Default constructor for serialization.
	 */
	public ScoreEntry() {
	}

	/**
	 * Constructor.
	 * @param value score value
	 * @param d date string
	 */
	public ScoreEntry(final int value, final String d) {
		score = value;
		date = d;
	}
	
	/**
	 * Gets score value.
	 */
	public final int getScore() {
		return score;
	}

	/**
	 * Gets date string.
	 */
	public final String getDate() {
		return date;
	}

	/**
	 * Reads the entry from the stream.
	 */
	public final void read(final DataInputStream in) throws IOException {
		// Same order as write(): score, then date.
		score = in.readInt();
		date = in.readUTF();
	}

	/**
	 * Writes the entry to the stream.
	 */
	public final void write(final DataOutputStream out) throws IOException {
		out.writeInt(score);
		out.writeUTF(date);
	}
	
	/**
	 * Entry compare algorithm.
	 */
	public final int compare(Object obj) {
		ScoreEntry record = (ScoreEntry)obj;
		// Orders by score only; the date is ignored, so equal scores compare as 0.
		return score - record.score;
	}
}
