/*
 * Adds a Progress listener and a start and end value to ImageTrafo, so a subclass can report its
 * work as values in that range; progress may be null, as FpImageScaler allows for.
 */
package calnera.mobile.paint;

import javax.microedition.lcdui.Image;

import calnera.dual.util.Progress;

/**
 * Transformation class with progress information
 */
public  abstract class ImageTrafoProgress extends ImageTrafo {

    public Progress progress;
    public int progressStart;
    public int progressEnd;


    public ImageTrafoProgress(final Image source, final Progress progress, final int start, final int end) {
        super(source);
        setProgress(progress, start, end);
    }

    public void setProgress(final Progress progress, final int start, final int end) {
        this.progress = progress;
        this.progressStart = start;
        this.progressEnd = end;
    }
}
