/*
 * Builds a fixed About form with the app image, author contact, version, website and, while
 * App.adsEnabled is set, an evaluation notice. Its one command, Back, hands control back to the
 * app's game screen.
 */
package calnera.mobile.same.screens;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import calnera.mobile.same.App;

/**
 * About form; Back returns to the game screen.
 */
public class AboutScreen extends Form implements CommandListener {
	private Command backCommand = new Command("Back", Command.BACK, 1);
	private App app;
	
	public AboutScreen(App app) {
		super("About");
		this.app = app; 
		
		// If the image resource fails to load, the stack trace is printed and the form is built
		// without the image item. The text items still follow.
		try {
			Image image1 = Image.createImage("/images/same.png");
			ImageItem item1 = new ImageItem(
					App.appName, image1, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER, "", Item.PLAIN
			);  
			append(item1);
		} catch (IOException e) {
			e.printStackTrace();
		}  

		append(new StringItem("(c) Sample Author", "Contact at "+App.supportEmail));
		append(new StringItem("\n", "Version " + App.version));
		append(new StringItem("\n", App.website));
		// The evaluation notice appears only while the sponsor screen is enabled.
		if (App.adsEnabled) {
			append(new StringItem("\n", "This is an evaluation version."));
		}
		
		addCommand(backCommand);
		setCommandListener(this);
	}

	/**
	 * Back is the only command added, so it is the only one acted on.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			app.showGame();
		}
	}
}
