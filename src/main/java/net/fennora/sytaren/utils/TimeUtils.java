package net.fennora.sytaren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formatting. */
public class TimeUtils {
    /** Local time as "yyyy-MM-dd HH:mm:ss", the date and time form speech results carry. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
