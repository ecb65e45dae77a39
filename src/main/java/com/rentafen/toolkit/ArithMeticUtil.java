package com.rentafen.toolkit;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal rounding without binary floating-point surprises.
 */
public final class ArithMeticUtil {

    private ArithMeticUtil() {
    }

    /** Rounds half up to the given number of decimals. */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Rounds up (away from zero) to the given number of decimals. */
    public static double roundUp(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.UP).doubleValue();
    }
}
