package calnera.core;

/**
 * The logging facility for the entire application should
 * be a Facade based implementation.
 */
public final class Log {

	/**
	 * When false, every message is dropped before it reaches the sink.
	 */
	private static boolean enabled = true;
	private static LogSink sink = new ConsoleLog();


	public static void info(String msg) {
		info(null, msg);
	}

	public static void info(Object origin, String msg) {
		if (!enabled) {
			return;
		}

		sink.info(origin, msg);
	}
	
	/**
	 * Only the exception's message is passed on, never its stack trace.
	 */
	public static void error(Object origin, Throwable ex) {
		error(origin, ex.getMessage());
	}

	public static void error(Object origin, String msg) {
		if (!enabled) {
			return;
		}

		sink.error(origin, msg);
	}

}
