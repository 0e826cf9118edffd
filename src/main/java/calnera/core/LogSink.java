/*
 * Log forwards info and error messages here; origin may be null.
 */
package calnera.core;

public interface LogSink {
	
	public void info(Object origin, String msg);
	
	public void error(Object origin, String msg);
	
}
