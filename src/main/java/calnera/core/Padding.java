package calnera.core;

/**
 * Pads the decimal form of an int value on the left.
 * 
 */
public final class Padding {

	public static String padLeft(char padChar, int padLen, int value) {
		String str = String.valueOf(value);

		if (str == null) {
			str = "";
		}

		int len = str.length();
		// Longer values are returned whole, never cut. Padding goes before a minus sign, so
		// padLeft('0', 4, -5) gives "00-5".
		if (len >= padLen) {
			return str;
		}

		StringBuffer buf = new StringBuffer();
		for (int i = 0, count = padLen - len; i < count; i++) {
			buf.append(padChar);
		}
		buf.append(str);
		return buf.toString();
	}


}
