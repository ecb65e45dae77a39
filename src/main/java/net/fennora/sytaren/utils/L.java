package net.fennora.sytaren.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.fennora.sytaren.common.base.MainApplication;

/**
 * Log front of the SDK. Lines go to logcat while logcat output is on; panic lines are also kept
 * in a panic log file under the log folder, which the debug pages can read and delete.
 */
public class L {

    private static final int MAX_LOGCAT_LENGTH = 3000;
    private static final String PANIC_LOG_NAME = "panic.log";
    private static final long OLD_FILE_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    private static volatile boolean sLogcatEnabled = true;

    private L() {
    }

    public static void enableLogcat(boolean enable) {
        sLogcatEnabled = enable;
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    /**
     * Print: a debug line that also names the calling thread.
     */
    public static void p(String tag, String msg) {
        log(Log.DEBUG, tag, "[" + Thread.currentThread().getName() + "] " + msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /**
     * Error line; with keep set it is also kept in the panic log file (see panic).
     */
    public static void e(String tag, String msg, boolean keep) {
        if (keep) {
            panic(tag, null, msg);
        } else {
            log(Log.ERROR, tag, msg);
        }
    }

    public static void e(String tag, Throwable tr) {
        log(Log.ERROR, tag, Log.getStackTraceString(tr));
    }

    public static void e(String tag, Throwable tr, String msg) {
        log(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void e(String tag, Thread thread, Throwable tr) {
        log(Log.ERROR, tag, "thread:" + (thread == null ? null : thread.getName()) + "\n"
                + Log.getStackTraceString(tr));
    }

    /**
     * Debug line that is split into pieces, so logcat does not cut a long message.
     */
    public static void d_tolong(String tag, String msg) {
        logLong(Log.DEBUG, tag, msg);
    }

    public static void e_tolong(String tag, String msg) {
        logLong(Log.ERROR, tag, msg);
    }

    /**
     * Print stack: the message followed by the stack of the calling thread.
     */
    public static void ps(String tag, String msg) {
        log(Log.DEBUG, tag, msg + "\n" + Log.getStackTraceString(new Throwable("stack")));
    }

    public static void log(int priority, String tag, String msg) {
        if (sLogcatEnabled) {
            Log.println(priority, String.valueOf(tag), String.valueOf(msg));
        }
    }

    /**
     * Logs an error and keeps it in the panic log file.
     */
    public static void panic(String tag, Throwable tr, String msg) {
        StringBuilder builder = new StringBuilder();
        if (msg != null) {
            builder.append(msg);
        }
        if (tr != null) {
            builder.append('\n').append(Log.getStackTraceString(tr));
        }
        String text = builder.toString();
        log(Log.ERROR, tag, text);
        File file = getPanicLogFile();
        if (file == null) {
            return;
        }
        synchronized (L.class) {
            try (FileWriter writer = new FileWriter(file, true)) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                writer.write(time + " " + tag + ": " + text + "\n");
            } catch (IOException e) {
                Log.e("L", "panic write failed", e);
            }
        }
    }

    public static String readPanicLog() {
        File file = getPanicLogFile();
        if (file == null || !file.exists()) {
            return "";
        }
        synchronized (L.class) {
            StringBuilder builder = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append('\n');
                }
                return builder.toString();
            } catch (IOException e) {
                Log.e("L", "panic read failed", e);
                return "";
            }
        }
    }

    public static void deletePanicLog() {
        File file = getPanicLogFile();
        if (file != null) {
            synchronized (L.class) {
                file.delete();
            }
        }
    }

    /**
     * Removes files in the log folder that were last changed more than a week ago.
     */
    public static void deleteOldFiles() {
        File dir = getLogDir();
        if (dir == null) {
            return;
        }
        deleteOlderThan(dir, System.currentTimeMillis() - OLD_FILE_AGE_MS);
    }

    private static void deleteOlderThan(File dir, long limit) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteOlderThan(file, limit);
            } else if (file.lastModified() < limit) {
                file.delete();
            }
        }
    }

    private static void logLong(int priority, String tag, String msg) {
        String text = String.valueOf(msg);
        if (text.length() <= MAX_LOGCAT_LENGTH) {
            log(priority, tag, text);
            return;
        }
        for (int start = 0; start < text.length(); start += MAX_LOGCAT_LENGTH) {
            log(priority, tag, text.substring(start, Math.min(text.length(), start + MAX_LOGCAT_LENGTH)));
        }
    }

    // The log folder is looked up here directly: FileStorageManager itself logs through L.
    private static File getLogDir() {
        Context context = MainApplication.getInstance();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File getPanicLogFile() {
        File dir = getLogDir();
        return dir == null ? null : new File(dir, PANIC_LOG_NAME);
    }
}
