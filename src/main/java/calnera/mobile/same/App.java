/*
 * Runs the MIDlet lifecycle and switches the game's screens on one shared Display. startApp shows
 * a splash canvas, and the splash calls initialize on its own thread. That call loads the
 * BoardStore, builds the menu screens and creates the GameController that owns the game loop,
 * reporting progress percentages to the splash along the way. Other screens call the show methods
 * to switch views, and destroyApp stops the loop and saves the board and the store.
 */
package calnera.mobile.same;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import calnera.core.Log;
import calnera.mobile.same.screens.AboutScreen;
import calnera.mobile.same.screens.HelpScreen;
import calnera.mobile.same.screens.HighscoreScreen;
import calnera.mobile.same.screens.MenuScreen;
import calnera.mobile.same.screens.NewGameScreen;
import calnera.mobile.same.screens.SettingsScreen;
import calnera.mobile.same.screens.SponsorScreen;
import calnera.mobile.ui.GameScreen;
import calnera.mobile.ui.SplashCanvas;

public class App extends MIDlet {

    public static String appName = "SameColors";
    public static String supportEmail = "info@mobilegames.example";
    public static String website = "www.mobilegames.example";
    public static String version = "2.00.00";
    public static boolean adsEnabled = true;
    public static boolean debug = false;

    private Display display;
    private SplashCanvas splash;
    private GameScreen gameScreen;
    private GameController controller;
    private NewGameScreen newGameScreen;
    private SettingsScreen settingsScreen;
    private MenuScreen menuScreen;
    private HighscoreScreen highscoreScreen;
    private AboutScreen aboutScreen;
    private HelpScreen helpScreen;
    private SponsorScreen sponsorScreen;
    private BoardStore store;
    /**
     * Set only after the splash is on screen, so the startApp call that comes with a resume from
     * pause does not build a second splash. If the splash image fails to load, the flag stays
     * false and a later startApp tries again; destroyApp clears it.
     */
    private boolean started;


    public void startApp() {
        if (started) return;
        display = Display.getDisplay(this);
        try {
            splash = new SplashCanvas(this, appName, "/images/icon.png", false);
            splash.enableProgress(true);
            splash.setBlackBackground(0);
            splash.setTextColor(0xffffff);
            display.setCurrent(splash);
            started = true;
        }
        catch(Exception ex) {
            showError(ex);
        }
        Log.info(this, "startApp");
    }

    public void pauseApp() {
        Log.info(this, "pauseApp");
    }

    public void destroyApp(boolean unconditional) {
        display.setCurrent(null);

        // This only sets the loop's stop flag, so the loop ends after the frame it is rendering,
        // before or while the state below is saved.
        if (controller != null) {
            controller.stop();
        }

        // save the state / config
        saveState();

        started = false;
    }

    /**
     * Runs on the splash's worker thread, not the UI thread. Progress reaches 5 once the store
     * loads and 10 once the screens exist. The GameController constructor then reports 30 to 100
     * itself. Any exception replaces the splash with an error alert.
     */
    public void initialize() {
        // initializes the game
        try {
            store = new BoardStore();
            store.load();

            Log.info(this, store.toString());
            splash.setProgress(5);

            newGameScreen = new NewGameScreen(this);
            settingsScreen = new SettingsScreen(this);
            menuScreen = new MenuScreen(this);
            if (adsEnabled) {
                sponsorScreen = new SponsorScreen(this);
            }

            gameScreen = new GameScreen();
            splash.setProgress(10);

            controller = new GameController(gameScreen, store, splash, this);
            splash.setProgress(100);
        }
        catch(Exception ex) {
            showError(ex);
        }
    }

    public void resumeGame() {
        showGame();
    }

    public void exit() {
        destroyApp(false);
        notifyDestroyed();
    }

    public void showGame() {
        display.setCurrent(gameScreen);
    }

    public void newGame(int rating) {
        showGame();
        controller.newGame(rating);
    }

    public void showSettings() {
        settingsScreen.prepare();
        display.setCurrent(settingsScreen);
    }

    public void showMenu() {
        menuScreen.prepare();
        display.setCurrent(menuScreen);
    }

    /**
     * The high-score, about and help screens are created on first request and reused after that.
     * prepare refreshes the high-score screen each time it is shown.
     */
    public void showHighscores() {
        if (highscoreScreen == null) {
            highscoreScreen = new HighscoreScreen(this, store);
        }
        highscoreScreen.prepare();
        display.setCurrent(highscoreScreen);
    }

    public void showAbout() {
        if (aboutScreen == null) {
            aboutScreen = new AboutScreen(this);
        }
        display.setCurrent(aboutScreen);
    }

    public void showHelp() {
        if (helpScreen == null) {
            helpScreen = new HelpScreen(this);
        }
        display.setCurrent(helpScreen);
    }

    public void showSponsor() {
        display.setCurrent(sponsorScreen);
    }

    public void showNewGame() {
        newGameScreen.prepare();
        display.setCurrent(newGameScreen);
    }

    public GameController getController() {
        return controller;
    }

    public BoardStore getStore() {
        return store;
    }

    public Display getDisplay() {
        return display;
    }

    /**
     * Any failure is logged and swallowed so that destroyApp still completes. The controller
     * writes the running time into the board before the store is persisted.
     */
    public void saveState() {
        try {
            controller.saveBoard();
            store.save();
        }
        catch(Exception ex) {
            Log.info(this, ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Shows a fixed message with the support contact rather than the exception text. Alert.FOREVER
     * keeps it up until the user dismisses it, and the display then returns to the screen that was
     * current.
     */
    public void showError(Exception ex) {
        final StringBuffer sb = new StringBuffer();
        sb.append("Please contact support: ").append(supportEmail);
        final Alert alert = new Alert(appName+" Error", sb.toString(), null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert);
        ex.printStackTrace();
    }

    /**
     * Unlike showError(Exception), this method and showInfo return to the game screen once the
     * user dismisses the alert.
     */
    public void showError(String msg) {
        final Alert alert = new Alert(appName+" Error", msg, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert, gameScreen);
    }

    public void showInfo(String msg) {
        final Alert alert = new Alert(appName+" Info", msg, null, AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert, gameScreen);
    }

}
