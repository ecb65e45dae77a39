/*
 * Names xLog files by the hour of each log's timestamp in the default time zone, using the pattern
 * yyyy-MM-dd-HH with no extension. Each thread gets its own SimpleDateFormat, because that class
 * must not be shared across threads.
 */
package com.brinorix.common.utils;

import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LogFileNameGenerator implements FileNameGenerator {
    public ThreadLocal<SimpleDateFormat> mLocalDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd-HH", Locale.ENGLISH);
        }
    };

    /**
     * Returning true lets xLog ask generateFileName again for later logs, so output moves to a new
     * file each hour.
     */
    @Override
    public boolean isFileNameChangeable() {
        return true;
    }

    @Override
    public String generateFileName(int logLevel, long timestamp) {
        SimpleDateFormat dateFormat = mLocalDateFormat.get();
        // Set on every call, so a change of the default zone still applies to a format created
        // earlier.
        dateFormat.setTimeZone(TimeZone.getDefault()); // Use default time zone
        return dateFormat.format(new Date(timestamp));
    }
}
