/*
 * One grid cell holding a color byte, where EMPTY (0) means no piece; it is serialized as exactly
 * one byte.
 */
package calnera.dual.same;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Piece {
	
	public static final byte EMPTY = 0;
	
	public byte color;

	public void clear(){
		color = EMPTY;
	}
	
	public boolean isEmpty(){
		return color == EMPTY;
	}
	
	public void write(DataOutputStream out) throws IOException {
		out.writeByte(color);
	}
	
	public void read(DataInputStream in) throws IOException {
		color = in.readByte();
	}

}
