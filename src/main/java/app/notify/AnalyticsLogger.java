/*
 * Writes to logcat only while DeviceConfig reports logging enabled, which stays false until
 * setLogEnabled has stored true.
 */
package app.notify;

import android.util.Log;

import app.logging.DeviceConfig;

public final class AnalyticsLogger {

    public static void logDebug(String log) {
        if (DeviceConfig.isLogEnabled()) {
            Log.d("AnalyticsTag", String.valueOf(log));
        }
    }

    /**
     * Only the page, event and session tags are logged, at info level; any other tag is dropped.
     */
    public static void logAnalytics(String tag, String eventName) {
        if ("AnalyticsTagPage".equals(tag) && DeviceConfig.isLogEnabled()) {
            Log.i(tag, String.valueOf(eventName));
        }
        if ("AnalyticsTagEvent".equals(tag) && DeviceConfig.isLogEnabled()) {
            Log.i(tag, String.valueOf(eventName));
        }
        if ("AnalyticsTagSession".equals(tag) && DeviceConfig.isLogEnabled()) {
            Log.i(tag, String.valueOf(eventName));
        }
    }
}
