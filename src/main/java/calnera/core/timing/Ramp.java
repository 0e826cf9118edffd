package calnera.core.timing;

/**
 * A ramp defines a transition from one quantity to another.
 * Ramps are intended for use in various animation schemes.
 * A ramp is queried using a fixed-point parameter in [ 0, one ].
 */
public final class Ramp {

    private int start = 0;
    private int end;

    public Ramp(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * remaining is a fixed-point fraction, and one minus it is the completed fraction; a remaining
     * above one yields start.
     */
    public final int valueAtRemaining(long remaining) {
        long ramp = FixedMath.one - remaining;
        if (ramp < 0) return start;
        return valueAtElapsed(ramp);
    }

    public final int valueAtElapsed(long tCompleted) {
        // At one or beyond, end is returned exactly; a negative fraction extrapolates below start.
        if (tCompleted < FixedMath.one) {
            // An int times a long is computed in long, so it does not overflow int. With end 100
            // at half, toInt(838860800) gives 50.
            return start + FixedMath.toInt((end - start) * tCompleted);
        } else return end;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[");
        buf.append(start);
        buf.append(",");
        buf.append(end);
        buf.append("]");
        return buf.toString();
    }
}
