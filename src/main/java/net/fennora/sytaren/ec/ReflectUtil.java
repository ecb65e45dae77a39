/*
 * Static entry points that relay car-side and host events into the EC layer. No method holds
 * state; each forwards its arguments either to the EcManager singleton or to one of the
 * sub-managers that EcManager exposes (Bluetooth, music control, custom protocol, twin space,
 * settings). A call bound for a sub-manager first checks that the object is the concrete
 * implementation class, then casts to it. If that check fails, including when the getter returns
 * null, the event is dropped without any error. Connection state and ordering are kept by
 * EcManager, not here.
 */
package net.fennora.sytaren.ec;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import net.fennora.sytaren.ec.bluetooth.BluetoothConnectManager;
import net.fennora.sytaren.ec.bluetooth.IBluetoothConnectManager;
import net.fennora.sytaren.ec.music.IMusicControlManager;
import net.fennora.sytaren.ec.music.MusicControlManager;
import net.fennora.sytaren.ec.protocol.CustomProtocolManager;
import net.fennora.sytaren.ec.protocol.ICustomProtocolManager;
import net.fennora.sytaren.ec.settings.EcSettings;
import net.fennora.sytaren.ec.settings.IEcSettings;
import net.fennora.sytaren.ec.twinspace.ITwinSpaceManager;
import net.fennora.sytaren.ec.twinspace.TwinSpaceApp;
import net.fennora.sytaren.ec.twinspace.TwinSpaceManager;
import net.fennora.sytaren.utils.L;

/**
 * Every call looks up its target afresh through EcManager's static getters instead of caching a
 * reference, so whichever manager EcManager holds at call time receives the event.
 */
public class ReflectUtil {
    ///////////////////  主操作 //////////////////////
    /**
     * ec初始化
     *
     * @param application 应用级Context
     * @param appId       加密app id
     * @param appVk       加密app vk
     */
    public static void ecPreInit(Application application, String appId, String appVk) {
        // Only the application, app id and vk come from the caller; the two trailing arguments of
        // preInitInternal are always passed as null from this entry point.
        EcManager.getManager().preInitInternal(application, appId, appVk, null, null);
    }

    /**
     * 通过Accessory启动EC协议传输
     */
    public static void ecStartPXCByAccessory() {
        // Starting transfer over Accessory is done by resuming EcManager's listening; no session
        // object is created here.
        EcManager.getManager().resumeListening();
    }

    /**
     * 车机与手机EC连接
     */
    public static void ecPXCConnected() {
        // Connect and disconnect go straight to EcManager with no local state check, so a repeated
        // notification is forwarded again.
        EcManager.getManager().onPxcConnected2();
    }

    /**
     * 车机与手机EC断开
     */
    public static void ecPXCDisconnected() {
        EcManager.getManager().onPxcDisconnected();
    }

    /**
     * 接收车机传递过来的传输类型
     *
     * @param transType 传输类型
     */
    public static void onReceiveTransportType(int transType) {
        // transType is passed on unvalidated; what each value means is decided by EcManager.
        EcManager.getManager().onReceiveTransportType2(transType);
    }

    /**
     * 处理车端发起的鉴权连接
     *
     * @param appId app id
     * @param appVk app vk
     * @return 校验结果
     */
    public static boolean onReceiveAuthConnect(String appId, String appVk) {
        // The boolean verdict comes entirely from EcManager.verifyAuthConnect; no check of id or
        // vk is made here.
        return EcManager.getManager().verifyAuthConnect(appId, appVk);
    }

    /**
     * 更新App关于自动锁屏的计时器
     */
    public static void onUpdateLockTimerWhenScreenOff() {
        EcManager.getManager().refreshScreenOffTimer();
    }

    /** 手机端，车载投屏显示toast，失败返回false */
    public static boolean showEcToast(String content) {
        // Returns EcManager's result unchanged; false means the toast could not be shown on the
        // car projection.
        return EcManager.getManager().showToast(content);
    }

    /////////////////////////////////////////////////////////////////

    //////////////////  蓝牙 //////////////////////

    /**
     * 车端回调蓝牙连接状态
     *
     * @param isConnect true 已连接  false 未连接
     */
    public static void onReceiveBluetoothIsConnected(boolean isConnect) {
        // The manager is fetched on every call, and instanceof is false for null, so while no
        // Bluetooth manager is set the connection state is discarded.
        IBluetoothConnectManager manager = EcManager.getBluetoothConnectManager();
        L.d("ReflectUtil", "onReceiveBluetoothIsConnected() isConnect=" + isConnect + " ,bluetoothConnectManager:" + manager);
        // The cast is required because onReceiveBluetoothIsConnected is not declared on
        // IBluetoothConnectManager; the concrete manager then posts it to the main thread.
        if (manager instanceof BluetoothConnectManager) {
            ((BluetoothConnectManager) manager).onReceiveBluetoothIsConnected(isConnect);
        }
    }

    /**
     * 车端回调请求打开蓝牙权限
     *
     * @param carBtAdd 车机当时连接的蓝牙地址
     */
    public static void onReceiveRequestBluetoothPermission(String carBtAdd) {
        IBluetoothConnectManager manager = EcManager.getBluetoothConnectManager();
        L.d("ReflectUtil", "onReceiveRequestBluetoothPermission() bluetoothConnectManager:" + manager);
        // carBtAdd is forwarded unchanged and may be null; the concrete manager hands it to its
        // event callback as is.
        if (manager instanceof BluetoothConnectManager) {
            ((BluetoothConnectManager) manager).callbackRequestBluetoothPermission(carBtAdd);
        }
    }

    /**
     * 车端回调请求打开蓝牙
     *
     * @param carBtAdd 车机当时连接的蓝牙地址
     */
    public static void onReceiveRequestBluetoothEnable(String carBtAdd) {
        IBluetoothConnectManager manager = EcManager.getBluetoothConnectManager();
        L.d("ReflectUtil", "onReceiveRequestBluetoothEnable() bluetoothConnectManager:" + manager);
        // Same dispatch as the permission request, but it reaches the enable-Bluetooth handler.
        if (manager instanceof BluetoothConnectManager) {
            ((BluetoothConnectManager) manager).callbackRequestBluetoothEnable(carBtAdd);
        }
    }
    //////////////////////////////////////////////////////////////////////


    //////////////////// 音乐控制 //////////////////////

    /**
     * 通知手机 App 已经被停止运行
     *
     * @param pkg 包名
     */
    public static void onVmAppStoped(String pkg) {
        IMusicControlManager manager = EcManager.getMusicControlManager();
        // Music events are dropped when the manager is not a MusicControlManager, which includes
        // null.
        if (manager instanceof MusicControlManager) {
            ((MusicControlManager) manager).onVmAppStoped(pkg);
        }
    }

    /**
     * 通知手机 App 已被卸载
     *
     * @param pkg        包名
     * @param versionCode 版本号
     */
    public static void onUnInstallAppState(String pkg, int versionCode) {
        IMusicControlManager manager = EcManager.getMusicControlManager();
        // The package name and versionCode are both forwarded unchanged, with no check here.
        if (manager instanceof MusicControlManager) {
            ((MusicControlManager) manager).onUnInstallAppState(pkg, versionCode);
        }
    }

    //////////////////////////////////////////////////////////////////////


    //////////////////// 协议传输 //////////////////////

    /**
     * 接收自定义协议传输
     *
     * @param sn   流水号
     * @param data 数据，业务自定义内容
     */
    public static void onReceiveCustomProtocol(int sn, @NonNull byte[] data) {
        ICustomProtocolManager manager = EcManager.getCustomProtocolManager();
        // The same data array object is passed on without copying, paired with its sequence number
        // sn; the event is dropped if the manager is another implementation or null.
        if (manager instanceof CustomProtocolManager) {
            ((CustomProtocolManager) manager).callbackReceiveCustomProtocol(sn, data);
        }
    }

    //////////////////////////////////////////////////////////////////////

    //////////////////// 车机信息 //////////////////////

    /**
     * 接收车机设备ID回传
     *
     * @param huid 设备唯一标志
     */
    public static void onReceiveHuid(String huid) {
        // Car identity values go to EcManager's notify methods with no null or empty check here.
        EcManager.getManager().notifyCarHuid(huid);
    }

    /**
     * 接收车机名称回传
     *
     * @param huName car name
     */
    public static void onReceiveHuName(String huName) {
        EcManager.getManager().notifyCarName(huName);
    }

    //////////////////////////////////////////////////////////////////////

    //////////////////// 车机界面回调 //////////////////////
    /**
     * 接收车端发来的申请读取设备存储卡权限
     *
     * @param activity 当前视频界面
     */
    public static void onReceiveRequestReadExternalStoragePermission(@NonNull Activity activity) {
        // The caller's Activity is handed on unchanged; all request handling belongs to EcManager.
        EcManager.getManager().notifyRequestReadExternalStoragePermission(activity);
    }

    /**
     * 接收车端发来的申请忽略电池优化
     *
     * @param activity 当前视频界面
     */
    public static void onReceiveRequestIgnoreBatteryOptimization(@NonNull Activity activity) {
        EcManager.getManager().notifyRequestIgnoreBatteryOptimization(activity);
    }

    /**
     * 接收车端发来的申请后台定位权限
     *
     * @param activity 当前视频界面
     */
    public static void onReceiveRequestBackgroundLocation(@NonNull Activity activity) {
        EcManager.getManager().notifyRequestBackgroundLocation(activity);
    }

    /**
     * 接收车端发来的申请录屏权限
     *
     * @param activity 当前视频界面
     */
    public static void onReceiveRequestMediaProjection(@NonNull Activity activity) {
        EcManager.getManager().notifyRequestMediaProjection(activity);
    }

    /**
     *  请求镜像投屏
     */
    public static void requestMirrorProjection(FragmentActivity activity) {
        // Unlike the other request methods, this one takes a FragmentActivity and passes that type
        // on to EcManager.
        EcManager.getManager().requestMirrorProjection(activity);
    }

    /**
     *  是否正在申请录屏权限
     */
    public static boolean isRequestMirrorProjection() {
        // Query only: it reports EcManager's in-progress flag without changing it.
        return EcManager.getManager().isMirrorRequesting();
    }

    /**
     *  处理录屏权限
     */
    public static void onHandleMediaProjectionPermission(boolean isOK) {
        // isOK is forwarded as the outcome of the media projection permission.
        EcManager.getManager().notifyMediaProjectionPermission(isOK);
    }

    /**
     * 接收车端发来的申请悬浮框权限
     *
     * @param activity 当前视频界面
     */
    public static void onReceiveRequestAlertPermission(@NonNull Activity activity) {
        EcManager.getManager().notifyRequestAlertPermission(activity);
    }

    /**
     *  是否正在申请悬浮框权限
     */
    public static boolean isRequestAlertWindowPermission() {
        // Query only, reading EcManager's alert-window request flag.
        return EcManager.getManager().isAlertWindowRequesting();
    }

    /**
     * 接收车端通知手机切换带前台的 Navi 界面
     *
     * @param activity 当前视频界面
     */
    public static void onReceiveOpenNaviSwitchForeground(@NonNull Activity activity) {
        EcManager.getManager().notifyOpenNaviSwitchForeground(activity);
    }

    /**
     * 接收车端通知手机切换带前台的本地音乐界面
     *
     * @param activity 当前视频界面
     */
    public static void onReceiveOpenLocalMusicSwitchForeground(@NonNull Activity activity) {
        EcManager.getManager().notifyOpenLocalMusicSwitchForeground(activity);
    }

    /**
     * 接收车端通知手机切换带前台的镜像界面
     *
     * @param activity 当前视频界面
     */
    public static void onReceiveTrueMirrorSwitchForeground(@NonNull Activity activity) {
        EcManager.getManager().notifyTrueMirrorSwitchForeground(activity);
    }

    /**
     * app打开空间界面
     *
     * @param app app对象
     */
    public static void onAppOpenPage(TwinSpaceApp app) {
        ITwinSpaceManager manager = EcManager.getTwinSpaceManager();
        // Twin space page events need a TwinSpaceManager; any other implementation, or null,
        // ignores them.
        if (manager instanceof TwinSpaceManager) {
            ((TwinSpaceManager) manager).onAppOpenPage(app);
        }
    }

    /**
     * app离开关掉空间界面
     *
     * @param app app对象
     */
    public static void onAppClosePage(TwinSpaceApp app) {
        ITwinSpaceManager manager = EcManager.getTwinSpaceManager();
        if (manager instanceof TwinSpaceManager) {
            ((TwinSpaceManager) manager).onAppClosePage(app);
        }
    }
    /////////////////////////////////////////////////////////////////////////

    //////////////////// 空间操作 //////////////////////

    /**
     * 车端rom即将下载安装
     */
    public static void onReceiveCarDownloadInstallRom() {
        ITwinSpaceManager manager = EcManager.getTwinSpaceManager();
        // The ROM notifications take no arguments; each one only triggers the matching callback on
        // TwinSpaceManager.
        if (manager instanceof TwinSpaceManager) {
            ((TwinSpaceManager) manager).callbackDownloadInstallRom();
        }
    }

    /**
     * 车端卸载rom
     */
    public static void onReceiveCarUninstallRom() {
        ITwinSpaceManager manager = EcManager.getTwinSpaceManager();
        if (manager instanceof TwinSpaceManager) {
            ((TwinSpaceManager) manager).callbackUninstallRom();
        }
    }

    /**
     * 车端要安装app
     *
     * @param app 要安装的app
     */
    public static void onReceiveCarInstallApp(@NonNull TwinSpaceApp app) {
        ITwinSpaceManager manager = EcManager.getTwinSpaceManager();
        // The three install routes (direct, by download, by marker) map to three separate
        // callbacks, so the route is chosen by which entry point the caller uses.
        if (manager instanceof TwinSpaceManager) {
            ((TwinSpaceManager) manager).callbackCarInstallApp(app);
        }
    }

    /**
     * 车端要通过下载安装app
     *
     * @param app 要下载的app
     */
    public static void onReceiveCarInstallAppByDownload(@NonNull TwinSpaceApp app) {
        ITwinSpaceManager manager = EcManager.getTwinSpaceManager();
        if (manager instanceof TwinSpaceManager) {
            ((TwinSpaceManager) manager).callbackCarInstallAppByDownload(app);
        }
    }

    /**
     * 车端要通过marker安装app
     *
     * @param app 要下载的app
     */
    public static void onReceiveCarInstallAppByMarker(@NonNull TwinSpaceApp app) {
        ITwinSpaceManager manager = EcManager.getTwinSpaceManager();
        if (manager instanceof TwinSpaceManager) {
            ((TwinSpaceManager) manager).callbackCarInstallAppByMarker(app);
        }
    }

    //////////////////////////////////////////////////////////////////////

    /**
     * 接收车端netLink状态和对应得nId
     *
     * @param isConnected netLink是否连接
     * @param netId       netLink id
     */
    public static void ecUploadNetLinkInfo(boolean isConnected, int netId) {
        IEcSettings settings = EcManager.getEcSettings();
        // NetLink status goes to EcSettings rather than EcManager; it is dropped if the settings
        // object is another IEcSettings implementation or null.
        if (settings instanceof EcSettings) {
            ((EcSettings) settings).callbackNetLinkInfoStatus(isConnected, netId);
        }
    }

    /**
     * 车机镜像投屏连接成功【回调】
     */
    public static void ecMirrorProjectionSuccess() {
        // Mirror success is forwarded with no argument; any follow-up is handled by EcManager.
        EcManager.getManager().onMirrorProjectionSuccess();
    }

    /**
     * 车机虚拟投屏连接成功【回调】
     */
    public static void ecVirtualProjectionSuccess() {
        EcManager.getManager().onMirrorProjectionStopped();
    }
}
