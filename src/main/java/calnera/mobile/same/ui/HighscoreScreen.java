package calnera.mobile.same.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import calnera.dual.same.Highscore;
import calnera.mobile.same.App;
import calnera.mobile.same.Setup;
import calnera.mobile.same.paint.Media;

/**
 * One row per level. Selecting a row asks for a name first and then sends the highscore.
 */
public class HighscoreScreen extends List implements CommandListener {
	/**
	 * A lower priority number ranks higher in MIDP, so Send (1) is offered ahead of Back (99).
	 */
	private final Command backCommand = new Command("Back", Command.BACK, 99);
	private final Command sendCommand = new Command("Send...", Command.ITEM, 1);
	private App app;
	private NameScreen nameScreen;
	private SendScreen sendScreen;
	
	public HighscoreScreen(App app) {
		super("Highscores", List.IMPLICIT);
		this.app = app;
		addCommand(backCommand);
		setSelectCommand(sendCommand);
		setCommandListener(this);
		nameScreen = new NameScreen(app, this);
		sendScreen = new SendScreen(app);
	}
	
	/**
	 * Rebuilt on every call so the scores are current. Rows 0, 1 and 2 are easy, medium and hard.
	 */
	public void init() {
		Setup setup = app.getSetup();
		deleteAll();
		Highscore highscore = setup.getHighscore();
		append("Easy: " + highscore.getScore(0), Media.menuReel.get(Media.EASY_ICON));
		append("Medium: " + highscore.getScore(1), Media.menuReel.get(Media.MEDIUM_ICON));
		append("Hard: " + highscore.getScore(2), Media.menuReel.get(Media.HARD_ICON));
	}

	public void commandAction(Command c, Displayable d) {
		// This screen is also the name screen's listener. After saving, NameScreen forwards its
		// okCommand here, which moves on to sending.
		if (c == sendCommand || c == List.SELECT_COMMAND) {
			showNameScreen();
		} else if (c == nameScreen.okCommand) {
			// clicked ok in name screen
			showSendScreen();
		} else if (c == backCommand) {
			app.gameScreen();
		}
	}
	
	public final void showNameScreen() {
		nameScreen.show();
	}

	public final void showSendScreen() {
		sendScreen.show();
	}

}
