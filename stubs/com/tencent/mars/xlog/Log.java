// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Log): the logging front end. Lines go to the
// installed LogImp (an Xlog file appender once one is set), or else to android.util.Log.
package com.tencent.mars.xlog;

import java.util.IllegalFormatException;

public class Log {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    /** Where the lines go. */
    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderFlush(boolean isSync);
    }

    private static final LogImp CONSOLE = new LogImp() {
        @Override
        public void log(int level, String tag, String msg) {
            android.util.Log.println(toAndroidPriority(level), tag == null ? "" : tag, msg == null ? "null" : msg);
        }

        @Override
        public void appenderFlush(boolean isSync) {
        }
    };

    private static volatile LogImp logImp = CONSOLE;

    public static void setLogImp(LogImp imp) {
        logImp = imp == null ? CONSOLE : imp;
    }

    public static void appenderFlush(boolean isSync) {
        logImp.appenderFlush(isSync);
    }

    public static void v(String tag, String msg) {
        logImp.log(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        logImp.log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        logImp.log(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        logImp.log(LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        logImp.log(LEVEL_ERROR, tag, msg);
    }

    public static void v(String tag, String format, Object... obj) {
        logImp.log(LEVEL_VERBOSE, tag, format(format, obj));
    }

    public static void d(String tag, String format, Object... obj) {
        logImp.log(LEVEL_DEBUG, tag, format(format, obj));
    }

    public static void i(String tag, String format, Object... obj) {
        logImp.log(LEVEL_INFO, tag, format(format, obj));
    }

    public static void w(String tag, String format, Object... obj) {
        logImp.log(LEVEL_WARNING, tag, format(format, obj));
    }

    public static void e(String tag, String format, Object... obj) {
        logImp.log(LEVEL_ERROR, tag, format(format, obj));
    }

    /** Fills the format with the arguments; a message that is no valid format is kept as it is. */
    private static String format(String format, Object... obj) {
        if (format == null || obj == null || obj.length == 0) {
            return format;
        }
        try {
            return String.format(format, obj);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    static int toAndroidPriority(int level) {
        switch (level) {
            case LEVEL_VERBOSE:
                return android.util.Log.VERBOSE;
            case LEVEL_DEBUG:
                return android.util.Log.DEBUG;
            case LEVEL_INFO:
                return android.util.Log.INFO;
            case LEVEL_WARNING:
                return android.util.Log.WARN;
            default:
                return android.util.Log.ERROR;
        }
    }
}
