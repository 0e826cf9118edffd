/*
 * Index-based list of Objects with lookup, removal and its own iterator, implemented by
 * DLinkedList and, through it, DSortedList.
 */
package calnera.dual.util;

public interface DList {

    public void add(Object value);

    public void addAll(DList anotherList);

    public Object first();

    public Object last();

    public Object get(int at);

    public Object remove(Object value);

    public Object remove(int at);

    public boolean isEmpty();

    public int indexOf(Object value);

    public boolean contains(Object value);

    public int size();

    public void clear();

    public DIterator iterate();
}
