/*
 * Formats debug and error messages for Logger.Printer and writes each as one line to standard
 * output.
 */
package unnamed;

import calnera.dual.util.Logger;

public final class ConsolePrinter implements Logger.Printer {

    /**
     * A null source adds no prefix; otherwise the Class's toString is bracketed, giving "[class
     * unnamed.ConsolePrinter] ".
     */
    private static void appendSource(final StringBuffer buffer, final Object source) {
        if(source != null) {
            buffer.append('[');
            buffer.append(source.getClass());
            buffer.append("] ");
        }
    }

    private static void print(final String message) {
        System.out.println(message);
    }

    public final void debug(final Object source, final String message) {
        final StringBuffer buffer = new StringBuffer();
        appendSource(buffer, source);
        buffer.append(message);
        print(buffer.toString());
    }

    public final void error(final Object source, final String message) {
        final StringBuffer buffer = new StringBuffer();
        // The tag precedes the source prefix, so output reads "ERROR: [class X] message".
        buffer.append("ERROR: ");
        appendSource(buffer, source);
        buffer.append(message);
        print(buffer.toString());
    }
}
