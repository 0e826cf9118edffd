/*
 * Fixed-point arithmetic on long values whose low fractionBits bits hold the fraction, 24 by
 * default. setFractionBits, run by the static initializer, derives N1, every constant, both masks
 * and the decimal formatting scale from the bit count, and all other methods read that shared
 * static state. Values enter through N(long) or N(String) and leave through intValue, longValue or
 * format. round only adds half a unit at a chosen decimal place and leaves truncation to its
 * callers, and div handles signs and saturates on overflow.
 */
package calnera.dual.util;

public class Fp {
    private Fp() {
    }

    /**
     * Built from N1 by integer division, so they are truncated: with 24 bits N0_1 is 16777216 / 10
     * = 1677721.
     */
    public static long N0_001;
    public static long N0_01;
    public static long N0_1;
    public static long N0_2;
    public static long N0_25;
    public static long N0_3;
    public static long N0_4;
    public static long N0_5;
    public static long N0_6;
    public static long N0_7;
    public static long N0_75;
    public static long N0_8;
    public static long N0_9;

    // Integral constants
    public static long N1;
    public static long N2;
    public static long N3;
    public static long N4;
    public static long N5;
    public static long N6;
    public static long N7;
    public static long N8;
    public static long N9;

    // Controls amount of fixed decimals precision; set to 24 by default.
    private static int fractionBits;
    /**
     * decimalDigits counts the decimal digits of N1 and decimalScale is 10 to that power; they fix
     * how many fraction digits format prints and N(String) reads.
     */
    private static int decimalDigits;
    private static long decimalScale;

    public static long fractionMask;
    public static long integerMask;

    public static long MAX_VALUE = Long.MAX_VALUE;
    /**
     * Kept at -Long.MAX_VALUE so negating a saturated result stays in range.
     */
    public static long MIN_VALUE = -Long.MAX_VALUE;        // fixed-pt not supporting Long.MIN_VALUE!

    static {
        setFractionBits(24);
    }

    /**
     * Fixed values made before a later call are not rescaled, and MAX_VALUE and MIN_VALUE are left
     * unchanged.
     */
    public static void setFractionBits(int bits) {
        fractionBits = bits;
        N1 = 1L << fractionBits;

        fractionMask = N1 - 1;
        integerMask = ~fractionMask;

        decimalDigits = 0;
        decimalScale = 1;
        long a = N1;

        // For 24 bits, 16777216 takes eight divisions to reach 0, giving decimalDigits 8 and
        // decimalScale 100000000.
        while (a > 0) {
            a /= 10;
            decimalDigits++;
            decimalScale *= 10;
        }

        N2 = N1 + N1;
        N3 = N2 + N1;
        N4 = N3 + N1;
        N5 = N4 + N1;
        N6 = N5 + N1;
        N7 = N6 + N1;
        N8 = N7 + N1;
        N9 = N8 + N1;

        N0_1 = N1 / 10;
        N0_01 = N0_1 / 10;
        N0_001 = N0_01 / 10;

        N0_5 = N1 / 2;
        N0_25 = N0_5 / 2;
        N0_75 = N0_25 + N0_5;

        N0_2 = N2 / 10;
        N0_3 = N3 / 10;
        N0_4 = N4 / 10;
        N0_6 = N6 / 10;
        N0_7 = N7 / 10;
        N0_8 = N8 / 10;
        N0_9 = N9 / 10;
    }

    /**
     * Plain shift with no overflow check, so integers at or above 2^(63 - fractionBits) wrap.
     */
    public static long N(long integer) {
        return integer << fractionBits;
    }

    /**
     * Clamps longValue's rounded result into the int range.
     */
    public static int intValue(long fixed) {
        long result = longValue(fixed);
        if (result > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (result < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) result;
    }

    /**
     * Rounds half away from zero by working on the magnitude and restoring the sign: 2.5 gives 3
     * and -2.5 gives -3.
     */
    public static long longValue(long fixed) {
        if (fixed < 0) {
            return -(round(-fixed, 0) >> fractionBits);
        }
        return round(fixed, 0) >> fractionBits;
    }

    public static long max(long a, long b) {
        return (a > b) ? a : b;
    }

    public static long min(long a, long b) {
        return (a < b) ? a : b;
    }

    /**
     * Clearing fraction bits in two's complement rounds toward negative infinity: -0.5 becomes
     * -1.0.
     */
    public static long floor(long fp) {
        return fp & integerMask;
    }

    /**
     * Adds half a unit of decimal place digits, away from zero (0.5 for 0, 0.05 for 1) without
     * truncating.
     */
    public static long round(long fp, int digits) {
        long useDigits = 10;
        for (int i = 0; i < digits; i++) {
            useDigits *= 10;
        }

        // N(useDigits) has no fraction bits, so div takes its integer-divisor path and yields N5 /
        // useDigits.
        long roundValue = div(N5, N(useDigits));
        if (fp < 0) {
            roundValue = -roundValue;
        }
        return fp + roundValue;
    }

    // Signed fixed-point division; saturates to MIN_VALUE / MAX_VALUE on overflow.
    public static long div(long fpA, long fpB) {
        // Shortcuts come first: a divisor of one, a zero dividend, then a zero divisor, which
        // saturates by the dividend's sign.
        if (fpB == N1) {
            return fpA;
        }
        if (fpA == 0) {
            return 0;
        }
        if (fpB == 0) {
            if (fpA < 0) {
                return MIN_VALUE;
            }
            return MAX_VALUE;
        }
        boolean isResultNegative = false;
        // Whole-number divisor: dividing by its integer value keeps fractionBits, e.g. div(N3, N2)
        // is N3 / 2, which is 1.5; Java division handles the signs.
        if ((fpB & fractionMask) == 0) {
            return fpA / (fpB >> Fp.fractionBits);
        }

        // Magnitudes are divided, and the sign is applied at the end.
        long a = fpA;
        if (a < 0) {
            a = -a;
            if (fpB > 0) {
                isResultNegative = true;
            }
        }

        long b = fpB;
        if (b < 0) {
            b = -b;
            if (fpA > 0) {
                isResultNegative = true;
            }
        }

        int scale = Fp.fractionBits;
        long c;
        // reduce precision until (a << scale) cannot overflow
        while (max(a, b) >= (1L << (63 - scale))) {
            a = a >> 1;
            b = b >> 1;
            scale--;
        }

        // A divisor shifted down to zero means the quotient is too large, so it saturates.
        if (b == 0) {
            if (isResultNegative) {
                return MIN_VALUE;
            }
            return MAX_VALUE;
        }

        c = (a << scale) / b;

        // Restores the quotient from scale fraction bits to fractionBits.
        c = c << (Fp.fractionBits - scale);

        // A negative value after the shift means the magnitude overflowed.
        if (c < 0) {
            if (isResultNegative) {
                return MIN_VALUE;
            }
            return MAX_VALUE;
        }
        if (isResultNegative) {
            return -c;
        }
        return c;
    }


    /**
     * Prints the magnitude's integer part, a dot, then the fraction scaled to decimalScale and
     * left-padded with zeros to decimalDigits: N0_5 gives fraction 50000000 and text 0.50000000.
     */
    public static void appendTo(StringBuffer target, long fp) {
        // Place sign
        if (fp < 0) {
            target.append('-');
            fp = -fp;
        }
        // Whole value
        target.append(fp >> fractionBits);
        // Separator
        target.append('.');

        // Fraction
        long fraction = (decimalScale * (fp & fractionMask)) >> fractionBits;

        StringBuffer buf = new StringBuffer();
        buf.append(fraction);
        while (buf.length() < decimalDigits) {
            buf.insert(0, '0');
        }
        target.append(buf.toString());
    }

    public static String format(long fp) {
        StringBuffer tgt = new StringBuffer();
        appendTo(tgt, fp);
        return tgt.toString();
    }

    public static void appendTo(StringBuffer target, String title, long fp) {
        target.append(title);
        target.append(": ");
        appendTo(target, fp);
    }

    /**
     * Rounds at decLimit places, then cuts the trailing digits: 1.256 with 2 becomes 1.261 after
     * rounding and prints as 1.26.
     */
    public static String format(long fp, int decLimit) {
        if (decLimit > decimalDigits) {
            decLimit = decimalDigits;
        }
        String s = format(round(fp, decLimit));
        return s.substring(0, s.length() - decimalDigits + decLimit);
    }

    /**
     * Null, blank or a lone minus give 0. Fraction digits are right-padded or cut to
     * decimalDigits, read as one more than their decimal count, and scaled by 2^fractionBits /
     * decimalScale. The integer part goes through parseInteger, so an empty part such as in .5
     * reads as 0.
     */
    public static long N(String s) {
        long result = 0;
        if (s == null) {
            return 0;
        }
        s = s.trim();
        int n = s.length();
        if (n == 0) {
            return 0;
        }
        boolean sign = s.charAt(0) == '-';
        if (sign) {
            n--;
            if (n == 0) {
                return 0;
            }
            s = s.substring(1);
        }
        int dotAt = s.indexOf('.');
        long fractionPart = 0;
        if (dotAt > -1) {
            StringBuffer fraction = new StringBuffer(s.substring(dotAt + 1));
            while (fraction.length() < decimalDigits) {
                fraction.append('0');
            }
            String fr = fraction.toString();
            if (fr.length() > decimalDigits) {
                fr = fr.substring(0, decimalDigits);
            }
            fractionPart = parseInteger(fr) + 1;
        } else {
            dotAt = n;
        }

        long integerPart = 0;
        if (dotAt > 0) {
            integerPart = parseInteger(s.substring(0, dotAt));
        }
        result = (integerPart << fractionBits) + ((fractionPart << fractionBits) / decimalScale);
        if (sign) {
            return -result;
        }
        return result;
    }

    public static long parseInteger(String s) {
        return parseIntegerOr(s, 0);
    }

    /**
     * Returns x for null, empty, a bare suffix or an unparsable number. A trailing h means hex and
     * a trailing b means binary, checked in that order, so 1bh is 0x1b but 1b is binary 1.
     */
    public static long parseIntegerOr(String s, long x) {
        long result = x;

        if (s == null) {
            return result;
        }
        int n = s.length();
        if (n == 0) {
            return result;
        }
        try {
            if (s.endsWith("h")) {
                if (n == 1) {
                    return result;
                }
                return Long.parseLong(s.substring(0, n - 1), 16);
            }
            if (s.endsWith("b")) {
                if (n == 1) {
                    return result;
                }
                return Long.parseLong(s.substring(0, n - 1), 2);
            }
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
        }
        return result;
    }
}
