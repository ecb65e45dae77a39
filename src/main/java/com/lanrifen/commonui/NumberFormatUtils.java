package com.lanrifen.commonui;

/** Counts for display, grouped by thousands: 12345 gives "12,345". */
public class NumberFormatUtils {
    public static String format(long value) {
        return NumberUtil.price(value);
    }
}
