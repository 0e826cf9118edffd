package calnera.mobile.same;

/**
 * Called on the sender thread, and never after a cancel.
 */
public interface Sender$Listener {
	/**
	 * Called after successful finished highscore sending
	 * @param reply message arrived from the Internet
	 */
	public void sendFinished(String reply);
	
	/**
	 * Called when exception occured
	 * @param e thrown exception
	 */
	public void sendFailed(Exception e);
}
