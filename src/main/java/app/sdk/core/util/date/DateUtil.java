package app.sdk.core.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts of the SDK's log lines and files. */
public final class DateUtil {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private DateUtil() {}

    /** The moment as text in {@link #DEFAULT_PATTERN}. */
    public static String toDateString(long timeMillis) {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.US).format(new Date(timeMillis));
    }

    /** Re-writes a {@link #DEFAULT_PATTERN} text in another pattern; an empty pattern keeps it as it is. */
    public static String format(String date, String pattern) {
        if (date == null || pattern == null || pattern.isEmpty()) return date;
        try {
            Date d = new SimpleDateFormat(DEFAULT_PATTERN, Locale.US).parse(date);
            return new SimpleDateFormat(pattern, Locale.US).format(d);
        } catch (ParseException e) {
            return date;
        }
    }
}
