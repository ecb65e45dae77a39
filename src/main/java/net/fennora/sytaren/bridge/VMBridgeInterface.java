/*
 * Declares the contract that VMBridgeImpl fulfils. It covers VM lifecycle (initialize, shutdown,
 * release, create, delete, start), support checks with switch callbacks, and surface and
 * orientation handling. It also covers music and media control, in-VM app install, launch and
 * force-stop, per-package resolution, and install-state conversion. In VMBridgeImpl most methods
 * are thin forwards to the VM managers, and callbacks set through this interface are passed on to
 * them. The switch-status callbacks are the exception: the implementation keeps them in its own
 * list.
 */
package net.fennora.sytaren.bridge;

import android.app.Application;
import android.content.Context;
import android.util.Size;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

public interface VMBridgeInterface {

    void initialize(@NonNull Application application, boolean isMainProcess);

    /**
     * In VMBridgeImpl, this method and release() both call VmManager.shutdown and differ only in
     * the first flag: false here, true for release.
     */
    void shutdown();
    /**
     * 真正关闭所有
     */
    void release();

    /**
     * Returns false when the OS SDK and the app target SDK both exceed 33. It also returns false
     * when no switch source is on or the device level is below 1.
     */
    boolean supportVM();

    void checkDeviceLevel(String from);

    /**
     * Re-reads the switch flag and then, on the main thread, notifies each callback added through
     * registerVmSwitchStatusCallback.
     */
    void loadSupportVmSwitch(String from);

    /**
     * 注册VM开关相关监听
     * @param callback
     */
    void registerVmSwitchStatusCallback(@NonNull VMBridge.VmSwitchStatusCallback callback);

    void unregisterVmSwitchStatusCallback(@NonNull VMBridge.VmSwitchStatusCallback callback);

    /**
     * 设置 VM 消息回调
     * @param callback 回调
     */
    void setMessageCallback(VMBridge.VmMessageCallback callback);

    /**
     * 主要是原生 VMOS 释放资源的
     */
    void releaseView();


    int getRomType();

    boolean isAllowUseVmPhoneOnly();

    void startVMInner(Size size, int density, int dpi);

    /**
     * Overload adding a cpuSet string, which VMBridgeImpl passes unchanged to
     * VmManager.startVmInner.
     */
    void startVMInner(Size size, int density, int dpi, String cpuSet);

    void dispatchKeyEvent(int keyCode);

    SurfaceView getVMSurfaceView(Context context);

    void releaseSurfaceView();

    /**
     * 准备创建虚拟机的 surfaceView
     *
     * @param size vm 配置的尺寸
     */
    void prepareVMSurfaceView(Size size);

    void changeOrientation(int orientation);

    /**
     * In VMBridgeImpl, the status is sent only while the car link is connecting; calls made at
     * other times have no effect.
     */
    void sendPageStatus(boolean isShow);

    void setProcessStatusCallback(@Nullable VMBridge.VmProcessStatusCallback callback);

    VMBridge.VMSizeBean getLastSize();

    boolean isRunning();

    boolean isLaunching();

    int getVmId();

    String getInstalledAppPath(String pkgName);

    boolean installVMInner(@NonNull File romFile);

    boolean isRomNotInstalled();

    boolean isRomInstalling();

    float getVmSdkVersionCode();

    float getInstalledRomVersionCode();

    void registerMusicInfoStatusCallback(@NonNull VMBridge.VmMusicInfoStatusCallback vmMusicCallBack);

    void unregisterMusicInfoStatusCallback(@NonNull VMBridge.VmMusicInfoStatusCallback vmMusicCallBack);

    void refreshMusicInfo();

    void syncMusicInfo2Car();

    /**
     * 控制手机端音乐
     * @param action
     */
    void controlMusic(String action);

    void setCurrentMusicSourceWithCallback(VMBridge.CurrentMusicSourceCallback sourceCallback);

    boolean isVmMusicPlaying();

    void setVmMute(boolean mute, String pkgName);

    void enableVM();

    void disableVM();

    boolean isLauncherForeground();

    void setSpeechAliveCallback(@Nullable VMBridge.SpeechAliveCallback speechAliveCallback);

    void setPermissionRequestCallback(@Nullable VMBridge.PermissionRequestCallback callback);

    void setRequestPermissionPageStatusCallback(@Nullable VMBridge.OnRequestPermissionPageStatusCallback callback);


    void createVMInner();

    void deleteVMOSInner();

    String getVmRootDir();

    boolean writeLog(String log, boolean append);

    void setUpdateMediaMetadataPackages(@NonNull List<String> packageNames);

    void registerAppInstallCallback(VMBridge.AppInstallCallback callback);

    void unRegisterAppInstallCallback(VMBridge.AppInstallCallback callback);

    void installApk(VMBridge.InstallAppInfo appInfo);

    /**
     * Force-stops a list of installed apps; the overload taking a package name stops one app. Both
     * return the manager's boolean.
     */
    boolean forceStopApp(List<VMBridge.InstallAppInfo> installedAppInfo);

    @NonNull
    List<VMBridge.InstallAppInfo> getVmInstalledAppList();

    void setVmFuncCallback(VMBridge.VmFuncCallback callback);

    void getResolution(@NonNull String pkgName);

    /**
     *
     * @param pkgName 包名
     * @param width String
     * @param height String
     */
    void setResolution(@NonNull String pkgName, String width, String height);

    void setResolutionCallback(@Nullable VMBridge.ResolutionCallback resolutionCallback);

    List<String> getRunningAppOrderList();

    void uninstallApk(String pkgName);

    void setVmWallpaper(String path);

    void launchApp(String pkgName);

    /**
     * Get the package name of the foreground application.
     * @return The package name of the foreground application in VM,
     * if not able to find, return null.
     */
    @Nullable
    String getForegroundPackageName();

    /**
     * Get the activity name of the foreground application.
     *
     * @return The activity name of the foreground application in VM,
     * if not able to find, return null.
     */
    @Nullable
    String getForegroundActivityName();

    boolean forceStopApp(String packageName);

    void setAutoImportImeFromRom(boolean autoImport);

    void mediaDispatch(String source);

    void exportLog(Context context, String path);

    void restoreWhiteInstallPackageNameList(Context context, int vmId, List<String> packageNames);

    /**
     * In VMBridgeImpl, codes 0 through 9 map to bridge ROM states, and any other code yields 0.
     */
    int convertVmInstallState(int state);
}
