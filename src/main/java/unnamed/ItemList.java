package unnamed;

/**
 * Houses a linked list of items.
 */
public final class ItemList {

   /**
    * Singly linked node. The next field stays null on the tail node.
    */
   private static final class Node {

      Object value;
      Node next;

      Node(Object value) {
         this.value = value;
      }
   }

   /**
    * Invariant: size equals the node count, and head and tail are null together only when the list
    * is empty.
    */
   private int size;
   private Node head;
   private Node tail;

   /**
    * Place an element to the end of the list and increase the count of nodes.
    * 
    * @param element is the element to be added.
    */
   public void add(Object element) {
      // Appending through tail takes constant time. Duplicates are kept as separate nodes.
      Node node = new Node(element);
      size++;

      if (head == null) {
         head = node;
         tail = head;
      } else {
         tail.next = node;
         tail = node;
      }
   }

   /**
    * Remove the given elements from the list.
    * @param element is the element to remove.
    * @return element if found and removed, null otherwise.
    */
   public Object remove(Object element) {
      // Only the first equal element is removed. A missing element gives null and leaves the list
      // unchanged.
      int index = indexOf(element);
      if (index < 0) {
         return null;
      }
      return removeAt(index);
   }

   /**
    * Remove the element at the specified index.
    * @param index is the position of the element to be removed.
    * @return the element formerly at the specified position.
    * @exception ArrayIndexOutOfBoundsException exception thrown in case of
    * invalid index (too big or not existing).
    */
   private Object removeAt(int index) {
      if (size <= 0) {
         throw new ArrayIndexOutOfBoundsException("list is empty");
      }
      if (index >= size) {
         throw new ArrayIndexOutOfBoundsException(index + " >= " + size);
      }
      // Removing the only node goes through clear, so tail is reset together with head.
      if (index == 0) { // special case: remove head of list
         Object element = head.value;
         if (head.next == null) {
            clear();
         } else {
            head = head.next; // unlink the first one
            size--;
         }
         return element;
      }
      int j = 0;
      Node prev = head;
      Node kill = head;
      while (j < index && kill != null) {
         j++;
         prev = kill;
         kill = kill.next;
      }
      if (index == j) { // found the element
         // Removing the last node moves tail back to its predecessor, so later add calls link
         // after it.
         if (kill.next == null) {
            tail = prev;
            prev = tail;
         }
         prev.next = kill.next;
         size--;
         return kill.value;
      }
      throw new ArrayIndexOutOfBoundsException(index + " not found");
   }

   /**
    * Retrieve the first occurrence position of the specified element.
    * @param element is the element to find.
    * @return the position of the element in this list, or -1 if not found.
    */
   private int indexOf(Object element) {
      int i = -1;
      for (Node p = head; p != null; p = p.next) {
         i++;
         // equals is called on the stored value, so a null stored before the match throws
         // NullPointerException.
         if (p.value.equals(element)) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Check if the specified element is found in this list.
    * @param element is the element to test.
    * @return true if the given element is contained in this list, false
    * otherwise.
    */
   public boolean contains(Object element) {
      return (indexOf(element) > -1);
   }

   /**
    * Return the size of this list.
    * @return the cardinality of the list.
    */
   public int count() {
      return size;
   }

   /**
    * Erase the content of this list.
    */
   private void clear() {
      size = 0;
      head = null;
      tail = null;
   }

   /**
    * Create a iterator that can traverse this instance.
    * @return the controller of the traversal.
    */
   public ItemIterator iterator() {
      // The cursor follows live links. A node removed under the cursor still leads on to the rest
      // of the list. Calling next after hasNext returns false throws NullPointerException.
      return new ItemIterator() {

         private Node next = head;

         public boolean hasNext() {
            return (next == null) ? false : true;
         }

         public Object next() {
            Object data = next.value;
            // move the cursor to the next node
            next = next.next;

            return data;
         }
      };
   }

   /**
    * This interface defines the contract to traverse the list.
    */
   public interface ItemIterator {

      boolean hasNext();

      Object next();
   }
}
