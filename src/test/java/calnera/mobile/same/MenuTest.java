/*
 * Opens the menu with key -6 on the game screen and picks its rows by index in NewGameScreen's
 * order: 0 levels, 1 undo, 2 highscore, 3 help, 4 about, 5 settings. The tests share the running
 * App, so the block set chosen in the last test stays for later ones.
 */
package calnera.mobile.same;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

import calnera.mobile.same.board.Assets;
import calnera.mobile.same.screens.AboutScreen;
import calnera.mobile.same.screens.HelpScreen;
import calnera.mobile.same.screens.HighscoreScreen;
import calnera.mobile.same.screens.MenuScreen;
import calnera.mobile.same.screens.NameScreen;
import calnera.mobile.same.screens.NewGameScreen;
import calnera.mobile.same.screens.SettingsScreen;
import calnera.mobile.same.screens.SponsorScreen;
import calnera.mobile.ui.GameScreen;

/**
 * The rows of the menu that the soft key opens on the game screen.
 */
public class MenuTest {

    /** Opens the menu with the soft key and picks a row. */
    static void open(int row, Class screen) throws Exception {
        Emulator.app();
        Emulator.key(-6);
        Emulator.waitFor(() -> Emulator.current() instanceof NewGameScreen);
        // Selecting goes through the list's select command, and the wait only ends once the screen
        // of the expected class is showing.
        Emulator.select(row);
        Emulator.waitFor(() -> screen.isInstance(Emulator.current()));
    }

    static void back() throws Exception {
        Emulator.command("Back");
        Emulator.waitFor(() -> Emulator.current() instanceof GameScreen);
    }

    @Test
    public void levelsStartEasyAndShowTheSponsorScreenForMedium() throws Exception {
        final calnera.puzzle.Board board = GameTest.controller().getBoard();
        open(0, MenuScreen.class);
        // On the level menu row 0 starts a new easy board with rating 0; row 1 shows SponsorScreen
        // and keeps the board that was in play.
        Emulator.select(0);
        Emulator.waitFor(() -> GameTest.controller().getBoard() != board);
        assertEquals(0, GameTest.controller().getBoard().getRating());
        final calnera.puzzle.Board easy = GameTest.controller().getBoard();
        open(0, MenuScreen.class);
        Emulator.select(1);
        Emulator.waitFor(() -> Emulator.current() instanceof SponsorScreen);
        assertSame(easy, GameTest.controller().getBoard());
        back();
    }

    @Test
    public void undoRowTakesBackTheLastRemoval() throws Exception {
        final calnera.puzzle.Board board = GameTest.controller().getBoard();
        final String before = board.toString();
        GameTest.tapGroup(GameTest.group(board));
        // The undo row goes straight back to the game screen with the board restored.
        open(1, GameScreen.class);
        assertEquals(before, board.toString());
    }

    @Test
    public void highscoreRowListsTheLevelsAndAsksForAName() throws Exception {
        open(2, HighscoreScreen.class);
        Emulator.select(0);
        Emulator.waitFor(() -> Emulator.current() instanceof NameScreen);
        // The name form's first item is a TextField holding "noname"; Cancel returns to the game.
        assertEquals("noname", ((TextField) ((NameScreen) Emulator.current()).get(0)).getString());
        Emulator.command("Cancel");
        Emulator.waitFor(() -> Emulator.current() instanceof GameScreen);
    }

    @Test
    public void helpAndAboutRowsShowTheirScreens() throws Exception {
        open(3, HelpScreen.class);
        back();
        open(4, AboutScreen.class);
        back();
    }

    @Test
    public void settingsRowSwapsTheBlockSet() throws Exception {
        final int[] before = new int[1];
        // Reads one pixel at 4,4 of frame 1 before and after; choosing Shapes sets the block set
        // to 1 and changes that pixel.
        Assets.blockSprites.getFrame(1).getRGB(before, 0, 1, 4, 4, 1, 1);
        open(5, SettingsScreen.class);
        Emulator.select(1);
        Emulator.waitFor(() -> Emulator.current() instanceof GameScreen);
        assertEquals(1, Emulator.app().getStore().getBlockSet());
        final int[] after = new int[1];
        Assets.blockSprites.getFrame(1).getRGB(after, 0, 1, 4, 4, 1, 1);
        assertNotEquals(before[0], after[0]);
    }
}
