package calnera.core;

/**
 * A node of a linked list.
 * 
 * @see ObjectList
 */
public final class Node {

	/**
	 * Package-private so lists and cursors in this package link nodes directly.
	 */
	Object value;
   	Node next;
   
    
	Node(Object value) {
		this.value = value;
	}
}
