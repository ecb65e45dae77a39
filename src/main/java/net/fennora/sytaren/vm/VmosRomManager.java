/*
 * Wraps a virtual machine SDK to create, boot, query and drive one guest Android VM, identified by
 * vmId and reached through a per-call engine client. The expected order is: initializeSdk stores
 * the Application, createVm obtains the VM and opens the engine-client gate, and launchVm builds
 * the boot config and starts the guest. Most guest operations then go through getEngineClient, and
 * many also require isRunning, so before boot or after deleteVm they quietly do nothing or return
 * empty defaults. Installed-app queries do not ask the engine; they list the guest's data/app
 * directory directly on the host filesystem under the VM root. State shared across calls
 * (launching flag, launching package, orientation, cached running packages, lazily parsed ROM
 * info, failure counter) lives in fields of the single instance returned by getInstance.
 */
package net.fennora.sytaren.vm;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtator.env.VMOSEnvironment;
import com.galtator.event.VMOSEvent;
import com.galtator.model.PreinstallConfig;
import com.galtator.model.Result;
import com.galtator.model.RomInfo;
import com.galtator.model.RunningTaskInfo;
import com.galtator.model.VMOSEnvInfo;
import com.galtator.model.VMOSInfo;
import com.galtator.model.VMOSProperty;
import com.galtator.model.VMOSPropertyInfo;
import com.galtator.model.VmConfig;
import com.galtator.sdk.PluginType;
import com.galtator.sdk.VMOS;
import com.galtator.sdk.VMOSEngineClient;
import com.galtator.sdk.listeners.OnVMOSEngineFileTransferListener;
import com.galtator.sdk.listeners.OnVMOSEngineInstallListener;
import com.galtator.sdk.listeners.OnVMOSEventCallback;
import com.galtator.sdk.listeners.OnVMOSProgressListener;
import com.galtator.sdk.listeners.OnVMOSResultListener;
import com.galtator.sdk.view.VMOSSurfaceView;
import com.galtator.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.util.AppDebugInfo;
import net.fennora.sytaren.util.VmStatusUpload;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.vm.service.ApplicationNativeProcessManager;
import net.fennora.sytaren.vm.service.VmEngineStarterProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per process, reached through getInstance; the private constructor means the holder
 * class below is the only way to get it, so every field here is shared by all callers.
 */
public class VmosRomManager {
    public static final String TAG = "VMosRomSingleton";
    /**
     * getInstalledUserApkPaths drops any APK whose full path contains one of these package names
     * as a substring. The match is on the path text, not on the parsed package.
     */
    public static final List<String> INPUT_METHOD_PACKAGES =
            Arrays.asList("com.iflytek.inputmethod.oem", "com.iflytek.inputmethod",
                    "org.fcitx.fcitx5.android");
    /**
     * Guest-side path. launchVm copies the host wallpaper to this path resolved under the VM root
     * directory, then tells the engine to use the same guest path as the default wallpaper.
     */
    private static final String DEFAULT_WALLPAPER_PATH = "/sdcard/Pictures/default_wallpaper.png";
    @NonNull
    private Application application;
    /**
     * Gate for getEngineClient: true only between a successful createVm and the next deleteVm.
     * While false, every engine-backed call gets a null client.
     */
    private final AtomicBoolean hasCreatedVm = new AtomicBoolean(false);
    /**
     * Starts at 1. createVm replaces it with the id the SDK reports, and deleteVm puts it back to
     * 1; status, root directory and plugin calls all use the current value.
     */
    public int vmId = 1;
    /**
     * Set at the start of launchVm, cleared on launchVm's early exits and by resetLocalVariables;
     * read by isVmLaunching.
     */
    private final AtomicBoolean isLaunching = new AtomicBoolean(false);
    /**
     * Cached snapshot refreshed by getRunningUserPackageNames, which returns this same list
     * object, so holders of it see later refreshes. Copy-on-write lets them iterate while a
     * refresh clears and refills it.
     */
    private CopyOnWriteArrayList<String> runningUserPackages = new CopyOnWriteArrayList<>();
    /**
     * Last package passed to launchApp or setLaunchingApp; resetLocalVariables sets it to an empty
     * string, not null.
     */
    private String launchingPackage;
    /**
     * Last orientation accepted by changeOrientation; resetLocalVariables returns it to landscape.
     */
    private int orientation;
    /**
     * Created lazily by getVmSurfaceView and reused until releaseSurfaceView drops it.
     */
    private VMOSSurfaceView surfaceView;

    /**
     * Parsed guestOSInfo JSON, loaded on first use by getRomType, getRomVersionCode or
     * printVmInfo. It stays null when loading fails, so each later call tries the file again; once
     * set, it is not reloaded by any method here.
     */
    private JSONObject romInfoCache;
    /**
     * Counts consecutive launchVm failures and is passed to reportStartFailed. It resets to 0 on a
     * successful start or an "already started" result.
     */
    private int launchFailCount = 0;

    /**
     * No isRunning check: a shutdown is sent whenever a client can be obtained, and nothing
     * happens before createVm.
     */
    public void shutDownVm() {
        L.d(TAG, "shutDownInner: mVMID=" + vmId);
        VMOSEngineClient engineClient = getEngineClient();
        if (engineClient != null) {
            engineClient.shutdown();
        }
    }

    /** Package names of the user apps running in the VM; empty when the VM is not up. */
    @NonNull
    public List<String> getRunningAppList() {
        // Unlike getRunningUserPackageNames, this neither checks isRunning nor updates the cached
        // runningUserPackages. It returns the engine's list as-is, or a fresh empty list when
        // there is no client or the engine returns null.
        VMOSEngineClient engineClient = getEngineClient();
        if (engineClient != null) {
            List<String> running = engineClient.getRunningUserPackageNames();
            if (running != null) {
                return running;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Keeps the Application for later use by launchVm and installApk, then initializes the SDK
     * with the debug flag; this has to come before createVm or any other SDK-backed call.
     */
    public void initializeSdk(@NonNull Application application, boolean inDebug) {
        L.d(TAG, "initialize: "+application+" ,debug="+inDebug);
        this.application = application;
        VMOS.initialize(application, inDebug);
    }

    /**
     * Only the landscape and portrait constants are acted on; any other value, including an
     * invalid one, leaves both the stored field and the guest setting unchanged. Example: launchVm
     * with a 1920x1080 size passes landscape, which stores it and writes landscape into the
     * guest's force-orientation global setting.
     */
    public void changeOrientation(int vmOrientation) {
        L.d(TAG, "changeOrientation: " + vmOrientation);
        // The engine is only asked to change orientation when the VM reports running; before boot
        // the call is silently dropped.
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                if (vmOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setOrientation(vmOrientation);
                    engineClient.setSettingsGlobalInRom(VMOSProperty.KEY_GLOBAL_FORCE_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (vmOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setOrientation(vmOrientation);
                    engineClient.setSettingsGlobalInRom(VMOSProperty.KEY_GLOBAL_FORCE_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * Builds "<entry>/base.apk" for each entry in the guest data/app directory, skipping temporary
     * "vmd*.tmp" entries and input-method package directories. Example: an entry
     * ".../data/app/com.example.game-1" yields ".../data/app/com.example.game-1/base.apk". The
     * base.apk itself is not checked for existence, and an empty list is returned when the
     * directory is missing. Synchronized with the other synchronized methods on this instance.
     */
    public synchronized List<String> getInstalledUserApkPaths() {
        L.d(TAG, "getInstalledUserApkFilePaths: start");
        long time = System.currentTimeMillis();
        List<String> paths = new ArrayList<>();
        File virtualAppDir = getVmDataAppDir();
        if (virtualAppDir != null && virtualAppDir.exists()) {
            File[] files = virtualAppDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!isValidApkFile(file)) {
                        continue;
                    }
                    // String concatenation uses the File's path text, so the result is an absolute
                    // path string with base.apk appended.
                    String apkPath = file.getAbsoluteFile() + File.separator + "base.apk";
                    // throwout stays true, which means the path is kept, unless the path contains
                    // one of the input-method package names.
                    boolean throwout = true;
                    for (String ignoredPackage : INPUT_METHOD_PACKAGES) {
                        if (apkPath.contains(ignoredPackage)) {
                            throwout = false;
                            break;
                        }
                    }
                    if (throwout) {
                        paths.add(apkPath);
                    }
                }
            }
        }
        L.d(TAG, "getInstalledUserApkFilePaths: size=" + paths.size() + ", cost:" + (System.currentTimeMillis() - time));
        return paths;
    }

    public String getLaunchingApp() {
        L.d(TAG, "getLaunchingApp: " + launchingPackage);
        return launchingPackage;
    }

    /**
     * 启动应用程序
     */
    public void launchApp(String packageName) {
        // The path lookup only feeds the error log; the launch proceeds whether or not the app is
        // found in data/app.
        String appPath = getInstalledAppPath(packageName);
        if (TextUtils.isEmpty(appPath)) {
            L.e(TAG, "launchApp: vm not install the app: " + packageName);
        }
        // Recorded before the foreground check, so getLaunchingApp reports this package on both
        // branches below.
        setLaunchingApp(packageName);

        // If the VM already shows this package in the foreground, no launch is sent to the engine;
        // VmManager is told the app resumed instead.
        String foregroundPackage = VmManager.getInstance().getVmForegroundPackageName(false);
        if (TextUtils.equals(packageName, foregroundPackage)) {
            L.d(TAG, "launchApp: vm foreground has show the app: " + packageName);
            VmManager.getInstance().onAppResume(packageName);
        } else {
            L.d(TAG, "launchApp: start: availRamStr=" + AppInfoUtil.getAvailRamStr(MainApplication.getInstance()));
            // No isRunning check here; the launch goes to whichever client getEngineClient
            // returns, and is skipped only when that is null.
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                engineClient.launchApp(packageName);
            }
            L.d(TAG, "launchApp: " + packageName);
        }
    }

    public void setLaunchingApp(String packageName) {
        this.launchingPackage = packageName;
        L.d(TAG, "setLaunchingApp: " + launchingPackage);
    }

    // uninstall states: 1 started, 2 done, 3 failed
    public void uninstallApp(String packageName) {
        // State 1 is reported first, and every branch below ends by reporting exactly one final
        // state, 2 or 3.
        L.d(TAG, "unInstallApkInner: start: " + packageName);
        VmManager.getInstance().onUnInstallAppState(packageName, 1);
        // An empty path means no matching data/app entry, which is reported as done (2) without
        // calling the engine.
        String installedAppPath = VmosRomManager.getInstance().getInstalledAppPath(packageName);
        if (installedAppPath != null && installedAppPath.length() > 0) {
            // The guest APK is parsed on the host. If it cannot be read as a package, that is also
            // reported as done rather than failed, and the engine is not called.
            PackageInfo pkgInfo = MainApplication.getInstance().getPackageManager().getPackageArchiveInfo(installedAppPath, PackageManager.GET_ACTIVITIES);
            if (pkgInfo == null) {
                L.w(TAG, "unInstallApkInner：return: " + packageName + " because pkgInfo null");
                VmManager.getInstance().onUnInstallAppState(packageName, 2);
                return;
            }

            VMOSEngineClient engineClient = getEngineClient();
            boolean bSuc = false;
            // Without a client the outcome is failure (3); with one, the engine's boolean alone
            // decides between done (2) and failed (3).
            if (engineClient != null) {
                bSuc = engineClient.uninstallPackage(packageName);
                L.d(TAG, "unInstallApkInner: finish: " + packageName + " , " + bSuc);
                if (bSuc) {
                    VmManager.getInstance().onUnInstallAppState(packageName, 2);
                } else {
                    VmManager.getInstance().onUnInstallAppState(packageName, 3);
                }
            } else {
                VmManager.getInstance().onUnInstallAppState(packageName, 3);
            }
        } else {
            L.w(TAG, "unInstallApkInner：return: " + packageName + " because installedAppPath null");
            VmManager.getInstance().onUnInstallAppState(packageName, 2);
        }
    }

    /**
     * When the VM is not running, or there is no client, names stays an empty list, so the cache
     * is cleared. When the engine returns null, the cache keeps its previous contents. Either way
     * the same cached list object is returned.
     */
    public synchronized CopyOnWriteArrayList<String> getRunningUserPackageNames() {
        List<String> names = new ArrayList<>();
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                names = engineClient.getRunningUserPackageNames();
            }
        }
        L.d(TAG, "getRunningUserPackageNames: size=" + (names == null ? null : names.size()));
        if (names != null) {
            runningUserPackages.clear();
            runningUserPackages.addAll(names);
        }
        L.d(TAG, "getRunningUserPackageNames: " + Arrays.toString(runningUserPackages.toArray()));
        return runningUserPackages;
    }

    /**
     * Asks the engine for at most one running task and reads the package of its top activity. The
     * result is an empty string when the VM is not running, there is no client, or no task is
     * returned.
     */
    public synchronized String getTopRunningPackageName() {
        L.d(TAG, "getTopRunningPackageName: start");
        String packageName = "";
        String className = "";

        List<RunningTaskInfo> taskInfos = new ArrayList<>();
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                taskInfos = engineClient.getRunningTasks(1);
            }
        }
        if (taskInfos != null && taskInfos.size() > 0) {
            RunningTaskInfo runningTaskInfo = taskInfos.get(0);
            if (runningTaskInfo != null) {
                // The class name is read only for the log; callers get just the package name.
                packageName = runningTaskInfo.topActivity.getPackageName();
                className = runningTaskInfo.topActivity.getClassName();
            }
        }
        L.d(TAG, "getTopRunningPackageName: " + packageName + " ," + className);
        return packageName;
    }

    public int getVmId() {
        return vmId;
    }

    /**
     * Host directory that holds the guest filesystem for the current vmId; loadRomInfo,
     * getVmDataAppDir and the wallpaper copy all resolve paths under it.
     */
    public String getVmRootDirPath() {
        String vmRootPath = VMOSEnvironment.getVmRootDir(getVmId()).getAbsolutePath();
        L.d(TAG, "getVmRootDir: " + vmRootPath);
        return vmRootPath;
    }

    public String getVmSdkVersionName(){
        return "4.3.3";
    }

    /**
     * Splits the version name into exactly three numeric parts and returns 0 for any other count.
     * A non-numeric part throws NumberFormatException from parseInt.
     */
    public float getVmSdkVersionCode() {
        float versionCode = 0;
        String versionName = getVmSdkVersionName();
        String[] strs = versionName.split("\\.");
        if (strs.length != 3) {
            L.e(TAG, "getVmSdkVersionCode: strs.length != 3, versionName=" + versionName);
        } else {
            // Folds major*100 plus minor into the integer part and uses patch as the fraction.
            // Example: "4.3.3" gives 4*100+3 = 403, then the string "403.3", then 403.3f. Likewise
            // "4.10.2" would give 410.2f.
            versionCode = Float.valueOf(Integer.parseInt(strs[0]) * 100 + Integer.parseInt(strs[1]) + "." + Integer.parseInt(strs[2]));
        }
        return versionCode;
    }

    /**
     * Only finds an existing VM and does not create one; null here makes launchVm report "not find
     * vm".
     */
    public VMOSInfo getVmInfo() {
        VMOSInfo vmosInfo = VMOS.get().findVMOS(getVmId());
        L.d(TAG, "getVmosInfo: mVMID=" + getVmId() + " ,vmosInfo=" + vmosInfo);
        return vmosInfo;
    }

    public boolean isRunning() {
        // Each call queries the SDK again with no caching, so every guarded guest operation costs
        // one status lookup plus its log line.
        int status = getVmStatus2("isRunning");
        // 5: running
        boolean result = status == 5;
        L.d(TAG, "isRunning: " + result + " ,vmStatus=" + status);
        return result;
    }

    public boolean isVmLaunching() {
        boolean started = isLaunching.get();
        L.d(TAG, "isVmLaunching: " + started);
        return started;
    }

    /**
     * Logging only: the SDK descriptor is a fixed string combined with the bridge's build type.
     */
    public void printSdkInfo() {
        StringBuilder vmosSdkInfo = new StringBuilder()
                .append("com.galtator.sdk")
                .append(" ")
                .append("2.1.8-beta13-android12")
                .append("(").append(218).append(") ")
                .append(BuildConfigBridge.getImpl().getBuildType())
                .append(" ")
                .append(false);
        L.d(TAG, "printSdkInfo: vmSdkVersionName=" + getVmSdkVersionName() + " ,vmSdkVersionCode=" + getVmSdkVersionCode() + " ,vmosSdkInfo=" + vmosSdkInfo);
    }

    /**
     * The Surface is released only if it is still valid. The field is then cleared in every case,
     * so the next getVmSurfaceView builds a new view.
     */
    public void releaseSurfaceView(){
        SurfaceView surfaceView = this.surfaceView;
        if (surfaceView != null) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            Surface surface = surfaceHolder.getSurface();
            L.d(TAG, "releaseSurfaceView: surface.isValid()=" + surface.isValid());
            if (surface.isValid()) {
                L.d(TAG, "releaseSurfaceView: surface.release");
                surface.release();
            }
        }
        this.surfaceView = null;
        L.d(TAG, "releaseSurfaceView: ");
    }

    /**
     * Only detaches the event callback; the surface view is left for releaseSurfaceView.
     */
    public void releaseView(){
        L.d(TAG, "releaseView");
        unregisterEventCallbacks();
    }

    /**
     * Clears launch and app-tracking state only. vmId, hasCreatedVm, romInfoCache, surfaceView and
     * launchFailCount keep their values.
     */
    public void resetLocalVariables() {
        L.d(TAG, "resetLocalVariable: ");
        setIsVmLaunching(false);
        setLaunchingApp("");
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        runningUserPackages.clear();
    }

    private VmosRomManager() {
    }

    /**
     * Returns the engine's display array, which the log reads as width, height and a third value.
     * It stays {0, 0, 0} when the VM is not running or there is no client. launchVm calls it only
     * so the values appear in the log.
     */
    private int[] getDisplayInfo() {
        int[] displayInfo = {0, 0, 0};
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                displayInfo = engineClient.getDisplayInfo();
            }
        }
        L.d(TAG, "getDisplayInfo: width=" + displayInfo[0] + " ,height=" + displayInfo[1] + " ,ration=" + displayInfo[2]);
        return displayInfo;
    }

    private void setOrientation(int orientation) {
        this.orientation = orientation;
        L.d(TAG, "setOrientation: " + orientation);
    }

    /**
     * Returns {current, max} for the music stream, or {0, 0} when the VM is not running or there
     * is no client.
     */
    private int[] getStreamVolumeLevel() {
        int[] ints = new int[2];
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                ints = engineClient.getStreamVolumeLevel(AudioManager.STREAM_MUSIC);
            }
        }
        L.d(TAG, "getStreamVolumeLevel: current=" + ints[0] + " ,max=" + ints[1]);
        return ints;
    }

    /**
     * The from argument is a caller tag used only in the log; the status itself is read from the
     * SDK for the current vmId.
     */
    public int getVmStatus2(String from){
        int status = VMOS.get().getVmStatus(getVmId());
        L.d(TAG, "getVMStatus: " + getStatusName(status) + " ,mVMID=" + getVmId() + " from: " + from);
        return status;
    }

    /**
     * Returns 0 when guestOSInfo cannot be loaded or has no romType key, since optInt defaults to
     * 0.
     */
    public int getRomType() {
        if (romInfoCache == null) {
            romInfoCache = loadRomInfo("getRomType");
        }
        int romType = 0;
        if (romInfoCache != null) {
            romType = romInfoCache.optInt("romType");
        }
        L.d(TAG, "getRomType: " + romType);
        return romType;
    }

    /**
     * Reads "guestOSInfo" from the VM root and parses it as one JSON object. It returns null,
     * after logging, when the file is missing, empty, unreadable or not valid JSON.
     */
    private JSONObject loadRomInfo(String from) {
        L.d(TAG, "getRomInfo: from=" + from);
        String rootDir = getVmRootDirPath();
        File file = new File(rootDir, "guestOSInfo");
        if (file.exists()) {
            try {
                String str = FileUtils.readFileToString(file);
                if (!TextUtils.isEmpty(str)) {
                    JSONObject json = new JSONObject(str);
                    return json;
                } else {
                    L.w(TAG, "getRomInfo: readFileToString isEmpty");
                }
            } catch (IOException | JSONException e) {
                L.e(TAG, e);
            }
        } else {
            L.w(TAG, "getRomInfo: file not exists");
        }
        return null;
    }

    /**
     * get vm surface view
     */
    public SurfaceView getVmSurfaceView(Context context) {
        // The context is used only when the view is first created; later calls return the same
        // view even if given a different context.
        if (surfaceView == null) {
            surfaceView = new VMOSSurfaceView(context);
            L.d(TAG, "getVMSurfaceView: new VMOSSurfaceView");
        }
        // Applied on every call, including to a reused view.
        surfaceView.setAdjustViewBounds(false);
        L.d(TAG, "getVMSurfaceView: " + surfaceView);
        return surfaceView;
    }

    private void setVmId(int vmId) {
        this.vmId = vmId;
        L.d(TAG, "setVmId: " + vmId);
    }

    /**
     * prepare VM surface view
     * must call after startVM
     */
    public void prepareVmSurfaceView(int vmId, int dpi, Size size) {
        L.d(TAG, "prepareVMSurfaceView: vmId=" + vmId + ", settingSize=" + size + " ," + surfaceView);
        if (surfaceView != null && size != null) {
            surfaceView.prepare(vmId, 0, size);
        } else {
            L.e(TAG, "prepareVMSurfaceView: not call startVM");
        }
    }

    /**
     * 结束虚拟机进程
     */
    public void killVmosProcesses(boolean vmsServerProcess) {
        // Walks this app's running processes and kills those whose names start with
        // "<appId>:native" or "<appId>:vms". When the flag is true it also kills the one named
        // exactly "<appId>:server". Example with appId "a.b": "a.b:vms2" is always killed, while
        // "a.b:server" is killed only when vmsServerProcess is true.
        L.d(TAG, "killVmos01Process: exitAll=" + vmsServerProcess);
        ActivityManager am = (ActivityManager) MainApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        String applicationId = MainApplication.getInstance().getPackageName();

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            String processName = process.processName;
            int pid = process.pid;
            L.d(TAG, "killVmos01Process: pid=" + pid + " ,processName=" + processName);
            if (TextUtils.isEmpty(processName)) {
                continue;
            }
            // startsWith, so any suffix after ":native" or ":vms" still matches.
            boolean kill = processName.startsWith(applicationId + ":native");
            if (!kill) {
                kill = processName.startsWith(applicationId + ":vms");
            }
            if (!kill && vmsServerProcess) {
                kill = TextUtils.equals(processName, applicationId + ":server");
            }
            if (kill) {
                Process.killProcess(pid);
                L.e(TAG, "killVmos01Process: Process.killProcess: pid=" + pid + " ,processName=" + processName);
            }
        }
    }

    /**
     * Dropped unless the VM is running and a client is available.
     */
    public void forceStopApp(String packageName) {
        L.w(TAG, "forceStopApp: " + packageName);
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                engineClient.forceStopApp(packageName);
            }
        }
    }

    /**
     * Rejects entries that no longer exist and names that both start with "vmd" and end with
     * ".tmp". Example: "vmd123.tmp" is rejected, while "vmd123.apk" and "x.tmp" are kept.
     */
    private boolean isValidApkFile(@NonNull File file) {
        if (!file.exists()) {
            return false;
        }
        String fileName = file.getName();
        if (fileName.startsWith("vmd") && fileName.endsWith(".tmp")) {
            return false;
        }
        return true;
    }

    /**
     * The key code is passed to the guest unchanged, and only while the VM is running.
     */
    public void dispatchKeyEvent(int keyCode) {
        L.d(TAG, "dispatchKeyEvent: " + keyCode);
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                engineClient.dispatchKeyEvent(keyCode);
            }
        }
    }

    /**
     * Returns null when there is no client; the running state is not checked, so the engine
     * decides what happens before boot.
     */
    public Result installForResult(String vmApkPath, boolean replace, OnVMOSEngineInstallListener listener) {
        L.d(TAG, "installForResult: override=" + replace + " ,romVmPath=" + vmApkPath);
        VMOSEngineClient engineClient = getEngineClient();
        Result result = null;
        if (engineClient != null) {
            result = engineClient.installForResult(vmApkPath, replace, listener);
        }
        return result;
    }

    private void setIsVmLaunching(boolean isLaunch) {
        isLaunching.set(isLaunch);
        L.d(TAG, "setIsVmLaunching: " + isLaunch);
    }

    private int getOrientation() {
        L.d(TAG, "getOrientation: " + orientation);
        return orientation;
    }

    /**
     * The SDK is called only if the zip exists; a missing file returns false without calling the
     * listener. The plugin is installed into the VM with the current vmId.
     */
    public boolean installGooglePlugin(String pluginZipPath, OnVMOSProgressListener listener) {
        L.d(TAG, "installGoogleServicePlugin: pluginFilePath=" + pluginZipPath);
        File pluginFile = new File(pluginZipPath);
        boolean succeed = false;
        if (pluginFile.exists()) {
            succeed = VMOS.get().installPlugin(vmId, PluginType.GOOGLE_SERVICE, pluginFile, listener);
        }
        L.d(TAG, "installGoogleServicePlugin: succeed=" + succeed);
        return succeed;
    }

    /**
     * Prefix match against this app's running process names; true as soon as one matches. Example:
     * keyword "a.b:vms" matches "a.b:vms" and "a.b:vms1".
     */
    public boolean existProcess(String processNameKeyWord) {
        L.d(TAG, "existProcess: ---start processNameKeyWord=" + processNameKeyWord);
        ActivityManager am = (ActivityManager) MainApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        boolean hasProcess = false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            String processName = process.processName;
            int pid = process.pid;
            L.d(TAG, "existProcess: pid=" + pid + " ,processName=" + processName);
            if (TextUtils.isEmpty(processName)) {
                continue;
            }
            if (processName.startsWith(processNameKeyWord)) {
                hasProcess = true;
                break;
            }
        }
        L.d(TAG, "existProcess: ---end processNameKeyWord=" + processNameKeyWord + " ,exist=" + hasProcess);
        return hasProcess;
    }

    /**
     * Returns null when there is no client; otherwise the engine's Result, with progress reported
     * through the listener.
     */
    public Result upgradeRomForResult(String upgradeRomPath, int upgradeType, boolean force, OnVMOSEngineInstallListener listener) {
        L.d(TAG, "upgradeRomForResult: upgradeType=" + upgradeType + " ,ignoreVersion=" + force + " ,upgradeRomPath=" + upgradeRomPath);
        VMOSEngineClient engineClient = getEngineClient();
        Result result = null;
        if (engineClient != null) {
            result = engineClient.upgradeRomForResult(upgradeRomPath, upgradeType, force, listener);
        }
        return result;
    }

    /**
     * 获取虚拟机版本号
     */
    public float getRomVersionCode() {
        // Shares the cache with getRomType, so whichever runs first loads the file.
        if (romInfoCache == null) {
            romInfoCache = loadRomInfo("getRomVersionCode");
        }
        float romVersionCode = 0;
        if (romInfoCache != null) {
            // optDouble returns NaN when the key is absent, so a loaded file without romVersion
            // yields NaN. The result is 0 only when the file could not be loaded.
            romVersionCode = (float) romInfoCache.optDouble("romVersion");
        }
        L.d(TAG, "getRomVersionCode: " + romVersionCode);
        return romVersionCode;
    }

    /**
     * Returns "<entry>/base.apk" for the first data/app entry whose name contains "<package>-", or
     * "" when none matches or the directory is missing. Example: "com.example.game" matches an
     * entry named "com.example.game-AbC==". Because listFiles has no defined order, the first
     * match among several candidates is arbitrary.
     */
    public String getInstalledAppPath(String packageName) {
        L.d(TAG, "getInstalledAppPath: start packageName:" + packageName);
        long time = System.currentTimeMillis();

        String path = "";
        File virtualAppDir = getVmDataAppDir();
        if (virtualAppDir != null && virtualAppDir.exists()) {
            File[] files = virtualAppDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.getName().contains(packageName + "-")) {
                        path = file.getAbsoluteFile() + File.separator + "base.apk";
                        break;
                    }
                }
            }
        }

        L.d(TAG, "getInstalledAppPath: " + packageName + " , " + path + ", cost:" + (System.currentTimeMillis() - time));
        return path;
    }

    /**
     * Returns null only when the VM root is missing; data/app itself may not exist, so callers
     * check exists() before listing.
     */
    private File getVmDataAppDir() {
        File root = VMOSEnvironment.getVmRootDir(getVmId());
        File file = null;
        if (root.exists()) {
            // The leading slash in the child path is still resolved under root by the File(parent,
            // child) constructor.
            file = new File(root, "/data/app");
        }
        L.d(TAG, "getVmDataAppFile: " + (file == null ? null : file.getAbsolutePath()));
        return file;
    }

    /**
     * Retries findOrCreateVMOS every 100 ms with no upper bound, blocking the calling thread until
     * the SDK returns info. An interrupt is printed and the loop continues.
     */
    public void createVm() {
        L.d(TAG, "createVMInner");
        VMOSInfo vmosInfo;
        int tryTimes = 0;
        do {
            tryTimes++;
            vmosInfo = VMOS.get().findOrCreateVMOS(vmId);
            if (vmosInfo == null) {
                L.d(TAG, "createVMInner: findOrCreateVMOS failed, tryTimes=" + tryTimes);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } while (vmosInfo == null);

        // Adopts the id the SDK assigned, which may differ from the one requested, and only then
        // opens the getEngineClient gate.
        setVmId(vmosInfo.getVmId());
        hasCreatedVm.set(true);

        L.d(TAG, "createVMInner, mVMID=" + getVmId() + " ,mHasCreateVm=" + hasCreatedVm.get());
        printVmInfo(vmosInfo);
    }

    public void deleteVm() {
        long time = System.currentTimeMillis();
        // Deletes by the current id, then closes the engine-client gate; after this, every guest
        // call sees a null client until createVm runs again.
        VMOS.get().deleteVMOS(getVmId());

        hasCreatedVm.set(false);

        L.d(TAG, "deleteVMOSInner: mVMID=" + vmId + " cost:" + (System.currentTimeMillis() - time) + " ,mHasCreateVm=" + hasCreatedVm.get());
        // Reset after the log line, so the log still shows the id that was deleted.
        setVmId(1);
    }

    /**
     * Requires both paths to be non-empty and the VM to be running; the boolean result and
     * transfer progress are only logged, and nothing is returned to the caller.
     */
    public void importFile(String deviceSrcPath, String vmDstPath) {
        L.d(TAG, "importFileInner:  start: srcPath=" + deviceSrcPath + " ,vmDstPath=" + vmDstPath);
        boolean finished = false;
        if (!TextUtils.isEmpty(deviceSrcPath) && !TextUtils.isEmpty(vmDstPath) && isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                finished = engineClient.importFile(deviceSrcPath, vmDstPath, new OnVMOSEngineFileTransferListener() {
                    @Override
                    public void onFileTransferProgress(int progress, long transferredBytes, long totalBytes) {
                        L.d(TAG, "importFileInner:  onFileTransferProgress: progress=" + progress);
                    }
                });
            }
        }
        L.d(TAG, "importFileInner:  finished=" + finished + " ,srcPath=" + deviceSrcPath + " ,vmDstPath=" + vmDstPath);
    }

    /**
     * Asynchronous: the result arrives through the listener. When the VM is not running or there
     * is no client, nothing is sent and the listener is never called.
     */
    public void requestExec(String command, boolean enableRootCommand, OnVMOSResultListener<String> listener) {
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                L.d(TAG, "requestExec: " + command);
                engineClient.requestExec(command, enableRootCommand, listener);
            }
        }
    }

    /**
     * Synchronous counterpart of requestExec; returns "" when the VM is not running or there is no
     * client.
     */
    public String exec(String command) {
        String result = "";
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                L.d(TAG, "exec: " + command);
                result = engineClient.exec(command);
            }
        }
        L.d(TAG, "exec: command=" + command + " ,result=" + result);
        return result;
    }

    /**
     * Affects only the music stream; launchVm calls this with 100 after a successful boot.
     */
    public void adjustVolume(int volume) {
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                L.d(TAG, "adjustVolume: " + volume);
                engineClient.adjustVolume(AudioManager.STREAM_MUSIC, volume);
            }
        }
    }

    /**
     * Applies the same mute flag to six guest streams in turn, and only while the VM is running.
     */
    public void adjustSteamMute(boolean mute) {
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                L.d(TAG, "adjustSteamMute: " + mute);
                engineClient.adjustSteamMute(AudioManager.STREAM_MUSIC, mute);
                engineClient.adjustSteamMute(AudioManager.STREAM_RING, mute);
                engineClient.adjustSteamMute(AudioManager.STREAM_ALARM, mute);
                engineClient.adjustSteamMute(AudioManager.STREAM_SYSTEM, mute);
                engineClient.adjustSteamMute(AudioManager.STREAM_NOTIFICATION, mute);
                engineClient.adjustSteamMute(AudioManager.STREAM_VOICE_CALL, mute);
            }
        }
    }

    /**
     * Obtains a client on every call, with no caching in this class, and only after createVm has
     * set hasCreatedVm. Before that, or after deleteVm, it returns null without contacting the
     * SDK.
     */
    private VMOSEngineClient getEngineClient() {
        VMOSEngineClient client = null;

        boolean hasCreate = hasCreatedVm.get();
        if (hasCreate) {
            client = VMOS.get().findOrConnectEngineClientOnCheck(vmId);
            L.w(TAG, "getVMOSEngineClient: findOrConnectEngineClientOnCheck");
        } else {
            L.e(TAG, "getVMOSEngineClient: not create vm now, dont allow call ConnectEngineClient");
        }

        if (client == null) {
            L.e(TAG, "getVMOSEngineClient: failed");
        }
        return client;
    }

    // 启动虚拟机
    public void launchVm(Size outSize, int dpi, int logicDpi, String currentPhoneId) {
        L.d(TAG, "launchVM: size=" + outSize + " ,dpi=" + dpi + " ,logicDpi=" + logicDpi);
        // Set first so isVmLaunching reports true while the blocking start below is in progress;
        // each early return below clears it again.
        setIsVmLaunching(true);

        VMOSInfo vmosInfo = getVmInfo();
        // Needs createVm to have run; a missing VM is the only early exit that reports
        // onStartVmError, using code -1.
        if (vmosInfo == null) {
            L.e(TAG, "launchVM: not find vm, mVMID=" + vmId);
            setIsVmLaunching(false);
            VmManager.getInstance().onStartVmError(VMBridge.StartVmStep.Launch, -1, "not find vm");
            return;
        }

        VMOSEngineClient engineClient = getEngineClient();
        // No client: the flag is cleared and the method returns; no error callback is sent on this
        // path.
        if (engineClient == null) {
            L.e(TAG, "launchVM: client == null");
            setIsVmLaunching(false);
            return;
        }

        // An already-running VM is not restarted and its config is not reapplied.
        if (isRunning()) {
            L.e(TAG, "launchVM: isRunning");
            setIsVmLaunching(false);
            return;
        }

        printVmInfo(vmosInfo);

        // Unregistering before registering keeps the single eventCallback from being added twice
        // across repeated launches.
        unregisterEventCallbacks();
        registerEventCallbacks();

        L.d(TAG, "launchVM: start: availRamStr=" + AppInfoUtil.getAvailRamStr(MainApplication.getInstance()));
        // The same condition is tested again when the property info is filled in, so starting this
        // service and setting VmEngineStarterProxy as the engine starter always happen together.
        if (!BuildConfigBridge.getImpl().supportVerifyADB() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            CBThreadPoolExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Context context = MainApplication.getInstance();
                    try {
                        // The service class is resolved by name inside the try, so any failure to
                        // start it is only logged and the launch continues.
                        Class<?> proxyClass = Class.forName(ApplicationNativeProcessManager.class.getName());
                        Intent service = new Intent(context, proxyClass);
                        context.startService(service);
                        L.d(TAG, "launchVM: startService: " + proxyClass);
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
            });
        }
        // Starts from the VM's stored property info when there is one, so values not overwritten
        // below are kept from it.
        VMOSPropertyInfo vmosPropertyInfo = vmosInfo.getPropertyInfo();
        if (vmosPropertyInfo == null) {
            vmosPropertyInfo = new VMOSPropertyInfo();
        }
        // One debug flag drives ADB, logcat and ROM debugging here, and after a successful boot it
        // also sets the guest ADB port property.
        boolean writePxsjLog = DebugManager.get().isWritePxsjLog() || DebugManager.get().isDebugMode();
        vmosPropertyInfo.setEnableAdb(writePxsjLog);
        vmosPropertyInfo.setEnableLogcat(writePxsjLog);
        vmosPropertyInfo.setDebugRomex(writePxsjLog);
        vmosPropertyInfo.setLogcatTagPrefix("PXSJ_");

        vmosPropertyInfo.setEnableCatchAppCrash(true);
        vmosPropertyInfo.setEnableCallbackActivityOnResume(true);
        vmosPropertyInfo.setForceOrientation(true);

        vmosPropertyInfo.setEnablePermissionPenetrate(true);
        vmosPropertyInfo.setEnableNotificationPenetrate(false);
        vmosPropertyInfo.setEnableCallbackAudioEvent(true);
        vmosPropertyInfo.setEnableBootAnimation(false);
        vmosPropertyInfo.setEnableCallbackMediaSession(true);
        // The SDK receives the proxy factory class itself, not an instance.
        vmosPropertyInfo.setVmosProxyFactory(VmAudioProxyFactory.class);
        if (!BuildConfigBridge.getImpl().supportVerifyADB() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            vmosPropertyInfo.setEngineStarterProxyClass(VmEngineStarterProxy.class);
            L.d(TAG, "launchVM: setEngineStarterProxyClass");
        } else {
            vmosPropertyInfo.setEngineStarterProxyClass(null);
        }
        if (BuildConfigBridge.getImpl().supportVmSystemNaviBar()) {
            vmosPropertyInfo.setEnableNavigationBar(true);
        } else {
            vmosPropertyInfo.setEnableNavigationBar(false);
        }
        String pxsjImei;
        // && binds tighter than ||, so this reads (main icon supported and virtual launcher not
        // supported) or phone-only mode; either gives "STANDARD", otherwise "DA".
        if (BuildConfigBridge.getImpl().supportVmMainIcon() && !BuildConfigBridge.getImpl().supportVirtualLauncher() || VMBridge.getImpl().isAllowUseVmPhoneOnly()) {
            pxsjImei = "STANDARD";
        } else {
            pxsjImei = "DA";
        }

        vmosPropertyInfo.setHideStatusBar(true);
        vmosPropertyInfo.setEnableOrientationSensorPenetrate(false);
        vmosPropertyInfo.setEnableSensorPenetrate(false);
        vmosPropertyInfo.setEnableClipboardPenetrate(false);
        // Insertion order is kept, so the properties reach the SDK in the order they are put.
        LinkedHashMap<String, String> systemProperties = new LinkedHashMap<>();
        systemProperties.put("custom.prop.connect.type", pxsjImei);
        systemProperties.put("custom.prop.disable.launch.via", "true");
        systemProperties.put("custom.prop.input.mathod", "ifly");
        systemProperties.put("prop.container.app.name", AppDebugInfo.getAppName(MainApplication.getInstance()));
        systemProperties.put("prop.app.install", DebugManager.get().isWritePxsjInstallLog() ? "1" : "0");
        systemProperties.put("prop.app.uninstall", DebugManager.get().isWritePxsjUnInstallLog() ? "1" : "0");
        systemProperties.put("prop.app.start", DebugManager.get().isWritePxsjStartLog() ? "1" : "0");
        String showFps = DebugManager.get().isPrintPxsjLogFPS() ? "1" : "0";
        systemProperties.put("debug.showfps.flags", showFps);
        // The logic dpi argument goes into the guest as a system property here, and is sent again
        // through VmManager after a successful boot.
        systemProperties.put("custom.prop.init.logic.dpi", Integer.toString(logicDpi));

        if (!TextUtils.isEmpty(currentPhoneId)) {
            try {
                // The android id is the first 16 characters of the MD5Utils result for
                // currentPhoneId. Any exception, including a digest shorter than 16, is logged and
                // the property is simply left out.
                String androidId = MD5Utils.Md5(currentPhoneId).substring(0, 16);
                L.d(TAG, "launchVM: get phone android id = " + androidId);
                systemProperties.put("vmprop.androidid", androidId);
            } catch (Exception e) {
                L.e(TAG, "android id error:" + e.getMessage());
            }
        }

        vmosPropertyInfo.setSystemProperties(systemProperties);
        L.w(TAG, "launchVM: writePxsjLog=" + writePxsjLog + " ,connectType=" + pxsjImei + " ,showFps=" + showFps);

        String defaultWallpaperPath = VmManager.getInstance().getVmWallpaperPath();
        // The host wallpaper is copied into the guest root at DEFAULT_WALLPAPER_PATH. If the
        // source is missing or the copy fails, the property is not set and the ROM's own default
        // stays.
        if (!TextUtils.isEmpty(defaultWallpaperPath)) {
            File srcFile = new File(defaultWallpaperPath);
            if (srcFile.exists()) {
                try {
                    File dest = new File(VMOSEnvironment.getVmRootDir(vmId), DEFAULT_WALLPAPER_PATH);
                    FileUtils.copyFile(srcFile, dest);
                    vmosPropertyInfo.setDefaultWallpaperInVm(DEFAULT_WALLPAPER_PATH);
                    L.d(TAG, "launchVM: setDefaultWallpaperInVm replace rom default wallpaper");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        List<PreinstallConfig> preinstallConfigs = new ArrayList<>();
        // Cached copy of the launcher asset in the app cache dir. It is refreshed when missing, or
        // when VmManager.defaultStatus is greater than the last saved launcher version.
        File launcherApkFile = new File(application.getCacheDir(), "VmLauncher.png");
        boolean copy = true;
        if (!launcherApkFile.exists()) {
            L.d(TAG, "launchVM: launcherApkFile not exists(), need replace");
        } else {
            int nowVersion = VmManager.defaultStatus;
            int lastVersion = VmManager.getInstance().getLastVmLauncherVersion();
            L.d(TAG, "launchVM: launcherApkFile exists(), compare version: last=" + lastVersion + " ,new=" + nowVersion);
            // Example: last saved 3 and current 4 means copy and preinstall. Last saved 4 and
            // current 4 means no copy, and no preinstall config is set at all for this boot.
            copy = nowVersion > lastVersion;
        }
        if (copy) {
            try {
                AssetManager assets = application.getAssets();
                // Copies through a 1 MiB buffer. The preinstall config is attached only if this
                // copy succeeds; an IOException leaves the ROM's launcher unreplaced.
                VmManager.getInstance().copyAssetFile(assets, "VmLauncher.png", launcherApkFile, new byte[1024 * 1024], false);
                preinstallConfigs.add(PreinstallConfig.createSystemApp(launcherApkFile.getAbsolutePath(), "Launcher3", "Launcher3.apk", true));
                vmosPropertyInfo.setPreinstallConfig(preinstallConfigs);
                L.d(TAG, "launchVM: setPreinstallConfig replace rom default launcher3");
            } catch (IOException e) {
                L.e(TAG, e);
            }
        }

        VMOSEnvInfo vmosEnvInfo = new VMOSEnvInfo();
        // Display size and dpi come from the caller. The fps, device characteristics, brand and
        // model are fixed, and the language follows the host's default locale.
        vmosEnvInfo.setDisplayWidth(outSize.getWidth());
        vmosEnvInfo.setDisplayHeight(outSize.getHeight());
        vmosEnvInfo.setDisplayDpi(dpi);
        vmosEnvInfo.setFps(36);
        L.d(TAG, "launchVM: width=" + outSize.getWidth() + " ,height=" + outSize.getHeight() + " ,dpi=" + dpi);

        vmosEnvInfo.setCharacteristics("tablet");
        vmosEnvInfo.setBrand("samsung");
        vmosEnvInfo.setModel("SM-T500");
        vmosEnvInfo.setLanguage(Locale.getDefault().getLanguage());

        // The engine is given 90 seconds to finish booting before startForResult reports a
        // failure.
        VmConfig vmConfig = new VmConfig.Builder()
                .setStartTimeout(90 * 1000L)
                .setEnvInfo(vmosEnvInfo)
                .setPropertyInfo(vmosPropertyInfo)
                .build();

        // Reset before starting, so the failure branch below reads only a self-shutdown flag
        // raised during this start.
        VmManager.getInstance().setShutdownBySelf(false);
        // Blocks until the guest boots, fails, or the 90-second timeout passes.
        Result result = engineClient.startForResult(vmConfig);

        L.d(TAG, "launchVM: startForResult=" + result + " ,mVMID=" + vmId);
        L.d(TAG, "launchVM: end: availRamStr=" + AppInfoUtil.getAvailRamStr(MainApplication.getInstance()));

        if (result != null && result.isSucceed()) {
            // Success clears the failure counter and saves the current launcher version, whether
            // or not the asset was copied on this launch.
            launchFailCount = 0;
            VmManager.getInstance().saveLastVmLauncherVersion(VmManager.defaultStatus);

            if (writePxsjLog) {
                engineClient.setSystemPropertyInRom(VMOSProperty.KEY_PROP_ADB_PORT, 5666);
            }
            VmManager.getInstance().setDpiLogicToVm(logicDpi);
            // Orientation follows the requested size: width greater than height means landscape,
            // anything else (including square) means portrait. Example: 1080x1920 gives portrait.
            if (outSize.getWidth() > outSize.getHeight()) {
                changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            adjustVolume(100);

            // These three calls only log display, volume and installed-APK details; their return
            // values are not used.
            getDisplayInfo();
            getStreamVolumeLevel();
            getInstalledUserApkPaths();

            // Boot completion is reported only on a real successful start, after orientation and
            // volume have been applied.
            VmManager.getInstance().onBootCompleted();
            VmStatusUpload.getInstance().onRunningStart();
        } else {
            // 10002: already started
            if (result != null
                    && result.getCode() == 10002
                    && (result.getMessage().contains("当前已处于开机状态") || 5 == getVmStatus2("startForResult"))) {
                // Reaching here means code 10002 together with either the matching message or
                // status 5. The VM counts as running, with the counter reset and running start
                // reported, but onBootCompleted is not called from this path.
                L.w(TAG, "launchVM: 当前已处于开机状态");
                launchFailCount = 0;
                VmStatusUpload.getInstance().onRunningStart();
                return;
            }

            // Every other outcome, including a null Result, counts as a failure. It is reported to
            // VmStatusUpload and VmManager, with the result's code or -1, and then a shutdown is
            // requested.
            launchFailCount++;
            String errorReason = getFailureReason(result);
            VmStatusUpload.getInstance().reportStartFailed(launchFailCount, errorReason);
            VmManager.getInstance().onStartVmError(VMBridge.StartVmStep.Launch,
                    result != null ? result.getCode() : -1, result != null ? result.getMessage() : errorReason);
            // active is true unless VmManager flagged a self-initiated shutdown while the start
            // was running.
            boolean active = !VmManager.getInstance().getShutdownBySelf();
            VmManager.getInstance().shutdown(false, active, "startForResult Failure");
        }
    }

    /**
     * Builds "[code]message : vmosConnect:<bool> ,existVms:<bool> ,ram:<avail>/<total>", or "[-1]"
     * when the result is null. Example: code 500 with message "timeout", no engine connection and
     * a live ":vms" process gives "[500]timeout : vmosConnect:false ,existVms:true ,ram:...".
     */
    public String getFailureReason(@Nullable Result result) {
        String resultStr = result != null ? ("[" + result.getCode() + "]" + result.getMessage()) : "[-1]";
        boolean vmProcess = false;
        try {
            // Looks up an existing client without connecting, so this reports only whether one is
            // already connected; any exception leaves it false.
            VMOSEngineClient engineClient = VMOS.get().findEngineClient(vmId);
            if (engineClient != null) {
                vmProcess = engineClient.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean process = existProcess(MainApplication.getInstance().getPackageName() + ":vms");
        // getTotalRam is multiplied by 1024 before formatting, and formatFileSize takes bytes, so
        // the value is treated as kilobytes.
        String authText = Formatter.formatFileSize(
                MainApplication.getInstance(), AppInfoUtil.getTotalRam() * 1024L);
        String reason = "vmosConnect:" + vmProcess + " ,existVms:" + process + " ,ram:" + AppInfoUtil.getAvailRamStr(MainApplication.getInstance()) + "/" + authText;
        String result2 = resultStr + " : " + reason;
        L.d(TAG, "getReason: " + result2);
        return result2;
    }

    /**
     * Turns the SDK status number into a name for log lines only; values outside 1 to 8 become
     * STATUS_UNKNOWN.
     */
    private static String getStatusName(int vmStatus) {
        String statusName;
        switch (vmStatus) {
            case 1:
                statusName = "STATUS_NOT_INSTALLED";
                break;
            case 2:
                statusName = "STATUS_INSTALLING";
                break;
            case 3:
                statusName = "STATUS_UPGRADING";
                break;
            case 4:
                statusName = "STATUS_STARTING";
                break;
            case 5:
                statusName = "STATUS_RUNNING";
                break;
            case 6:
                statusName = "STATUS_SHUTTING_DOWN";
                break;
            case 7:
                statusName = "STATUS_SHUTDOWN";
                break;
            case 8:
                statusName = "STATUS_ABNORMAL_SHUTDOWN";
                break;
            default:
                statusName = "STATUS_UNKNOWN";
        }
        return statusName;
    }

    // install states: 1 started, 2 done, 3 failed
    public void installApk(VMBridge.InstallAppInfo installAppInfo) {

        L.d(TAG, "installApkInner: " + installAppInfo);
        String packageName = installAppInfo.packageName;
        // Applies only when the caller gives a positive versionCode. If the guest already has the
        // package at an equal or higher versionCode, done (2) is reported and nothing is
        // installed. Example: requested 5 with 5 installed is skipped; requested 6 continues.
        if (installAppInfo.versionCode > 0) {
            String installedAppPath = VmosRomManager.getInstance().getInstalledAppPath(installAppInfo.packageName);
            if (installedAppPath != null && installedAppPath.length() > 0) {
                PackageInfo pkgInfo = MainApplication.getInstance().getPackageManager().getPackageArchiveInfo(installedAppPath, PackageManager.GET_ACTIVITIES);
                if (pkgInfo != null) {
                    if (installAppInfo.versionCode <= pkgInfo.versionCode) {
                        L.w(TAG, "installApkInner：return: " + packageName + " installAppInfo.versionCode：" + installAppInfo.versionCode + ", pkgInfo.versionCode:" + pkgInfo.versionCode);
                        VmManager.getInstance().onInstallAppState(packageName, 2);
                        return;
                    }
                }
            }
        }

        L.d(TAG, "installApkInner: start: " + installAppInfo);
        PackageManager mPm = application.getPackageManager();
        File sourceFile = null;
        // A mask test, so a type with other bits set alongside 0x2000 still takes this branch.
        if ((installAppInfo.type & 0x2000) == 0x2000) { //在线页面下载到本地的apk
            L.w(TAG, "installApkInner: ECP_PAGE_TYPE_ONLINE localApkPath=" + installAppInfo.localApkPath);
            if (!TextUtils.isEmpty(installAppInfo.localApkPath)) {
                // The downloaded file is checked before use. If it cannot be parsed it is deleted
                // and sourceFile stays null, which ends in failure (3) below.
                PackageInfo pkgInfo = mPm.getPackageArchiveInfo(installAppInfo.localApkPath, PackageManager.GET_ACTIVITIES);
                if (pkgInfo == null || TextUtils.isEmpty(pkgInfo.packageName)) {
                    File onLineApk = new File(installAppInfo.localApkPath);
                    if (onLineApk.exists()) {
                        onLineApk.delete();
                    }
                    L.d(TAG, "installApkInner: pkgInfo == null || pkgInfo.packageName == null");
                } else {
                    L.w(TAG, "installApkInner: pkgInfo.packageName=" + pkgInfo.packageName);
                    // A package-name mismatch also deletes the file and clears localApkPath, so
                    // the wrong file cannot be picked up again through this object.
                    if (TextUtils.equals(installAppInfo.packageName, pkgInfo.packageName)) {
                        sourceFile = new File(installAppInfo.localApkPath);
                    } else {
                        L.e(TAG, "installApkInner: wrong online apk: installAppInfo.packageName=" + installAppInfo.packageName + " ,pkgInfo.packageName=" + pkgInfo.packageName);
                        File onLineApk = new File(installAppInfo.localApkPath);
                        if (onLineApk.exists()) {
                            boolean isFileDeleted = onLineApk.delete();
                            installAppInfo.localApkPath = null;
                            L.e(TAG, "installApkInner: wrong online apk: isFileDeleted=" + isFileDeleted);
                        }
                    }
                }
            }
        } else { //本地内置的apk
            // Uses the APK of the same package installed on the host. If the host lacks it,
            // localApkPath is used instead when one is set.
            try {
                ApplicationInfo appInfo = mPm.getApplicationInfo(packageName, 0);
                sourceFile = new File(appInfo.sourceDir);
            } catch (PackageManager.NameNotFoundException e) {
                L.e(TAG, "installApkInner: PackageManager.NameNotFoundException: " + e.getMessage() + ", " + installAppInfo.localApkPath);
                if (!TextUtils.isEmpty(installAppInfo.localApkPath)) {
                    sourceFile = new File(installAppInfo.localApkPath);
                }
            }
        }
        // Installs only a resolved file that exists. Start (1) is reported only when a client is
        // available, and this method reports only failure (3); it sends no done state on success.
        if (null != sourceFile && sourceFile.exists()) {
            String installApkPath = sourceFile.getAbsolutePath();
            Result result = null;
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                VmManager.getInstance().onInstallAppState(packageName, 1);
                result = engineClient.installPackageByApkPathForResult(installApkPath);
            }
            L.d(TAG, "installApkInner: finish: " + packageName + " , " + result);
            if (result == null || !result.isSucceed()) {
                VmManager.getInstance().onInstallAppState(packageName, 3);
            }
        } else {
            L.d(TAG, "installApkInner: not find " + packageName);
            VmManager.getInstance().onInstallAppState(packageName, 3);
        }
    }

    /**
     * Requires both paths to be non-empty and the VM to be running; the boolean result is only
     * logged.
     */
    public void exportFile(String vmSrcPath, String deviceDstPath) {
        boolean finished = false;
        if (!TextUtils.isEmpty(vmSrcPath) && !TextUtils.isEmpty(deviceDstPath) && isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                finished = engineClient.exportFile(vmSrcPath, deviceDstPath);
            }
        }
        L.d(TAG, "exportFileInner:  finished=" + finished + " ,vmSrcPath=" + vmSrcPath + " ,dstPath=" + deviceDstPath);
    }

    /**
     * 设置权限授予结果。
     */
    public void setPermissionGrantResults(Map<String, String> grantResults) {
        // The client is obtained on the calling thread, and the engine call then runs on a
        // background thread, so the caller does not wait for it.
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                CBThreadPoolExecutor.runOnSubThread(() -> {
                    L.d(TAG, "setPermissionGrantResults");
                    engineClient.setPermissionGrantResults(grantResults);
                });
            }
        }
    }

    /**
     * 重新初始化虚拟机驱动
     */
    public void reinitializeDriver(List<String> steps) {
        // steps is dereferenced for the log before any check, so it must not be null even when the
        // VM is not running.
        L.d(TAG, "reinitializeDriver: " + Arrays.toString(steps.toArray()));
        if (isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                engineClient.reinitializeDriver(steps);
            }
        }
    }

    /**
     * Logging only, but it may fill romInfoCache as a side effect. A loaded file without
     * romVersion prints NaN, because optDouble is used.
     */
    private void printVmInfo(VMOSInfo vmosInfo) {
        StringBuilder vmInfo = new StringBuilder();
        if (vmosInfo != null) {
            vmInfo.append("vmId:").append(vmosInfo.getVmId()).append(", ");
            vmInfo.append("uuid:").append(vmosInfo.getUuid()).append(", ");
            RomInfo romInfo = vmosInfo.getRomInfo();
            if (romInfo != null) {
                vmInfo.append("engineType:").append(romInfo.getRequiredEngineType().toLowerCase()).append(", ");
                vmInfo.append("Android ").append(romInfo.getAndroidVersion().getRelease()).append(" ").append(romInfo.isSupport64bit() ? "64位" : "32位");
            }
            if (romInfoCache == null) {
                romInfoCache = loadRomInfo("printVmInfo");
            }
            if (romInfoCache != null) {
                double romVersion = romInfoCache.optDouble("romVersion");
                int romType = romInfoCache.optInt("romType");
                vmInfo.append("romVersion:").append(romVersion).append(", ");
                vmInfo.append("romType:").append(romType);
            }
        }
        L.d(TAG, "printVmInfo: " + vmInfo);
    }

    /**
     * 发送虚拟机内广播
     */
    public void sendVmBroadcast(Intent intent) {
        // A null intent and a stopped VM are both ignored without logging.
        if (intent != null && isRunning()) {
            VMOSEngineClient engineClient = getEngineClient();
            if (engineClient != null) {
                engineClient.sendBroadcast(intent);
                L.d(TAG, "sendVmBroadcast: " + intent);
            }
        }
    }

    private void registerEventCallbacks() {
        L.d(TAG, "registerEventCallback");
        VMOS.get().registerEventCallback(eventCallback);
    }

    private void unregisterEventCallbacks() {
        L.d(TAG, "unregisterEventCallback");
        // After removing this callback, it also calls clearEventCallback on the SDK, so launchVm's
        // re-registration begins from that cleared state.
        VMOS.get().unregisterEventCallback(eventCallback);
        VMOS.get().clearEventCallback();
    }

    // 事件回调
    private OnVMOSEventCallback eventCallback = new OnVMOSEventCallback() {
        // Logs the event with readable type and state names and the delivering thread's name, then
        // forwards the original arguments unchanged to VmEventHandler.
        @Override
        public void onReceivedEvent(int vmId, int eventType, int eventState, Bundle bundle) {
            String typeName = VMOSEvent.valueToString(eventType);
            String stateName = VMOSEvent.valueToString(eventState);
            String extras = VMOSEvent.bundleToPrintString(bundle);
            L.d(TAG, "onReceivedEvent: " + String.format("id = %d : type = %s(%d), state = %s(%d), thread = %s, extras = %s", vmId, typeName, eventType, stateName, eventState, Thread.currentThread().getName(), extras));
            VmEventHandler.getInstance().dispatchVmEvent(vmId, eventType, eventState, bundle);
        }
    };

    /**
     * Lazy holder: the instance is built when this class is first initialized, on the first
     * getInstance call, and JVM class initialization runs that exactly once even across threads.
     */
    private static class InstanceHolder{
        private static VmosRomManager instance = new VmosRomManager();

        public static VmosRomManager getInstance(){
            return instance;
        }
    }

    /**
     * The single shared instance; internal code such as uninstallApp and installApk also reaches
     * itself through here.
     */
    public static VmosRomManager getInstance(){
        return InstanceHolder.getInstance();
    }
}
