/*
 * Main menu of the game. It lists seven actions once, on the first prepare call, and maps the
 * selected row index to the matching App call: new game, undo, highscores, help, about, settings
 * and exit. Back returns to the game screen.
 */
package calnera.mobile.same.screens;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import calnera.mobile.same.App;
import calnera.mobile.same.board.Assets;

public class NewGameScreen extends List implements CommandListener {
	private App app;
	private final Command backCommand = new Command("Back", Command.BACK, 99);
	private final Command selectCommand = new Command("Select", Command.ITEM, 1);
	private boolean initialized;

	public NewGameScreen(App app) {
		super(App.appName, List.IMPLICIT);
		this.app = app;
		addCommand(backCommand);
		setSelectCommand(selectCommand);
		setCommandListener(this);
	}
	
	public void prepare() {
		if (initialized) {
			return;
		}
		initialized = true;
		append("New Game", Assets.menuSprite.getFrame(Assets.newIcon));
		append("Undo", Assets.menuSprite.getFrame(Assets.undoIcon));
		append("Highscore", Assets.menuSprite.getFrame(Assets.highscoreIcon));
		append("Help", Assets.menuSprite.getFrame(Assets.helpIcon));
		append("About", Assets.menuSprite.getFrame(Assets.aboutIcon));
		append("Settings", Assets.menuSprite.getFrame(Assets.settingsIcon));
		append("Exit", Assets.menuSprite.getFrame(Assets.exitIcon));
	}

	public void commandAction(Command c, Displayable d) {
		// Any command other than the two select commands is ignored unless it is Back.
		if (c != selectCommand && c != List.SELECT_COMMAND) {
			if (c == backCommand) {
				// leave the menu and return to the game screen
				app.showGame();
			}
			return;
		}

		int index = getSelectedIndex();
		if (index == -1)
			return;

		// Indexes 0 to 6 follow the append order in init.
		switch (index) {
			case 0:
				// New Game does not start a game directly but opens the level menu, where the
				// difficulty is chosen.
				app.showMenu();
				break;
			case 1:
				undo();
				break;
			case 2:
				app.showHighscores();
				break;
			case 3:
				app.showHelp();
				break;
			case 4:
				app.showAbout();
				break;
			case 5:
				app.showSettings();
				break;
			case 6:
				app.exit();
				break;
		}
	}
	
	/**
	 * Undoes through the game controller and then returns to the game screen so the result is
	 * visible.
	 */
	public final void undo() {
		app.getController().undo();
		app.showGame();	
	} 
}
