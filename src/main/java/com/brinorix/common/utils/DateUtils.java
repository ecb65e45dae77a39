package com.brinorix.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * 日期格式化工具类
 */
public class DateUtils {

    /**
     * 获取10位时间戳
     *
     * @return int timestamp
     */
    public static int timeStamp() {
        // Returns seconds since the epoch, truncated to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 日期字符串按格式转换成毫秒时间戳
     *
     * @param str 日期字符串
     * @param format 日期格式
     * @return 毫秒时间戳
     */
    public static long strToTimestamp(String str, String format) {
        // Parsing uses the device's default time zone unless the pattern contains a zone. A bad
        // string is logged and rethrown as RuntimeException.
        Date date = null;
        try {
            date = new SimpleDateFormat(format, Locale.US).parse(str);
            return Objects.requireNonNull(date).getTime();
        } catch (ParseException e) {
            LogUtils.exception(DateUtils.class.getSimpleName(), "strToTimestamp", e, str, format);
            throw new RuntimeException(e);
        }
    }

    /**
     * 日期转换为时间戳
     *
     * @param year   年
     * @param month  月
     * @param day    日
     * @param hour   时
     * @param minute 分
     * @param second 秒
     * @return timestamp
     */
    public static long toTimestamp(int year, int month, int day, int hour, int minute, int second) {
        // The date is read in the default time zone. "%2d" pads single digits with a space.
        String dateStr = String.format(Locale.US, "%04d-%2d-%2d %2d:%2d:%2d", year, month, day, hour, minute, second);
        return strToTimestamp(dateStr, "y-M-d H:m:s");
    }

    /**
     * 日期转换为时间戳
     *
     * @param year   年
     * @param month  月
     * @param day    日
     * @param hour   时
     * @param minute 分
     * @param second 秒
     * @param offset 时区偏移分钟数（比如东八区+480）
     * @return timestamp
     */
    public static long toTimestamp(int year, int month, int day, int hour, int minute, int second, int offset) {
        // The offset in minutes becomes ±HHMM for pattern Z, e.g. 480 becomes "+0800" and -330
        // becomes "-0530".
        String o = offset >= 0 ? "+" : "-";
        if (offset < 0) offset = -offset;
        int hours = offset / 60;
        int minutes = offset % 60;
        // The explicit offset makes the result independent of the device time zone.
        String sStr = String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:%02d.000%s%02d%02d", year, month, day, hour, minute, second, o, hours, minutes);
        return strToTimestamp(sStr, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

}
