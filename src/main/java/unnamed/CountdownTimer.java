package unnamed;

/**
 * Periodic counter over a fixed interval.
 */
public final class CountdownTimer extends Stopwatch {

   private long interval = FixedMath.toFixed(1000);

   public CountdownTimer(long intervalMillis) {
      this.setInterval(intervalMillis);
   }

   private void setInterval(long intervalMillis) {
      if (intervalMillis < 0) {
         throw new IllegalArgumentException("negativ time:" + -intervalMillis);
      }
      // The interval is stored in milliseconds. Zero passes the check, but any later ratio or
      // phase call then throws ArithmeticException.
      interval = intervalMillis;
   }

   /**
    * Return the fixed point part of the current interval that has elapsed.
    * @return the ratio of the current cycle
    */
   public long elapsedTicks() {
      // For example, an 800 ms interval with 1000 ms elapsed gives ONE / 4.
      return ratio(interval);
   }

   /**
    * Return the elapsed ratio of the current cycle, or its complement to ONE
    * depending on the phase.
    * @return the ratio of the current cycle
    */
   public long remainingTicks() {
      long ratio = ratio(interval);
      if (phaseHigh()) {
         return ratio;
      } else {
         return FixedMath.ONE - ratio;
      }
   }

   /**
    * Check whether the count of completed intervals has the bit of
    * FixedMath.ONE set.
    */
   private boolean phaseHigh() {
      return ((FixedMath.ONE & elapsed() / interval) == FixedMath.ONE);
   }
}
