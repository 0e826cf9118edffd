/*
 * Sends the stored highscores and shows a waiting gauge meanwhile. show starts the Sender unless
 * it is already sending. Sender reports back through sendFailed or sendFinished, which hand the
 * outcome to App as an error or info message. Cancel stops the sender and returns to the game.
 */
package calnera.mobile.same.screens;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

import calnera.core.Log;
import calnera.mobile.same.App;
import calnera.mobile.same.Sender;
import calnera.puzzle.HighScore;

public class SendScreen extends Form implements CommandListener, Sender.Listener {
	private Command cancelCommand = new Command("Cancel", Command.CANCEL, 2);
	private App app;
	private Gauge progressGauge;
	private Sender sender;
	
	public SendScreen(App app) {
		super("Sending...");
		this.app = app; 
		addCommand(cancelCommand);
		setCommandListener(this);
		// A non-interactive gauge with maximum 20 and value 10 serves only as a wait indicator;
		// nothing here updates it.
		progressGauge = new Gauge("Please wait...", false, 20, 10);
		append(progressGauge);
		sender = new Sender(this); 
	}

	public void commandAction(Command c, Displayable d) {
		if (c == cancelCommand) {
			cancelSend();
		}
	}
	
	public void show() {
		// While a send is in progress, a second call only brings this screen back to the front, so
		// no second send starts.
		if (sender.isSending()) {
			if (app.getDisplay().getCurrent() != this) {
				app.getDisplay().setCurrent(this);
			}
			return;
		}
		HighScore highscore = app.getStore().getHighscores();
		if (highscore.isEmpty()) {
			Log.info(this, "no highscore to send...");
			app.showError("No highscore to send, complete a game first.");
		} else {
			app.getDisplay().setCurrent(this);
			sender.send(highscore);
		}
	}

	public final void cancelSend() {
		sender.cancel();
		app.showGame();
	}

	// listener callbacks
	
	public void sendFailed(Exception e) {
		Log.error(this, e);
		e.printStackTrace();
		String msg = "";
		if (e instanceof ConnectionNotFoundException) {
			msg = "Connection refused, please try again later.\n";
		}
		app.showError(msg + e.getMessage());
	}

	public void sendFinished(String info) {
		Log.info(this, "sent...");
		app.showInfo(info);
	}
}
