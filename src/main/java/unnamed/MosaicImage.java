/*
 * Resamples a source image into a buffer of a given size by nearest-pixel lookup. create runs the
 * private constructor, setProgress, build and toImage in that order. Progress is reported to an
 * optional splash screen as columns finish.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import calnera.mobile.paint.SplashScreen;

/**
 * Create a mosaic effect from an image.
 */
public final class MosaicImage extends PixelBuffer {

   private long stepX;
   private long stepY;

   private SplashScreen progressScreen;
   private int progressStart;
   private int progressEnd;

   public static Image create(Image source, int bufferWidth, int bufferHeight, SplashScreen progressScreen, int progressStart, int progressEnd) {
      MosaicImage gen = new MosaicImage(source, bufferWidth, bufferHeight);
      gen.setProgress(progressScreen, progressStart, progressEnd);
      gen.build();
      return gen.toImage();
   }

   private MosaicImage(Image source, int bufferWidth, int bufferHeight) {
      super(source);

      this.bufferWidth = bufferWidth;
      this.bufferHeight = bufferHeight;

      this.bufferSize = bufferWidth * bufferHeight;
      buffer = new int[bufferSize];

      // stepX and stepY are source pixels per buffer pixel in fixed point. For example, width 100
      // and bufferWidth 50 give stepX = 2*ONE, so buffer column x samples source column 2x.
      stepX = FixedMath.toFixed(width);
      stepX /= bufferWidth;

      stepY = FixedMath.toFixed(height);
      stepY /= bufferHeight;
   }

   private void setProgress(SplashScreen progressScreen, int progressStart, int progressEnd) {
      this.progressScreen = progressScreen;
      this.progressStart = progressStart;
      this.progressEnd = progressEnd;
   }

   private void build() {
      int x = 0;
      int y = 0;
      int progress = 0;

      for (x = 0; x < bufferWidth; x++) {
         for (y = 0; y < bufferHeight; y++) {
            // toInt rounds to the nearest whole pixel rather than truncating.
            int pixelX = FixedMath.toInt(x * stepX);
            int pixelY = FixedMath.toInt(y * stepY);
            int argb = getPixel(pixelX, pixelY);
            setPixel(x, y, argb);
         }

         // Without a progress screen, the pixel work runs the same but reports nothing.
         if (progressScreen != null) {
            // progress bar
            if (x % 2 == 0) {
               // The value is scaled linearly across the range and sent every second column. For
               // example, start 20, end 60, bufferWidth 100 and x 50 give 50*40/100 = 20, so 40 is
               // reported.
               int curr = ((x * (progressEnd - progressStart)) / bufferWidth) ;
               progressScreen.setProgress(progressStart + curr);
            }
         }
      }
   }
}
