/*
 * Precomputes ten colours stepping linearly between two colours and looks them up by a fixed-point
 * proportion.
 */
package calnera.mobile.ui.effect;

import calnera.core.timing.FixedMath;
import calnera.mobile.ui.Color;

/**
 * Linear interpolation between 2 colors.
 */
public final class ColorRamp {

    private int[] colors = new int[10];

    /**
     * colors between from - to colors (red, green, blue)
     */
    public ColorRamp(int from, int to, int segments) {
        build(from, to);
    }

    /**
     * Each channel steps in fixed point across 9 gaps, and the last entry is set to the end colour
     * exactly. For example, red from 0 to 90 gives 0, 10, up to 80, then 90.
     */
    private void build(int from, int to) {
        final int len = colors.length;
        final int seg = len-1;
        final long deltaR = FixedMath.toFixed(Color.red(to)-Color.red(from))/seg;
        final long deltaG = FixedMath.toFixed(Color.green(to)-Color.green(from))/seg;
        final long deltaB = FixedMath.toFixed(Color.blue(to)-Color.blue(from))/seg;
        long r = FixedMath.toFixed(Color.red(from));
        long g = FixedMath.toFixed(Color.green(from));
        long b = FixedMath.toFixed(Color.blue(from));
        for (int i=0; i<seg; i++) {
            colors[i] = Color.pack(FixedMath.toInt(r), FixedMath.toInt(g), FixedMath.toInt(b));
            r += deltaR;
            g += deltaG;
            b += deltaB;
        }
        colors[seg] = to;
    }

    /**
     * Locate the color at proportion.
     * @param proportion (0 .. 1) as a fixed value.
     */
    public int colorAt(long proportion) {
        final int len = colors.length;
        // The index is ten times the proportion, capped at 9. So 0.5 picks entry 5, and a
        // proportion of 1 gives 10, which is clamped to the last entry.
        int pos = FixedMath.toInt(len*proportion);
        final int seg = len-1;
        if (pos>seg) pos = seg;
        return colors[pos];
    }

}
