/*
 * Builds an about form with a logo image, contact, version and web lines, and adds an evaluation
 * notice when that flag is set. Its single Back command returns control to the owner's game
 * screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import calnera.mobile.paint.MenuListener;

/**
 * Screen about the application.
 */
public final class AboutForm extends Form implements CommandListener {

   private Command backCommand = new Command("Back", Command.BACK, 1);

   private MenuListener owner;

   public AboutForm(MenuListener owner) {
      super("About");

      this.owner = owner;
      try {
         Image image = null;
         // With JAVAPOWERED set, ImageJoiner combines two images into a single image; otherwise
         // only the first image is loaded.
         if (MenuListener.JAVAPOWERED) {
            image = ImageJoiner.joinImages("/images/same.png", "/images/JavaPowered.png");
         } else {
            image = Image.createImage("/images/same.png");
         }
         append(new ImageItem(MenuListener.NAME, image, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER, "", 0));
      } catch (IOException ioEx) {
         ioEx.printStackTrace();
      }
      append(new StringItem("(c) Jordan Reyes", "Contact at " + MenuListener.EMAIL));
      append(new StringItem("\n", "Version " + MenuListener.VERSION));
      append(new StringItem("\n", MenuListener.WEB));
      if (MenuListener.EVALUATION) {
         append(new StringItem("\n", "This is an evaluation version."));
      }

      // Registering this form as its own listener is what routes the Back command to
      // commandAction.
      addCommand(backCommand);
      setCommandListener(this);
   }

   public void commandAction(Command command, Displayable displayable) {
      // Only Back is acted on, and any other command reaching this listener is ignored.
      if (command == backCommand) {
         owner.gameScreen();
      }
   }
}
