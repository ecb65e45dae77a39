package com.rentafen.toolkit.string;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text: two decimals at most, trailing zeros dropped (12.50 gives "12.5", 3.00
 * gives "3").
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(double amount) {
        BigDecimal value = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }
}
