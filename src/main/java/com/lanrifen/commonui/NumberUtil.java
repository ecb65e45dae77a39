package com.lanrifen.commonui;

import java.text.DecimalFormat;

/**
 * Numbers for display.
 */
public class NumberUtil {

    /** Grouped by thousands: 12345 gives "12,345". */
    public static String price(long value) {
        return new DecimalFormat("#,##0").format(value);
    }
}
