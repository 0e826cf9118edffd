/*
 * Lists the two block sets and marks the one kept in the BoardStore when prepared. Picking a row
 * loads that set's images first, and only if that load succeeds stores the row index as the block
 * set and returns to the game. An IOException shows the error instead and leaves the stored value
 * as it was. Back returns to the game without any change.
 */
package calnera.mobile.same.screens;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import calnera.mobile.same.App;
import calnera.mobile.same.board.Assets;

/**
 * Picks the block set; rows 0 and 1 are the block set values kept in the BoardStore.
 */
public class SettingsScreen extends List implements CommandListener {
	private App app;
	private final Command backCommand = new Command("Back", Command.BACK, 99);
	private final Command selectCommand = new Command("Select", Command.ITEM, 1);

	public SettingsScreen(App app) {
		super("Settings", List.IMPLICIT);
		this.app = app;
		append("Blocks", null);
		append("Shapes", null);
		addCommand(backCommand);
		setSelectCommand(selectCommand);
		setCommandListener(this);
	}

	/**
	 * Marks the block set in use.
	 */
	public void prepare() {
		// The stored value is used directly as a row index, so it must be 0 or 1 here;
		// List.setSelectedIndex rejects any index outside its rows.
		setSelectedIndex(app.getStore().getBlockSet(), true);
	}

	public void commandAction(Command c, Displayable d) {
		if (c != selectCommand && c != List.SELECT_COMMAND) {
			if (c == backCommand) {
				app.showGame();
			}
			return;
		}

		int index = getSelectedIndex();
		if (index == -1)
			return;

		// Loading comes before storing, so a failed load never leaves a block set recorded whose
		// images are not in use.
		try {
			Assets.loadBlockSet(index);
			app.getStore().setBlockSet(index);
			app.showGame();
		} catch (IOException e) {
			app.showError(e);
		}
	}
}
