/*
 * Makes a copy of an image in which each non-zero pixel becomes black with one shared alpha and
 * each zero pixel stays fully transparent.
 */
package calnera.mobile.ui.effect;

import javax.microedition.lcdui.Image;

import calnera.core.timing.FixedMath;
import calnera.mobile.ui.PixelBuffer;

public final class AlphaImage extends PixelBuffer {


    public static Image withAlpha(Image image, long val) {
        final AlphaImage ai = new AlphaImage(image);
        // val is fixed-point, so multiplying by 255 and converting gives the alpha byte. A val of
        // fixed 1 turns the affected pixels into 0xFF000000.
        final long fa = val*255;
        final int a = FixedMath.toInt(fa);
        final int affected = a<<24;

        final int len = ai.pixels.length;
        for(int i=0; i<len; i++) {
            final int p = ai.pixels[i];
            if (p != 0) {
                ai.outPixels[i] = affected;
            }
        }

        return ai.toImage();
    }

    private AlphaImage(Image image) {
        super(image);
        outWidth  = width;
        outHeight = height;
        outSize   = pixelCount;
        outPixels = new int[outSize];
    }

}
