/*
 * Reports a percentage value and returns the last reported value.
 */
package calnera.dual.util;

public interface Progress {

    public void progress(int percent);
    public int getProgress();

}
