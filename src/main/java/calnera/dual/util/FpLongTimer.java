package calnera.dual.util;

/**
 * Timer in fixed-point.
 * <p/>
 * Measures elapsed time of a LongTime source; uses real milliseconds by default.
 */
public class FpLongTimer {
    public LongTime timeSource;
    public long startTime = 0L;

    public FpLongTimer() {
        this(new RealTime());
    }

    public FpLongTimer(LongTime source) {
        timeSource = source;
        reset();
    }

    public LongTime getTime() {
        return timeSource;
    }

    /**
     * The constructor calls this, so timing starts from construction.
     */
    public void reset() {
        startTime = timeSource.time();
    }

    public long elapsed() {
        return timeSource.time() - startTime;
    }

    /**
     * measure 0 throws ArithmeticException.
     */
    public long getPeriod(long measure) {
        long v = elapsed();
        return v % measure;
    }

    // returns range 0..1 (0..N1) for a given period
    public long progress(long period) {
        // Example: period 1000 and elapsed 1250 give remainder 250, and N(250)/1000 = N1/4.
        return Fp.N(getPeriod(period)) / period;
    }
}
