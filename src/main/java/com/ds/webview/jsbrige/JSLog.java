/*
 * Filters log messages for the bridge code and sends them to a chosen output. Each v, d, i, w and
 * e method compares its fixed level (VERBOSE 2 to ERROR 6) with LOGLEVEL. When the level is
 * allowed, it hands the message to the installed LogProxy, or to android.util.Log if no proxy is
 * set. Throwable overloads append the stack trace text when writing to the proxy, and the format
 * overloads run String.format before either output. LOGLEVEL and the proxy are static and start at
 * ERROR and null, so by default only errors reach Logcat.
 */
package com.ds.webview.jsbrige;

import android.util.Log;

/**
 * @FileName:专门用于日志管理
 */
public class JSLog {
    /**
     * These values match android.util.Log's priority constants, VERBOSE 2 through ERROR 6.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    /**
     * Messages below this level are dropped; for example, at 3, d, i, w and e pass and v is
     * dropped.
     */
    public static int LOGLEVEL = 6;

    public interface LogProxy {

        void v(String TAG, String msg);

        void d(String TAG, String msg);

        void i(String TAG, String msg);

        void w(String TAG, String msg);

        void e(String TAG, String msg);
    }

    /**
     * When set, it receives every allowed message instead of Logcat; setting it to null restores
     * Logcat output.
     */
    public static LogProxy iovLogProxy;

    /**
     * No range check is made: a value above 6 silences everything, and one at or below 2 allows
     * everything.
     */
    public static void setLogLevel(int logLevel) {
        LOGLEVEL = logLevel;
        Log.i("Log", "Changing log level to " + logLevel);
    }


    public static void setLogProxy(LogProxy iovLogProxy) {
        JSLog.iovLogProxy = iovLogProxy;
    }

    /**
     * Names are case-sensitive, and an unknown name such as "debug" leaves LOGLEVEL unchanged,
     * though the change is still logged.
     */
    public static void setLogLevel(String logLevel) {
        if ("VERBOSE".equals(logLevel)) LOGLEVEL = VERBOSE;
        else if ("DEBUG".equals(logLevel)) LOGLEVEL = DEBUG;
        else if ("INFO".equals(logLevel)) LOGLEVEL = INFO;
        else if ("WARN".equals(logLevel)) LOGLEVEL = WARN;
        else if ("ERROR".equals(logLevel)) LOGLEVEL = ERROR;
        Log.i("Log", "Changing log level to " + logLevel + "(" + LOGLEVEL + ")");
    }

    /**
     * For example, with LOGLEVEL 4, isLoggable(3) is false and isLoggable(5) is true.
     */
    public static boolean isLoggable(int level) {
        return (level >= LOGLEVEL);
    }

    public static void v(String tag, String msg) {
        if (VERBOSE >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.v(tag, msg);
            } else {
                Log.v(tag, msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.d(tag, msg);
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (INFO >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.i(tag, msg);
            } else {
                Log.i(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (WARN >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.w(tag, msg);
            } else {
                Log.w(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (ERROR >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.e(tag, msg);
            } else {
                Log.e(tag, msg);
            }
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (VERBOSE >= LOGLEVEL) {
            if (iovLogProxy != null) {
                // The proxy receives one string, with the stack trace text appended directly with
                // no separator.
                iovLogProxy.v(tag, msg + Log.getStackTraceString(tr));
            } else {
                Log.v(tag, msg, tr);
            }
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.d(tag, msg + Log.getStackTraceString(tr));
            } else {
                Log.d(tag, msg, tr);
            }
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (INFO >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.i(tag, msg + Log.getStackTraceString(tr));
            } else {
                Log.i(tag, msg, tr);
            }
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (WARN >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.w(tag, msg + Log.getStackTraceString(tr));
            } else {
                Log.w(tag, msg, tr);
            }
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (ERROR >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.e(tag, msg + Log.getStackTraceString(tr));
            } else {
                Log.e(tag, msg, tr);
            }
        }
    }

    /**
     * Formatting happens only after the level check, so filtered messages cost nothing; a format
     * string that does not match args throws IllegalFormatException.
     */
    public static void v(String tag, String msg, Object... args) {
        if (VERBOSE >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.v(tag, String.format(msg, args));
            } else {
                Log.v(tag, String.format(msg, args));
            }
        }
    }

    public static void d(String tag, String msg, Object... args) {
        if (DEBUG >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.d(tag, String.format(msg, args));
            } else {
                Log.d(tag, String.format(msg, args));
            }
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (INFO >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.i(tag, String.format(msg, args));
            } else {
                Log.i(tag, String.format(msg, args));
            }
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (WARN >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.w(tag, String.format(msg, args));
            } else {
                Log.w(tag, String.format(msg, args));
            }
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (ERROR >= LOGLEVEL) {
            if (iovLogProxy != null) {
                iovLogProxy.e(tag, String.format(msg, args));
            } else {
                Log.e(tag, String.format(msg, args));
            }
        }
    }
}
