/*
 * Replaces the process-wide default uncaught-exception handler with one that appends a timestamp,
 * device details and the stack traces of the exception and its direct cause to a daily crash log
 * file. The handler then passes the crash to the handler that was installed before it, or ends the
 * process if there was none. Constructing the handler also deletes crash log files older than a
 * fixed age.
 */
package com.brinorix.common.utils;

import android.content.Context;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lombok.NonNull;

/**
 * 崩溃监听类
 */
public class CrashMonitor {
    /**
     * 默认未捕捉的异常捕捉器
     */
    public static void start(Context context) {
        // The handler is built before it is installed, so its previous field captures the handler
        // that was in place before this call.
        Thread.setDefaultUncaughtExceptionHandler(new DKUncaughtExceptionHandler(context));
    }

    /**
     * 将异常输出为日志字符串
     * 
     * @param throwable - 异常对象
     * @param tag - 日志标识
     * @return 日志字符串
     */
    public static String throwableToString(Throwable throwable, String tag) {
        // An empty string for null means a throwable without a cause adds nothing to the log.
        if (throwable == null) { return ""; }
        StackTraceElement[] traces = throwable.getStackTrace();
        StringBuilder builder = new StringBuilder("--------- " + tag + " ---------\n\n");
        // Only this throwable's own frames are listed; causes further down the chain are not
        // walked.
        builder.append(throwable);
        builder.append("\n");
        for (StackTraceElement stack : traces) {
            builder.append("    ");
            builder.append(stack.toString());
            builder.append("\n");
        }
        builder.append("-------------------------------\n\n");
        return builder.toString();
    }

    /**
     * 默认未捕获异常处理器,将异常写出到本地日志文件
     */
    public static class DKUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final Context context;
        /**
         * Field initializers run before the constructor body, so this holds the default handler as
         * it was when the handler was created.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        public DKUncaughtExceptionHandler(Context context) {
            this.context = context;
            // 删除30天前的崩溃日志
            FileUtils.deleteFileBefore(getCrashLogDirectory(), 2592000000L);
        }

        @Override
        public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
            Date nowDate = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String prefix = "[" + formatter.format(nowDate) + "]" + "\n";
            String phone = "brand" + ":" + SystemUtil.getDeviceBrand() + "\n" +
                           "model" + ":" + SystemUtil.getSystemModel() + "\n" +
                           "version" + ":" + SystemUtil.getSystemVersion() + "\n";
            // The file name only has the date, so every crash on the same day goes to the same
            // file.
            String text = prefix + phone
                    + throwableToString(throwable, "Stack trace")
                    + throwableToString(throwable.getCause(), "Cause");

            formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String fileName = "crash-" + formatter.format(nowDate) + ".log";
            String path = FileUtils.createFilePath(getCrashLogDirectory(), fileName);
            try {
                FileUtils.write(path, text);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                // The finally block runs even when writing the log fails, so the crash is still
                // handed on or the process still ends; killProcess is followed by System.exit with
                // status 10.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
            }
        }

        private String getCrashLogDirectory() {
            // "crash" is appended directly to the base directory string, so that string has to end
            // with a path separator.
            return LogUtils.getBaseLogDirectory(context) + "crash";
        }
    }
}
