package unnamed;

/**
 * Base interface to mark a grid that is composed of cells.
 */
public interface Grid {

	/**
	 * Returns the cell stored at the specified column and row.
	 */
	public Object cellAt(int col, int row);
}
