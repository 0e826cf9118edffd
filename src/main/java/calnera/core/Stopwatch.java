package calnera.core;

/**
 * Measures the time elapsed since creation.
 */
public final class Stopwatch {
	
	/**
	 * Based on the wall clock, so a system clock change shifts elapsed().
	 */
	private long startTime = System.currentTimeMillis();
	

	public final long elapsed() {
		return (System.currentTimeMillis() - startTime);
	}

}
