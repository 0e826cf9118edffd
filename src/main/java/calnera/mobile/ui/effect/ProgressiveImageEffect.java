/*
 * Resamples an image to a new size by nearest-pixel lookup. When a splash is given, it advances
 * the splash's progress across a range as the output columns are filled.
 */
package calnera.mobile.ui.effect;

import javax.microedition.lcdui.Image;

import calnera.core.timing.FixedMath;
import calnera.mobile.ui.Entity;
import calnera.mobile.ui.SplashCanvas;

/**
 * Scales an image to a new size, reporting the progress to the splash screen.
 */
public final class ProgressiveImageEffect extends Entity {

    private long xStep;
    private long yStep;


    public static Image render(Image image, int width, int height, SplashCanvas board, int lower, int upper) {
        final ProgressiveImageEffect dimg = new ProgressiveImageEffect(image, width, height, board, lower, upper);
        // For example, a 64-pixel-wide source scaled to 128 has an xStep of fixed 0.5, so output
        // column 6 copies source column 3.
        for(int i=0; i<dimg.outWidth; i++) {
            for(int j=0; j<dimg.outHeight; j++) {
                final int px = FixedMath.toInt(i*dimg.xStep);
                final int py = FixedMath.toInt(j*dimg.yStep);
                final int v = dimg.getPixel(px, py);
                dimg.setPixel(i, j, v);
            }
            if (dimg.board != null) {
                // Sent every 32 columns, moving linearly from column toward row. With column 40,
                // row 95 and 128 output columns, column 64 reports 40 + 64*55/128 = 67.
                if ((i%32)==0) {
                    final int rel = i*(dimg.row-dimg.column)/dimg.outWidth;
                    final int progress = dimg.column + rel;
                    dimg.board.setProgress(progress);
                }
            }
        }
        return dimg.toImage();
    }

    private ProgressiveImageEffect(Image image, int width, int height, SplashCanvas board, int lower, int upper) {
        super(image, board, lower, upper);
        outWidth  = width;
        outHeight = height;
        outSize   = width * height;
        outPixels = new int[outSize];
        // Each step is the source size (this.width, this.height) divided by the target size, in
        // fixed point.
        xStep     = FixedMath.toFixed(this.width);
        xStep    /= width;
        yStep     = FixedMath.toFixed(this.height);
        yStep    /= height;
    }
    
}
