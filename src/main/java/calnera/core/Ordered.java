package calnera.core;

/**
 * Allows comparing managed instances
 * 
 */
public interface Ordered {
	
	/**
	 * Returns below zero, zero or above zero; SortedObjectList inserts before the first node for
	 * which this returns zero or more.
	 */
	public int compare(Object obj);

}
