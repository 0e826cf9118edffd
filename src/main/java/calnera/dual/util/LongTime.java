/*
 * Source of a long time value that can also be set.
 */
package calnera.dual.util;

public interface LongTime {

    public long time();

    public void setTime(long time);
}
