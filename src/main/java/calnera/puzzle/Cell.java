package calnera.puzzle;

/**
 * A central concept to the Same Game is a 
 * logical tile like structure.
 */
public final class Cell {

	///////////
	// VARIABLES
	//////////
	
	// 0 is an empty slot, other values are tile types
	public byte value;
	
	///////////
	// API
	///////////

	/**
	 * Empty space ?
	 */
	public final boolean isEmpty() {
		// Any nonzero byte is a tile type.
		return value == 0;
	}
}
