/*
 * Asks for the player name stored with the highscores. show fills the field from the stored name.
 * OK writes the edited text back and then passes the OK command on to the listener given at
 * construction. Cancel returns to the game.
 */
package calnera.mobile.same.screens;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import calnera.mobile.same.App;

public class NameScreen extends Form implements CommandListener {
	/**
	 * This is public so the listener can recognise the forwarded OK by identity.
	 */
	public Command okCommand = new Command("OK", Command.OK, 1);
	private Command cancelCommand = new Command("Cancel", Command.CANCEL, 2);
	private App app;
	private TextField nameField;
	private CommandListener listener;
	
	public NameScreen(App app, CommandListener listener) {
		super("Your name");
		this.app = app; 
		this.listener = listener;
		addCommand(cancelCommand);
		addCommand(okCommand);
		setCommandListener(this);
		// Names are limited to 10 characters of any kind.
		nameField = new TextField("Name", "", 10, TextField.ANY);
		append(nameField);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == cancelCommand) {
			app.showGame();
		} else if (c == okCommand) {
			saveName();
		}
	}

	public void show() {
		nameField.setString(app.getStore().getHighscores().getName());
		app.getDisplay().setCurrent(this);
	}

	public final void saveName() {
		app.getStore().getHighscores().setName(nameField.getString());
		// propagate event
		listener.commandAction(okCommand, this);
	}
}
