/*
 * Java binding to the native libraries `vmnative-lib` and `vmtools`, which back nearly every
 * member here through `native` declarations. Only a few Java methods compose those calls.
 * `chmodTraverse` walks a directory tree applying `chmod`. `forkAndExecvePolicy` runs a fixed
 * launch sequence for one package: record a boot timestamp, set environment variable names,
 * prepare socket and root directories, then fork. The `nativeAppProcessGet*` and
 * `nativeProcessGet*` readers each take a `long` handle, the same type returned by the wait and
 * zygote-info methods.
 */
package com.galtator.core.utils;

import android.location.GpsSatellite;

import com.galtator.core.VmBootTimeStats;
import com.galtator.env.VMOSEnvironment;

import java.io.File;
import java.util.List;

public class NativeUtil {

    static {
        System.loadLibrary("vmnative-lib");
        System.loadLibrary("vmtools");
    }

    public static native void CameraOnStop(String cameraId);

    public static native void CameraPicture(String cameraId, byte[] data);

    public static native void CameraPreview(String cameraId, byte[] data);

    public static native void GnsSVInfoList(LocationManagerUtil.SvInfos[] svInfos);

    public static native void GpsChanged(int state, int count, double latitude, double longitude, double altitude, float speed, float bearing, float accuracy, long time);

    public static native void GpsSVInfoList(List<GpsSatellite> satellites, int count);

    public static native void WIFIChanged(String info);

    public static native int checkEnvBeforeRunVM(String sockPath, String rootDir);

    public static native int checkEnvBeforeRunVMKrn(String sockPath, String rootDir);

    public static native int check_gralloc_version();

    public static native int chmod(String path, int mode);

    /**
     * Depth-first and pre-order: the path itself is changed before its children. A path that does
     * not exist is skipped silently. The `int` results from `chmod` are discarded, so a failure on
     * one entry does not stop the walk. `isDirectory` follows symbolic links, so a link to a
     * directory is descended into.
     */
    public static void chmodTraverse(String path, int mode) {
        File file = new File(path);
        if (file.exists()) {
            chmod(file.getAbsolutePath(), mode);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // `listFiles` returns null when the directory cannot be read, and this guard keeps
                // that case from throwing.
                if (files != null) {
                    for (File file1 : files) {
                        chmodTraverse(file1.getAbsolutePath(), mode);
                    }
                }
            }
        }
    }

    public static native int deRootfs(String path);

    public static native void enableHalDrivers(String drivers);

    public static native void findAndDeleteIllegalFile(String dir);

    public static native int fixLink(String path);

    public static native int fixLink9(String path);

    /**
     * Returns the pid from the chosen native fork unchanged. `useKrn` is a boxed `Boolean`, so
     * passing null throws a `NullPointerException` when it is unboxed at the branch.
     */
    public static int forkAndExecvePolicy(Boolean useKrn, int packageId, String logFile, boolean androidP) {
        int pid;
        // Recorded before the environment and directory setup, so that setup time falls inside the
        // measured boot.
        VmBootTimeStats.recordBootTime("boot_time_vm_start", packageId);
        setenvnames(androidP);
        // Both branches derive the same socket and root paths from `packageId`. Only the directory
        // preparer and the fork call differ, and each pair must stay matched.
        if (useKrn) {
            VMKrnTools.initKrnSysDir(VMOSEnvironment.getVmSocketDir(packageId).getAbsolutePath(), VMOSEnvironment.getVmRootDir(packageId).getAbsolutePath());
            pid = forkAndExecveKrn(logFile);
        } else {
            initSysDir(VMOSEnvironment.getVmSocketDir(packageId).getAbsolutePath(), VMOSEnvironment.getVmRootDir(packageId).getAbsolutePath());
            pid = forkAndExecve(logFile);
        }
        return pid;
    }

    private static native int forkAndExecve(String logFile);

    private static native int forkAndExecveKrn(String logFile);

    public static native int forkNullLoop();

    public static native void killSelf();

    public static native void setAppParameters(boolean is64bit, int uid, int gid, int[] gids, int debugFlags, long permittedCapabilities, long effectiveCapabilities, boolean isSystemServer, String instructionSet, String dataDir, String[] args);

    public static native void setHalVersion(int version);

    /**
     * Chooses one pair of variable names and passes it to the native overload. For example,
     * `androidP=false` sends `"TANGBOX"` and `"VMOS_ROOT_DIR"`, while `true` sends
     * `"ANDROID_BOOTLOGO"` and `"LOOP_MOUNTPOINT"`. The native return code is dropped.
     */
    public static void setenvnames(boolean androidP) {
        String bootVar1 = "ANDROID_BOOTLOGO";
        String bootVar2 = "LOOP_MOUNTPOINT";
        if (!androidP) {
            bootVar1 = "TANGBOX";
            bootVar2 = "VMOS_ROOT_DIR";
        }
        setenvnames(bootVar1, bootVar2);
    }

    public static native int setenvnames(String name1, String name2);

    public static native int setsdr1(String sockFilePath, String rootDir);

    public static native int setsdr2(String sockFilePath, String rootDir);

    /**
     * Calls `setsdr1` and then `setsdr2` with identical arguments and ignores both return codes.
     * This is the non-krn counterpart used by `forkAndExecvePolicy`.
     */
    public static void initSysDir(String sockFilePath, String rootDir) {
        setsdr1(sockFilePath, rootDir);
        setsdr2(sockFilePath, rootDir);
    }

    public static native void start_ashmem_server(String socketPath);

    public static native int start_pipe(String source, String target);

    public static native int startzygote(boolean is64bit);

    public static native int startzygote71_32(boolean is64bit);

    public static native int startzygote_32_64(boolean is64bit);

    public static native int startzygote_d(int mode);

    /**
     * Overloads of `startzygote_d`: the first takes only a mode, the others add a socket name and
     * root directory. The two suffixed variants also take a `flags` value.
     */
    public static native int startzygote_d(int mode, String socketName, String rootDir);

    public static native int startzygote_d_64_32(int mode, String socketName, String rootDir, int flags);

    public static native int startzygote_d_71_32(int mode, String socketName, String rootDir, int flags);

    public static native int symlink(String target, String linkPath);

    public static native int unlink(String path);

    public static native long waitForCreateAppProcess();

    public static native long waitForCreateProcess();

    public static native int waitpid(int pid);

    /**
     * Overload that adds an options argument to the single-argument `waitpid`.
     */
    public static native int waitpid(int pid, int options);

    public static native int zygote_mgr();

    public static native String getgrallockeys(String fingerPrint, String wifiMac, String androidId, String bluetoothMac);

    public static native void rpllk(String from, String to);

    public static native void getLogcatDump(String arg);

    public static native int getBdVer();

    public static native byte[] getCrashDump(String path);

    public static native void notifyAppProcessCreated(int pid);

    public static native void notifyProcessCreated(int pid);

    public static native long getZygote64ProcessInfo();

    public static native long getZygote32ProcessInfo();

    public static native boolean nativeAppProcessGetIs64bit(long ptr);

    public static native boolean nativeAppProcessGetIsSystemServer(long ptr);

    public static native int nativeAppProcessGetGid(long ptr);

    public static native int[] nativeAppProcessGetGroups(long ptr);

    public static native long nativeAppProcessGetEffectiveCapatibilities(long ptr);

    public static native long nativeAppProcessGetPermittedCapabilities(long ptr);

    public static native int nativeAppProcessGetDebugFlags(long ptr);

    public static native String nativeAppProcessGetDataDir(long ptr);

    public static native int nativeAppProcessGetUid(long ptr);

    public static native String[] nativeAppProcessGetArgs(long ptr);

    public static native String nativeAppProcessGetInstructionSet(long ptr);

    public static native String[] nativeProcessGetArgv(long ptr);

    public static native String[] nativeProcessGetEnv(long ptr);

    public static native int nativeProcessGetGid(long ptr);

    public static native int nativeProcessGetUid(long ptr);

    public static native int[] nativeProcessGetGroups(long ptr);

    public static native int[] nativeProcessGetFd(long ptr);

    public static native int[] nativeProcessGetSocketType(long ptr);

    public static native String[] nativeProcessGetSocketName(long ptr);

    /**
     * Pure delegation to `VMTools`. It exists so callers holding only this class can request a
     * framebuffer refresh.
     */
    public static void forceFlushFramebuffer() {
        VMTools.vmtools_reflushFramebuffer();
    }

    public static native void initGSMData(int simState, String operatorName, String operatorNumeric, String countryIso, String imei, String imsi, String iccid, String phoneNumber, String networkType);

    public static native void startNativeProcess(String path, String args, String startpath);

    /**
     * Overload for a full launch description: argument and environment arrays, stdio and
     * credential arrays, a nice value, a gid and supplementary gids.
     */
    public static native void startNativeProcess(String path, String conf, String[] argv, String[] argc, String[] env, int[] stdio, int[] creg, int nice, int gid, int[] gids);

    public static native void killPid(int pid);

    public static native void killRom();

    public static native int killuid(int uid);

    public static native int isProcessAlive(int pid);

    public static native int nativeRunConmand(String cmd);

    public static native void kill(int pid, int sig);
}
