package calnera.mobile.ui;

import calnera.core.Log;
import calnera.core.ObjectList;

/**
 * Propagates generated events to the current listener.
 * The complete set of events is propagated in a seperate thread.
 *
 * @see  calnera.mobile.ui.InputListener
 */
public final class EventDispatcher implements Runnable, InputListener {

	private InputListener listener;

	private ObjectList queue = new ObjectList();


	/**
	 * The delivery thread starts at construction and its loop never exits.
	 */
	EventDispatcher() {
		final Thread loop = new Thread(this);
		loop.start();
	}


	public synchronized final void setListener(final InputListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads listener without the lock, so the answer may be out of date; each on* method checks
	 * again under the lock.
	 */
	public final boolean hasListener() {
		return (listener != null);
	}

	/**
	 * An event is tied to the listener set when it is queued, so a later setListener does not
	 * redirect it. With no listener the event is dropped.
	 */
	public synchronized final void onKeyAction(final int keycode, final int type) {
		// check the state for a listener
		if (listener == null) {
			return;
		}

		queue.add(new IntPairAction(listener, keycode, type));
		// Wakes the delivery thread waiting in takeEvent.
		notifyAll();
	}


	public synchronized final void onVisibilityChange(final boolean shown) {
		// check the state for a listener
		if (listener == null) {
			return;
		}

		queue.add(new BooleanAction(listener, shown));
		notifyAll();
	}


	public synchronized final void onPointer(final Object hit, final int x, final int y) {
		// check the state for a listener
		if (listener == null) {
			return;
		}

		queue.add(new PointerEvent(listener, hit, x, y));
		notifyAll();
	}


	/**
	 * Blocks until an event is queued; interruptions do not end the wait.
	 */
	private synchronized Action takeEvent() {
		// wait till we can read not empty queue
		while (queue.size() == 0) {
			try {
				wait();
			} 
			catch (InterruptedException ex) {
				// keep waiting
			}
		}

		final Action result = (Action) queue.removeAt(0);
		return result;
	}


	/**
	 * action.run() is called outside the lock, so producers are not blocked while a listener
	 * handles an event.
	 */
	public final void run() {
		// we are processing actions in an endless loop
		for (;;) {
			// take the top post event ---
			final Action action = takeEvent();

			// post to the UI ---
			try {
				action.run();
			} 
			catch (Exception ex) {
				// A failing action is logged and the loop moves on to the next event.
				ex.printStackTrace();
				Log.error(this, ex.getMessage());
			}
		}
	}
}
