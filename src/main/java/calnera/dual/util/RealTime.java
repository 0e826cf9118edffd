/*
 * Millisecond clock counting from construction; setTime moves the start point so time() reads the
 * given value now and keeps advancing.
 */
package calnera.dual.util;

public class RealTime implements LongTime {
    public long startTime;

    public RealTime() {
        startTime = System.currentTimeMillis();
    }

    public long time() {
        return System.currentTimeMillis() - startTime;
    }

    public void setTime(long time) {
        startTime = System.currentTimeMillis() - time;
    }
}
