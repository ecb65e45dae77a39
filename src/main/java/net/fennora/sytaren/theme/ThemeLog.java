/*
 * Sends logging either to Android's Log or to one process-wide callback set through
 * setLogCallback. Each level method copies the static field into a local once, so the null check
 * and the call use the same reference even if the callback is replaced meanwhile.
 */
package net.fennora.sytaren.theme;

import android.util.Log;

import androidx.annotation.Nullable;

public class ThemeLog {

    @Nullable
    private static LogCallback sLogCallback;

    /**
     * Passing null restores direct output to android.util.Log.
     */
    public static void setLogCallback(@Nullable LogCallback callback) {
        sLogCallback = callback;
    }

    public static void v(String tag, String msg) {
        LogCallback callback = sLogCallback;
        if (callback == null) {
            Log.v(tag, msg);
        } else {
            callback.log(Log.VERBOSE, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        LogCallback callback = sLogCallback;
        if (callback == null) {
            Log.d(tag, msg);
        } else {
            callback.log(Log.DEBUG, tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        LogCallback callback = sLogCallback;
        if (callback == null) {
            Log.w(tag, msg);
        } else {
            callback.log(Log.WARN, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        LogCallback callback = sLogCallback;
        if (callback == null) {
            Log.e(tag, msg);
        } else {
            callback.log(Log.ERROR, tag, msg);
        }
    }

    public static void e(String tag, Throwable e) {
        LogCallback callback = sLogCallback;
        if (callback == null) {
            // Logs only the message; the stack trace is dropped and a null message is logged as
            // the text "null".
            Log.e(tag, String.valueOf(e.getMessage()));
        } else {
            callback.log(tag, e);
        }
    }

    /**
     * With no callback installed this does nothing, since there is no Log fallback for stack
     * logging.
     */
    public static void logStack(String tag, String msg) {
        LogCallback callback = sLogCallback;
        if (callback != null) {
            callback.logStack(tag, msg);
        }
    }

    /**
     * The priority argument carries Log level constants such as Log.VERBOSE or Log.ERROR, while
     * the Throwable overload receives the exception itself.
     */
    public interface LogCallback {
        void log(int priority, String tag, String msg);

        void log(String tag, Throwable e);

        void logStack(String tag, String msg);
    }
}
