/*
 * Measures milliseconds since the last reset from a Stopwatch and turns time within a repeating
 * cycle into a 24-bit fixed-point fraction.
 */
package calnera.core.timing;

import calnera.core.Stopwatch;

public class ElapsedTimer {

    private long startTime = 0;
    private Stopwatch clock;

    public ElapsedTimer() {
        this(new Stopwatch());
    }

    private ElapsedTimer(Stopwatch clock) {
        this.clock = clock;
        reset();
    }

    public final void reset() {
        startTime = clock.elapsed();
    }

    public final long elapsed() {//millisec
        return clock.elapsed() - startTime;
    }

    public final long fractionInCycle(long cycle) {
        // With a cycle of 1000 at 1250 ms, (250 << 24) / 1000 gives a quarter of FixedMath.one.
        return FixedMath.toFixed(elapsed() % cycle) / cycle;
    }//always between 0 and 1

}
