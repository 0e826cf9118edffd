/*
 * Offers the three difficulty levels as a list and starts the chosen one through App, returning to
 * the game on Back. The rows are appended only on the first prepare call, so each row index equals
 * the level number passed to startLevel.
 */
package calnera.mobile.same.screens;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import calnera.mobile.same.App;
import calnera.mobile.same.board.Assets;

public class MenuScreen extends List implements CommandListener {
	private App app;
	private final Command backCommand = new Command("Back", Command.BACK, 99);
	private final Command selectCommand = new Command("Select", Command.ITEM, 1);
	private boolean initialized;

	public MenuScreen(App ap) {
		super("Rating", List.IMPLICIT);
		app = ap;
		addCommand(backCommand);
		setSelectCommand(selectCommand);
		setCommandListener(this);
	}
	
	public void prepare() {
		if (initialized) {
			return;
		}
		initialized = true;
		append("Easy", Assets.menuSprite.getFrame(Assets.easyIcon));
		append("Medium", Assets.menuSprite.getFrame(Assets.mediumIcon));
		append("Hard", Assets.menuSprite.getFrame(Assets.hardIcon));
	}

	public void commandAction(Command c, Displayable d) {
		// Commands other than the two select commands are ignored, except Back, which leaves
		// without starting a game.
		if (c != selectCommand && c != List.SELECT_COMMAND) {
			if (c == backCommand) {
				app.showGame();
			}
			return;
		}

		int index = getSelectedIndex();
		// getSelectedIndex gives -1 when the list has no rows, for example if prepare was never
		// called, so nothing starts.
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
	 * Every level is passed straight to newGame unless the sponsor screen is enabled.
	 */
	public final void startLevel(int level) {
		// with the sponsor screen enabled, users are limited to easy
		if (App.adsEnabled && level > 0) {
			app.showSponsor();
			return;
		}
		app.newGame(level);
	}
}
