/*
 * Drives FpPeriodTimer from a fake clock whose time is the static now, which each test sets before
 * each reading.
 */
package calnera.dual.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The period timer that fades the other version's cursor and status colours.
 */
public class FpPeriodTimerTest {

    /**
     * Shared by both tests; each sets it to 0 before building its timer, so the expected values
     * count from 0.
     */
    static long now;

    static FpPeriodTimer timer(long period) {
        return new FpPeriodTimer(new LongTime() {
            public long time() {
                return now;
            }

            public void setTime(long time) {
                now = time;
            }
        }, period);
    }

    /**
     * With a period of 1000, 250 gives three quarters of Fp.N1 while running down, 1250 gives one
     * quarter on the way back up, and 2250 is three quarters again.
     */
    @Test
    public void pingPongRunsDownThenUpInTurnsOfOnePeriod() {
        now = 0;
        final FpPeriodTimer timer = timer(1000);
        now = 250;
        assertEquals(Fp.N1 * 3 / 4, timer.pingPongProgress1());
        now = 1250;
        assertEquals(Fp.N1 / 4, timer.pingPongProgress1());
        now = 2250;
        assertEquals(Fp.N1 * 3 / 4, timer.pingPongProgress1());
    }

    /**
     * 500 of 1000 gives half of Fp.N1; at 3000 the value stays at Fp.N1 instead of growing past
     * it.
     */
    @Test
    public void progress1RisesOverTheFirstPeriodThenStays() {
        now = 0;
        final FpPeriodTimer timer = timer(1000);
        now = 500;
        assertEquals(Fp.N1 / 2, timer.progress1());
        now = 3000;
        assertEquals(Fp.N1, timer.progress1());
    }
}
