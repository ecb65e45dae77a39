/*
 * Records and reports boot timing for a virtual machine identified by its index. recordBootTime
 * stores host elapsedRealtime stamps under the three keys in a per-VM SharedPreferences file.
 * saveBootTimeStatistics later combines them with three timestamps read from files under the VM's
 * data/property folder and appends a breakdown to a boot_time_statistics file in the VM's external
 * directory. writeTotalBootTime appends a single install-time line to that same file, and
 * clearBootTime wipes both the stamps and the file.
 */
package com.galtator.core;

import android.os.SystemClock;

import com.galtator.core.utils.SharedPreferencesUtil;
import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class VmBootTimeStats {
    /**
     * Keys written by recordBootTime and read back by saveBootTimeStatistics.
     */
    public static final String VM_START_KEY = "boot_time_vm_start";
    public static final String ENGINE_START_KEY = "boot_time_engine_start";
    public static final String BOOT_COMPLETE_KEY = "boot_time_boot_complete";

    /**
     * Appends rather than overwrites; failures are only logged.
     */
    public static void writeTotalBootTime(int vmIndex, long totalTime) {
        try {
            String message = String.format("zeus_boottime : 安装总耗时 %d ms\n", Long.valueOf(totalTime));
            VMOSLogger.d(message);
            FileUtils.writeStringToFile(new File(VMOSEnvironment.getExternalVmDir(vmIndex), "boot_time_statistics"), message, true);
        } catch(Exception exception) {
            VMOSLogger.e("zeus_boottime : 安装时间存储失败 : " + exception.getMessage() + "\n");
        }
    }

    /**
     * The logged and stored values come from two separate elapsedRealtime calls and can differ
     * slightly; a later call with the same key overwrites the earlier stamp.
     */
    public static void recordBootTime(String key, int vmIndex) {
        VMOSLogger.d("zeus_boottime : recordBootTime start  " + key + " " + SystemClock.elapsedRealtime());
        new SharedPreferencesUtil(VMOSAppContext.getContext(), VMOSEnvironment.formatOtId(vmIndex)).putLongValue(key, SystemClock.elapsedRealtime());
    }

    public static void saveBootTimeStatistics(int vmIndex) {
        File vmRootDir = VMOSEnvironment.getVmRootDir(vmIndex);
        try {
            File file = new File(vmRootDir, "data/property");
            if(!file.exists()) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(file.getAbsolutePath());
                stringBuilder2.append(" not exists");
                throw new Exception(stringBuilder2.toString());
            }
            // A property file that is missing or not a plain number is treated as 0, which the
            // check below turns into a failure.
            long systemServerStartTime2;
            try {
                systemServerStartTime2 = Long.parseLong(FileUtils.readFileToString(new File(file, "persist.boottime.serverstart")));
            } catch(Exception exception) {
                exception.printStackTrace();
                systemServerStartTime2 = 0L;
            }
            long systemServerEndTime2;
            try {
                systemServerEndTime2 = Long.parseLong(FileUtils.readFileToString(new File(file, "persist.boottime.serverend")));
            } catch(Exception exception) {
                exception.printStackTrace();
                systemServerEndTime2 = 0L;
            }
            long systemLauncherStartTime;
            try {
                systemLauncherStartTime = Long.parseLong(FileUtils.readFileToString(new File(file, "persist.boottime.launcherstart")));
            } catch(Exception exception) {
                exception.printStackTrace();
                systemLauncherStartTime = 0L;
            }
            // Any zero aborts through the catch block instead of writing meaningless differences.
            if(systemServerStartTime2 == 0L || systemServerEndTime2 == 0L || systemLauncherStartTime == 0L) {
                Object[] arrayOfObject = new Object[3];
                arrayOfObject[0] = Long.valueOf(systemServerStartTime2);
                arrayOfObject[1] = Long.valueOf(systemServerEndTime2);
                arrayOfObject[2] = Long.valueOf(systemLauncherStartTime);
                throw new Exception(String.format("获取Rom内prop为空，systemServerStartTime[%d] systemServerEndTime[%d] systemLauncherStartTime[%d]", arrayOfObject));
            }
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(VMOSAppContext.getContext(), VMOSEnvironment.formatOtId(vmIndex));
            long engineStartTime2 = sharedPreferencesUtil.getLong(ENGINE_START_KEY);
            long vmStartTime2 = sharedPreferencesUtil.getLong(VM_START_KEY);
            long vmBootCompleteTime = sharedPreferencesUtil.getLong(BOOT_COMPLETE_KEY);
            // Each stamp must have been recorded through recordBootTime for this VM; one that
            // reads back as 0 ends the report.
            if(vmStartTime2 == 0L || engineStartTime2 == 0L || vmBootCompleteTime == 0L) {
                Object[] arrayOfObject = new Object[3];
                arrayOfObject[0] = Long.valueOf(vmStartTime2);
                arrayOfObject[1] = Long.valueOf(engineStartTime2);
                arrayOfObject[2] = Long.valueOf(vmBootCompleteTime);
                throw new Exception(String.format("获取 SharedPreferences 为空，vmStartTime[%d] engineStartTime[%d] vmBootCompleteTime[%d]", arrayOfObject));
            }
            // Each phase is a difference of two stamps, e.g. engine start 1000, VM start 1500,
            // server start 3000, server end 5000, launcher start 6000 and boot complete 8000 give
            // total 7000, engine 500, init-to-server 1500, server 2000 and launcher 2000 ms. The
            // results are only comparable if the property values use the same clock as
            // elapsedRealtime.
            long totalTime = vmBootCompleteTime - engineStartTime2;
            long engineTime = vmStartTime2 - engineStartTime2;
            long initToSsTime = systemServerStartTime2 - vmStartTime2;
            long ssStartTime = systemServerEndTime2 - systemServerStartTime2;
            long launcherTime = vmBootCompleteTime - systemLauncherStartTime;
            String logger = String.format("zeus_boottime : 开机总耗时 %d ms，引擎启动耗时 %d ms，init到SystemServer耗时 %d ms，SystemServer启动耗时 %d ms，Launcher启动耗时 %d ms\n",
                    Long.valueOf(totalTime), Long.valueOf(engineTime), Long.valueOf(initToSsTime),
                    Long.valueOf(ssStartTime), Long.valueOf(launcherTime));
            VMOSLogger.d(logger);
            FileUtils.writeStringToFile(new File(VMOSEnvironment.getExternalVmDir(vmIndex), "boot_time_statistics"), logger, true);
        } catch(Exception exception1) {
            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append("zeus_boottime : 开机时间存储失败 : ").append(exception1.getMessage()).append("\n");
            String logger = stringBuilder1.toString();
            VMOSLogger.e(logger);
            try {
                FileUtils.writeStringToFile(new File(vmRootDir, "boot_time_statistics"), logger, true);
            } catch(IOException iOException) {
                VMOSLogger.e("zeus_boottime : 开机数据持久化失败 : " + iOException.getMessage());
            }
        }
    }

    /**
     * Clears every key in this VM's preference file, not just the three boot keys, and deletes
     * only the external statistics file.
     */
    public static void clearBootTime(int vmIndex) {
        new SharedPreferencesUtil(VMOSAppContext.getContext(), VMOSEnvironment.formatOtId(vmIndex)).clear();
        File file = new File(VMOSEnvironment.getExternalVmDir(vmIndex), "boot_time_statistics");
        if(file.exists())
            FileUtils.deleteQuietly(file);
    }
}
