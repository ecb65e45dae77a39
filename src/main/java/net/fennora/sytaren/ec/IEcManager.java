/*
 * Package-private facade of the ec module. A host runs one of the preInit overloads, then init,
 * and forwards its Application and configuration callbacks. It then connects to a device by URL
 * over Wi-Fi direct or BLE, drives mirroring, PXC and navigation, and answers authorization
 * requests. The setters register the callback interfaces of this package. The permission requests
 * take a FragmentActivity and report through ProjectionPermission.PermissionRequestCallback.
 */
package net.fennora.sytaren.ec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import net.fennora.sytaren.common.base.WifiDirectConnectHelper;
import net.fennora.sytaren.config.EcConfig;
import net.fennora.sytaren.config.ThirdKeyConfig;
import net.fennora.sytaren.ecsdk.inter.EcInitCallback;
import net.fennora.sytaren.theme.CustomThemeConfig;
import net.fennora.sytaren.utils.BleConnectHelper;

interface IEcManager {

    // ==== 初始化 ======
    // preInit 预初始化 -> init 初始化

    /**
     * 预初始化
     *
     * @param context 上下文
     * @param appId   应用唯一标识id
     */
    void preInit(@NonNull Application context, @NonNull String appId);

    /**
     * 预初始化，并配置ec功能相关配置
     *
     * @param context 上下文
     * @param appId   应用唯一标识id
     * @param ecConfig   ec配置
     */
    void preInit(@NonNull Application context, @NonNull String appId, @Nullable EcConfig ecConfig);

    /**
     * 预初始化ec
     *
     * @param context       上下文
     * @param thirdKeyConfig 第三方厂商配置
     * @param themeConfig   主题配置，可传null
     */
    void preInit(@NonNull Application context, @Nullable ThirdKeyConfig thirdKeyConfig, @Nullable CustomThemeConfig themeConfig);

    /**
     * This and the lifecycle hooks below carry the same names and parameters as the Application
     * callbacks, so a host Application can pass each one straight through.
     */
    void attachBaseContext(Context context);

    /**
     * 初始化ec
     **/
    void init();

    /**
     * 初始化ec
     * @param callback init回调
     */
    void init(@Nullable EcInitCallback callback);

    /**
     * The level is passed through exactly as the host received it.
     */
    void onTrimMemory(int level);

    /**
     * 配置发生变化的时候调用, 如: 横屏变竖屏
     */
    void onConfigurationChanged(@NonNull Configuration newConfig);

    void onLowMemory();

    void onTerminate();

    /**
     * Separate from onTerminate, so the host decides when module teardown is triggered.
     */
    void onDestroy();

    //======== wifi直连 ============

    void connectDevice(final String url, final WifiDirectConnectHelper.OnQrConnectResultListener listener);

    /**
     * @param connectType 连接方式
     */
    void connectDevice(final String url, final WifiDirectConnectHelper.OnQrConnectResultListener listener, int connectType);

    /**
     * Counterpart of the connectDevice overloads; it ends the current ec connection.
     */
    void disconnectEc();

    /**
     * Bluetooth LE counterpart of connectDevice; the result arrives through BleConnectHelper's
     * listener rather than the Wi-Fi direct one.
     */
    void connectDeviceByBle(String url, BleConnectHelper.OnConnectResultListener listener);

    /**
     * 规划路径
     *
     * @param activity  上下文
     * @param uri       规划路径Uri
     */
    void planRoute(Activity activity, Uri uri);

    //======== 接口 ============

    /**
     * ec数据回调
     */
    void setEcDataCallback(@Nullable EcDataCallback callback);

    /**
     * Each setter below accepts null, as its annotation allows, except setEcDialogCallback, whose
     * parameter carries no annotation.
     */
    void setEcActionCallback(@Nullable EcActionCallback callback);

    void setEcToastCallback(@Nullable EcToastCallback callback);

    void setEcTrackStateCallback(@Nullable EcTrackStateCallback callback);

    /**
     * 自定义 Dialog
     */
    void setEcDialogCallback(EcDialogCallback callback);

    /**
     * 状态变化监听
     */
    void setEcStatusCallback(@Nullable EcStatusCallback callback);

    /**
     * ec连接状态
     */
    int getEcStatus();

    /**
     * Read side of the flag written by setAllowMirror.
     */
    boolean isAllowMirror();

    /**
     * Write side of the flag read by isAllowMirror.
     */
    void setAllowMirror(boolean allow);

    /**
     * ec授权回调
     */
    void setEcAuthCallback(@Nullable EcAuthCallback listener);

    /**
     * Reports acceptance of a pending EcAuthCallback.onVerifyAuth verification; the parameters
     * here are named mail and state.
     */
    void authAgree(String mail, String state);

    /**
     * Reports refusal of a pending EcAuthCallback.onVerifyAuth verification, with the same two
     * arguments as authAgree.
     */
    void authRefuse(String mail, String state);


    /**
     * Switches general log output; setPrintPxsjLog below switches a separate log channel.
     */
    void setPrintLog(boolean enable);

    void setPrintPxsjLog(boolean enable);

    void startLbsOnce();

    /**
     * Overload without a delay; the other overload takes recordDelay as a long.
     */
    void startPXC();

    void startPXC(long recordDelay);

    /**
     * Counterpart of both startPXC overloads.
     */
    void stopPXC();


    /**
     * @param fromActivity 上下文
     * @param intent 跳转使用的intent
     */
    void toEcActivity(@NonNull Activity fromActivity, @NonNull Intent intent);

    /**
     * 获取当前mirror是不是连接的
     */
    boolean isProjectionConnected();

    /**
     * 获取当前pxc是不是连接的
     */
    boolean isPxcConnected();

    void stopMirror();

    /**
     * The callback receives the outcome and timeout bounds the attempt; the signature does not fix
     * the timeout's unit.
     */
    void reconnectedEc(EcReconnectCallback callback, int timeout);

    /**
     * Pairs with stopNavigation to query and end navigation.
     */
    boolean isOnNavigation();

    void stopNavigation();

    void sendPhoneSignal(int source, int target);

    //======== logic ============

    void requestMirrorProjection(@NonNull FragmentActivity activity);

    /**
     * 申请悬浮窗权限
     *
     * @param fragmentActivity 传递context
     * @param callback 结果回调
     * */
    void requestAlertWindowPermission(@NonNull FragmentActivity fragmentActivity, @NonNull ProjectionPermission.PermissionRequestCallback callback);

    /**
     * 忽略电池优化权限申请
     *
     * @param fragmentActivity 传递context
     * @param callback 结果回调
     * */
    void requestIgnoreBatteryOptimization(@NonNull FragmentActivity fragmentActivity, @NonNull ProjectionPermission.PermissionRequestCallback callback);

}
