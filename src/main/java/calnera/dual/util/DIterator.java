/*
 * Forward-only cursor: hasNext reports more elements, next returns one.
 */
package calnera.dual.util;

public interface DIterator {

    public boolean hasNext();

    public Object next();
}
