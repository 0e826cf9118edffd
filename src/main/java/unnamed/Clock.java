/*
 * Measures milliseconds since construction using the system clock.
 */
package unnamed;

public final class Clock {

   public long startMillis = System.currentTimeMillis();

   public long elapsedMillis() {
      return System.currentTimeMillis() - startMillis;
   }
}
