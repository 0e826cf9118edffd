/*
 * Checks that input events handed to an EventDispatcher while the test holds its monitor all reach
 * the listener later, in the order they were given. The listener records each event into a shared
 * buffer and counts down a latch, and the test waits on that latch before it compares.
 */
package calnera.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Keys and taps reach the game through the dispatcher's thread.
 */
public class EventDispatcherTest {

    @Test
    public void eventsQueuedBeforeTheThreadWakesArriveInTheirOrder() throws Exception {
        // StringBuffer's methods are synchronized, so appending from the dispatcher's thread and
        // reading from the test thread needs no extra locking.
        final StringBuffer got = new StringBuffer();
        final CountDownLatch three = new CountDownLatch(3);
        final EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.setListener(new InputListener() {
            public void onKeyAction(int code, int type) {
                got.append(code);
                three.countDown();
            }

            public void onVisibilityChange(boolean shown) {
                got.append(shown);
                three.countDown();
            }

            public void onPointer(Object hit, int x, int y) {
                got.append(x);
                three.countDown();
            }
        });
        // holding the dispatcher's lock keeps its thread from taking any of them meanwhile
        synchronized (dispatcher) {
            dispatcher.onVisibilityChange(true);
            dispatcher.onKeyAction(2, 0);
            dispatcher.onPointer(null, 7, 0);
        }
        // The wait is bounded, so a lost event fails the test after five seconds instead of
        // hanging it.
        assertTrue(three.await(5, TimeUnit.SECONDS));
        // Visibility true, key code 2 and pointer x 7 join to "true27" only if delivery keeps the
        // order of the calls.
        assertEquals("true27", got.toString());
    }
}
