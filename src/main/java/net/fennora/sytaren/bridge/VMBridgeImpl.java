/*
 * Adapts the VM bridge contract to the VM singletons. Nearly every method forwards to VmManager,
 * VmosRomManager, VmEventHandler or PxsjLogWriter, fetched through getInstance() on each call. The
 * work done here is limited to a few places. Construction grades total RAM into a static level,
 * which the isTotalRamLevel* queries read. supportVM combines SDK limits, a switch flag and the
 * device level. loadSupportVmSwitch reloads that flag from preferences and notifies registered
 * switch callbacks on the main thread. sendPageStatus pushes a page-status command over the car
 * link, and convertVmInstallState maps install-state codes.
 */
package net.fennora.sytaren.bridge;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Size;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_STATUS;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.DeviceInfoUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.vm.VmEventHandler;
import net.fennora.sytaren.vm.PxsjLogWriter;
import net.fennora.sytaren.vm.VmosRomManager;
import net.fennora.sytaren.vm.VmManager;

import org.json.JSONObject;

public class VMBridgeImpl implements VMBridgeInterface {
    private static final String TAG = "VMBridgeImpl";

    /**
     * Switch flag filled by loadSupportVmSwitch from preferences. It stays false until that method
     * runs, so until then supportVM can only pass through the SDK-build or debug overrides.
     */
    private boolean mSupportVm;
    /**
     * Copy-on-write list: the notify loop in loadSupportVmSwitch walks a snapshot on the main
     * thread, so callbacks added or removed meanwhile cannot make that loop throw
     * ConcurrentModificationException.
     */
    private final List<VMBridge.VmSwitchStatusCallback> mVmSwitchStatusCallbackList = new CopyOnWriteArrayList<>();

    /**
     * Number of KB in one GB. The constructor compares AppInfoUtil.getTotalRam() against multiples
     * of it, so that total is treated as kilobytes.
     */
    public static final long GB2KB = 1024 * 1024;//1GB
    /**
     * RAM grades stored in mTotalRamLevel. LOW is 0, which is also the default value of the static
     * field before any instance is built.
     */
    public static final int TOTAL_RAM_LEVEL_LOW = 0;
    public static final int TOTAL_RAM_LEVEL_MIDDLE = 1;
    public static final int TOTAL_RAM_LEVEL_HIGH = 2;
    /**
     * Static, so every instance shares it and each construction overwrites it; the
     * isTotalRamLevelLow/Middle/High queries compare against it.
     */
    private static int mTotalRamLevel;

    public VMBridgeImpl() {
        // Phone info is fetched only to appear in the log line at the end of the constructor.
        final JSONObject phoneInfo = AppInfoUtil.getPhoneInfo();
        long totalRam = AppInfoUtil.getTotalRam();
        // Thresholds are strict. 8,000,000 KB exceeds 6 × 1,048,576 = 6,291,456 and gives HIGH.
        // 5,000,000 exceeds 4,194,304 and gives MIDDLE. Exactly 4,194,304 KB falls through to LOW.
        if (totalRam > GB2KB * 6) {
            //>6G
            mTotalRamLevel = TOTAL_RAM_LEVEL_HIGH;
        } else if (totalRam > GB2KB * 4) {
            //>4G
            mTotalRamLevel = TOTAL_RAM_LEVEL_MIDDLE;
        } else {
            //<=4G
            mTotalRamLevel = TOTAL_RAM_LEVEL_LOW;
        }
        // Multiplies by 1024 because Formatter.formatFileSize takes bytes while the total is in
        // KB; both formatted strings are only logged.
        final String totalRamStr = Formatter.formatFileSize(MainApplication.getInstance(), totalRam * 1024);
        final String availRamStr = AppInfoUtil.getAvailRamStr(MainApplication.getInstance());
        L.d(TAG, "construct: mTotalRamLevel=" + mTotalRamLevel + " ,totalRam=" + totalRamStr + " ,availRamStr=" + availRamStr + " ,phoneInfo=" + phoneInfo);
    }

    @Override
    public void initialize(@NonNull Application application, boolean isVmProcess) {
        VmManager.getInstance().initialize(application, isVmProcess);
    }

    @Override
    public void shutdown() {
        // Differs from release() only in the first flag passed to VmManager.shutdown (false here,
        // true there). Both pass false as the second flag plus a reason string naming the caller.
        VmManager.getInstance().shutdown(false, false, "vmbridge shutdown");
    }

    @Override
    public void release() {
        VmManager.getInstance().shutdown(true, false, "vmbridge release");
    }

    @Override
    public boolean supportVM() {
        // Passes when either the device OS or the app's target SDK is at most 33. SDK_INT 34 with
        // target 33 passes, while 34 with target 34 returns false before any other check.
        boolean supportBySdkVersion = Build.VERSION.SDK_INT <= 33 || AppUtil.getAppTargetSdkVersion() <= 33;
        if (!supportBySdkVersion) {
            L.d(TAG, "supportVM: >33,not support vm, SDK_INT=" + Build.VERSION.SDK_INT + " ,AppTargetSdkVersion=" + AppUtil.getAppTargetSdkVersion());
            return false;
        }
        final boolean isSpecialChannel = BuildConfigBridge.getImpl().isSdk();
        // Any one of three sources turns the switch on: the SDK build flag from BuildConfigBridge,
        // the debug override, or mSupportVm as last loaded from preferences.
        final boolean supportVmSwitch = isSpecialChannel || DebugManager.get().ignoreTwinspaceSwitch() || mSupportVm;
        final int deviceLevel = DeviceInfoUtil.getVmDeviceLevel();
        // The switch alone is not enough: the device level must be at least 1, so a level of 0
        // from DeviceInfoUtil rejects even an SDK build.
        boolean finalSupportVm = supportVmSwitch && deviceLevel >= 1;
        L.d(TAG, "supportVM-> finalSupportVm=" + finalSupportVm + " : supportVmSwitch=" + supportVmSwitch + " ,mSupportVm=" + mSupportVm + ", deviceLevel=" + deviceLevel);
        return finalSupportVm;
    }

    @Override
    public void checkDeviceLevel(String from) {
        L.d(TAG, "checkDeviceLevel: " + from);
        // DeviceInfoUtil.checkUpload reports level changes through this listener. The listener
        // reloads the switch flag, which in turn notifies every registered switch callback.
        DeviceInfoUtil.checkUpload(level -> {
            L.d(TAG, "checkDeviceLevel: onLevelChanged() level=" + level);
            loadSupportVmSwitch("checkDeviceLevel");
        });
    }

    @Override
    public void loadSupportVmSwitch(String from) {
        // A missing preference reads as false, so supportVM then depends on the SDK-build or debug
        // overrides.
        mSupportVm = SpUtil.getBoolean(MainApplication.getInstance(), "sp_show_twin_space", false);
        final int deviceLevel = DeviceInfoUtil.getVmDeviceLevel();
        L.d(TAG, "loadSupportVmSwitch: mSupportVm=" + mSupportVm + ", deviceLevel=" + deviceLevel + " ,from=" + from);
        // Notification is posted to the main thread and is queued only after mSupportVm has been
        // assigned with the reloaded value.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            for (VMBridge.VmSwitchStatusCallback callback : mVmSwitchStatusCallbackList) {
                // Skips null entries, because the @NonNull on registerVmSwitchStatusCallback is
                // not enforced at runtime.
                if (null != callback) {
                    L.d(TAG, "loadSupportVmSwitch: refreshSupportVmSwitch: " + callback);
                    callback.refreshSupportVmSwitch();
                }
            }
        });
    }

    @Override
    public void registerVmSwitchStatusCallback(@NonNull VMBridge.VmSwitchStatusCallback callback) {
        // contains uses equals, so registering the same callback twice keeps a single entry, and
        // it is refreshed once per reload.
        if (!mVmSwitchStatusCallbackList.contains(callback)) {
            mVmSwitchStatusCallbackList.add(callback);
        }
        L.d(TAG, "registerVmSwitchStatusCallback: " + callback);
    }

    @Override
    public void unregisterVmSwitchStatusCallback(@NonNull VMBridge.VmSwitchStatusCallback callback) {
        // remove returns false when the callback was never registered; the call is then a logged
        // no-op.
        final boolean result = mVmSwitchStatusCallbackList.remove(callback);
        L.d(TAG, "unregisterVmSwitchStatusCallback: " + callback + " ,changed=" + result);
    }

    @Override
    public void releaseView() {
        VmosRomManager.getInstance().releaseView();
    }

    @Override
    public int getRomType() {
        return VmosRomManager.getInstance().getRomType();
    }

    @Override
    public boolean isAllowUseVmPhoneOnly() {
        final boolean allowPhoneIntoPxsj = DebugManager.get().isAllowPhoneIntoPxsj();
        L.d(TAG, "isAllowUseVmPhoneOnly: " + allowPhoneIntoPxsj);
        return allowPhoneIntoPxsj;
    }

    @Override
    public void startVMInner(Size size, int density, int dpi) {
        // The three-argument form calls VmManager.startVm, while the overload that takes cpuSet
        // calls startVmInner instead.
        VmManager.getInstance().startVm(size, density, dpi);
    }

    @Override
    public void dispatchKeyEvent(int numKey) {
        VmManager.getInstance().dispatchKeyEvent(numKey);
    }

    @Override
    public SurfaceView getVMSurfaceView(Context context) {
        return VmManager.getInstance().createVmSurfaceView(context);
    }

    @Override
    public void releaseSurfaceView() {
        VmManager.getInstance().refreshVmSurface();
    }

    @Override
    public void prepareVMSurfaceView(Size size) {
        VmManager.getInstance().prepareVMSurfaceView(size);
    }

    @Override
    public void changeOrientation(int orientation) {
        VmManager.getInstance().changeOrientation(orientation);
    }

    @Override
    public void sendPageStatus(boolean isShow) {
        L.d(TAG, "sendPageStatus: " + isShow);
        // Encodes visibility for the page-status command as 1 when shown and 2 when hidden.
        int pageStatus = isShow ? 1 : 2;
        Application context = MainApplication.getInstance();
        PXCBasePair pxcForCar = PXCService.getInstance(context).getPXCForCar();
        // The command is built and queued only while the car link reports isConnecting().
        // Otherwise the status change is dropped, not kept for later.
        if (pxcForCar.isConnecting()) {
            ECP_P2C_PAGE_STATUS cmd = new ECP_P2C_PAGE_STATUS(context);
            // Only the middle argument varies with isShow; the first and third are fixed values.
            cmd.setPageStatus(100, pageStatus, 256);
            pxcForCar.addSendCmdIfConnected(cmd);
        }
    }

    @Override
    public void setProcessStatusCallback(@Nullable VMBridge.VmProcessStatusCallback callback) {
        VmManager.getInstance().setVmProcessStatusCallback(callback);
    }

    @Override
    public VMBridge.VMSizeBean getLastSize() {
        return VmManager.getInstance().getLastVmSize();
    }

    @Override
    public boolean isRunning() {
        return VmosRomManager.getInstance().isRunning();
    }

    @Override
    public boolean isLaunching() {
        return VmManager.getInstance().isVmStarting();
    }

    @Override
    public int getVmId() {
        return VmosRomManager.getInstance().getVmId();
    }

    @Override
    public String getInstalledAppPath(String pkgName) {
        return VmosRomManager.getInstance().getInstalledAppPath(pkgName);
    }

    @Override
    public boolean installVMInner(@NonNull File apk) {
        return VmManager.getInstance().installVm(apk);
    }

    @Override
    public boolean isRomNotInstalled() {
        return VmManager.getInstance().isRomNotInstalled();
    }

    @Override
    public boolean isRomInstalling() {
        return VmManager.getInstance().isInstalling();
    }

    @Override
    public float getVmSdkVersionCode() {
        return VmosRomManager.getInstance().getVmSdkVersionCode();
    }

    @Override
    public float getInstalledRomVersionCode() {
        return VmManager.getInstance().getVmDensity();
    }

    @Override
    public void registerMusicInfoStatusCallback(@NonNull VMBridge.VmMusicInfoStatusCallback vmMusicCallBack) {
        // Registration goes to both VmManager and VmEventHandler. Unregistering removes the
        // callback from VmManager and passes null to VmEventHandler's setter.
        VmManager.getInstance().addMusicInfoStatusCallback(vmMusicCallBack);
        VmEventHandler.getInstance().setMusicInfoStatusCallback(vmMusicCallBack);
    }

    @Override
    public void unregisterMusicInfoStatusCallback(@NonNull VMBridge.VmMusicInfoStatusCallback vmMusicCallBack) {
        VmManager.getInstance().removeMusicInfoStatusCallback(vmMusicCallBack);
        VmEventHandler.getInstance().setMusicInfoStatusCallback(null);
    }

    @Override
    public void refreshMusicInfo() {
        VmEventHandler.getInstance().pushMediaInfo();
    }

    @Override
    public void syncMusicInfo2Car() {
        VmManager.getInstance().syncVmStatus();
    }

    @Override
    public void controlMusic(String action) {
        VmManager.getInstance().dispatchMediaIfRunning(action);
    }

    @Override
    public void setCurrentMusicSourceWithCallback(VMBridge.CurrentMusicSourceCallback sourceCallback) {
        VmEventHandler.getInstance().setCurrentMusicSourceCallback(sourceCallback);
    }

    @Override
    public boolean isVmMusicPlaying() {
        return VmManager.getInstance().isVmReady();
    }

    @Override
    public void setVmMute(boolean mute, String pkgName) {
        VmEventHandler.getInstance().setVmMute(mute, pkgName);
    }

    @Override
    public void enableVM() {
        VmManager.getInstance().enableVM();
    }

    @Override
    public void disableVM() {
        VmManager.getInstance().disableVM();
    }

    @Override
    public void setSpeechAliveCallback(@Nullable VMBridge.SpeechAliveCallback speechAliveCallback) {
        VmEventHandler.getInstance().setSpeechAliveCallback(speechAliveCallback);
    }

    @Override
    public boolean isLauncherForeground() {
        return VmManager.getInstance().isLauncherForeground();
    }

    @Override
    public void setPermissionRequestCallback(@Nullable VMBridge.PermissionRequestCallback callback) {
        VmEventHandler.getInstance().setPermissionRequestCallback(callback);
    }

    @Override
    public void setRequestPermissionPageStatusCallback(@Nullable VMBridge.OnRequestPermissionPageStatusCallback callback) {
        VmEventHandler.getInstance().setPermissionPageStatusCallback(callback);
    }

    @Override
    public void createVMInner() {
        VmosRomManager.getInstance().createVm();
    }

    @Override
    public void deleteVMOSInner() {
        VmosRomManager.getInstance().deleteVm();
        // Resets the stored launcher version to 0 together with the deletion, so the saved value
        // does not carry over past the deleted VM.
        VmManager.getInstance().saveLastVmLauncherVersion(0);
    }

    @Override
    public String getVmRootDir() {
        return VmosRomManager.getInstance().getVmRootDirPath();
    }

    @Override
    public boolean writeLog(String log, boolean append) {
        return PxsjLogWriter.getInstance().writeLog(log, append);
    }

    @Override
    public void setUpdateMediaMetadataPackages(@NonNull List<String> packageNames) {
        VmManager.getInstance().updateAppPackages(packageNames);
    }

    @Override
    public void registerAppInstallCallback(VMBridge.AppInstallCallback callback) {
        VmManager.getInstance().addAppInstallCallback(callback);
    }

    @Override
    public void unRegisterAppInstallCallback(VMBridge.AppInstallCallback callback) {
        VmManager.getInstance().removeAppInstallCallback(callback);
    }

    @Override
    public void installApk(VMBridge.InstallAppInfo appInfo) {
        VmManager.getInstance().installApk(appInfo);
    }

    @Override
    public void uninstallApk(String pkgName) {
        VmManager.getInstance().uninstallApk(pkgName);
    }

    @Override
    public boolean forceStopApp(List<VMBridge.InstallAppInfo> installedAppInfo) {
        return VmManager.getInstance().forceStopInstalledApps(installedAppInfo);
    }

    @Override
    public @NonNull
    List<VMBridge.InstallAppInfo> getVmInstalledAppList() {
        return VmManager.getInstance().getInstalledAppInfos();
    }

    @Override
    public void setVmFuncCallback(VMBridge.VmFuncCallback callback) {
        VmManager.getInstance().setVmFuncCallback(callback);
    }

    @Override
    public void getResolution(@NonNull String pkgName) {
        VmEventHandler.getInstance().getResolution(pkgName);
    }

    @Override
    public void setResolution(@NonNull String pkgName, String width, String height) {
        VmEventHandler.getInstance().setResolution(pkgName, width, height);
    }

    @Override
    public void setResolutionCallback(@Nullable VMBridge.ResolutionCallback resolutionCallback) {
        VmEventHandler.getInstance().setResolutionCallback(resolutionCallback);
    }

    @Override
    public List<String> getRunningAppOrderList() {
        return VmEventHandler.getInstance().getRunningAppOrderList();
    }

    @Override
    public void setMessageCallback(VMBridge.VmMessageCallback callback) {
        VmManager.getInstance().setVmMessageCallback(callback);
    }

    @Override
    public void setVmWallpaper(String path) {
        VmManager.getInstance().setVmWallpaperPath(path);
    }

    @Override
    public void launchApp(String pkgName) {
        VmManager.getInstance().launchApp(pkgName);
    }

    @Nullable
    @Override
    public String getForegroundPackageName() {
        return VmManager.getInstance().getVmForegroundPackageName(false);
    }

    @Nullable
    @Override
    public String getForegroundActivityName() {
        return VmManager.getInstance().getVmForegroundActivityName();
    }

    public boolean isTotalRamLevelLow() {
        // Before any VMBridgeImpl is constructed, the static level is 0, so this returns true
        // until a constructor has graded the RAM.
        final boolean value = mTotalRamLevel == TOTAL_RAM_LEVEL_LOW;
        L.d(TAG, "isTotalRamLevelLow: " + value);
        return value;
    }

    public boolean isTotalRamLevelMiddle() {
        final boolean value = mTotalRamLevel == TOTAL_RAM_LEVEL_MIDDLE;
        L.d(TAG, "isTotalRamLevelMiddle: " + value);
        return value;
    }

    public boolean isTotalRamLevelHigh() {
        final boolean value = mTotalRamLevel == TOTAL_RAM_LEVEL_HIGH;
        L.d(TAG, "isTotalRamLevelHigh: " + value);
        return value;
    }

    @Override
    public boolean forceStopApp(String packageName) {
        return VmManager.getInstance().forceStopApp(packageName);
    }

    @Override
    public void startVMInner(Size size, int density, int dpi, String cpuSet) {
        VmManager.getInstance().startVmInner(size, density, dpi, cpuSet);
    }

    @Override
    public void setAutoImportImeFromRom(boolean autoImport) {

    }

    @Override
    public void mediaDispatch(String source) {
        VmManager.getInstance().mediaDispatch(source);
    }

    @Override
    public void exportLog(Context context, String path) {

    }

    @Override
    public void restoreWhiteInstallPackageNameList(Context context, int vmId, List<String> packageNames) {

    }

    @Override
    public int convertVmInstallState(int type) {
        // 将 VM 的安装状态码转换为 VMBridge 的 ROM 安装状态码
        switch (type) {
            // Several codes share a result: 2 and 7 both map to 3, and 5 and 9 both map to 11.
            // Every code from 0 to 9 has a case; anything else, such as 10 or -1, reaches the
            // default and returns 0.
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
            case 7:
                return 3;
            case 3:
                return 8;
            case 4:
                return 5;
            case 5:
            case 9:
                return 11;
            case 6:
                return 12;
            case 8:
                return 10;
            default:
                break;
        }
        return 0;
    }
}
