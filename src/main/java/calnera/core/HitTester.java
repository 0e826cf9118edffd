/*
 * Returns the object found at a point; GameScreen treats non-null as a hit.
 */
package calnera.core;

public interface HitTester {
	
	Object hitTest(int x, int y);
	
}
