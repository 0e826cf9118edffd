package unnamed;

/**
 * Abstraction of the time measure.
 */
public class Stopwatch {

   public Clock clock;

   public long startTime = 0;

   public Stopwatch() {
      this(new Clock());
   }

   /**
    * Timing starts at construction.
    */
   public Stopwatch(Clock clock) {
      this.clock = clock;
      restart();
   }

   public void restart() {
      startTime = clock.elapsedMillis();
   }

   public long elapsed() {
      long now = clock.elapsedMillis();
      return now - startTime;
   }

   /**
    * Calculate the milliseconds elapsed within the current interval.
    *
    * @param interval the period to measure
    * @return the remainder
    */
   public long remainder(long interval) {
      // The interval must not be zero, or the modulo throws ArithmeticException.
      return elapsed() % interval;
   }

   /**
    * Calculate the fixed point part of the current interval that has elapsed.
    *
    * @return the ratio
    */
   public long ratio(long interval) {
      long remainder = remainder(interval);
      // For example, interval 800 and 1000 ms elapsed give a remainder of 200, which is ONE / 4.
      long ratio = FixedMath.toFixed(remainder);
      ratio /= interval;
      return ratio;
   }
}
