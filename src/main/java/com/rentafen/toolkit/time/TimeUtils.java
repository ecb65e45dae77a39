package com.rentafen.toolkit.time;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting and arithmetic. Timestamps are milliseconds unless a name says seconds.
 */
public final class TimeUtils {

    /** getDifference / getTimeSpan units. */
    private static final int UNIT_MINUTE = 1;
    private static final int UNIT_HOUR = 2;
    private static final int UNIT_DAY = 3;

    private TimeUtils() {
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurTimestamp() {
        return System.currentTimeMillis();
    }

    /** Now as hours and minutes. */
    public static String currentTime() {
        return format(System.currentTimeMillis(), "HH:mm");
    }

    /** Now as month, day, hours and minutes. */
    public static String formatCurTimestamp() {
        return format(System.currentTimeMillis(), "MM-dd HH:mm");
    }

    /** Now with seconds. */
    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
    }

    /** Today's date. */
    public static String getCurrDate() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** Start of today. */
    public static long getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Start of tomorrow. */
    public static long getTomorrowStartTimestamp() {
        return getTimesmorning() + TimeConstant.DAY;
    }

    /**
     * The time from start to end split as a countdown: type 3 the whole days, 2 the hours left
     * over after the days, 1 the minutes left over after the hours (anything else milliseconds).
     */
    public static long getDifference(long start, long end, int type) {
        long diff = end - start;
        switch (type) {
            case UNIT_MINUTE:
                return diff % TimeConstant.HOUR / TimeConstant.MIN;
            case UNIT_HOUR:
                return diff % TimeConstant.DAY / TimeConstant.HOUR;
            case UNIT_DAY:
                return diff / TimeConstant.DAY;
            default:
                return diff;
        }
    }

    /** The distance between two times, in the units of {@link #getDifference}. */
    public static long getTimeSpan(long time1, long time2, int type) {
        return Math.abs(getDifference(time1, time2, type));
    }

    /** A countdown of seconds as mm:ss, or HH:mm:ss from one hour on. */
    public static String getTimeFormat(long seconds) {
        if (seconds < 0) seconds = 0;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    public static String getTimeFormat(int seconds) {
        return getTimeFormat((long) seconds);
    }

    /** A length in seconds as mm:ss, or HH:mm:ss from one hour on. */
    public static String formatDuration(long seconds) {
        return getTimeFormat(seconds);
    }

    public static String formatDuration(int seconds) {
        return getTimeFormat((long) seconds);
    }

    public static String formatDurationMs(long millis) {
        return getTimeFormat(millis / 1000);
    }

    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String formatTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** Month and day, for day headers. */
    public static String formatDateTime(long millis) {
        return format(millis, "MM-dd");
    }

    /** Month and day in Chinese, for day headers. */
    public static String formatDateTimeG(long millis) {
        return format(millis, "MM月dd日");
    }

    public static String formatDateTimeH(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String getChineseDateFormatString(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return String.format(TimeConstant.DATE_FORMAT_CHINESE, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    public static String timestamp2String(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String timestamp2String(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /** Seconds since the epoch as yyyy-MM-dd HH:mm:ss. */
    public static String timeSecond2String(long seconds) {
        return timestamp2String(seconds * 1000L);
    }

    /** The time the text gives in that format, or 0 when it does not parse. */
    public static long string2timestamp(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /** The date the text gives in that pattern, or null when it does not parse. */
    public static Date string2Date(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String date2String(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * How long ago, where anything closer than justNowMillis reads "刚刚"; older than a day reads
     * "昨天 HH:mm", older still the date and time.
     */
    public static String formatDateTimeEE(long millis, long justNowMillis, Context context) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < justNowMillis) {
            return "刚刚";
        }
        if (diff < TimeConstant.HOUR) {
            return diff / TimeConstant.MIN + "分钟前";
        }
        if (millis >= getTimesmorning()) {
            return diff / TimeConstant.HOUR + "小时前";
        }
        if (millis >= getTimesmorning() - TimeConstant.DAY) {
            return TimeConstant.YESTERDAY + format(millis, "HH:mm");
        }
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** A period as "start - end", both with date and time. */
    public static String formatRange(long start, long end, Context context) {
        return format(start, "yyyy.MM.dd HH:mm") + " - " + format(end, "yyyy.MM.dd HH:mm");
    }

    public static String formatDateTime2(long start, long end, Context context) {
        return formatRange(start, end, context);
    }
}
