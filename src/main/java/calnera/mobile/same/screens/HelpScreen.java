/*
 * Shows a static help text about the rules, scoring and keys in a form with a single Back command,
 * and any command on it hands control back to the game screen through App.
 */
package calnera.mobile.same.screens;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import calnera.mobile.same.App;

public class HelpScreen extends Form implements CommandListener {
	private App app;
	private final Command backCommand;

	public HelpScreen(App app) {
		super("Help");
		this.app = app;
		
		// The text is built once in the constructor and never changes. The scoring rule is only
		// described here, not computed: for example, removing five blocks at once is worth
		// (5-1)*(5-1) = 16.
		String help = "The objective of the game is to remove all blocks from the board. " +
				"You can remove blocks with same color that are touching " +
				"each other vertically or horizontally.\n" + 
				"The score is calculated as follows: (n-1)*(n-1), " +
				"where n is the number of removed blocks at one time. " +
				"Bonus is added if the board is completely cleared. " +
				"The bonus added is the size of the board " +
				"(e.g. 81 on easy level).\n" +
				"Move the cursor with the arrow keys and remove blocks " +
				"using the Fire key.\n" + 
				"Undo with the star key, create new game with the pound key.";
		append(new StringItem(null, help));
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		// any command returns to the game screen
		app.showGame();
	}
}
