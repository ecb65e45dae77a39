package com.rentafen.toolkit.time;

/**
 * Date patterns for {@link TimeUtils#formatTime(long, String)}.
 */
public final class DateFormats {
    public static final String DATE = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private DateFormats() {
    }
}
