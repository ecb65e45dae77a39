/*
 * Caches Format objects in two layers, first turning date and time style codes into a pattern
 * string and then a pattern into a Format. A static map resolves (dateStyle, timeStyle, locale) to
 * the pattern of the platform's SimpleDateFormat. A per-instance map resolves (pattern, time zone,
 * locale) to a Format built by the subclass's createFormat. The style overloads all reach the
 * final getFormat, which fills in the default locale, looks up the pattern and then calls
 * getCachedFormat.
 */
package com.bilibili.infra.base.time;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class DateFormatCache<F extends Format> {
    /**
     * Static, so patterns resolved through one subclass are reused by every other; a null style in
     * the key marks the time-only or date-only case.
     */
    public static final ConcurrentMap<CacheKey, String> patternCache = new ConcurrentHashMap<>(7);
    /**
     * Per instance, because each subclass builds its own Format type for the same pattern, zone
     * and locale.
     */
    public final ConcurrentMap<CacheKey, F> formatCache = new ConcurrentHashMap<>(7);

    public static String getPattern(Integer dateStyle, Integer timeStyle, Locale locale) {
        CacheKey cacheKey = new CacheKey(dateStyle, timeStyle, locale);
        String pattern = patternCache.get(cacheKey);
        if (pattern == null) {
            try {
                if (dateStyle == null) {
                    pattern = ((SimpleDateFormat) DateFormat.getTimeInstance(timeStyle, locale)).toPattern();
                } else if (timeStyle == null) {
                    pattern = ((SimpleDateFormat) DateFormat.getDateInstance(dateStyle, locale)).toPattern();
                } else {
                    pattern = ((SimpleDateFormat) DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale)).toPattern();
                }
                // If another thread stored a pattern first, that value is returned instead, so all
                // callers share one string.
                String previous = patternCache.putIfAbsent(cacheKey, pattern);
                if (previous != null) {
                    pattern = previous;
                }
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException("No date time pattern for locale: " + locale);
            }
        }
        return pattern;
    }

    public F getDefaultFormat() {
        // Style 3 is DateFormat.SHORT, giving a short date and a short time in the default zone
        // and locale.
        return getFormat(3, 3, TimeZone.getDefault(), Locale.getDefault());
    }

    public F getFormat(int dateStyle, int timeStyle, TimeZone timeZone, Locale locale) {
        return getFormat(Integer.valueOf(dateStyle), Integer.valueOf(timeStyle), timeZone, locale);
    }

    public F getTimeFormat(int timeStyle, TimeZone timeZone, Locale locale) {
        return getFormat(null, Integer.valueOf(timeStyle), timeZone, locale);
    }

    public F getFormat(int dateStyle, TimeZone timeZone, Locale locale) {
        return getFormat(Integer.valueOf(dateStyle), null, timeZone, locale);
    }

    public final F getFormat(Integer dateStyle, Integer timeStyle, TimeZone timeZone, Locale locale2) {
        if (locale2 == null) {
            locale2 = Locale.getDefault();
        }
        return getCachedFormat(getPattern(dateStyle, timeStyle, locale2), timeZone, locale2);
    }

    public F getCachedFormat(String rawPattern, TimeZone timeZone, Locale locale) {
        String pattern = rawPattern;
        if (pattern != null) {
            // Defaults are applied before the key is built, so a null zone and the default zone
            // share one cache entry.
            TimeZone refinedTZ = timeZone == null ? TimeZone.getDefault() : timeZone;
            Locale refinedLocale = locale == null ? Locale.getDefault() : locale;
            CacheKey cacheKey = new CacheKey(pattern, refinedTZ, refinedLocale);
            F format = this.formatCache.get(cacheKey);
            if (format != null) {
                return format;
            }
            F created = createFormat(pattern, refinedTZ, refinedLocale);
            // A Format built by a thread that lost the race is dropped and the stored one is
            // returned.
            F format2 = this.formatCache.putIfAbsent(cacheKey, created);
            return format2 != null ? format2 : created;
        }
        throw new NullPointerException("pattern must not be null");
    }

    public abstract F createFormat(String str, TimeZone timeZone, Locale locale);

    public static class CacheKey {
        public int hash;
        public final Object[] values;

        public CacheKey(Object... values2) {
            this.values = values2;
        }

        public boolean equals(Object other) {
            return Arrays.equals(this.values, ((CacheKey) other).values);
        }

        public int hashCode() {
            // Zero also means not yet computed, so a key whose hash comes to zero is recomputed on
            // each call; nulls add nothing, so (null, 2, loc) hashes as 2*7 + loc.hashCode().
            if (this.hash == 0) {
                int result = 0;
                for (Object value : this.values) {
                    if (value != null) {
                        result = (result * 7) + value.hashCode();
                    }
                }
                this.hash = result;
            }
            return this.hash;
        }
    }
}
