/*
 * Static helpers that build debug text: the app's label read from the PackageManager, and the
 * calling process's uid, pid, thread id and thread group name.
 */
package net.fennora.sytaren.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * App调试信息类
 */
public class AppDebugInfo {
    // 获取App名称
    public static String getAppName(Context context) {
        String appName = "";

        try {
            // Looks up the app's own package; any exception, including a missing package, leaves
            // the result as an empty string.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appName = "" + applicationInfo.loadLabel(context.getPackageManager());
            Log.d("稳定、可靠获取App名称", appName);
        } catch (Exception e) {
            e.printStackTrace();
            appName = "";
        }

        return appName;
    }

    // 进程信息
    public static String getProcessInfo() {
        String processInfo = "";

        int uid = android.os.Process.myUid();
        int pid = android.os.Process.myPid();
        int tid = android.os.Process.myTid();
        ThreadGroup tGroup = Thread.currentThread().getThreadGroup();
        String tGroupName = tGroup.getName();

        // For example, uid 10001, pid 2345 and tid 2350 give "uid[10001] pid[2345] tid[2350]
        // tGroupName[...]" with the calling thread's group name.
        processInfo += ("uid[" + uid + "] pid[" + pid + "] tid[" + tid + "] tGroupName[" + tGroupName + "]");

        return processInfo;
    }
}
