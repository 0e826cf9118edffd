/*
 * Lists the stored best score for each of the three levels and lets the user send them. Selecting
 * a row opens NameScreen, whose OK is forwarded back here and then opens SendScreen, while Back
 * returns to the game. Both screens are created once and reused.
 */
package calnera.mobile.same.screens;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import calnera.mobile.same.App;
import calnera.mobile.same.BoardStore;
import calnera.mobile.same.board.Assets;
import calnera.puzzle.HighScore;

public class HighscoreScreen extends List implements CommandListener {
	private final Command backCommand = new Command("Back", Command.BACK, 99);
	private final Command sendCommand = new Command("Send...", Command.ITEM, 1);
	private App app;
	private BoardStore store;
	private NameScreen nameScreen;
	private SendScreen sendScreen;
	
	public HighscoreScreen(App app, BoardStore store) {
		super("Highscores", List.IMPLICIT);
		this.app = app;
		this.store = store;
		addCommand(backCommand);
		// Making Send... the select command means choosing any row starts the send flow, whichever
		// level that row shows.
		setSelectCommand(sendCommand);
		setCommandListener(this);
		nameScreen = new NameScreen(app, this);
		sendScreen = new SendScreen(app);
	}
	
	public void prepare() {
		// Clearing first lets each prepare call rebuild exactly three rows, in level order 0, 1,
		// 2.
		deleteAll();
		HighScore highscore = store.getHighscores();
		append("Easy: " + highscore.getScore(0), Assets.menuSprite.getFrame(Assets.easyIcon));
		append("Medium: " + highscore.getScore(1), Assets.menuSprite.getFrame(Assets.mediumIcon));
		append("Hard: " + highscore.getScore(2), Assets.menuSprite.getFrame(Assets.hardIcon));
	}

	public void commandAction(Command c, Displayable d) {
		if (c == sendCommand || c == List.SELECT_COMMAND) {
			showNameScreen();
		} else if (c == nameScreen.okCommand) {
			// clicked ok in name screen
			showSendScreen();
		} else if (c == backCommand) {
			app.showGame();
		}
	}
	
	public final void showNameScreen() {
		nameScreen.show();
	}

	public final void showSendScreen() {
		sendScreen.show();
	}

}
