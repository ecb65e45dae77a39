/*
 * Holds one process-wide record of the application context, the pid, the process name and a short
 * name for it. setup fills the record, and the static getters read it afterwards. getContext
 * throws if setup has not run, while the other getters return null, 0 or false in that case.
 */
package com.galtator.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.galtator.annotation.NonNull;
import com.galtator.logger.VMOSLogger;
import com.galtator.utils.ProcessUtils;

public class VMOSAppContext {
    /**
     * Application Context
     */
    public Context applicationContext;
    public int pid;
    public String processName;
    public String processShortName;
    /**
     * 根据进程名判断出来是否主进程
     */
    public boolean isMainProcess;

    public static class AppContextHolder {
        public static final VMOSAppContext instance = new VMOSAppContext();

        public static VMOSAppContext getInstance() {
            return instance;
        }
    }

    private VMOSAppContext() {
    }

    @NonNull
    public static Context getContext() {
        Context c = AppContextHolder.getInstance().applicationContext;
        if (c == null) {
            // The message includes the pid, showing which process skipped initialization.
            throw new IllegalArgumentException(android.os.Process.myPid() + " applicationContext is null. 请在程序入口执行初始化 VMOS.initialize(context);");
        }
        return c;
    }

    @NonNull
    public static String getProcessName() {
        return AppContextHolder.getInstance().processName;
    }

    @NonNull
    public static String getProcessShortName() {
        return AppContextHolder.getInstance().processShortName;
    }

    public static int getPid() {
        return AppContextHolder.getInstance().pid;
    }

    public static boolean isMainProcess() {
        return AppContextHolder.getInstance().isMainProcess;
    }

    public static void setup(@NonNull Context context) {
        VMOSAppContext instance = AppContextHolder.getInstance();
        // Keeps the application context rather than the caller's context, so an Activity is never
        // held.
        instance.applicationContext = context.getApplicationContext();

        instance.pid = android.os.Process.myPid();
        String processName = ProcessUtils.getProcessName(instance.pid);
        // An unknown name becomes empty, so equals and replace below never get null. Such a
        // process is treated as not the main one.
        if (TextUtils.isEmpty(processName)) {
            processName = "";
        }
        instance.processName = processName;
        // The main process is the one whose name is exactly the package name.
        instance.isMainProcess = context.getPackageName().equals(processName);
        // For package "com.example", the process "com.example:remote" gets the short name
        // ":remote", and the main process is called "main".
        instance.processShortName = instance.isMainProcess ? "main" : instance.processName.replace(context.getPackageName(), "");

        VMOSLogger.d("VMOSAppContext setup %s", instance.toString());
    }

    @NonNull
    @Override
    public String toString() {
        return "VMOSAppContext{" +
                "applicationContext=" + applicationContext +
                ", pid=" + pid +
                ", processName='" + processName + '\'' +
                ", processShortName='" + processShortName + '\'' +
                ", isMainProcess=" + isMainProcess +
                '}';
    }
}
