package calnera.core;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents an Ordered string key.
 * 
 */
public final class StringKey implements Ordered {
	
	private String value;

	public StringKey(String value) {
		this.value = value;
	}

	/**
	 * object must be a StringKey. A null value returns -1 even against another null key.
	 */
	public final int compare(Object object) {
		StringKey other = (StringKey) object;
		
		// a null key compares as less than any other key
		if (value == null) {
			return -1;
		}
		
		// other.value must not be null here, or compareTo throws.
		return value.compareTo(other.value);
	}

	/**
	 * writeUTF throws on a null value and on strings whose encoding exceeds 65535 bytes.
	 */
	public final void writeTo(DataOutputStream stream) throws IOException {
		stream.writeUTF(value);
	}


	public final String toString() {
		return value;
	}

}
