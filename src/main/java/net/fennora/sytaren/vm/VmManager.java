/*
 * Central singleton the app calls to run a virtual machine. It starts, installs and shuts down the
 * VM's ROM, installs and removes apps inside it, moves files, and sends media, key and volume
 * commands. Most of this work is delegated to VmosRomManager. Quick calls run on VmThreadPool,
 * while ordered or cancellable work is posted to three handler threads created by initialize: one
 * for media, uninstall, boot and disable events, one for file operations, and one for volume.
 * Event methods such as onBootCompleted, onAppResume and onInstallAppState update shared state,
 * like the foreground package and the boot-complete flag, and then notify registered callbacks.
 * initialize must run in the main process before any method that posts to a handler, because the
 * handler fields stay null elsewhere.
 */
package net.fennora.sytaren.vm;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Size;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtator.model.Result;
import com.galtator.sdk.listeners.OnVMOSEngineInstallListener;
import com.galtator.sdk.listeners.OnVMOSResultListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.util.VmStatusUpload;
import net.fennora.sytaren.util.VmThreadPool;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class VmManager {
    /**
     * Message codes that each handler switches on via msg.what. shutdown and enableVM cancel
     * queued work by these codes, so each code must stay unique within the handler it is posted
     * to.
     */
    private static final int MSG_INSTALL_APP = 7;
    private static final int MSG_IMPORT_FILE = 8;
    private static final int MSG_EXPORT_FILE = 9;
    private static final int MSG_STOP = 10;
    private static final int MSG_DISABLE = 11;
    private static final int MSG_UNINSTALL_APP = 12;
    private static final int MSG_PAUSE = 13;
    private static final int MSG_ADJUST_VOLUME = 14;
    private static final int MSG_PLAY = 15;
    private static final int MSG_BOOT_COMPLETE = 16;
    /**
     * Preference key prefixes. The VM id from VmosRomManager is appended, so each VM keeps its own
     * stored values.
     */
    private static final String VM_VERSION_PREFIX = "vm_version_";
    private static final String VM_LAUNCHER_VERSION_PREFIX = "vm_launcher_version_";
    private static final String VMOS_SIZE_PREFIX = "vmos_size_";
    public static final String PROP_CONNECT_TYPE = "custom.prop.connect.type";
    public static final String PROP_DISABLE_LAUNCH_VIA = "custom.prop.disable.launch.via";
    public static final String PROP_INPUT_METHOD = "custom.prop.input.mathod";
    public static final String PROP_INIT_LOGIC_DPI = "custom.prop.init.logic.dpi";
    public static final String PROP_CONTAINER_APP_NAME = "prop.container.app.name";
    public static final String PROP_DEBUG_SHOWFPS_FLAGS = "debug.showfps.flags";
    public static final String PROP_ANDROID_ID = "vmprop.androidid";
    public static final String PROP_APP_INSTALL = "prop.app.install";
    public static final String PROP_APP_UNINSTALL = "prop.app.uninstall";
    public static final String PROP_APP_START = "prop.app.start";
    public static final String PXSJ_PREFIX = "PXSJ_";

    /**
     * Set for the duration of installVm so other threads can query it through isInstalling. It is
     * cleared as soon as the install or upgrade call returns a Result.
     */
    @NonNull
    private final AtomicBoolean installing = new AtomicBoolean(false);
    /**
     * Becomes true in onBootCompleted and false in resetLocalVariable. While it is false,
     * onAppResume drops every resume report.
     */
    private boolean hasCallbackBootComplete = false;
    /**
     * Package last reported in front inside the VM; it is empty until first set and again after
     * each reset. onBootCompleted and onAppResume compare it to the launcher package exactly,
     * while isLauncherForeground uses a prefix test.
     */
    private String vmForegroundPackageName = "";
    private String vmForegroundActivityName = "";
    private String vmWallpaperPath = "";
    /**
     * Last step and progress passed to onStartVmProgress. onStartVmError updates only the step, so
     * the progress keeps its previous value.
     */
    private VMBridge.StartVmStep startVmStep = VMBridge.StartVmStep.UnKonw;
    private int startVmProgress = 0;

    // engine status callback
    private VMBridge.VmMessageCallback vmMessageCallback = null;
    /**
     * Copy-on-write lists let the notify loops run while callbacks add or remove themselves. The
     * add methods skip a callback that is already present.
     */
    private final List<VMBridge.AppInstallCallback> appInstallCallbacks = new CopyOnWriteArrayList<>();
    private final List<VMBridge.VmMusicInfoStatusCallback> musicInfoStatusCallbacks = new CopyOnWriteArrayList<>();
    private VMBridge.VmFuncCallback vmFuncCallback = null;

    /**
     * Receives the process start and stop reports built by this class; while it is null, those
     * reports are dropped.
     */
    @Nullable
    private VMBridge.VmProcessStatusCallback processStatusCallback;
    /**
     * Each handler thread backs one handler. Messages on one queue run one at a time in posting
     * order without blocking the other queues.
     */
    private HandlerThread handlerThread2;
    private HandlerThread handlerThread3;
    private HandlerThread handlerThread4;
    private MessageHandler messageHandler;
    private FileHandler fileHandler;
    private VolumeHandler volumeHandler;
    public static int defaultStatus = 14;
    private static final boolean ENABLE_PAD_MODE_MATCH = true;
    // 是否进行过KillVM
    private boolean shutdownBySelf = false;
    public static final String TAG = "VmManager";
    /**
     * Stored only by initialize in the main process. The preference helpers and installVm read it,
     * so initialize must have run there first.
     */
    @NonNull
    private Application application;

    private VmManager() {}

    /**
     * Returns the single instance held by InstanceHolder. The JVM creates it on first access to
     * that class, and class initialization guarantees it is created once even across threads.
     */
    public static VmManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final VmManager instance = new VmManager();

        private InstanceHolder() {}

        public static VmManager getInstance() {
            return instance;
        }
    }

    /**
     * Fires the boot-complete callback, then replays the current foreground package through
     * onAppResume so listeners learn which app is in front. onAppResume takes its non-boot branch
     * here unless another boot message is still queued.
     */
    private void onBootCompletedInner() {
        L.d(TAG, "onBootCompletedInner: mVmForegroundPackageName=" + vmForegroundPackageName);
        if (vmMessageCallback != null) {
            vmMessageCallback.onBootCompleted();
        }
        if (!TextUtils.isEmpty(vmForegroundPackageName)) {
            onAppResume(vmForegroundPackageName);
        }
    }

    /**
     * Launch runs on the background pool, so the caller's thread is not held while the VM starts
     * the app.
     */
    public void launchApp(String packageName) {
        L.d(TAG, "launchApp: " + packageName);
        VmThreadPool.getInstance().executeBackground(new Runnable() {
            @Override
            public void run() {
                VmosRomManager.getInstance().launchApp(packageName);
            }
        });
    }

    /**
     * For stop and pause, a delayed play queued by mediaPlay is cancelled on the caller's thread
     * first, so a play scheduled earlier does not follow the stop. The command itself then runs on
     * the background pool.
     */
    public void mediaDispatch(String action) {
        L.d(TAG, "mediaDispatch: " + action);
        if (TextUtils.equals(action, "stop") || TextUtils.equals(action, "pause")) {
            messageHandler.removeMessages(MSG_PLAY);
        }
        VmThreadPool.getInstance().executeBackground(new Runnable() {
            @Override
            public void run() {
                mediaDispatchInner(action);
            }
        });
    }

    /**
     * Sends "wm density N" to the VM shell only for a positive value; for example, 320 becomes "wm
     * density 320". Zero or negative values are ignored, and the command result is only logged.
     */
    public void setDpiLogicToVm(int dpiLogic) {
        L.d(TAG, "setDpiLogicToVm: dpiLogic=" + dpiLogic
                + " ,MATCH_THIRD_APP_PAD_MODE=" + ENABLE_PAD_MODE_MATCH);
        if (ENABLE_PAD_MODE_MATCH && dpiLogic > 0) {
            String finalCmd = "wm density " + dpiLogic;
            getInstance().requestExecParallel(finalCmd, result -> L.d(TAG, "setDpiLogicToVm: modify "
                    + "logic dpi: " + finalCmd + " ,result=" + result));
        }
    }

    /**
     * Reads the stored launcher version under vm_launcher_version_ plus the current VM id,
     * returning 0 when none was saved. saveLastVmLauncherVersion writes the same key.
     */
    public int getLastVmLauncherVersion() {
        int lastVersionCode = 0;
        String version = VM_LAUNCHER_VERSION_PREFIX + VmosRomManager.getInstance().getVmId();
        lastVersionCode = SpUtil.getInt(application, version, 0);
        L.d(TAG, "getLastVmLauncherVersion: key=" + version + " ,versionCode=" + lastVersionCode);
        return lastVersionCode;
    }

    public boolean getShutdownBySelf() {
        L.d(TAG, "getShutdownBySelf: " + shutdownBySelf);
        return shutdownBySelf;
    }

    public String getVmForegroundActivityName() {
        return vmForegroundActivityName;
    }

    /**
     * Uninstall goes through the message thread, so it runs after anything already queued there.
     * sendMessage returns false when that looper is exiting, and that outcome is only logged.
     */
    public void uninstallApk(String pn) {
        L.d(TAG, "uninstallApk: " + pn);
        Message msg = new Message();
        msg.what = MSG_UNINSTALL_APP;
        msg.obj = pn;
        boolean sent = messageHandler.sendMessage(msg);
        L.d(TAG, "send uninstall message: " + sent);
    }

    public String getVmWallpaperPath() {
        return vmWallpaperPath;
    }

    /**
     * Prefix match, so any package name that begins with the launcher package counts as the
     * launcher.
     */
    public boolean isLauncherForeground() {
        boolean isLauncher = vmForegroundPackageName.startsWith("com.android.launcher3");
        L.d(TAG, "isLauncherForeground: " + isLauncher + " , " + vmForegroundPackageName);
        return isLauncher;
    }

    public boolean isVmReady() {
        return VmEventHandler.getInstance().isMusicPlaying();
    }

    public boolean isInstalling() {
        return installing.get();
    }

    /**
     * True only when the VM status code equals 1. installVm uses this to choose between a fresh
     * install and an upgrade.
     */
    public boolean isRomNotInstalled() {
        int vmStatus = VmosRomManager.getInstance().getVmStatus2("isRomNotInstalled");
        boolean isNotInstall = vmStatus == 1;
        L.d(TAG, "isRomNotInstalled: " + isNotInstall + " ,vmStatus=" + vmStatus);
        return isNotInstall;
    }

    /**
     * True only when the VM status code equals 4.
     */
    public boolean isVmStarting() {
        int vmStatus = VmosRomManager.getInstance().getVmStatus2("isStarting");
        boolean isStarting = vmStatus == 4;
        L.d(TAG, "isVmStarting: " + isStarting + " ,vmStatus=" + vmStatus);
        return isStarting;
    }

    /**
     * Marks boot complete, then decides when to notify. If the launcher is not in front,
     * MSG_BOOT_COMPLETE is scheduled 10000 ms ahead, replacing any earlier one; onAppResume fires
     * it at once if the launcher comes to front sooner. If the launcher is already in front, the
     * notification runs now on the calling thread.
     */
    public void onBootCompleted() {
        L.d(TAG, "onBootCompleted: " + vmForegroundPackageName);
        hasCallbackBootComplete = true;
        if (!TextUtils.equals(vmForegroundPackageName, "com.android.launcher3")) {
            messageHandler.removeMessages(MSG_BOOT_COMPLETE);
            messageHandler.sendEmptyMessageDelayed(MSG_BOOT_COMPLETE, 10000);
        } else {
            onBootCompletedInner();
        }
    }

    /**
     * Clears the local state first, so the shutdown callback sees an empty foreground package and
     * a cleared boot flag.
     */
    public void onVmShutDown() {
        L.d(TAG, "onVmShutDown: ");
        resetLocalVariable();
        if (vmMessageCallback != null) {
            vmMessageCallback.onVmShutDown();
        }
    }

    public void refreshVmSurface() {
        L.d(TAG, "getVMSurfaceView: ");
        VmosRomManager.getInstance().releaseSurfaceView();
    }

    /**
     * Returns the manager to its pre-boot state. Resumes are gated off again, the foreground
     * package is emptied and any pending boot notification is dropped. The event handler and ROM
     * manager then reset their own state. This uses the message handler, so it depends on
     * initialize.
     */
    public void resetLocalVariable() {
        L.d(TAG, "resetLocalVariable: ");
        hasCallbackBootComplete = false;
        setVmForegroundPackageName("");
        messageHandler.removeMessages(MSG_BOOT_COMPLETE);
        VmEventHandler.getInstance().resetLocalVariable();
        VmosRomManager.getInstance().resetLocalVariables();
    }

    /**
     * Passes whether the VM is running to VmEventHandler.syncMusicInfoToCar.
     */
    public void syncVmStatus() {
        VmEventHandler.getInstance().syncMusicInfoToCar(VmosRomManager.getInstance().isRunning());
    }

    /**
     * The self-shutdown flag is set before the audio socket is torn down and the processes are
     * killed, and local state is reset last. isExit is passed to killVmosProcesses unchanged.
     */
    private void releaseVm(boolean isExit) {
        L.d(TAG, "releaseVm: exitAll=" + isExit);
        setShutdownBySelf(true);
        VmAudioForwardProcess.getInstance().destroyForwardAudioSocket(VmosRomManager.getInstance().getVmId());
        VmosRomManager.getInstance().killVmosProcesses(isExit);
        VmStatusUpload.getInstance().onRunningEnd();
        resetLocalVariable();
    }

    /**
     * Sends the uninstall state to every registered install callback.
     */
    public void onUnInstallAppState(String packageName, int status) {
        L.d(TAG, "onUnInstallAppState: " + packageName + " ,state=" + VMBridge.formatInstallState(status));
        for (VMBridge.AppInstallCallback inAppInstallCallback : appInstallCallbacks) {
            inAppInstallCallback.onUnInstallAppState(packageName, status);
        }
    }

    public void updateAppPackages(@NonNull List<String> b) {
        VmEventHandler.getInstance().setUpdateMediaMetadataPackages2(b);
    }

    /**
     * Stops each given app that appears in the running-app list and returns true if at least one
     * was stopped. An empty list or no running match returns false. Example: with a and b running,
     * a call with [b, c] stops b and returns true.
     */
    public boolean forceStopInstalledApps(List<VMBridge.InstallAppInfo> b) {
        List<String> list = VmEventHandler.getInstance().getRunningAppOrderList();
        L.d(TAG, "forceStopApp: start: " + list);
        boolean ret = false;
        for (VMBridge.InstallAppInfo appInfo : b) {
            if (list.contains(appInfo.packageName)) {
                VmosRomManager.getInstance().forceStopApp(appInfo.packageName);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Stop is sent as a synchronous pause followed by a stop. Any other action goes out as one
     * asynchronous "media dispatch <action>" request whose result is only logged. The pending-play
     * cancel is repeated here because MessageHandler calls this method directly, without going
     * through mediaDispatch.
     */
    private void mediaDispatchInner(String action) {
        String command = "media dispatch " + action;
        L.d(TAG, "mediaDispatch: requestExec: " + command);
        if (TextUtils.equals(action, "stop") || TextUtils.equals(action, "pause")) {
            messageHandler.removeMessages(MSG_PLAY);
        }
        if (TextUtils.equals(action, "stop")) {
            VmosRomManager.getInstance().exec("media dispatch pause");
            VmosRomManager.getInstance().exec("media dispatch stop");
        } else {
            VmosRomManager.getInstance().requestExec(command, false, new OnVMOSResultListener<String>() {
                @Override
                public void onResult(String result) {
                    L.d(TAG, "mediaDispatchInner: requestExec: onResult: cmd=" + command + " " +
                            "," + "result=" + result);

                }
            });
        }
    }

    /**
     * Force-stops every package in the running-app list, one call each; MSG_DISABLE triggers this.
     */
    private void forceStopAllApps() {
        List<String> runningAppOrderList = VmEventHandler.getInstance().getRunningAppOrderList();
        L.d(TAG, "forceStopAllApp: start: " + runningAppOrderList.size());
        for (String r : runningAppOrderList) {
            VmosRomManager.getInstance().forceStopApp(r);
        }
        L.d(TAG, "forceStopAllApp: end: ");
    }

    /**
     * Runs on handler thread VmManager2, so media commands, uninstalls, boot notifications and
     * disable handling run one at a time in queue order. The boot case hands its work to the
     * thread pool, so the callbacks do not hold up this queue.
     */
    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            L.d(TAG, "ThreadHandler2 handleMessage: msg.what=" + msg.what);
            switch (msg.what) {
                case MSG_STOP:
                    mediaDispatchInner("stop");
                    break;
                case MSG_UNINSTALL_APP:
                    VmosRomManager.getInstance().uninstallApp((String) msg.obj);
                    L.d(TAG, "handleMessage MSG_UNINSTALL_APP finish");
                    break;
                case MSG_PAUSE:
                    mediaDispatchInner("pause");
                    break;
                case MSG_PLAY:
                    mediaDispatchInner("play");
                    break;
                case MSG_BOOT_COMPLETE:
                    VmThreadPool.getInstance().execute(() -> {
                        L.d(TAG, "MSG_NOTIFY_VM_BOOT_COMPLETE: onBootCompletedInner");
                        onBootCompletedInner();
                    });
                    break;
                case MSG_DISABLE:
                    forceStopAllApps();
                    break;
            }
        }
    }

    /**
     * Runs on VmManager3, so installs, imports and exports run one at a time without holding up
     * media or volume work. Each import reads its paths from the Bundle keys src and dst that
     * importFileToVm sets.
     */
    public class FileHandler extends Handler {

        public FileHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            L.d(TAG, "ThreadHandler3 handleMessage: msg.what=" + msg.what);
            switch (msg.what) {
                case MSG_INSTALL_APP:
                    VmosRomManager.getInstance().installApk((VMBridge.InstallAppInfo) msg.obj);
                    break;
                case MSG_IMPORT_FILE:
                    Bundle importBundle = msg.getData();
                    VmosRomManager.getInstance().importFile(importBundle.getString("src"), importBundle
                            .getString("dst"));
                    break;
                case MSG_EXPORT_FILE:
                    Bundle exportBundle = msg.getData();
                    VmosRomManager.getInstance().exportFile(exportBundle.getString("src"), exportBundle
                            .getString("dst"));
                    break;
                default:
            }
        }
    }

    /**
     * Runs on VmManager4. msg.obj carries the Integer boxed in adjustVolume, which the cast
     * unboxes.
     */
    public class VolumeHandler extends Handler {

        public VolumeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            L.d(TAG, "ThreadHandler4 handleMessage: msg.what=" + msg.what);
            switch (msg.what) {
                case MSG_ADJUST_VOLUME:
                    VmosRomManager.getInstance().adjustVolume((int) msg.obj);
                    break;
                default:
            }
        }
    }

    /**
     * Builds app info for each user APK the VM reports by parsing the archive file. sourceDir and
     * publicSourceDir are pointed at the APK so PackageManager can load the label from the
     * archive. Paths that fail to parse are skipped. An entry equal to one already collected is
     * logged and not added, so the result can hold fewer entries than there are paths. An empty
     * path list yields an empty list.
     */
    @NonNull
    public List<VMBridge.InstallAppInfo> getInstalledAppInfos() {
        List<VMBridge.InstallAppInfo> appInfos = new ArrayList<>();
        List<String> apkPaths = VmosRomManager.getInstance().getInstalledUserApkPaths();
        if (apkPaths.size() > 0) {
            PackageManager pm = MainApplication.getInstance().getPackageManager();
            for (String path : apkPaths) {
                PackageInfo pi = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    ApplicationInfo ai = pi.applicationInfo;
                    ai.sourceDir = path;
                    ai.publicSourceDir = path;
                    String name = pm.getApplicationLabel(ai).toString();
                    // Size is the APK file length in bytes.
                    long size = new File(path).length();
                    VMBridge.InstallAppInfo installAppInfo = new VMBridge.InstallAppInfo(name, pi
                            .packageName, pi.versionCode, pi.versionName, 2, "", "", "",
                            0,
                            size, 0);
                    if (appInfos.contains(installAppInfo)) {
                        L.w(TAG, "skip add repeated app: " + pi.packageName);
                    } else {
                        appInfos.add(installAppInfo);
                    }
                }
            }
        }
        return appInfos;
    }

    /**
     * Logs the intent through intentToString, then sends it into the VM on the background pool.
     */
    public void sendVmBroadcast(Intent intent) {
        L.d(TAG, "sendVmBroadcast: " + intentToString(intent));
        VmThreadPool.getInstance().executeBackground(new Runnable() {
            @Override
            public void run() {
                VmosRomManager.getInstance().sendVmBroadcast(intent);
            }
        });
    }

    /**
     * Drops the report until boot completion has been marked. If the launcher resumes while a
     * delayed boot notification is still queued, that notification is sent at once instead of
     * waiting out the delay, and no resume is reported for the launcher itself. Otherwise the
     * package is reported first as a started process, using its package name as the process name,
     * and then as resumed.
     */
    public void onAppResume(String packageName) {
        L.d(TAG, "onAppResume: " + packageName);
        if (!hasCallbackBootComplete) {
            L.w(TAG, "onAppResume: don't callback onAppResume, cause mHasCallbackBootComplete=" +
                    hasCallbackBootComplete);
            return;
        }
        if (TextUtils.equals(packageName, "com.android.launcher3")
                && messageHandler.hasMessages(MSG_BOOT_COMPLETE)) {
            L.d(TAG, "onAppResume: sendEmptyMessage MSG_NOTIFY_VM_BOOT_COMPLETE");
            messageHandler.removeMessages(MSG_BOOT_COMPLETE);
            messageHandler.sendEmptyMessage(MSG_BOOT_COMPLETE);
        } else {
            if (processStatusCallback != null) {
                VMBridge.ProcessInfo pi = new VMBridge.ProcessInfo();
                pi.packageName = packageName;
                pi.processName = packageName;
                processStatusCallback.onProcessStart(pi);
            }
            if (vmMessageCallback != null) {
                vmMessageCallback.onAppResume(packageName);
            }
        }
    }

    /**
     * Always returns true; the outcome of the stop is not checked.
     */
    public boolean forceStopApp(String packageName) {
        L.d(TAG, "forceStopApp: start: " + packageName);
        VmosRomManager.getInstance().forceStopApp(packageName);
        return true;
    }

    public void onProcessStop(String packageName, String pName) {
        if (processStatusCallback != null) {
            VMBridge.ProcessInfo pi = new VMBridge.ProcessInfo();
            pi.packageName = packageName;
            pi.processName = pName;
            processStatusCallback.onProcessStop(pi);
        }
    }

    public void setVmNaviSpeaking(boolean speaking) {
        if (vmFuncCallback != null) {
            vmFuncCallback.setIsVmNaviSpeaking(speaking);
        }
    }

    /**
     * Runs the shell command on the thread pool and passes its output to l. Such calls can run
     * concurrently, unlike commands sent through the message thread.
     */
    public void requestExecParallel(String cmd, OnVMOSResultListener<String> l) {
        L.d(TAG, "requestExeParallel: " + cmd);
        VmThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                VmosRomManager.getInstance().requestExec(cmd, false, l);
            }
        });
    }

    /**
     * Writes under the same per-VM key that getLastVmLauncherVersion reads.
     */
    public void saveLastVmLauncherVersion(int launcherVersion) {
        String key = VM_LAUNCHER_VERSION_PREFIX + VmosRomManager.getInstance().getVmId();
        SpUtil.put(application, key, launcherVersion);
        L.d(TAG, "saveLastVmLauncherVersion: key=" + key + " ,versionCode=" + launcherVersion);
    }

    public void onProcessStart(String packageName, String pName) {
        if (processStatusCallback != null) {
            VMBridge.ProcessInfo pi = new VMBridge.ProcessInfo();
            pi.packageName = packageName;
            pi.processName = pName;
            processStatusCallback.onProcessStart(pi);
        }
    }

    /**
     * Only the latest request counts, because any pending play is removed before the new one is
     * scheduled. For example, mediaPlay(2000) followed by mediaPlay(500) leaves one play 500 ms
     * after the second call. A later stop or pause cancels it.
     */
    public void mediaPlay(long delayMs) {
        L.d(TAG, "mediaPlay: " + delayMs);
        messageHandler.removeMessages(MSG_PLAY);
        messageHandler.sendEmptyMessageDelayed(MSG_PLAY, delayMs);
    }

    public void removeAppInstallCallback(VMBridge.AppInstallCallback callback) {
        L.d(TAG, "removeAppInstallCallback: " + callback);
        appInstallCallbacks.remove(callback);
    }

    public void removeMusicInfoStatusCallback(VMBridge.VmMusicInfoStatusCallback callback) {
        L.d(TAG, "removeMusicInfoStatusCallback: " + callback);
        musicInfoStatusCallbacks.remove(callback);
    }

    /**
     * Builds a multi-line description with the hash code, the action and each extra as "key:
     * value". A null intent gives an empty string.
     */
    public static String intentToString(Intent intent) {
        StringBuilder sb = new StringBuilder();
        if (intent != null) {
            sb.append("Intent hashCode=").append(intent.hashCode()).append("\n");
            sb.append("Action: ").append(intent.getAction()).append("\n");
            Bundle extras = intent.getExtras();
            if (extras != null) {
                sb.append("Extras: ").append("\n");
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    sb.append("  ").append(key).append(": ").append(value).append("\n");
                }
            }
        }
        return sb.toString();
    }

    public float getVmDensity() {
        return VmosRomManager.getInstance().getRomVersionCode();
    }

    /**
     * Reads the JSON stored under vmos_size_ plus the current VM id and leaves parsing to
     * VMSizeBean.parseJsonStr.
     */
    public VMBridge.VMSizeBean getLastVmSize() {
        String key = VMOS_SIZE_PREFIX + VmosRomManager.getInstance().getVmId();
        String json = SpUtil.getString(application, key, "");
        L.d(TAG, "getLastSize: mLastSizeKey=" + key + " ,jsonStr=" + json);
        return VMBridge.VMSizeBean.parseJsonStr(json);
    }

    /**
     * Volume changes queue on their own thread and apply in call order.
     */
    public void adjustVolume(int state) {
        L.d(TAG, "adjustVolume: " + state);
        Message msg = new Message();
        msg.what = MSG_ADJUST_VOLUME;
        msg.obj = state;
        volumeHandler.sendMessage(msg);
    }

    public void setShutdownBySelf(boolean shutdownBySelf) {
        this.shutdownBySelf = shutdownBySelf;
        L.d(TAG, "setShutdownBySelf: " + shutdownBySelf);
    }

    /**
     * With sync true, asks the VM for its real top package and adopts it when it is non-empty and
     * differs from the cached one; an empty answer keeps the cached value. Example: if the
     * launcher is cached and the real top is com.x, the cache becomes com.x.
     */
    public String getVmForegroundPackageName(boolean sync) {
        L.d(TAG, "getVmForegroundPackageName: start: " + vmForegroundPackageName + " ,forceUpdate=" + sync);
        if (sync) {
            String realTop = VmosRomManager.getInstance().getTopRunningPackageName();
            if (!TextUtils.isEmpty(realTop) && !TextUtils.equals(vmForegroundPackageName, realTop)) {
                L.d(TAG, "getVmForegroundPackageName: replace realTop: " + vmForegroundPackageName);
                setVmForegroundPackageName(realTop);
            }
            L.d(TAG, "getVmForegroundPackageName: final: " + vmForegroundPackageName);
        }
        return vmForegroundPackageName;
    }

    /**
     * Queued on the file thread, so installs and imports run in the order requested. shutdown
     * drops any that have not yet started.
     */
    public void installApk(VMBridge.InstallAppInfo appInfo) {
        L.d(TAG, "installApk: " + appInfo);
        Message msg = new Message();
        msg.what = MSG_INSTALL_APP;
        msg.obj = appInfo;
        fileHandler.sendMessage(msg);
    }

    /**
     * Paths travel in a Bundle under src and dst, the keys FileHandler reads back.
     */
    public void importFileToVm(String src, String dst) {
        L.d(TAG, "importFileToVm: srcPath=" + src
                + " ,vmDstPath=" + dst);
        Message msg = new Message();
        msg.what = MSG_IMPORT_FILE;
        Bundle bundle = new Bundle();
        bundle.putString("src", src);
        bundle.putString("dst", dst);
        msg.setData(bundle);
        fileHandler.sendMessage(msg);
    }

    /**
     * Installs the ROM archive when none is installed, and otherwise upgrades with it. Progress
     * goes out as Install step events from 0 to 100. On success it also copies the plugin archive
     * from assets into the external files plugin folder and installs it; a failure there is only
     * logged and the install still counts as a success. A failed result is reported through
     * onStartVmError and returns false.
     */
    public boolean installVm(@NonNull File zip) {
        L.d(TAG, "installVMInner: vmStatus=" + VmosRomManager.getInstance().getVmStatus2("installVMInner"));
        L.d(TAG, "installVMInner: STATUS_NOT_INSTALLED");
        installing.set(true);
        onStartVmProgress(VMBridge.StartVmStep.Install, 0);
        boolean installSuccess = false;
        OnVMOSEngineInstallListener installListener = new OnVMOSEngineInstallListener() {
            @Override
            public void onVmInstallProgress(int progress, String msg) {
                L.d(TAG, "installVMInner onVmInstallProgress: " + progress);
                onStartVmProgress(VMBridge.StartVmStep.Install, progress);
            }
        };
        Result result;
        if (isRomNotInstalled()) {
            result = VmosRomManager.getInstance().installForResult(zip.getAbsolutePath(), true, installListener);
            L.d(TAG, "installVMInner: installForResult=" + result);
        } else {
            result = VmosRomManager.getInstance().upgradeRomForResult(zip.getAbsolutePath(), 0, true, installListener);
            L.d(TAG, "installVMInner: upgradeRomForResult=" + result);
        }
        if (result != null) {
            installing.set(false);
            if (result.isSucceed()) {
                installSuccess = true;
                File gsPluginFile = new File(application.getExternalFilesDir(""), "/plugin/android71gp_plugin-64bit3.zip");
                try {
                    // Copies with a 1 MiB buffer and progress turned off, so no ExtraFromAsset
                    // events interrupt the Install step.
                    boolean success = copyAssetFile(application.getAssets(), gsPluginFile.getName(), gsPluginFile, new byte[1024 * 1024], false);
                    L.d(TAG, "installVMInner: copyFile gsPluginFile success=" + success);
                    if (success) {
                        success = VmosRomManager.getInstance().installGooglePlugin(gsPluginFile.getAbsolutePath(), progress -> {
                            L.d(TAG, "installVMInner: installGoogleServicePlugin progress=" + progress);
                        });
                        L.d(TAG, "installVMInner: installGoogleServicePlugin succeed=" + success);
                    }
                } catch (IOException e) {
                    L.e(TAG, "installVMInner: installGoogleServicePlugin succeed=false , " + e.getMessage());
                }
                L.d(TAG, "installVMInner onVmInstallProgress: 100");
                // 100 is sent only on success, after the plugin attempt has finished.
                onStartVmProgress(VMBridge.StartVmStep.Install, 100);
            } else {
                onStartVmError(VMBridge.StartVmStep.Install, result.getCode(), result.getMessage());
            }
        }
        L.d(TAG, "installVMInner: installVMSucceed=" + installSuccess);
        return installSuccess;
    }

    /**
     * Passes null as the ROM path.
     */
    public void startVm(Size screenSize, int copyType, int dpi) {
        startVmInner(screenSize, copyType, dpi, null);
    }

    /**
     * Ignored while a launch is already in progress, so repeated start requests do not launch the
     * VM twice.
     */
    public void startVmInner(Size screenSize, int type, int dpi, String romPath) {
        L.d(TAG, "startVMInner");
        if (VmosRomManager.getInstance().isVmLaunching()) {
            L.w(TAG, "startVMInner: isVmLaunching, return!");
            return;
        }
        VmosRomManager.getInstance().launchVm(screenSize, type, dpi, romPath);
    }

    public void setVmForegroundPackageName(String packageName) {
        L.d(TAG, "setVmForegroundPackageName: mVmForegroundPackageName=" + vmForegroundPackageName +
                " ,packageName=" + packageName);
        if (TextUtils.equals(packageName, vmForegroundPackageName)) {
            return;
        }
        vmForegroundPackageName = packageName;
    }

    public void setVmForegroundActivityName(String activityName) {
        vmForegroundActivityName = activityName;
        L.d(TAG, "setVmForegroundActivityName: " + vmForegroundActivityName);
    }

    public void changeOrientation(int orientation) {
        L.d(TAG, "changeOrientation: " + orientation);
        VmThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                VmosRomManager.getInstance().changeOrientation(orientation);
            }
        });
    }

    /**
     * Pause and disable go to the same queue in that order, so playback is paused before all
     * running apps are force-stopped. The surface is released at once on the caller's thread.
     */
    public void disableVM() {
        L.d(TAG, "disableVM:");
        messageHandler.sendEmptyMessage(MSG_PAUSE);
        messageHandler.sendEmptyMessage(MSG_DISABLE);
        VmosRomManager.getInstance().releaseSurfaceView();
    }

    public void dispatchKeyEvent(int keyCode) {
        L.d(TAG, "dispatchKeyEvent: " + keyCode);
        VmThreadPool.getInstance().executeBackground(new Runnable() {
            @Override
            public void run() {
                VmosRomManager.getInstance().dispatchKeyEvent(keyCode);
            }
        });
    }

    /**
     * Cancels only stop, pause and disable messages that are still queued; work already handled is
     * not undone.
     */
    public void enableVM() {
        L.d(TAG, "enableVM:");
        messageHandler.removeMessages(MSG_STOP);
        messageHandler.removeMessages(MSG_PAUSE);
        messageHandler.removeMessages(MSG_DISABLE);
    }

    /**
     * Null or empty paths are stored as an empty string, so getVmWallpaperPath never returns null.
     */
    public void setVmWallpaperPath(String path) {
        vmWallpaperPath = "";
        if (!TextUtils.isEmpty(path)) {
            vmWallpaperPath = path;
        }
        L.d(TAG, "setVmWallpaper: mVmWallpaperPath=" + vmWallpaperPath);
    }

    /**
     * Returns at once in any process whose name starts with the package name plus ":native". Every
     * other process initializes the SDK. Only the process whose name equals the package name,
     * ignoring case, also stores the Application and creates the three handler threads and
     * handlers. Example: for package a.b, process a.b:remote gets the SDK only. The SDK file log
     * opens only when the debug setting asks for it.
     */
    public void initialize(@NonNull Application app, boolean debug) {
        String pName = AppUtil.getCurrentProcessName(app);
        L.w(TAG, "initialize: application=" + app + " ," + "currentProcessName=" + pName
                + " ,debug=" + debug);
        String packageName = app.getPackageName();
        if (pName.startsWith(packageName + ":native")) {
            return;
        }
        VmosRomManager.getInstance().initializeSdk(app, debug);
        if (pName.equalsIgnoreCase(packageName)) {
            application = app;
            VmosRomManager.getInstance().printSdkInfo();
            handlerThread2 = new HandlerThread(TAG + "2");
            handlerThread2.start();
            messageHandler = new MessageHandler(handlerThread2.getLooper());
            handlerThread3 = new HandlerThread(TAG + "3");
            handlerThread3.start();
            fileHandler = new FileHandler(handlerThread3.getLooper());
            handlerThread4 = new HandlerThread(TAG + "4");
            handlerThread4.start();
            volumeHandler = new VolumeHandler(handlerThread4.getLooper());
            if (DebugManager.get().isWritePxsjLog()) {
                VmSDKFileLog.getInstance().open();
            }
        }
    }

    public SurfaceView createVmSurfaceView(Context context) {
        L.d(TAG, "getVMSurfaceView: ");
        return VmosRomManager.getInstance().getVmSurfaceView(context);
    }

    public void prepareVMSurfaceView(Size size) {
        L.d(TAG, "prepareVMSurfaceView: size=" + size);
        VmosRomManager.getInstance().prepareVmSurfaceView(VmosRomManager.getInstance().getVmId()
                , 0, size);
    }

    /**
     * Cancels a pending VM start unless the event is an abnormal shutdown with no restart; in that
     * case the queued start work is kept. It then drops queued uninstalls, boot notifications,
     * file operations and all volume messages, while queued media and disable messages stay.
     * releaseVm then kills the VM. A restart is requested only when the VM is not being exited and
     * a restart is needed.
     */
    public void shutdown(boolean isExitVm, boolean isNeedRestart, String eventType) {
        L.d(TAG, "shutdown: exitAll=" + isExitVm + " ,needRestart=" + isNeedRestart
                + " " + ",from=" + eventType);
        String availRamStr = AppInfoUtil.getAvailRamStr(MainApplication.getInstance());
        L.d(TAG, "shutdown: start: availRamStr=" + availRamStr);
        if (!isNeedRestart && TextUtils.equals("TYPE_VM_ABNORMAL_SHUTDOWN", eventType)) {
            L.w(TAG, "shutdown: 主动关机杀进程导致异常关机情况下不能清空消息，否则影响" +
                    "startVMInner: MSG_START_VM delay=");
        } else {
            if (vmFuncCallback != null)
                vmFuncCallback.cancelStartVM();
        }
        messageHandler.removeMessages(MSG_UNINSTALL_APP);
        messageHandler.removeMessages(MSG_BOOT_COMPLETE);
        fileHandler.removeMessages(MSG_INSTALL_APP);
        fileHandler.removeMessages(MSG_IMPORT_FILE);
        fileHandler.removeMessages(MSG_EXPORT_FILE);
        volumeHandler.removeCallbacksAndMessages(null);
        releaseVm(isExitVm);
        L.d(TAG, "shutdown: end: availRamStr=" + availRamStr);
        if (!isExitVm && isNeedRestart) {
            if (vmFuncCallback != null) {
                vmFuncCallback.reStartVM();
            }
        }
    }

    public void setVmMessageCallback(VMBridge.VmMessageCallback callback) {
        vmMessageCallback = callback;
        L.d(TAG, "setVmMsgCallback: " + callback);
    }

    public void setVmFuncCallback(VMBridge.VmFuncCallback callback) {
        vmFuncCallback = callback;
        L.d(TAG, "setVmFuncCallback: " + vmFuncCallback);
    }

    /**
     * Adds only if absent, so registering the same callback twice still gives one notification per
     * event.
     */
    public void addAppInstallCallback(VMBridge.AppInstallCallback callback) {
        if (!appInstallCallbacks.contains(callback)) {
            L.d(TAG, "addAppInstallCallback: " + callback);
            appInstallCallbacks.add(callback);
        }
    }

    public void addMusicInfoStatusCallback(VMBridge.VmMusicInfoStatusCallback callback) {
        if (!musicInfoStatusCallbacks.contains(callback)) {
            L.d(TAG, "addMusicInfoStatusCallback: " + callback);
            musicInfoStatusCallbacks.add(callback);
        }
    }

    /**
     * Sends the action only while the VM reports that it is running.
     */
    public void dispatchMediaIfRunning(String playAction) {
        if (VmosRomManager.getInstance().isRunning()) {
            mediaDispatch(playAction);
        }
    }

    /**
     * Does nothing when either argument is null or no callback is registered. Otherwise the
     * package, title, album name (stored as singer) and cover path go into one VmMusicInfo shared
     * by all callbacks; the cover path is empty when there is no art file. Each callback gets
     * onPlay or onPause depending on the playback state.
     */
    public void notifyMusicInfo(@Nullable MediaInfo2 mediaInfo2,
                                @Nullable VmPlaybackState playbackState) {
        if (mediaInfo2 == null || playbackState == null) {
            return;
        }
        if (musicInfoStatusCallbacks.size() > 0) {
            VMBridge.VmMusicInfo mi = new VMBridge.VmMusicInfo();
            mi.sources = mediaInfo2.getPackageName();
            mi.title = mediaInfo2.getTitle();
            mi.singer = mediaInfo2.getAlbumName();
            mi.coverPath = mediaInfo2.getArtFile() != null ? mediaInfo2.getArtFile().getAbsolutePath() : "";
            for (VMBridge.VmMusicInfoStatusCallback callback : musicInfoStatusCallbacks) {
                if (playbackState.isPlaying()) {
                    callback.onPlay(mi);
                } else {
                    callback.onPause(mi);
                }
            }
        }
    }

    /**
     * Copies an asset to destFile through a sibling .tmp file that is renamed at the end, so the
     * destination name only ever points to a fully written file. A leftover .tmp that cannot be
     * deleted makes the method return false. With isShowProgress, the asset length from openFd
     * drives the ExtraFromAsset progress events.
     */
    public boolean copyAssetFile(AssetManager assetManager, String assetFileName
            , @NonNull File destFile
            , byte[] buffer, boolean isShowProgress)
            throws IOException {
        L.d(TAG, "copyFile: assetFile=" + assetFileName + " ,outputFile=" + destFile);
        InputStream inputStream = assetManager.open(assetFileName);
        if (inputStream == null) {
            L.e(TAG, "copyFile: not found rom in assets");
            onStartVmError(VMBridge.StartVmStep.ExtraFromAsset, -1, "not found rom in assets");
            return false;
        }
        int readCount;
        File tmp = new File(destFile.getAbsolutePath() + ".tmp");
        if (tmp.exists() && !tmp.delete()) {
            return false;
        }
        tmp.getParentFile().mkdirs();
        tmp.createNewFile();
        long totalSize = 0;
        if (isShowProgress) {
            AssetFileDescriptor fd = assetManager.openFd(assetFileName);
            //noinspection TryFinallyCanBeTryWithResources
            try {
                totalSize = fd.getLength();
            } finally {
                fd.close();
            }
        }
        try (BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(tmp))) {
            if (isShowProgress) {
                onStartVmProgress(VMBridge.StartVmStep.ExtraFromAsset, 0);
            }
            long copiedSize = 0;
            int progress;
            // The loop ends at end of stream, when read returns -1; a read of 0 would also end it.
            while ((readCount = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, readCount);
                copiedSize += readCount;
                if (isShowProgress && totalSize > 0) {
                    // Long arithmetic keeps copiedSize times 100 from overflowing an int; for
                    // example, 3 MiB copied of 12 MiB gives 25. No progress is sent when the
                    // length is 0.
                    progress = (int) (copiedSize * 100 / totalSize);
                    onStartVmProgress(VMBridge.StartVmStep.ExtraFromAsset, progress);
                }
            }
            fileOutputStream.flush();
        }
        tmp.renameTo(destFile);
        L.d(TAG, String.format("copy %s -> %s", assetFileName, destFile));
        return true;
    }

    /**
     * Stores the step and progress in fields, then forwards them when a message callback is set.
     */
    public void onStartVmProgress(VMBridge.StartVmStep step, int progress) {
        startVmStep = step;
        startVmProgress = progress;
        if (vmMessageCallback != null) {
            vmMessageCallback.onStartVmProgress(step, progress);
        }
    }

    public void onStartVmError(VMBridge.StartVmStep step, int errorCode, String errorMsg) {
        this.startVmStep = step;
        if (vmMessageCallback != null) {
            vmMessageCallback.onStartVmError(step, errorCode, errorMsg);
        }
    }

    /**
     * Notifies each registered install callback in registration order.
     */
    public void onInstallAppState(String packageName, int state) {
        L.d(TAG, "onInstallAppState: " + packageName + " ,state=" + VMBridge.formatInstallState(state));
        for (VMBridge.AppInstallCallback callback : appInstallCallbacks) {
            callback.onInstallAppState(packageName, state);
        }
    }

    /**
     * Passing null removes the callback, after which process reports are dropped.
     */
    public void setVmProcessStatusCallback(@Nullable VMBridge.VmProcessStatusCallback callback) {
        this.processStatusCallback = callback;
    }
}
