/*
 * Maps a fixed-point factor from 0 to N1 onto an int range from min to max, and draws random
 * values from it with one shared, time-seeded Random.
 */
package calnera.dual.util;

import java.util.Random;

public class FpRange {
    private int min;
    private int max;

    private static Random rng = new Random(System.currentTimeMillis());

    public FpRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Uses N1 - factor, so a factor above N1 returns min.
     */
    public int reverse(long factor) {
        long f = Fp.N1 - factor;
        if (f < 0) {
            return min;
        }
        return get(f);
    }

    /**
     * (max - min) * factor is fixed-point and intValue rounds it: min 10, max 20 and factor N0_5
     * give 15; a factor at or above N1 returns max.
     */
    public int get(long factor) {
        if (factor >= Fp.N1) {
            return max;
        }
        return min + Fp.intValue((max - min) * factor);
    }

    public int random() {
        return get(nextFraction());
    }

    /**
     * Keeps only the fraction bits of a random long, giving 0 up to N1 - 1.
     */
    public static long nextFraction() {
        return rng.nextLong() & Fp.fractionMask;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("[");
        buf.append(min);
        buf.append(",");
        buf.append(max);
        buf.append("]");

        return buf.toString();
    }
}
