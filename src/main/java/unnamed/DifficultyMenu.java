package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import calnera.mobile.paint.SplashScreenNavigator;

/**
 * Class to represent the menu where the user selects the level 
 * of difficulty to play the game at.
 */
public final class DifficultyMenu
	extends List
	implements CommandListener {

	// The base navigator to return to
	private SplashScreenNavigator navigator;

	// The command to go back
	private final Command backCommand = new Command("Back", Command.BACK, 99);

	// Whether the menu has been populated with items yet
	private boolean populated;

	/**
	 * Creates a new difficulty menu that returns to the specified navigator.
	 */
	public DifficultyMenu(SplashScreenNavigator navigator) {
		// An IMPLICIT list reports a selection as SELECT_COMMAND, which commandAction depends on.
		super("Rating", List.IMPLICIT);
		this.navigator = navigator;
		addCommand(backCommand);
		// Without this listener, neither a selection nor Back reaches commandAction.
		setCommandListener(this);
	}

	/**
	 * Adds the list of items to select from.
	 */
	public final void populate() {

		// If the menu has already been populated...
		if (populated) return;

		// The flag is set before appending, so repeat calls never add duplicate items.
		populated = true;

		// Append the menu items
		append("Easy", Resources.menu.getFrame(Resources.easyIcon));
		append("Medium", Resources.menu.getFrame(Resources.mediumIcon));
		append("Hard", Resources.menu.getFrame(Resources.hardIcon));
	}

	/**
	 * @see CommandListener#commandAction(Command, Displayable)
	 */
	public final void commandAction(Command command, Displayable d) {
		// SELECT_COMMAND is the list's own implicit selection command, not one added here.
		if (command == SELECT_COMMAND) {

			// Get the selected index
			int i = getSelectedIndex();

			// If nothing is selected...
			if (i == -1) {

				// No action should be taken
				return;
			}
			// The indices follow the append order in populate: 0 Easy, 1 Medium, 2 Hard. Each
			// index is passed on as the rating, and any other index is ignored.
			switch (i) {
			case 0:
				startLevel(0);
				break;
			case 1:
				startLevel(1);
				break;
			case 2:
				startLevel(2);
				break;
			}

		} else if (command == backCommand) {

			// Go back to the game screen
			navigator.gameScreen();
		}
	}

	/**
	 * Indicates the new level is to be started at the specified 
	 * level of difficulty.
	 */
	private void startLevel(int rating) {

		// If this is the evaluation version...
		if (SplashScreenNavigator.EVALUATION && rating > 0) {

			// Display the eval screen
			navigator.evaluationScreen();

		} else {

			// Start the new level at the chosen difficulty
			navigator.newGame(rating);
		}
	}
}
