package calnera.puzzle;

import java.io.DataOutputStream;
import java.io.IOException;

import calnera.core.StringKey;

/**
 * Save game state to an output stream.
 */
public final class SaveFile {

	////////////
	// VARIABLES
	////////////

	private StringKey version;
	private String language = "en"; 
	private HighScore highScore; // reference to the current user highscore
	private String playerName; // current player name
	private String platform;

	////////////
	// CONSTANTS
	////////////
	private static StringKey VERSION = new StringKey("2.00.00");

	////////////
	// API
	////////////

	/**
	 * Constructor for default save file.
	 */
	public SaveFile() {
		// "0.00.00" compares below VERSION, so a default save file writes no platform.
		this("0.00.00", new HighScore(), "test", "j2me");
	}
	
	/**
	 * Constructor.
	 * @param vers version string key
	 * @param scores reference to the highscores
	 * @param player current player name
	 * @param plat platform name
	 */
	public SaveFile(final String vers, final HighScore scores, final String player, final String plat) {
		version = new StringKey(vers);
		highScore = scores;
		playerName = player;
		platform = plat;
	}
	
	/**
	 * Saves state to the output stream.
	 */
	public final void save(final DataOutputStream out) throws IOException {
		// Field order: version, language, highscores without history, player name, then platform.
		version.writeTo(out);
		out.writeUTF(language);
		highScore.write(out, false);
		out.writeUTF(playerName);
		
		// platform is written only from version 2.00.00 on
		if (version.compare(VERSION) >= 0) {
			out.writeUTF(platform);			
		}
	}	
	
}
