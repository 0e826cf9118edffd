package calnera.core.timing;

/**
 * Maps the elapsed time into a fixed-point phase between 0 and 1
 * that repeats every period. reversePhase() runs backwards on
 * every other cycle, so it may be used to yield ramping in and out.
 */
public final class OscillatingTimer extends ElapsedTimer {
    private long period = FixedMath.toFixed(1000);

    public OscillatingTimer(long waveDurationMs) {
        if (waveDurationMs < 0) {
            throw new IllegalArgumentException("negativ time:" + (-waveDurationMs));
        }
        // period is stored in plain milliseconds, as fractionInCycle expects; zero passes the
        // check but makes phase() throw.
        this.period = waveDurationMs;
    }

    public final long /*FIXED[0-1]*/ phase() {
        return fractionInCycle(period);
    }

    public final long /*FIXED[0-1]*/ reversePhase() {
        long phase = fractionInCycle(period);
        // Cycle 0 runs from one down toward 0 and cycle 1 back up. For example, 1500 ms into a
        // 1000 ms period is cycle 1, rising at one half.
        boolean delta = (((elapsed() / period) & 1L) == 1L);
        return delta ? phase : FixedMath.one - phase;
    }


}
