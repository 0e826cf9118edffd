package calnera.mobile.same.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import calnera.mobile.same.App;
import calnera.mobile.same.paint.Media;

/**
 * Main menu. The order of the appended rows must match the switch cases in commandAction.
 */
public class MenuScreen extends List implements CommandListener {
	private App app;
	private final Command backCommand = new Command("Back", Command.BACK, 99);
	private final Command selectCommand = new Command("Select", Command.ITEM, 1);
	private boolean initialized;

	public MenuScreen(App app) {
		super(App.NAME, List.IMPLICIT);
		this.app = app;
		addCommand(backCommand);
		setSelectCommand(selectCommand);
		setCommandListener(this);
	}
	
	/**
	 * Items are appended only once, so repeated calls do not duplicate rows.
	 */
	public void init() {
		if (initialized) {
			return;
		}
		initialized = true;
		append("New Game", Media.menuReel.get(Media.NEW_ICON));
		append("Undo", Media.menuReel.get(Media.UNDO_ICON));
		append("Highscore", Media.menuReel.get(Media.HIGHSCORE_ICON));
		append("Help", Media.menuReel.get(Media.HELP_ICON));
		append("About", Media.menuReel.get(Media.ABOUT_ICON));
		append("Exit", Media.menuReel.get(Media.EXIT_ICON));
	}

	public void commandAction(Command c, Displayable d) {
		if (c != selectCommand && c != List.SELECT_COMMAND) {
			if (c == backCommand) {
				// leave the menu and return to the game screen
				app.gameScreen();
			}
			return;
		}

		int index = getSelectedIndex();
		// -1 means no row is selected, so nothing happens.
		if (index == -1)
			return;

		// Indexes 0 to 5 follow the append order in init.
		switch (index) {
			case 0:
				app.levelMenu();
				break;
			case 1:
				undo();
				break;
			case 2:
				app.highscoreScreen();
				break;
			case 3:
				app.helpScreen();
				break;
			case 4:
				app.aboutScreen();
				break;
			case 5:
				app.requiresExit();
				break;
		}
	}
	
	/**
	 * Returns to the board straight after undoing, so the result is visible.
	 */
	public final void undo() {
		app.getController().undoMove();
		app.gameScreen();	
	} 
}
