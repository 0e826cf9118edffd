/*
 * Builds a table of colors stepping linearly from one RGB color to another, and looks colors up
 * either by index or by a fixed-point position. The constructor runs set to fill the table, and
 * get scales the position by the table size. Alpha is not interpolated: every entry but the last
 * is built with alpha 0.
 */
package calnera.mobile.paint;

import calnera.dual.util.Fp;

/**
 * Linear color fader
 */
public class FpColorFader {

    public int[] colors;

    public FpColorFader(final int code, final int dest) {
        this(code, dest, 10);
    }
    public FpColorFader(final int code, final int dest, final int count) {
        colors = new int[count];
        set(code, dest);
    }

    public int size() {
        return colors.length;
    }

    /**
     * RGB color sequencer, original color included
     * @param code  First color to draw
     * @param dest  Last color to draw
     */
    public void set(final int code, final int dest) {
        final int last = size() - 1;
        // Per-entry steps are kept in fixed point, so the fractional part of the difference is not
        // lost; with 10 entries each step is a ninth of the gap.
        final long dr = Fp.N(Color.red(dest) - Color.red(code)) / last;
        final long dg = Fp.N(Color.green(dest) - Color.green(code)) / last;
        final long db = Fp.N(Color.blue(dest) - Color.blue(code)) / last;

        long a = Fp.N(Color.red(code));
        long b = Fp.N(Color.green(code));
        long c = Fp.N(Color.blue(code));
        for (int i = 0; i < last; i++) {
            colors[i] = Color.rgb(Fp.intValue(a), Fp.intValue(b), Fp.intValue(c));
            a += dr;
            b += dg;
            c += db;
        }
        // The last entry is dest itself, alpha included, so rounding in the steps cannot miss the
        // target.
        colors[last] = dest;
    }

    public int getColor(int index) {
        return colors[index];
    }

    public int get(final long pos) {
        final int last = size();
        int idx = Fp.intValue(last * pos);
        // A position at the full end of the range would index one past the table, so it is clamped
        // to the final entry.
        if (idx > last - 1) {
            idx = last - 1;
        }
        return colors[idx];
    }
}
