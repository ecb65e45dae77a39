package net.fennora.sytaren.ec.twinspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Dual-space VM control: app and ROM management, VM power and surface, storage reminders and
 * callbacks. The resource management methods expect isRomInstall() to be true first.
 */
public interface ITwinSpaceManager {

    /**
     * 是否支持双开框架
     */
    boolean supportVm();

    /**
     * 框架 ROM 是否安装
     */
    boolean isRomInstall();

    /**
     * 分发按键事件
     */
    void dispatchKeyEvent(int symbol);

    ///////////////////////////////VM 资源管理 (使用前判断 isRomInstall())///////////////////////////////////////
    /**
     * 获取 VM 内的 APP 列表
     */
    List<TwinSpaceApp> getVmAppList();

    /**
     * ROM 更新检测
     */
    void checkUpdateRom(@NonNull TwinSpaceRomUpdateCallback callback);

    /**
     * 开始下载 ROM
     */
    void startDownloadRom();

    /**
     * 安装 APP
     */
    void installApp(@NonNull TwinSpaceApp app);

    /**
     * 安装 APP - 使用已有安装包
     */
    void installAppByMarker(@NonNull TwinSpaceApp app);

    /**
     * 安装 APP - 需下载安装包
     */
    void installAppByDownload(@NonNull TwinSpaceApp app);

    /**
     * 暂停APP 下载
     */
    void pauseDownloadApp(@NonNull TwinSpaceApp app);

    /**
     * 将 APP 从 HU 卸载
     */
    void unInstallApp(@NonNull TwinSpaceApp app);

    /**
     * VM Launcher 是否在前台
     */
    boolean isLauncherForeground();

    /**
     * 卸载双开框架
     */
    void unInstallTwinSpace(@NonNull TwinSpaceUninstallCallback callback);

    /**
     * 获取APP Icon
     */
    @Nullable
    Bitmap getAppIcon(@NonNull TwinSpaceApp app);

    /**
     * 启动 VM 内的 APP
     */
    void launchApp(@NonNull TwinSpaceApp app);

    ///////////////////////////////VM 资源管理///////////////////////////////////////

    ///////////////////////////////VM Surface 创建///////////////////////////////////////
    /**
     * 是否正在运行 VM
     */
    boolean isTwinSpaceRunning();

    /**
     * VM 正在启动
     */
    boolean isTwinSpaceLaunching();

    /**
     * VM 电源开启
     */
    void powerOnTwinSpace();

    /**
     * VM 电源开启
     */
    void powerOnTwinSpace(@Nullable TwinSpacePowerOnParams params);

    /**
     * VM 电源关闭
     */
    void powerOffTwinSpace();

    /**
     * 通知已达到空间提醒阈值
     */
    void dispatchReachRemindSize();

    /**
     * 创建 TwinSpace 投屏 SurfaceView
     */
    SurfaceView createRunningSurfaceView(Context context);

    /**
     * 准备 TwinSpace 投屏 SurfaceView
     */
    void prepareRunningSurfaceView();

    /**
     * 释放 TwinSpace 投屏 SurfaceView
     */
    void releaseSurfaceView();



    //////双开使用 ////
    /**
     * 设置 APP 状态回调
     */
    void setAppStatusCallback(@Nullable TwinSpaceAppStatusCallback callback);

    ///////////////////////////////VM Surface 创建///////////////////////////////////////
    void setTwinSpaceRunStatusCallback(@Nullable TwinSpaceRunStatusCallback callback);

    /**
     * Registers the listener for apps running inside the VM; passing null clears it.
     */
    void setTwinSpaceAppRunningCallback(@Nullable TwinSpaceAppRunningCallback callback);

    /**
     * 车机事件监听
     */
    void setCarEventCallback(@Nullable TwinSpaceCarEventCallback callback);

    /**
     * VM 存储监听
     */
    void setTwinSpaceCacheWarningCallback(@Nullable TwinSpaceCacheWarningCallback callback);

    //////////// 存储空间的提示和清理 ////////////
    /**
     * 获取空间提醒阈值列表
     */
    void getTwinSpaceRemindList(@Nullable TwinSpaceRemindCallback callback);

    /**
     * 获取空间提醒阈值
     */
    long getTwinSpaceRemindSize();

    /**
     * 获取用于显示的空间提醒阈值
     */
    @Nullable
    String getTwinSpaceRemindShowSize();

    /**
     * 加载存储信息
     */
    void loadTwinSpaceRemindSize();

    /**
     * 存入存储信息
     */
    void setTwinSpaceRemindSize(long remindSize);

    /**
     * 获取已有的 Rom的版本号
     */
    float getTwinSpaceRomVersion();

    /**
     * 是否有双开存储不足
     */
    boolean isStorageNotEnough();

    /**
     * 双开总存储空间是否超出
     */
    boolean isTotalStorageOverflow();

    /**
     * 通知 Vm 存储空间不足
     */
    void dispatchStorageNotEnough(boolean isStorageNotEnough);

    /**
     * 判断 ROM 是不是正在 下载
     */
    boolean isRomDownloading();

    /**
     * 暂停 ROM 下载
     */
    void pauseDownloadRom();

    /**
     * 获取双开缓存
     */
    void getTwinSpaceCacheInfo(@Nullable TwinSpaceCacheCallback callback);

    /**
     * 清理双开缓存
     */
    void clearTwinSpaceCacheInfo(List<String> packageNames, @Nullable TwinSpaceCacheCallback callback);

    /**
     * Registers the custom ROM download callback, which is separate from the one set by
     * setRomDownloadCallback.
     */
    void setCustomRomDownLoadCallback(TwinSpaceManager.RomDownLoadCallback romDownLoadCallback);

    /**
     * Registers the ROM download progress listener; passing null clears it.
     */
    void setRomDownloadCallback(@Nullable TwinSpaceRomDownloadCallback callback);

    /**
     * Releases the resources held by the manager.
     */
    void release();
}
