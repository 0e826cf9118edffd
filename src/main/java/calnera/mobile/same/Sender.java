package calnera.mobile.same;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import calnera.core.Log;
import calnera.puzzle.HighScore;
import calnera.puzzle.SaveFile;

/**
 * Sends the score to the Internet service in background
 */
public class Sender implements Runnable {

	/**
	 * Called on the sender thread, and never after a cancel.
	 */
	public interface Listener {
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

	private HighScore highscore;
	private int requests; // counts the calls of send
	private boolean sending;
	private boolean cancelled;
	private Thread thread;
	private Listener listener;
	
	private HttpConnection conn; // connection to the score service
	private DataOutputStream out; // output stream
	private DataInputStream in; // input stream
	
	public Sender(Listener l) {
		listener = l;
	}
	
	public boolean isSending() {
		return sending;
	}
	
	/**
	 * One worker thread is created on the first call and reused. A score not yet picked up is
	 * replaced by the new one.
	 */
	public synchronized void send(HighScore pScore) {
		highscore = pScore;
		requests++;
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
		cancelled = false;
		notifyAll();
	}

	public synchronized void cancel() {
		if (sending) {
			// Closing the streams makes the blocked I/O fail. Because cancelled is set, that
			// failure is not reported.
			cancelled = true;
			closeStreams();	
		}
	}
	
	public void run() {
		Log.info(this, "sender started...");
		while (true) {
			int picked = 0;
			try {
				// sync with the thread
				synchronized(this) {
					// The loop guards against spurious wakeups; an interrupt is logged and waiting
					// goes on.
					while (highscore == null) {
						try {
							this.wait();
						}
						catch (InterruptedException ie) {
							Log.error(this, ie);
						}
					}
					// at this point we can start sending
					sending = true;
					picked = requests;
				}

				// run the send
				String result = sendScore();
				if (!cancelled) {
					listener.sendFinished(result);
				}
				
			}
			catch (Exception e) {
				if (!cancelled) {
					listener.sendFailed(e);
				}
			}
			finally {
				// reset all flag whatever happens
				synchronized (this) {
					// Clearing the score makes the thread wait for the next send; the thread never
					// ends. A score handed in while this one was sending stays for the next pass.
					if (requests == picked) {
						highscore = null;
					}
					sending = false;
				}
			}
		}
	}
	
	public final String sendScore() throws IOException {
		try {
			conn = (HttpConnection) Connector.open(
					"http://www.samecolors.example/go/on.same?what=score");
			// set up request type and headers
			conn.setRequestMethod(HttpConnection.POST);
			conn.setRequestProperty("Content-Type", "application/binary");
		
			// send the data in output buffer
			out = new DataOutputStream(conn.openOutputStream());
			// The service reads, in this order: version, language, highscores without history,
			// player name, platform. Each string is written as modified UTF-8 with a 2-byte length.
			new SaveFile(App.version, highscore, highscore.getName(), getPlatform()).save(out);
			out.flush();
		
			// now get the response string
			in = new DataInputStream(conn.openInputStream());
			return in.readUTF();
		}
		finally {
			closeStreams();
		}
	}

	public final void closeStreams() {
		try {
			if (conn != null) {
				conn.close();
			}
		}
		catch (IOException ignore) {
		}

		try {
			if (out != null) {
				out.close();
			}
		}
		catch (IOException ignore) {
		}

		try {
			if (in != null) {
				in.close();
			}
		}
		catch (IOException ignore) {
		}
	}
	
	/**
	 * Returns "unknown" when the property is missing or blank.
	 */
	public static String getPlatform()  {
		String platform = System.getProperty("microedition.platform");
		if ((platform == null) || (platform.trim().length() == 0)) {
			// 'unknown' is the best choice if can not get exact name
			platform = "unknown";
		}
		return platform;
	}
}
