package com.rentafen.toolkit.xlog;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Which process the code runs in.
 */
public final class ProcessUtil {

    private ProcessUtil() {
    }

    /** Whether this is the app's main process (the one named as the package). */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return null;
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) return info.processName;
        }
        return null;
    }
}
