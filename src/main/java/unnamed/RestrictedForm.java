/*
 * Shows a fixed notice that a feature is unavailable in the evaluation version, followed by
 * contact, version and web lines taken from MenuListener constants. Back returns to the owner's
 * game screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import calnera.mobile.paint.MenuListener;

/**
 * Screen shown for features missing from the evaluation version.
 */
public final class RestrictedForm extends Form implements CommandListener {

   private Command backCommand = new Command("Back", Command.BACK, 1);

   private MenuListener owner;

   public RestrictedForm(MenuListener owner) {
      super("Restricted");

      this.owner = owner;
      append(new StringItem("\n", "Not available in the evaluation version."));
      append(new StringItem("\n", "Contact us at " + MenuListener.EMAIL + " for details."));
      append(new StringItem("\n", "Version " + MenuListener.VERSION));
      append(new StringItem("\n", MenuListener.WEB));

      addCommand(backCommand);
      // Registering this form as its own listener routes Back to commandAction.
      setCommandListener(this);
   }

   public void commandAction(Command command, Displayable displayable) {
      // Only Back is acted on, and other commands are ignored.
      if (command == backCommand) {
         owner.gameScreen();
      }
   }
}
