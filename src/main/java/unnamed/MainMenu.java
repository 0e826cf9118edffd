package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import calnera.mobile.paint.MenuListener;

/**
 * Application main menu.
 */
public final class MainMenu extends List implements CommandListener {

   private MenuListener owner;

   /**
    * Menu back command
    */
   private final Command backCommand = new Command("Back", Command.BACK, 99);

   /**
    * Whether the menu entries have been appended already.
    */
   private boolean populated;

   /**
    * Defines the menu operations.
    */
   public MainMenu(MenuListener owner) {
      super(MenuListener.NAME, List.IMPLICIT);

      this.owner = owner;
      this.addCommand(backCommand);
      this.setCommandListener(this);
   }

   /**
    * Initialize this menu
    */
   public void populate() {
      if (populated) {
         return;
      }
      populated = true;

      // Append order must match the case indices in commandAction: 0 New Game, 1 Help, 2 About, 3
      // Exit.
      append("New Game", Resources.menu.getFrame(Resources.newIcon));
      append("Help", Resources.menu.getFrame(Resources.helpIcon));
      append("About", Resources.menu.getFrame(Resources.aboutIcon));
      append("Exit", Resources.menu.getFrame(Resources.exitIcon));
   }

   /**
    * Menu command list handler.
    * @param command is the selected command that has to be processed.
    * @param displayable is the owner of the command instance.
    */
   public void commandAction(Command command, Displayable displayable) {
      // An implicit list delivers selections as SELECT_COMMAND. An index of -1 means nothing is
      // selected.
      if (command == List.SELECT_COMMAND) {
         switch (getSelectedIndex()) {
            case -1:
               // not selected
               return;
            case 0:
               // start new game
               owner.levelMenu();
               break;
            case 1:
               // help
               owner.helpScreen();
               break;
            case 2:
               // about
               owner.aboutScreen();
               break;
            case 3:
               // exit
               owner.requiresExit();
               break;
         }
      } else if (command == backCommand) {
         // Back leaves the menu and returns to the game screen.
         owner.gameScreen();
      }
   }
}
