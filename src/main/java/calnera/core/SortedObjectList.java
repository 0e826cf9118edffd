package calnera.core;

/**
 * A descendant of the ObjectList which inserts elements
 * in an correct order.
 * It requires that managed elements implement Ordered interface.
 * 
 */
public final class SortedObjectList extends ObjectList {

	/**
	 * Inserts the element before the first element that it
	 * does not compare as less than.
	 * 
	 * @see calnera.core.ObjectList#add(java.lang.Object)
	 */
	public final void add(Object value) {
		// A value that does not implement Ordered fails here with a ClassCastException.
		Ordered elem = (Ordered) value;

		if (head == null){
			// empty list
			super.add(elem);
			return;
		}

		// find the position and append
		Node node = head;
		Node prev = null;

		while (node != null){
			// The scan stops at the first node not greater than elem, so the list runs in
			// descending order and an equal element goes ahead of existing equal ones.
			if (elem.compare(node.value) >= 0) {
				break;
			}
			prev = node;
			node = node.next;
		}

		count++;
		
		Node newNode = new Node(elem);
		// A null prev means the element becomes the new head; tail stays the same because the list
		// was not empty.
		if (prev == null) {
			newNode.next = head;
			head = newNode;
		} 
		else {
			prev.next = newNode;
			newNode.next = node;

			if (node == null) {
				// the last entry
				tail = newNode;
			}
		}
	}

}
