/*
 * Shows a help screen with the rules and the scoring formula, and returns to the game through the
 * navigator when its command is chosen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import calnera.mobile.paint.SplashListener;

public final class HelpForm extends Form implements CommandListener {

	private SplashListener navigator;
	private final Command backCommand;


	public HelpForm(SplashListener navigator) {
		super("Help");
		this.navigator = navigator;

		append(new StringItem(null, "" +
			"The objective of the game is to remove all blocks from the board. You can remove blocks with same color that are touching each other vertically or horizontally.\n" +
			"The score is calculated as follows: (n-1)*(n-1), where n is the number of removed blocks at one time. Bonus is added if the board is completely cleared. The bonus added is the size of the board (e.g. 81 on easy level).\n" +
			"Move the cursor with the arrow keys and remove blocks using the Fire key."));
	
		// The BACK type lets the device put this command on its usual back key.
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}


	/**
	 * The command is not checked, so any command added to this form leads back to the game screen.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		navigator.gameScreen();
	}


}
