package calnera.dual.util;

/*
*@usage:
* - if objects added by list.add, and typed DComparable, will add in suitable position.
* - it's lack of safe. it does not do check if its objects can operate each other.
* - replace in place operation is not supported.
* */
public class DSortedList extends DLinkedList {

    public void add(Object value) {
        // A value that is not DComparable throws ClassCastException here.
        DComparable comparableValue = (DComparable) value;
        offer(comparableValue);
    }

    public void offer(DComparable value) {
        if (head == null) {
            super.add(value);
            return;
        }

        DLinkedList.Entry entry = head;
        DLinkedList.Entry preEntry = null;
        // Skips entries the new value compares below, so the list runs from greatest to least. A
        // value equal to existing ones goes before them.
        while (entry != null && value.compareTo(entry.value) < 0) {
            preEntry = entry;
            entry = entry.next;
        }

        count++;
        DLinkedList.Entry newEntry = new DLinkedList.Entry(value);
        // A new head leaves tail unchanged, because the list already had entries.
        if (preEntry == null) {
            newEntry.next = head;
            head = newEntry;
            return;
        }

        preEntry.next = newEntry;
        newEntry.next = entry;
        if (entry == null) {
            tail = newEntry;
        }
    }
}
