package calnera.mobile.same;

/**
 * Implemented by App. requiresMenu fires on the back soft key or on a tap on the table.
 */
public interface Controller$Listener {
	public void requiresMenu();
	public void requiresExit();
}
