/*
 * Forward-only iteration over a collection: hasNext tells whether next has another element.
 */
package calnera.core;

public interface Cursor {

	public boolean hasNext ();

	public Object next ();

}
