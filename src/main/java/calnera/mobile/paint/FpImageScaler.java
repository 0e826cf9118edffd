/*
 * Resizes an image to a given width and height by nearest-pixel sampling: each target pixel copies
 * the source pixel found by multiplying its coordinates by a fixed-point ratio of source size to
 * target size. The static scale methods build a scaler, run process and return the resulting
 * image. While process runs it can report to a Progress listener, mapping finished columns onto
 * the range given by start and end.
 */
package calnera.mobile.paint;

import javax.microedition.lcdui.Image;

import calnera.dual.util.Fp;
import calnera.dual.util.Progress;

/**
 * Image scaler using fixed point steps, picks the nearest source pixel.
 */
public class FpImageScaler extends ImageTrafoProgress {


    public static Image scale(final Image source, final int w, final int h) {
        return scale(source, w, h, null);
    }

    public static Image scale(final Image source, final int w, final int h, final Progress progress) {
        return scale(source, w, h, progress, 0, 100);
    }

    public static Image scale(final Image source, final int w, final int h, final Progress progress, final int pstart, final int pend) {
        FpImageScaler scaler = new FpImageScaler(source, w, h, progress, pstart, pend);
        scaler.process();
        return scaler.getImage();
    }

    private long stepX;
    private long stepY;
    
    public FpImageScaler(final Image source, final int w, final int h, final Progress progress, final int start, final int end) {
        super(source, progress, start, end);
        targetWidth = w;
        targetHeight = h;
        targetPixelCount = w * h;
        targetPixels = new int[targetPixelCount];
        // calculate steps in fixed point
        stepX = Fp.N(width);
        // Source pixels per target pixel, as a fixed-point ratio; a 100-pixel-wide source scaled
        // to 50 gives a step of two source columns per target column.
        stepX /= targetWidth;
        stepY = Fp.N(height);
        stepY /= targetHeight;
    }

    public final void process() {
        int aCol = 0;
        int aRow = 0;
        int index = 0;

        for (int i = 0; i < targetWidth; i++) {
            for (int j = 0; j < targetHeight; j++) {
                setTargetPixel(i, j, getSourcePixel(Fp.intValue(i * stepX), Fp.intValue(j * stepY)));
            }
            if(progress != null) {
                // Reports on columns 0, 32, 64 and so on; with start 0, end 100 and a 128-pixel
                // target, column 64 reports 50. The last report comes before the final column, so
                // end itself is not reported here.
                if(i % 32 == 0) {
                    final int fpixel = i * (progressEnd - progressStart) / targetWidth;
                    progress.progress(progressStart + fpixel);
                }
            }
        }
    }
}
