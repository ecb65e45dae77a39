package com.rentafen.toolkit.string;

import android.text.TextUtils;

/**
 * Counts as short text: below 10,000 as they are, above as "1.2w"; zero or no count as "0", or
 * as an empty string when emptyForZero is set.
 */
public final class CountFormatter {

    private CountFormatter() {
    }

    public static String format(String count, boolean emptyForZero) {
        long value;
        try {
            value = TextUtils.isEmpty(count) ? 0 : Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return count;
        }
        if (value <= 0) return emptyForZero ? "" : "0";
        if (value < 10000) return String.valueOf(value);
        long tenth = value / 1000;
        return tenth % 10 == 0 ? (tenth / 10) + "w" : (tenth / 10) + "." + (tenth % 10) + "w";
    }
}
