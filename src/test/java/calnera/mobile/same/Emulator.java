package calnera.mobile.same;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import calnera.mobile.ui.GameScreen;

/**
 * Runs the App in MicroEmulator's headless host inside the test JVM, once, with a memory record
 * store, and presses its keys, pointer and commands the way the emulator delivers them.
 */
final class Emulator {

    interface Condition {
        boolean holds() throws Exception;
    }

    private static boolean started;

    /**
     * The running App; starts the emulator, or the MIDlet again after an exit, and then waits for
     * the game screen.
     */
    static App app() throws Exception {
        if (!started) {
            started = true;
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", App.class.getName()});
        }
        else if (MIDletBridge.getCurrentMIDlet() instanceof App) {
            return (App) MIDletBridge.getCurrentMIDlet();
        }
        else {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof App && current() instanceof GameScreen);
        return (App) MIDletBridge.getCurrentMIDlet();
    }

    static void waitFor(Condition condition) throws Exception {
        final long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting, on " + current());
            }
            Thread.sleep(20);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        final DisplayAccess display = display();
        return display == null ? null : display.getCurrent();
    }

    static void key(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
    }

    /** The key code of a game action on the game screen. */
    static int action(int gameAction) {
        return ((Canvas) current()).getKeyCode(gameAction);
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    /** Picks a row of the current list, as its select command does. */
    static void select(int row) throws Exception {
        final List list = (List) current();
        list.setSelectedIndex(row, true);
        display().commandAction(List.SELECT_COMMAND, list);
    }

    /** Runs the current screen's command with this label, as its soft key does. */
    static void command(String label) throws Exception {
        final Displayable screen = current();
        final Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        final Vector all = (Vector) commands.invoke(screen);
        for (int i = 0; i < all.size(); i++) {
            final Command command = (Command) all.elementAt(i);
            if (command.getLabel().equals(label)) {
                display().commandAction(command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** A private field of the program's own objects, for what only the screen shows. */
    static Object field(Object owner, String name) throws Exception {
        final Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
