package unnamed;

/**
 * Create a desired number of gradually changing pixel between to colors: 
 * linear interpolation.
 */
public final class Palette {

   /**
    * Container for the calculated colours,
    */
   public int[] colors;

   /**
    * The size must be at least 2. A size of 1 divides by zero in fill, and 0 writes to index -1.
    * Both throw.
    */
   public Palette(int beginColor, int endColor, int size) {
      colors = new int[size];
      fill(beginColor, endColor);
   }

   private int size() {
      return colors.length;
   }

   /**
    * Create the gradually changing interpolation between the init colors and 
    * save the resulting RGB int's in the array.
    *
    * @param initColor the color of the 0-th pixel
    * @param endColor the color of the last pixel
    */
   private void fill(int initColor, int endColor) {
      int size = size();
      int lastIndex = size - 1;
      // Per-channel fixed-point step between neighbouring entries. For example, red from 0 to 255
      // over 6 entries steps by 51.
      long deltaR = (FixedMath.toFixed(Colour.red(endColor)   - Colour.red(initColor))) / lastIndex;
      long deltaG = (FixedMath.toFixed(Colour.green(endColor) - Colour.green(initColor))) / lastIndex;
      long deltaB = (FixedMath.toFixed(Colour.blue(endColor)  - Colour.blue(initColor))) / lastIndex;

      long currentR = FixedMath.toFixed(Colour.red(initColor));
      long currentG = FixedMath.toFixed(Colour.green(initColor));
      long currentB = FixedMath.toFixed(Colour.blue(initColor));
      for (int i = 0; i < lastIndex; i++) {
         int currR = FixedMath.toInt(currentR);
         int currG = FixedMath.toInt(currentG);
         int currB = FixedMath.toInt(currentB);
         colors[i] = Colour.rgb(currR, currG, currB);

         currentR += deltaR;
         currentG += deltaG;
         currentB += deltaB;
      }
      // The last entry is set exactly, so truncation during stepping can't miss endColor.
      colors[lastIndex] = endColor;
   }

   /**
    * Calculate the color of the pixel in the current interpolation space
    * specified by <code>index</code>.
    *
    * @param index is the fixed point interpolation rate (0..1).
    *
    * @return the rgb color of the specified position.
    */
   public int colorAt(long index) {
      int size = size();
      // For example, size 8 and index HALF give position 4. Index ONE gives 8, which is clamped to
      // 7. A negative index throws.
      long poi = size * index;
      int position = FixedMath.toInt(poi);
      int maxIndex = size - 1;
      if (position > maxIndex) {
         position = maxIndex;
      }
      return colors[position];
   }
}
