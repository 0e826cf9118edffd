/*
 * Singly linked list of Entry nodes whose head, tail and count are kept in step by add, remove and
 * clear. Appending is constant time through tail, while get, indexOf and both removes walk from
 * head. The copy constructor and addAll feed another list's iterator into add, so a subclass that
 * overrides add, such as DSortedList, applies its own placement to copied elements too.
 */
package calnera.dual.util;

// Usage :
// - when use iterator, do not call list's add, remove.
public class DLinkedList implements DList {
    /**
     * Public so DSortedList can relink nodes directly; head and tail are both null exactly when
     * count is 0, and tail.next is always null.
     */
    public Entry head;
    public Entry tail;
    public int count;

    /**
     * Passing null makes the copy constructor skip copying, leaving an empty list.
     */
    public DLinkedList() {
        this(null);
    }

    public DLinkedList(DList oldList) {
        if (oldList != null) {
            DIterator iter = oldList.iterate();
            while (iter.hasNext()) {
                add(iter.next());
            }
        }
    }

    /**
     * Only touches tail, so appending does not depend on list length.
     */
    public void add(Object value) {
        Entry entry = new Entry(value);
        count++;
        if (head == null) {
            head = entry;
            tail = head;
        } else {
            tail.next = entry;
            tail = entry;
        }
    }

    /**
     * A null or empty source is a no-op.
     */
    public void addAll(DList anotherList) {
        if (anotherList == null || anotherList.size() == 0) {
            return;
        }
        DIterator iter = anotherList.iterate();
        while (iter.hasNext()) {
            add(iter.next());
        }
    }

    /**
     * Requires a non-empty list; when it is empty, head (or tail in last) is null and the
     * dereference throws NullPointerException.
     */
    public Object first() {
        return head.value;
    }

    public Object last() {
        return tail.value;
    }

    /**
     * Follows next at times from head, so get(2) takes two hops; at must lie in 0..count-1.
     */
    public Object get(int at) {
        int i = 0;
        Entry entry = head;
        while (i < at) {
            i++;
            entry = entry.next;
        }

        return entry.value;
    }

    /**
     * Walks twice, once in indexOf and once in remove(int), and removes only the first equal
     * element; a null return means no match.
     */
    public Object remove(Object value) {
        int index = indexOf(value);
        if (index < 0) {
            return null;
        }
        return remove(index);
    }

    // note : this function is slow, it iterates the list.
    public Object remove(int at) {
        if (count <= 0) {
            throw new ArrayIndexOutOfBoundsException("list is empty");
        }
        if (at >= count) {
            throw new ArrayIndexOutOfBoundsException("" + at + " >= " + count);
        }
        // If the head was the only entry, clear() also resets tail and count.
        if (at == 0) {
            Object result = head.value;
            if (head.next == null) {
                clear();
            } else {
                head = head.next;
                count--;
            }
            return result;
        }

        // pre trails entry by one node so the removed node can be unlinked from its predecessor.
        int i = 0;
        Entry pre = head;
        Entry entry = head;
        while (i < at && entry != null) {
            i++;
            pre = entry;
            entry = entry.next;
        }

        if (at == i) {
            // Removing the last node moves tail back to pre.
            if (entry.next == null) {
                tail = pre;
                tail.next = null;
            } else {
                pre.next = entry.next;
            }
            count--;
            return entry.value;
        }

        // Reached only if the walk ran out of nodes before reaching at.
        throw new ArrayIndexOutOfBoundsException("" + at + " not found");
    }

    /**
     * Decided from head rather than count.
     */
    public boolean isEmpty() {
        if (head == null) {
            return true;
        }
        return false;
    }

    /**
     * Compares with the stored element's equals, so a null element in the list throws; returns the
     * zero-based position of the first match or -1.
     */
    public int indexOf(Object value) {
        int index = -1;
        Entry entry = head;
        while (entry != null) {
            index++;
            if (entry.value.equals(value)) {
                return index;
            }
            entry = entry.next;
        }
        return -1;
    }

    public boolean contains(Object value) {
        return indexOf(value) > -1;
    }

    public int size() {
        return count;
    }

    public void clear() {
        count = 0;
        head = null;
        tail = null;
    }

    // be notice: call this iterator, do not call list add and remove methods.
    public DIterator iterate() {
        // current starts at head and follows live links; next() at the end dereferences null, so
        // hasNext must be checked first.
        return new DIterator() {
            private DLinkedList list = DLinkedList.this;
            private Entry current = list.head;

            public final boolean hasNext() {
                if (current == null) {
                    return false;
                }
                return true;
            }

            public final Object next() {
                Object value = current.value;
                current = current.next;
                return value;
            }
        };
    }

    /**
     * List node; a null next marks the tail.
     */
    public static class Entry {
        public Object value;
        public Entry next;

        public Entry(Object v) {
            value = v;
        }
    }
}
