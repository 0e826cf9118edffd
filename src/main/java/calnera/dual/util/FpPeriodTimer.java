package calnera.dual.util;

public class FpPeriodTimer extends FpLongTimer {
    private long length = Fp.N(1000);

    /**
     * Uses RealTime through the implicit super().
     */
    public FpPeriodTimer(long period) {
        setLength(period);
    }

    public FpPeriodTimer(LongTime source, long period) {
        super(source);
        setLength(period);
    }

    /**
     * Zero is accepted; progress and toProgress then throw ArithmeticException.
     */
    public final void setLength(long value) {
        if (value < 0L) {
            throw new IllegalArgumentException("negativ time:" + -value);
        }
        length = value;
    }

    public long length() {
        return length;
    }

    public boolean over() {
        return elapsed() > length;
    }

    // returns range 0..N1
    public long progress() {
        return progress(length);
    }

    // useful for fades and other events over period.
    //  * for period of 0..X, returns 0..N1, then STAYS N1 for remainder of timer:
    public long progress1() {
        return toProgress(elapsed());
    }

    // returns 0..N1 (e.g., for a fade-out), reversed on every other period
    public long pingPongProgress1() {
        long valueIn = progress(length);
        if (getState()) {
            return valueIn;
        }
        return Fp.N1 - valueIn;
    }

    public boolean getState() {
        return (elapsed() / length & 1L) == 1L;
    }

    public final long toProgress(long value) {
        // Fixed-point quotient capped at N1; unlike progress(long), value is not wrapped into one
        // period first.
        long val = Fp.N(value) / length;
        return val > Fp.N1 ? Fp.N1 : val;
    }
}
