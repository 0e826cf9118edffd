package unnamed;

/**
 * Provide fixed point operations on integers.
 *
 * It is important to keep all arithmetic operations with basic types that has
 * minimum precision 64 bits (such is long) otherwise precision would be lost.
 * 
 * The idea behind fixed point arithmetics is a fraction part is represented by
 * an integer. To get back to decimals you divide or multiply the number by the
 * unit. In this class the unit is a power of 2 defined as ONE.
 */
public final class FixedMath {

    // some helpful values to have around
    public static long MAX = Long.MAX_VALUE;
    /**
     * Negating MAX keeps MIN symmetric with MAX, unlike Long.MIN_VALUE, which has no positive
     * counterpart.
     */
    public static long MIN = -MAX;

    public static long TWO_TENTHS;

    public static long THREE_TENTHS;

    public static long FOUR_TENTHS;

    public static long HALF;

    /**
     * Number of fraction bits; ONE is 2 to the power of this value.
     */
    private static int shift;

    // fraction part
    public static long ONE;

    public static long TWO;

    public static long THREE;

    public static long FOUR;

    public static long FIVE;

    public static long SIX;

    public static long SEVEN;

    public static long EIGHT;

    public static long NINE;

    public static long FRACTION_MASK;

    public static long HALF_PLUS;

    // decimal part
    private static int digits;

    /** 10 to the power of {@code digits} */
    private static long digitScale;

    static {
        // With 24 fraction bits, ONE is 16777216, and whole numbers up to about 2^39 in magnitude
        // fit.
        init(24); 
    }

    private FixedMath() {
    }

    private static void init(int shift) {
        FixedMath.shift = shift;

        // This is the fractional part as ints.
        ONE = 1L << shift;

        // number of decimal digits of ONE
        digits = 0;
        digitScale = 1;
        FRACTION_MASK = ONE - 1;

        // Counts ONE's decimal digits. 16777216 has 8, so digitScale becomes 10^8.
        for (long i = ONE; i > 0; i /= 10) {
            digits++;
            digitScale *= 10;
        }

        TWO = ONE + ONE;

        THREE = TWO + ONE;

        FOUR = THREE + ONE;

        FIVE = FOUR + ONE;

        SIX = FIVE + ONE;

        SEVEN = SIX + ONE;

        EIGHT = SEVEN + ONE;

        NINE = EIGHT + ONE;

        HALF = ONE / 2;

        HALF_PLUS = HALF + HALF_PLUS;

        // Truncated fixed-point approximations of 0.2, 0.3 and 0.4.
        TWO_TENTHS = (TWO / 10);

        THREE_TENTHS = (THREE / 10);

        FOUR_TENTHS = (FOUR / 10);
    }

    /**
     * Conversion from an integer to fixed point.
     *
     * @return FixedMath representation of number
     */
    public static long toFixed(long n) {
        // Not range checked, so magnitudes of 2^39 or more overflow silently.
        return n << shift;
    }

    // FixedMath to other number formats.
    private static long fromFixed(long n) {
        // Rounds the magnitude half away from zero by adding HALF, which is FIVE / 10, before
        // truncating. For example, 2.5 gives 3, -2.5 gives -3 and 2.4 gives 2.
        if (n < 0) {
            return -(addPower(-n, 0) >> shift);
        } else {
            return addPower(n, 0) >> shift;
        }
    }

    /**
     * Saturates to the int range instead of wrapping.
     */
    public static int toInt(long n) {
        long i = fromFixed(n);
        if (i > 0x7fffffffL) {
            return 0x7fffffff;
        }
        if (i < -0x80000000L) {
            return 0x80000000;
        }
        return (int) i;
    }

    private static long max(long a, long b) {
        return (a > b) ? a : b;
    }

    private static long addPower(long n, int p) {
        long a = 10;
        for (int i = 0; i < p; i++) {
            a *= 10;
        }
        long b = divide(FIVE, toFixed(a));
        if (n < 0) {
            b = -b;
        }
        return n + b;
    }

    /**
     * Divides two fixed-point numbers, returns the result.
     *
     * A zero denominator gives the largest possible number with the sign of
     * the numerator; a zero numerator gives 0. A denominator without fraction
     * bits is handled by a plain integer division. Otherwise both absolute
     * values are shifted down until the numerator fits, divided and shifted
     * back.
     */
    private static long divide(long n, long d) {
        // the result is negative if EITHER of the inputs are negative, but
        // not if they are both negative.
        boolean neg = false;

        // dividing by one
        if (d == ONE) {
            return n;
        }

        if (n == 0) {
            return 0;
        }

        // handle the possible degenerate cases
        if (d == 0) {
            if (n < 0) {
                return MIN;
            }
            return MAX;
        }
        // A whole-number denominator divides by its integer value, which keeps the numerator's
        // fixed-point scaling.
        if ((d & (ONE - 1)) == 0) {
            return n / (d >> shift);
        } else {
            long tmpN = n;
            if (n < 0) {
                tmpN = -tmpN;
                neg = d > 0;
            }

            long tmpD = d;
            if (d < 0) {
                tmpD = -tmpD;
                neg = n > 0;
            }

            // shift both down until the larger one fits the remaining shift
            int currShift = shift;
            while (max(tmpN, tmpD) >= (1 << (63 - currShift))) {
                tmpN >>= 1;
                tmpD >>= 1;
                currShift--;
            }

            if (tmpD == 0) {
                // the denominator was shifted down to zero
                if (neg) {
                    return MIN;
                }
                return MAX;
            }

            // Pre-shifting by currShift and post-shifting by the rest restores the full shift of
            // fraction bits.
            tmpN <<= currShift;
            tmpN /= tmpD;
            tmpN <<= shift - currShift;
            // if it overflowed, we have problems
            if (tmpN < 0) {
                if (neg) {
                    return MIN;
                }
                return MAX;
            }
            // OK, reverse the sign
            if (neg) {
                tmpN = -tmpN;
            }
            return tmpN;
        }
    }

}
