package calnera.mobile.paint;

import javax.microedition.lcdui.Image;

import calnera.dual.util.Fp;

/**
 * Transformation class; effects that fall into the 'pixel shader' category.
 */
public class FpImageShader extends ImageTrafo {

    public static Image shadow(final Image source) {
        return shadow(source, Fp.N0_5);
    }

    public static Image shadow(final Image source, final long a) {
        final FpImageShader shader = new FpImageShader(source);
        shader.alphaShadow(a);
        return shader.getImage();
    }

    /**
     * Creates a new transformator
     */
    public FpImageShader(final Image source) {
        super(source);
        // The target has the same size as the source, so pixel indices map one to one.
        targetWidth = width;
        targetHeight = height;
        targetPixelCount = pixelCount;
        targetPixels = new int[targetPixelCount];
    }


    /**
     * Creates an alpha shadow image:
     * @param transparency  Alpha transparency (0-1)
     */
    public void alphaShadow(final long transparency)
    {
        // The transparency range 0-1 maps onto alpha 0 to 255.
        final int alpha = Fp.intValue(255L * transparency);
        final int alphaShifted = alpha << 24;
        final int count = sourcePixels.length;
        for(int i = 0; i < count; i++) {
            final int col = sourcePixels[i];
            // Source pixels equal to 0 stay 0 in the new array. Every other pixel, opaque black
            // included, becomes black with the given alpha, which produces a silhouette.
            if(col != 0) {
                targetPixels[i] =  alphaShifted; // shift alpha, leaving r,g,b at 0
            }
        }
    }

}
