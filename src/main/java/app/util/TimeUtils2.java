/*
 * Formats Joda DateTime values and millisecond timestamps as text, converts between milliseconds
 * and seconds, and turns seconds of a day into hours and minutes.
 */
package app.util;

import android.text.format.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;

/**
 * DateTime
 * 
 * 
 */
public class TimeUtils2 {
	
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";
	
	public static int daysBetween(DateTime from, DateTime to) {
		// Result is from minus to in whole days, truncated toward zero: from two and a half days
		// after to gives 2, the reverse gives -2.
		return (int)((from.getMillis() - to.getMillis()) / DateUtils.DAY_IN_MILLIS);
	}
	
	public static String formatMinute(DateTime date) {
		return date.toString(DATE_MINUTE_FORMAT);
	}
	
	public static String formatMillis(long millis) {
		return new DateTime(millis).toString(DATE_TIME_FORMAT);
	}
	
	public static String format(DateTime date) {
		return date.toString(DATE_TIME_FORMAT);
	}
	
	public static long millisToSeconds(long millis) {
        // Negative values pass through unchanged; positive ones truncate, so 1999 ms gives 1 s.
        return (millis >= 0 ? millis / 1000 : millis);
    }

    public static long secondsToMillis(long seconds) {
        return (seconds >= 0 ? seconds * 1000 : seconds);
    }
    
    public static String formatDayTime(int dayTime) {
    	int hour = 0;
    	int minute = 0;
    	// Hours are not wrapped at 24: 3725 gives "01:02", and 90000 gives "25:00".
    	hour = dayTime / (60 * 60);
    	minute = (dayTime % (60 * 60)) / 60;
    	return String.format("%02d:%02d", hour, minute);
    }

    /**
     * Current time
     */
    public static long currentTimeMillis() {
    	// Goes through Joda's clock, so it follows any fixed or offset time set on DateTimeUtils.
    	return DateTimeUtils.currentTimeMillis();
    }
	
}
