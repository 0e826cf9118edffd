package calnera.core;

/**
 * Writes info and error lines to standard output; errors differ only by the ERROR: prefix.
 */
final class ConsoleLog implements LogSink {

	public final void info(Object origin, String msg) {
		StringBuffer buf = new StringBuffer();
		appendSource(buf, origin);
		buf.append(msg);
		System.out.println(buf.toString());
	}

	public final void error(Object origin, String msg) {
		StringBuffer buf = new StringBuffer();
		buf.append("ERROR: ");
		appendSource(buf, origin);
		buf.append(msg);
		System.out.println(buf.toString());
	}

	/**
	 * The prefix is the origin's class, e.g. "[class calnera.core.Log] "; a null origin adds
	 * nothing.
	 */
	private static void appendSource(StringBuffer buf, Object source) {
		if (source != null) {
			buf.append('[');
			buf.append(source.getClass());
			buf.append("] ");
		}
	}
}
