/*
 * Static logging facade. Every call goes to xLog, which prints to logcat and to any printer set
 * with setPrinter; the tag/message and Object forms also pass the text to a DiskLogStrategy once
 * init(Context) has created it, and until then disk logging is skipped. The format-only variants
 * i(format, args) and e(format, args) reach xLog alone, while R_MCU and R_SDk reach disk alone.
 */
package com.brinorix.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.HandlerThread;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LogUtils {
    private static Printer sPrinter;
    private static DiskLogStrategy logStrategy;
    static {
        init();
    }
    private static String LOG_PATH;
    /**
     * Rebuilds the xLog configuration from scratch each time; Integer.MIN_VALUE as the minimum
     * level lets every level through. The list starts with logcat, then adds the custom printer
     * and the file printer when their fields are set.
     */
    private static void init() {
        LogConfiguration configuration = new LogConfiguration.Builder()
                .tag("yfTag").logLevel(Integer.MIN_VALUE).build();
        List<Printer> printers = new ArrayList<>();
        printers.add(new AndroidPrinter(true));
        if (sPrinter != null) {
            printers.add(sPrinter);
        }
        if (LOG_PATH != null) {
            // Files are named by date, never backed up, and removed three days after their last
            // change; each line reads date, level/tag: message.
            printers.add(new FilePrinter.Builder(LOG_PATH)
                    .fileNameGenerator(new DateFileNameGenerator())
                    .backupStrategy(new NeverBackupStrategy())
                    .cleanStrategy(new FileLastModifiedCleanStrategy(3 * 24 * 60 * 60 * 1000L))
                    .flattener(new PatternFlattener("{d} {l}/{t}: {m}"))
                    .build());
        }
        Printer[] printerListArr = printers.toArray(new Printer[]{});
        XLog.init(configuration, printerListArr);
    }

    /**
     * Replaces any earlier custom printer and re-initializes xLog with it.
     */
    public static void setPrinter(Printer printer) {
        sPrinter = printer;
        init();
    }

    /**
     * Only the first call has any effect: it starts a dedicated looper thread, builds the
     * WriteHandler there under the app's external Documents/log folder, and creates the strategy
     * that feeds it.
     */
    public static void init(Context context){
        if(logStrategy == null){
            HandlerThread thread = new HandlerThread("YfSdk_Logger_Thread");
            thread.start();
            DiskLogStrategy.WriteHandler writeHandler = new DiskLogStrategy.WriteHandler(
                    thread.getLooper(), getBaseLogDirectory(context));
            logStrategy = new DiskLogStrategy(writeHandler);
        }
    }
    /**
     * The trailing separator is needed because WriteHandler appends its subfolder names directly.
     */
    public static String getBaseLogDirectory(Context context){
        return context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() +
                File.separatorChar + "log" + File.separatorChar;
    }

    public static void i(Object object) {
        XLog.i(object);
        if(logStrategy!=null){
            // The SDK_LOG type sends object.toString() down the encrypted cache path.
            logStrategy.log_i(DiskLogStrategy.SDK_LOG,object.toString());
        }
    }

    /**
     * Reaches xLog only; the disk strategy writes nothing for this form.
     */
    public static void i(String format, Object... args) {
        XLog.i(format, args);
    }

    public static void i(String tag, String str) {
        XLog.tag(tag).i(str);
        if(logStrategy!=null){
            logStrategy.log_i(tag,DiskLogStrategy.SDK_LOG,str);
        }
    }

    /**
     * Formatted with Locale.US, then handled as a plain tag/message pair, so this form also
     * reaches disk.
     */
    public static void i(String tag, String format, Object... args) {
        i(tag, String.format(Locale.US, format, args));
    }

    public static void e(Object object) {
        XLog.e(object);
        if(logStrategy!=null){
            logStrategy.log_e(DiskLogStrategy.SDK_LOG,object.toString());
        }
    }

    public static void e(String tag, String str) {
        XLog.tag(tag).e(str);
        if(logStrategy!=null){
            logStrategy.log_e(tag,DiskLogStrategy.SDK_LOG,str);
        }
    }

    public static void e(String format, Object... args) {
        XLog.e(format, args);
    }

    public static void e(String tag, String format, Object... args) {
        e(tag, String.format(Locale.US, format, args));
    }

    /**
     * Builds a format string with one placeholder per parameter, chosen by its runtime type, and
     * adds the CrashMonitor error text as the last argument, then logs through e(tag, format,
     * args). For example, copyFile with "/a", "/b" and true gives "copyFile exception [%s] [%s]
     * [%b], error:\n%s". A null parameter becomes "null", a Byte prints as 0x%X, and a byte[] is
     * turned into a hex string.
     */
    public static void exception(String tag, String functionName, Throwable e, Object... params) {
        try {
            // One slot more than params, to hold the error text.
            Object[] content = new Object[params.length + 1];
            StringBuilder fmt = new StringBuilder(functionName);
            fmt.append(" " + "exception");
            for (int i = 0; i < params.length; i++) {
                content[i] = params[i];
                if (content[i] == null) {
                    fmt.append(" [%s]");
                    content[i] = "null";
                } else if (content[i] instanceof Integer || content[i] instanceof Long || content[i] instanceof Short) {
                    fmt.append(" [%d]");
                } else if (content[i] instanceof Byte) {
                    fmt.append(" [0x%X]");
                } else if (content[i] instanceof Float || content[i] instanceof Double) {
                    fmt.append(" [%f]");
                } else if (content[i] instanceof Boolean) {
                    fmt.append(" [%b]");
                } else if (content[i] instanceof String) {
                    fmt.append(" [%s]");
                } else if (content[i] instanceof byte[]) {
                    fmt.append(" [0x%s]");
                    content[i] = HexUtils.byteArrayToHexString((byte[]) content[i]);
                } else {
                    fmt.append(" [%s]");
                }
            }
            fmt.append(", error:\n%s");
            content[params.length] = CrashMonitor.throwableToString(e, functionName);
            LogUtils.e(tag, fmt.toString(), content);
        } catch (Exception exception) {
                Log.e(LogUtils.class.getSimpleName(), "exception, error:" + exception.getMessage());
        }
    }

    /**
     * Writes only to the mcu_log files, unencrypted, with no xLog output.
     */
    public static void R_MCU(String msg){
        if(logStrategy!=null){
            logStrategy.log_i(DiskLogStrategy.MCU_LOG,msg);
        }
    }
    /**
     * Writes only through the SDK disk path, with no xLog output.
     */
    public static void R_SDk(String msg){
        if(logStrategy!=null){
            logStrategy.log_i(DiskLogStrategy.SDK_LOG,msg);
        }
    }
}
