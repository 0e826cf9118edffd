package calnera.core;

/**
 * The instance logically contains an option to explicitly
 * disable/enable itself.
 */
public interface Enabled {
	
	/**
	 * When this returns false, GameScreen skips drawing the instance.
	 */
	public boolean isActive();

}
