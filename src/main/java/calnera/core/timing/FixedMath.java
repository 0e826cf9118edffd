package calnera.core.timing;

/**
 * FixedMath is a special-purpose class that does fixed-point arithmetic
 * with 24 fractional bits. It converts integers to fixed point and
 * fixed point back to integers, rounding to the nearest integer.
 */
public final class FixedMath {

    public static long oneFifth;
    public static long threeTenths;
    public static long twoFifths;
    public static long half;
    private static long halfSum;
    public static long one;
    private static long two;
    private static long three;
    private static long four;
    private static long five;
    private static long six;
    private static long seven;
    private static long eight;
    private static long nine;
    /**
     * Using -Long.MAX_VALUE keeps both saturation limits the same size, so negating either stays
     * in range.
     */
    private static final long maxValue = Long.MAX_VALUE;
    private static final long minValue = -Long.MAX_VALUE;
    /**
     * Number of bits of precision.
     */
    private static int shift = 24;
    /**
     * Bit mask for the precision bits.
     */
    private static long fracMask;
    /**
     * Prevents instantiation.
     */
    private FixedMath() {
    }

    /**
     * Turns an int value into fixed point, by shifting
     * left by the current # of bits of precision.
     */
    public static long toFixed(long value) {
        return value << shift;
    }

    /**
     * These are declared above the static block so their initializers run first; moved below it,
     * they would reset the values the block computes.
     */
    private static int digits = 0;
    private static long digitScale = 1;

    static {
        // one is 2^24 = 16777216, and fracMask keeps the low 24 fraction bits.
        one = 1L << shift;
        fracMask = (one - 1);

        long t = one;

        // Counts the decimal digits of one: 16777216 has 8, so digits becomes 8 and digitScale
        // 100000000.
        while (t > 0) {
            digits++;
            t /= 10;
            digitScale *= 10;
        }

        two = one + one;
        three = two + one;
        four = three + one;
        five = four + one;
        six = five + one;
        seven = six + one;
        eight = seven + one;
        nine = eight + one;
        // half is 8388608, the fixed-point value of 0.5.
        half = one / 2;
        halfSum = half + halfSum;
        // Integer division truncates: two / 10 = 3355443, threeTenths = 5033164 and twoFifths =
        // 6710886, each a little under the exact value.
        oneFifth = two / 10;
        threeTenths = three / 10;
        twoFifths = four / 10;
    }

    /**
     * Turns a fixed point into an int, by shifting
     * right.  Shifting a negative number right causes
     * the sign bit to be smeared over several bits, so we need to
     * special case this. The result is rounded to the nearest
     * integer and clipped to the int range.
     */
    public static int toInt(long value) {
        long result;
        // The value is negated before the shift so negatives round the same way as positives: 1.5
        // * one gives 2 and -1.5 * one gives -2.
        if (value < 0) {
            result = -(applyRatio(-value, 0) >> shift);
        } else {
            result = applyRatio(value, 0) >> shift;
        }
        // The shifted value can need up to 39 bits, so it is clipped to the int range.
        if (result > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (result < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) result;
    }

    /**
     * Moves the input value away from zero by five / ten (one half),
     * so that a following right shift rounds to the nearest integer.
     */
    private static long applyRatio(long inputValue, int ratio) {
        // With these operands the result is five / ten, i.e. half; ratio is not read.
        long dividend = five;
        long divisor = toFixed(10);
        long value = dividend;
        long result;

        // A divisor of one leaves the dividend unchanged.
        if (divisor == one) {
            result = value;
        } else if (dividend == 0) {
            result = 0;
        } else if (divisor == 0) {
            // A zero divisor saturates toward the dividend's sign.
            result = dividend < 0 ? minValue : maxValue;
        } else {
            int sign = 0;//if positive, we add to decimal part, otherwise we subtract
            boolean noFraction = (divisor & FixedMath.fracMask) == 0;
            if (noFraction) {
                //short cut - if denominator doesn't have fractional part,
                //the result always is value / (divisor >> shift)
                long wholeDenominator = divisor >> shift;
                // With a whole-number divisor, dividing by its integer part keeps the dividend's
                // 24-bit scale: 5 * one / 10 = 8388608, i.e. half.
                result = dividend / wholeDenominator;
            } else {
                // This branch runs only when the divisor has fraction bits; the operands above
                // never do.
                if (value < 0) {
                    value = -value;
                    if (divisor > 0) sign = 1;
                }
                if (divisor < 0) {
                    divisor = -divisor;
                    if (dividend > 0) sign = 1;
                }
                // scale both operands down until the larger one fits
                int curScale = shift;
                while ((value > divisor ? value : divisor) >= 1 << 63 - curScale) {
                    // Both operands are halved together, which keeps their ratio but gives up one
                    // bit of scale per step.
                    value >>= 1;
                    divisor >>= 1;
                    curScale--;
                }
                if (divisor == 0) {
                    if (sign == 1) {
                        result = minValue;
                    } else {
                        result = maxValue;
                    }
                } else {
                    // Divides with curScale fraction bits, then shifts the quotient back up to
                    // shift bits.
                    long longResult = ((value << curScale) / divisor) << (shift - curScale);
                    // A negative quotient signals overflow and saturates to the limit for the
                    // sign.
                    if (longResult < 0) {
                        if (sign == 1) {
                            result = minValue;
                        } else {
                            result = maxValue;
                        }
                    } else {
                        if (sign == 1) {
                            result = -longResult;
                        } else {
                            result = longResult;
                        }
                    }
                }
            }
        }

        // Applies the offset in the input's direction, moving it away from zero, so that toInt(1.5
        // * one) adds 8388608 before shifting.
        if (inputValue < 0) result = -result;

        return inputValue + result;
    }
}
