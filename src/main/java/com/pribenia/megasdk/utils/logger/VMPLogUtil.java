/*
 * Provides a second XLog-based logger with the same static d, i, w, e and json calls, tag and
 * level rules as LogUtil. It writes to its own folder, mega_sdk_log_to_vmp, under a package-named
 * folder on external storage and keeps files for 14 days. init stores the flags, builds the disk
 * paths and the console and file printers, and installs the global XLog configuration. The logging
 * methods then use one lazily built Logger. zipLogFiles packs the log folder into an archive
 * placed beside it, so it also depends on init having set the paths.
 */
package com.pribenia.megasdk.utils.logger;

import app.util.AppContext;
import app.sdk.core.util.PermissionUtil;
import app.sdk.core.util.date.DateUtil;

import android.os.Environment;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;

import java.io.File;
import java.io.IOException;

public class VMPLogUtil {
    private static final String TAG = "VMPLogUtil";
    private static final long MAX_SIZE = 31457280L;
    private static final String LOG_TAG = "mega_sdk";
    /**
     * 14 × 86,400,000 = 1,209,600,000 ms, matching the age limit passed to the clean strategy in
     * init.
     */
    private static final long MAX_KEEP_TIME;
    private static final long DAY_TIME_MILLIS = 86400000L;
    private static final long FINAL_DAYS = 14L;
    private static final String LOG_DIR_NAME = "mega_sdk_log_to_vmp";
    private static boolean sIsLogEnable;
    private static boolean sIsSaveLogToDisk;
    private static Printer sAndroidPrinter;
    private static Printer sFilePrinter;
    /**
     * External storage root. sPackagePath adds the package name to it, and sLogFileCatchFolder
     * adds the log folder name below that. All three stay null until init runs.
     */
    private static String sDiskPath;
    private static String sPackagePath;
    private static String sLogFileCatchFolder;
    /**
     * Created on first use and kept for the life of the process, so flags changed by a later init
     * do not reach it.
     */
    private static Logger sPartialLogger;

    public VMPLogUtil() {
    }

    public static void d(String msg) {
        getPartialLogger().d(msg);
    }

    public static void e(String msg) {
        e(msg, (Throwable)null);
    }

    /**
     * Chooses the printers from the stored disk flag only; the permission check made in init does
     * not apply here.
     */
    private static Logger getPartialLogger() {
        if (sPartialLogger == null) {
            // Integer.MIN_VALUE passes every level, while disabled logging keeps only level 4 and
            // above.
            int logLevel = sIsLogEnable ? Integer.MIN_VALUE : 4;
            Logger.Builder builder = XLog.tag("mega_sdk").logLevel(logLevel).t();
            if (sIsSaveLogToDisk) {
                builder.printers(new Printer[]{sAndroidPrinter, sFilePrinter});
            } else {
                builder.printers(new Printer[]{sAndroidPrinter});
            }

            sPartialLogger = builder.build();
        }

        return sPartialLogger;
    }

    public static void i(String msg) {
        getPartialLogger().i(msg);
    }

    public static void init(boolean isEnable, boolean isSaveLogToDisk) {
        sIsLogEnable = isEnable;
        sIsSaveLogToDisk = isSaveLogToDisk;
        sAndroidPrinter = new AndroidPrinter();
        sDiskPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        sPackagePath = sDiskPath + File.separatorChar + AppContext.getPackageName();
        String logDir = "mega_sdk_log_to_vmp";
        sLogFileCatchFolder = sPackagePath + File.separator + logDir;
        // Each file is named by MegaDateFileNameGenerator, never rolled to a backup, and removed
        // once unmodified for over 14 days. Lines read time|level|tag|message.
        sFilePrinter = (new FilePrinter.Builder(sLogFileCatchFolder)).fileNameGenerator(new MegaDateFileNameGenerator()).backupStrategy(new NeverBackupStrategy()).cleanStrategy(new FileLastModifiedCleanStrategy(1209600000L)).flattener(new Flattener2() {
            public CharSequence flatten(long timeMillis, int level, String tag, String message) {
                return DateUtil.format(DateUtil.toDateString(timeMillis), "") + "|" + LogLevel.getShortLevelName(level) + "|" + tag + "|" + message;
            }
        }).build();
        int logLevel = isEnable ? Integer.MIN_VALUE : 4;
        LogConfiguration logConfiguration = (new LogConfiguration.Builder()).logLevel(logLevel).tag("mega_sdk").t().build();
        // Disk output is installed globally only when both the saving flag and write permission
        // are present. A missing permission is logged under the VMPLogUtil tag, and only the
        // console printer is installed.
        boolean isNoPermission = !PermissionUtil.hasPermission(AppContext.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        if (isSaveLogToDisk && !isNoPermission) {
            XLog.init(logConfiguration, new Printer[]{sAndroidPrinter, sFilePrinter});
        } else {
            if (isNoPermission) {
                Log.e("VMPLogUtil", "WRITE_EXTERNAL_STORAGE Permission not granted");
            }

            XLog.init(logConfiguration, new Printer[]{sAndroidPrinter});
        }

    }

    public static void json(String theJsonText) {
        getPartialLogger().json(theJsonText);
    }

    /**
     * The message and the throwable text are joined directly, so a null throwable yields the
     * message followed by null.
     */
    public static void w(String msg, Throwable throwable) {
        String exceptionString = throwable != null ? throwable.toString() : "null";
        getPartialLogger().w(msg + "" + exceptionString);
    }

    /**
     * Returns the archive path even when compression throws, because the IOException is only
     * printed. Callers cannot tell from the result whether the file exists.
     */
    public static String zipLogFiles() {
        // The name joins a fixed prefix and fixed middle parts with the current time in
        // milliseconds, so calls made in different milliseconds produce distinct archives.
        String zipFileName = (new StringBuffer("android_mega_sdk_log")).append(".").append("0.7.8.42").append(".").append(7L).append(".").append(System.currentTimeMillis()).append(".").append("zip").toString();
        // The archive is written to the package folder, one level above the log folder being read,
        // so it is never inside the folder it compresses.
        String zipFilePath = sPackagePath + File.separator + zipFileName;

        try {
            ZipFileUtils.compress(sLogFileCatchFolder, zipFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return zipFilePath;
    }

    public static void e(String msg, Throwable throwable) {
        getPartialLogger().e(msg, throwable);
    }

    static {
        MAX_KEEP_TIME = 14L * DAY_TIME_MILLIS;
    }
}
