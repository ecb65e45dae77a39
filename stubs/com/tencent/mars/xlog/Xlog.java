// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Xlog): the native log appender. Here a plain-text
// file appender: lines go to <logDir>/<namePrefix>_yyyyMMdd.xlog (no compression, no encryption), and also to
// android.util.Log while the console is open.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    private static final Object LOCK = new Object();
    private static int sLevel = Log.LEVEL_VERBOSE;
    private static File sLogDir;
    private static String sNamePrefix = "log";

    private boolean consoleOpen = true;
    private long maxAliveSeconds = 10L * 24 * 3600;
    private long maxFileSize = 0;

    private Writer writer;
    private File currentFile;

    /**
     * Opens the appender. isLoadLib, mode, cacheDir and pubKey belong to the native engine and are not used:
     * the files are written straight into logDir.
     */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String nameprefix, String pubkey) {
        synchronized (LOCK) {
            sLevel = level;
            sLogDir = logDir == null ? null : new File(logDir);
            sNamePrefix = nameprefix == null ? "log" : nameprefix;
            if (sLogDir != null) {
                sLogDir.mkdirs();
            }
        }
    }

    public void setConsoleLogOpen(long logInstancePtr, boolean isOpen) {
        consoleOpen = isOpen;
    }

    /** Files older than this are removed when a new day's file is started. */
    public void setMaxAliveTime(long logInstancePtr, long aliveSeconds) {
        maxAliveSeconds = aliveSeconds;
    }

    /** A day's file that reaches this size is continued in a numbered file; 0 means no limit. */
    public void setMaxFileSize(long logInstancePtr, long aliveSize) {
        maxFileSize = aliveSize;
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (level < sLevel) {
            return;
        }
        if (consoleOpen) {
            android.util.Log.println(Log.toAndroidPriority(level), tag == null ? "" : tag, msg == null ? "null" : msg);
        }
        synchronized (LOCK) {
            if (sLogDir == null) {
                return;
            }
            long now = System.currentTimeMillis();
            try {
                Writer out = writerFor(now);
                out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now)));
                out.write(" " + "VDIWE".charAt(Math.max(0, Math.min(4, level))) + "/" + tag + " [" + android.os.Process.myPid()
                        + "," + Thread.currentThread().getId() + "] " + msg + "\n");
            } catch (IOException e) {
                android.util.Log.w("Xlog", "cannot write log file", e);
            }
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (LOCK) {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private Writer writerFor(long now) throws IOException {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now));
        File file = new File(sLogDir, sNamePrefix + "_" + day + ".xlog");
        int part = 1;
        while (maxFileSize > 0 && file.length() >= maxFileSize) {
            file = new File(sLogDir, sNamePrefix + "_" + day + "_" + part + ".xlog");
            part++;
        }
        if (!file.equals(currentFile) || writer == null) {
            if (writer != null) {
                writer.close();
            }
            removeExpired(now);
            writer = new FileWriter(file, true);
            currentFile = file;
        }
        return writer;
    }

    private void removeExpired(long now) {
        File[] files = sLogDir.listFiles();
        if (files == null || maxAliveSeconds <= 0) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(".xlog") && now - f.lastModified() > maxAliveSeconds * 1000) {
                f.delete();
            }
        }
    }
}
