/*
 * Singly linked list of objects whose head, tail and count fields are shared with subclasses; add
 * appends at the tail, while lookup and removal walk from the head, and iterator hands out a
 * ListCursor over the live nodes.
 */
package calnera.core;

public class ObjectList {

	protected Node head;
	protected Node tail;
	protected int count;

	public ObjectList() {
		this(null);
	}

	/**
	 * Appends each element of the given list in order; a null list leaves this one empty.
	 */
	public ObjectList(ObjectList list) {
		if (list != null) {
			Cursor iter = list.iterator();

			while (iter.hasNext()){
				add(iter.next());
			}
		}
	}


	public void add(Object obj) {
		Node node = new Node(obj);

		count++;
		// The first node becomes both head and tail, so later appends can link from tail.
		if (head == null) {
			head = node;
			tail = head;
			return;
		}

		tail.next = node;
		tail = node;
	}


	public final Object getLast() {
		return tail.value;
	}


	public final Object remove(Object obj) {
		int pos;

		// Removes only the first equal element and returns null when none matches.
		if ((pos = indexOf(obj)) < 0) {
			return null;
		}
		return removeAt(pos);
	}


	public final Object removeAt(int pos) {
		if (count <= 0) {
			throw new ArrayIndexOutOfBoundsException("list is empty");
		}
		// A negative pos is caught later: it never equals currpos, so it is rejected as not found.
		if (pos >= count) {
			throw new ArrayIndexOutOfBoundsException(pos + " >= " + count);
		}

		// test the front
		if (pos == 0) {
			Object result = head.value;	
			// Removing the only node clears both ends, so isEmpty and add see an empty list again.
			if (head.next == null){
				this.head = this.tail = null;
				count = 0;
			} 
			else {
				head = head.next;
				count--;
			}
			return result;
		}

		// find the new position
		int currpos = 0;
		Node prev = head, node = head;

		// Ends with node at pos and prev just before it; for pos 2 the walk goes head, second,
		// then stops on the third node.
		while (currpos < pos && node != null) {
			currpos++;
			prev = node;
			node = node.next;
		}

		if (pos != currpos){
			throw new ArrayIndexOutOfBoundsException(pos + " not found");
		}

		// Removing the last node moves tail back to prev.
		if (node.next == null) {
			this.tail = prev;
			this.tail.next = null;
		} 
		else {
			prev.next = node.next;
		}

		count--;
		return node.value;
	}


	public final boolean isEmpty() {
		return (head == null);
	}


	public final int indexOf(Object obj) {
		int currpos = -1;

		// advance on the list
		Node node = head;
		while (node != null) {
			currpos++;
			// Uses the stored element's equals; the first match wins and positions count from 0.
			if (node.value.equals(obj)) {
				return currpos;
			}
			node = node.next;
		}
		return -1;
	}

	public final boolean contains(Object obj) {
		return (indexOf(obj) > -1);
	}

	public final int size() {
		return count;
	}

	public final Cursor iterator() {
		return new ListCursor(this);
	}


	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("[");

		Node node = head;
		while (node != null) {
			// A comma goes before every element but the first, giving e.g. [a,b,c].
			if (node != head) {
				buf.append(",");
			}
			buf.append(node.value.toString());
			node = node.next;
		}

		buf.append("]");
		return buf.toString();
	}
}
