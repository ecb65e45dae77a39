/*
 * Holds shared time constants: Chinese relative-day labels, a year-month-day template, millisecond
 * values of common units and ready-made date patterns; the formatters are built once at class load
 * with the locale then default, and every caller shares the same instances.
 */
package com.rentafen.toolkit.time;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time related constants definition
 * Time unit constant value definition
 */
public class TimeConstant {

    /**
     * BEFOREYESTERDAY指前天,YESTERDAY指昨天,TODAY指今天
     */
    public static final String BEFOREYESTERDAY = "前天 ";
    /**
     * Each label ends with a space, so a clock time can be appended directly.
     */
    public static final String YESTERDAY = "昨天 ";
    public static final String TODAY = "今天 ";

    /**
     * Takes three arguments in order year, month, day, filled by String.format.
     */
    public static final String DATE_FORMAT_CHINESE = "%s年%s月%s日";


    /**
     * Millisecond multipliers; as int, DAY times 25 exceeds Integer.MAX_VALUE, so larger spans
     * should be computed in long.
     */
    public static final int MSEC = 1;
    public static final int SEC = 1000;
    public static final int MIN = 60000;
    public static final int HOUR = 3600000;
    public static final int DAY = 86400000;

    /**
     * SimpleDateFormat is not synchronized, so calls from several threads on one shared instance
     * need external locking.
     */
    public static final SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());

    public static final SimpleDateFormat DATEFORMATER1 = new SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.getDefault());
    public static final SimpleDateFormat DATEFORMATER2 = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());
    public static final SimpleDateFormat DATEFORMATER3 = new SimpleDateFormat("MM/dd HH:mm",
            Locale.getDefault());
    /**
     * Pairs the AM/PM marker with a 12-hour clock.
     */
    public static final SimpleDateFormat DATEFORMATER4 = new SimpleDateFormat("a hh:mm",
            Locale.getDefault());
    public static final SimpleDateFormat DATEFORMATER5 = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Weekday abbreviation follows the default locale.
     */
    public static final SimpleDateFormat DATEFORMATER6 = new SimpleDateFormat("EEE HH:mm",
            Locale.getDefault());
    public static final SimpleDateFormat DATEFORMATER7 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒",
            Locale.getDefault());
    public static final SimpleDateFormat DATEFORMATER8 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm",
            Locale.getDefault());
    public static final SimpleDateFormat DATEFORMATER9 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss",
            Locale.getDefault());
    public static final SimpleDateFormat DATEFORMATER10 = new SimpleDateFormat("yyyy.MM.dd HH:mm",
            Locale.getDefault());
    public static final SimpleDateFormat DATEFORMATER11 = new SimpleDateFormat("HH:mm:ss",
            Locale.getDefault());
    public static final SimpleDateFormat DATEFORMATER12 = new SimpleDateFormat("MM月dd日",
            Locale.getDefault());

}
