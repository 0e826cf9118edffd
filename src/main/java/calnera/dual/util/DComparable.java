/*
 * Ordering contract with a single compareTo taking any Object.
 */
package calnera.dual.util;

public interface DComparable {

    public int compareTo(Object o);
}
