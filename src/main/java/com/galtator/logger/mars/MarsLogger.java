/*
 * Forwards log messages to the mars xlog library, which writes them to files under the given
 * directory, using a public key read from the app's assets. The constructor checks that the
 * library can be loaded, derives a name for the current process, opens xlog and installs it behind
 * the library's static Log. println then maps Android priorities onto that Log. If the library is
 * absent, initialized stays false and println drops every message.
 */
package com.galtator.logger.mars;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.tencent.mars.xlog.Xlog;
import com.galtator.logger.FileLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * mars-xlog加密日志
 */
public class MarsLogger extends FileLogger {

    /**
     * Reads only the first line of the asset named pubkey; any failure, such as a missing asset,
     * is printed and the method returns null.
     */
    public static String readPublicKey(Context context) {
        InputStream is = null;
        String publicKey = null;
        BufferedReader reader = null;
        try {
            is = context.getAssets().open("pubkey");
            reader = new BufferedReader(new InputStreamReader(is));
            publicKey = reader.readLine();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return publicKey;
    }

    /**
     * Probes by class name, so construction can go on without the library; a failed load counts as
     * absent.
     */
    public static boolean isIncludeMars() {
        try {
            Class.forName("com.tencent.mars.xlog.Log");
            return true;
        } catch(Exception e) {
            return false;
        }
    }

    public boolean initialized;

    /**
     * Uses cacheDir/logs as the directory and the key read from assets.
     */
    public MarsLogger(Context context) {
        this(context, defaultLogDir(context), readPublicKey(context));
    }

    public static File defaultLogDir(Context context) {
        return new File(context.getCacheDir(), "logs");
    }

    public MarsLogger(Context context, File logsDir, String pubKey) {
        super(logsDir);
        this.initialized = false;

        if(isIncludeMars()) {
            this.initialized = true;

            final File xlogPath = new File(logsDir, "xlog");
            int pid = android.os.Process.myPid();
            // Stays null when the current pid is not in the running process list or the list is
            // null.
            String threadName = null;
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            if (appProcessInfoList != null) {
                for(ActivityManager.RunningAppProcessInfo procInfo : appProcessInfoList) {
                    if (procInfo.pid == pid) {
                        String packageName = context.getPackageName();
                        // The main process is named "main"; any other process loses the package
                        // prefix, so for package "pkg" the process "pkg:remote" becomes "remote".
                        if (packageName.equals(procInfo.processName)) {
                            threadName = "main";
                        } else {
                            threadName = procInfo.processName.replace(packageName + ":", "");
                        }
                        break;
                    }
                }
            }

            final Xlog xlog = new Xlog();
            Xlog.open(true, 0, 0, xlogPath.getAbsolutePath(), logsDir.getAbsolutePath(), threadName, pubKey);
            xlog.setConsoleLogOpen(0, false);
            xlog.setMaxAliveTime(0, 604800);
            xlog.setMaxFileSize(0, 10 * 1024 * 1024);
            // Installs this instance behind the static Log that println calls.
            com.tencent.mars.xlog.Log.setLogImp(xlog);
        } else {
            Log.w("zeus", "mars-xlog未引入");
        }
    }

    @Override
    public void println(int priority, String tag, String message) {
        if(initialized) {
            // Priorities other than these five, such as Log.ASSERT, are dropped.
            switch(priority) {
                case android.util.Log.VERBOSE:
                    com.tencent.mars.xlog.Log.v(tag, message);
                    break;
                case android.util.Log.DEBUG:
                    com.tencent.mars.xlog.Log.d(tag, message);
                    break;
                case android.util.Log.INFO:
                    com.tencent.mars.xlog.Log.i(tag, message);
                    break;
                case android.util.Log.WARN:
                    com.tencent.mars.xlog.Log.w(tag, message);
                    break;
                case android.util.Log.ERROR:
                    com.tencent.mars.xlog.Log.e(tag, message);
                    break;
            }
        }
    }
}
