package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds a single byte of state.
 */
public final class ByteState {

	// The state
	public byte state;

	/**
	 * Resets the state back to its initial value.
	 */
	public final void reset() {
		state = 0;
	}

	/**
	 * True if the state is set to zero.
	 */
	public final boolean isZero() {
		return (state == 0);
	}

	/**
	 * Writes the state to the data stream.
	 */
	public final void write(DataOutputStream out) throws IOException {
		// Writes exactly one byte. The read must happen in the same stream position.
		out.writeByte(state);
	}

	/**
	 * Reads the state from the data stream.
	 */
	public final void read(DataInputStream in) throws IOException {
		// Throws EOFException if the stream has no byte left.
		state = in.readByte();
	}
}
