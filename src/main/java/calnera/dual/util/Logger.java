/*
 * Static logging facade: debug and error messages go to one shared Printer, a ConsolePrinter
 * unless replaced by setPrinter, and are dropped while enabled is false.
 */
package calnera.dual.util;

import unnamed.ConsolePrinter;

public class Logger {

    public static boolean enabled = true;
    private static Printer printer = new ConsolePrinter();

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setPrinter(Printer out) {
        printer = out;
    }

    public static void debug(String message) {
        debug(null, message);
    }

    public static void debug(Object sender, String message) {
        if (!enabled) {
            return;
        }
        printer.debug(sender, message);
    }

    public static void error(Throwable exception) {
        error(null, exception);
    }

    /**
     * Forwards only the throwable's message text to the printer.
     */
    public static void error(Object sender, Throwable exception) {
        error(sender, exception.getMessage());
    }

    public static void error(Object sender, String exception) {
        if (!enabled) {
            return;
        }
        printer.error(sender, exception);
    }

    /**
     * Output target; receives the sender, which may be null, and the message.
     */
    public interface Printer {

        public void debug(Object sender, String message);

        public void error(Object sender, String exception);
    }

}
