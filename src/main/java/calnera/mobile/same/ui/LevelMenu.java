package calnera.mobile.same.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import calnera.mobile.same.App;
import calnera.mobile.same.paint.Media;

/**
 * Rows 0, 1 and 2 map directly to levels 0, 1 and 2.
 */
public class LevelMenu extends List implements CommandListener {
	private App app;
	private final Command backCommand = new Command("Back", Command.BACK, 99);
	private final Command selectCommand = new Command("Select", Command.ITEM, 1);
	private boolean initialized;

	public LevelMenu(App ap) {
		super("Rating", List.IMPLICIT);
		app = ap;
		addCommand(backCommand);
		setSelectCommand(selectCommand);
		setCommandListener(this);
	}
	
	/**
	 * The guard stops repeated calls from appending duplicate rows.
	 */
	public void init() {
		if (initialized) {
			return;
		}
		initialized = true;
		append("Easy", Media.menuReel.get(Media.EASY_ICON));
		append("Medium", Media.menuReel.get(Media.MEDIUM_ICON));
		append("Hard", Media.menuReel.get(Media.HARD_ICON));
	}

	public void commandAction(Command c, Displayable d) {
		// Commands other than Select and Back are ignored.
		if (c != selectCommand && c != List.SELECT_COMMAND) {
			if (c == backCommand) {
				app.gameScreen();
			}
			return;
		}

		int index = getSelectedIndex();
		// getSelectedIndex gives -1 when nothing is selected.
		if (index == -1)
			return;

		switch (index) {
			case 0:
				startLevel(0);
				break;
			case 1:
				startLevel(1);
				break;
			case 2:
				startLevel(2);
				break;
		}
	}
	
	/**
	 * Every level is passed straight to newGame unless the build is an evaluation build.
	 */
	public final void startLevel(int level) {
		// if evaluation version, users are limited to easy
		if (App.EVALUATION && level > 0) {
			app.evaluationScreen();
			return;
		}
		app.newGame(level);
	}
}
