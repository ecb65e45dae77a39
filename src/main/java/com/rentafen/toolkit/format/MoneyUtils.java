package com.rentafen.toolkit.format;

import com.rentafen.toolkit.string.StringFormatter;

/**
 * Money amounts as text, two decimals at most and no trailing zeros.
 */
public final class MoneyUtils {

    private MoneyUtils() {
    }

    public static String format(double amount) {
        return StringFormatter.format(amount);
    }
}
