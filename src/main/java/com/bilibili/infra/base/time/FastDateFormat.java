package com.bilibili.infra.base.time;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A thread-safe date format for one pattern, zone and locale. Instances are shared through the
 * format cache, and each thread formats with its own SimpleDateFormat.
 */
public class FastDateFormat extends Format {
    private static final DateFormatCache<FastDateFormat> CACHE = new DateFormatCache<FastDateFormat>() {
        @Override
        public FastDateFormat createFormat(String pattern, TimeZone timeZone, Locale locale) {
            return new FastDateFormat(pattern, timeZone, locale);
        }
    };

    private final String pattern;
    private final TimeZone timeZone;
    private final Locale locale;
    private final transient ThreadLocal<SimpleDateFormat> formats;

    protected FastDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        this.pattern = pattern;
        this.timeZone = timeZone;
        this.locale = locale;
        this.formats = ThreadLocal.withInitial(() -> {
            SimpleDateFormat f = new SimpleDateFormat(pattern, locale);
            f.setTimeZone(timeZone);
            return f;
        });
    }

    public static FastDateFormat getInstance(String pattern) {
        return CACHE.getCachedFormat(pattern, null, null);
    }

    public String format(long millis) {
        return formats.get().format(new Date(millis));
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        return formats.get().format(obj, toAppendTo, pos);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        return formats.get().parseObject(source, pos);
    }

    public String getPattern() {
        return pattern;
    }

}
