package com.quariria.key.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DKDate {
    private DKDate() {
    }

    public static String formatTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
