/*
 * Shows a fixed notice that the chosen feature is unavailable in the evaluation version. It adds
 * the support address, version and website from App constants and returns to the game on Back.
 */
package calnera.mobile.same.screens;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import calnera.mobile.same.App;

public class SponsorScreen extends Form implements CommandListener {
	private Command backCommand = new Command("Back", Command.BACK, 1);
	private App app;
	
	public SponsorScreen(App app) {
		super("Restricted");
		this.app = app; 
		
		// Every item has a newline as its label, followed by its text.
		append(new StringItem("\n", "Not available in the evaluation version."));
		append(new StringItem("\n", "Contact us at " + App.supportEmail + " for details."));
		append(new StringItem("\n", "Version " + App.version));
		append(new StringItem("\n", App.website));
		
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			app.showGame();
		}
	}
}
