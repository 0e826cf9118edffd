package calnera.mobile.ui;

/**
 * Listens to keyboard and pointer events.
 */
public interface InputListener {
	
	/**
	 * Called on the dispatcher thread; type is the game action resolved for code.
	 */
	public void onKeyAction(int code, int type);
	
	public void onVisibilityChange(boolean shown);
	
	public void onPointer(Object hit, int x, int y);

}
