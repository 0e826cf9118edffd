/*
 * Walks an ObjectList from its head node along next links, returning each stored value in list
 * order.
 */
package calnera.core;

final class ListCursor implements Cursor {

	private ObjectList list;
	private Node node;
	private int index = -1;
	

	ListCursor(ObjectList list) {
		this.list = list;
		node = this.list.head;
	}

	
	public final boolean hasNext () {
		return (node != null);
	}
	
	public final Object next () {
		Object result = node.value;
		node = node.next;
		index++;
		return result;
	}
		
	
}
