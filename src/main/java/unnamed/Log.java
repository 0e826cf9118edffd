/*
 * Prints messages to standard output, with the class of a given object as a prefix, unless the
 * shared enabled flag is off.
 */
package unnamed;

public final class Log {

	public static boolean enabled = true;


	public static void log(final String s) {
		if (!enabled) {
			return;
		}

		log(null, s);
	}


	public static void log(final Object object, final String s) {
		if (!enabled) {
			return;
		}

		StringBuffer sb = new StringBuffer();
		if (object != null) {
			sb.append('[');
			sb.append(object.getClass());
			sb.append("] ");
		}
		sb.append(s);
		System.out.println(sb.toString());
	}

}
