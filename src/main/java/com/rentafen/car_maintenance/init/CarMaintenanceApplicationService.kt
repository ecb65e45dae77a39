/*
 * Connects the car-link SDK reached through EcManager to the host application's lifecycle, and
 * @AutoService registers the class so the host can find it as an IApplicationLifeCycleService.
 * onCreate sets up SPUtils storage and pre-initializes the SDK once, and the hasPreInit flag then
 * lets later lifecycle callbacks pass through to the SDK. A full start through initEcSdk runs only
 * when a stored "used" flag is true and pre-init has finished. It sets an HTTP body factory,
 * initializes the SDK, registers every listener through initEcCallBack and then starts projection.
 * The listeners log events, record tracking points and drive permission requests, twin-space ROM
 * download, install and power-on, and Bluetooth prompts.
 */
package com.rentafen.car_maintenance.init

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.helper.EcConnectBurialPointHelper
import com.rentafen.car_maintenance.helper.ToastHelper
import com.rentafen.car_maintenance.utils.DangerPermissionManager
import com.rentafen.car_maintenance.utils.EcUtils
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.public_component.IApplicationLifeCycleService
import com.rentafen.toolkit.storage.SPUtils
import com.google.auto.service.AutoService
import com.dalviren.map.base.MapConfig
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import java.nio.charset.StandardCharsets

import net.fennora.sytaren.config.EcConfig
import net.fennora.sytaren.ec.EcActionCallback
import net.fennora.sytaren.ec.EcDataCallback
import net.fennora.sytaren.ec.EcManager
import net.fennora.sytaren.ec.EcToastCallback
import net.fennora.sytaren.ec.bluetooth.BluetoothConnectStatusCallback
import net.fennora.sytaren.ec.bluetooth.BluetoothEventCallback
import net.fennora.sytaren.ec.protocol.CustomProtocolCallback
import net.fennora.sytaren.ec.settings.EcSettingsChangedCallback
import net.fennora.sytaren.ec.twinspace.TwinSpaceApp
import net.fennora.sytaren.ec.twinspace.TwinSpaceAppStatusCallback
import net.fennora.sytaren.ec.twinspace.TwinSpaceCarEventCallback
import net.fennora.sytaren.ec.twinspace.TwinSpaceInstallStatus
import net.fennora.sytaren.ec.twinspace.TwinSpaceRomDownloadCallback
import net.fennora.sytaren.ec.twinspace.TwinSpaceRunStatusCallback
import net.fennora.sytaren.ec.twinspace.TwinSpaceUninstallCallback
import net.fennora.sytaren.theme.CustomThemeConfig

import okhttp3.RequestBody

/**
 * 汽车保养子模块，作为application的服务接口
 */
@AutoService(IApplicationLifeCycleService::class)
class CarMaintenanceApplicationService : IApplicationLifeCycleService {

    /**
     * 在 application 的 attachBaseContext 中处理
     * @param context Context
     */
    override fun attachBaseContext(context: Context) {
        // Passed on with no hasPreInit check, unlike the other hooks. It runs before onCreate, so
        // the flag cannot be true yet at this point.
        EcManager.getManager().attachBaseContext(context)
    }

    /**
     * 在 application 的 onCreate 中处理
     */
    override fun onCreate() {
        // 这里要安全校验，如果外面已初始化则不二次初始化
        if (!SPUtils.hasInit()) {
            // SPUtils must be ready before ecAlreadyUsed or updateEcUsedStatus read or write the
            // used flag. The hasInit check leaves storage that the host already set up as it is.
            SPUtils.init(BaseApplication.getInstance())
        }

        // Pre-init happens once per process. preInitEc returns at once if hasPreInit is already
        // set, so another caller can invoke it with no harm.
        preInitEc()
    }

    override fun onTerminate() {
        // Until preInitEc has finished, the SDK has not been set up, so this lifecycle event and
        // the similar ones below are dropped instead of forwarded.
        if (hasPreInit) {
            EcManager.getManager().onTerminate()
        }
    }

    override fun onLowMemory() {
        if (hasPreInit) {
            EcManager.getManager().onLowMemory()
        }
    }

    /**
     * 在 application 的 onTrimMemory 中处理
     * @param level Int
     */
    override fun onTrimMemory(level: Int) {
        if (hasPreInit) {
            EcManager.getManager().onTrimMemory(level)
        }
    }

    /**
     * 监听系统配置变化
     * @param newConfig Configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (hasPreInit) {
            EcManager.getManager().onConfigurationChanged(newConfig)
        }
    }

    companion object {
        /**
         * Shared by every lifecycle hook, preInitEc and initEcSdk. Only preInitEc sets it, as its
         * last step, and no shown code clears it.
         */
        var hasPreInit = false //标记是否已初始化

        const val TAG = "CarMaintenanceApplicationService"
        
        /**
         * Storage key for the persisted "SDK has been used" boolean. ecAlreadyUsed reads it with a
         * default of false, so a fresh install reads as unused.
         */
        const val TAG_EASY_USE = "DALVIREN_TAG_EASY_USE_223344"

        // 亿连是否已被使用过
        internal fun ecAlreadyUsed() = SPUtils.getBoolean(TAG_EASY_USE, false)

        /**
         * Writing true here is what later allows initEcSdk to run past its first check. Writing
         * false blocks the next full start again.
         */
        internal fun updateEcUsedStatus(use: Boolean) {
            SPUtils.put(TAG_EASY_USE, use)
        }

        /**
         * Runs the cheap part of SDK setup. It builds the theme, starts the map config, calls
         * preInit with the package-specific key and turns on SDK logging.
         */
        internal fun preInitEc() {
            if (hasPreInit) {
                return
            }

            // 预初始化sdk
            ToastHelper.sandboxToast("亿联 sdk preInit...")
            // Theme assets are taken from the "yf08" assets directory, and the dark-mode file name
            // is left at the builder's setting.
            val customThemeConfig = CustomThemeConfig.Builder()
                .setAssetsDirType("yf08")
                .setDarkAssetsFileName()
                .build()

            // The map configuration is initialized with the application before the SDK's preInit
            // call.
            MapConfig.getInstance().initialize(BaseApplication.getInstance())
            // activeKey() picks the key from the running package name, so each build flavor of the
            // app passes its own key to preInit.
            EcManager.getManager().preInit(
                BaseApplication.getInstance(),
                activeKey(),
                EcConfig.Builder()
                    .setCustomThemeConfig(customThemeConfig)
                    .builder()
            )
            // Both SDK log switches are turned on whatever the build type.
            EcManager.getManager().setPrintLog(true)
            EcManager.getManager().setPrintPxsjLog(true)

            CommonSimpleLog.w(TAG, "preInitEc: ${EcManager.getVersion()}", "flyme")

            // The flag is set only after every earlier call has returned. If one of them throws,
            // hasPreInit stays false and the next call to preInitEc tries the whole sequence
            // again.
            hasPreInit = true
        }

        /**
         * Maps the application package name to an activation key. Test, dev, pre and release
         * package names each get their own string. Any other package name keeps the default set on
         * the first line, which is the same string as the release branch.
         */
        fun activeKey(): String {
            var activeKey = "YOUR_EC_ACTIVE_KEY"
            when (BaseApplication.getInstance().packageName) {
                "com.lanrifen.nioapp.test" -> activeKey = "YOUR_EC_ACTIVE_KEY_TEST"
                "com.lanrifen.nioapp.dev" -> activeKey = "YOUR_EC_ACTIVE_KEY_DEV"
                "com.lanrifen.nioapp.pre" -> activeKey = "YOUR_EC_ACTIVE_KEY_PRE"
                "com.lanrifen.nioapp" -> activeKey = "YOUR_EC_ACTIVE_KEY"
            }
            return activeKey
        }

        // 初始化biz-ec
        internal fun initEcSdk() {
            // First check: the persisted used flag must be true, as set through
            // updateEcUsedStatus. Otherwise the full start is skipped without any message.
            if (!ecAlreadyUsed()) {
                return
            }

            // Second check: preInitEc must have finished, because init relies on the state that
            // preInit set up.
            if (!hasPreInit) {
                return
            }

            //初始化sdk
            ToastHelper.sandboxToast("亿联 sdk 初始化...")

            // 埋点
            EcConnectBurialPointHelper.checkBurialPoint()

            // Gives the SDK a factory that turns a JSON string and a media type into an OkHttp
            // RequestBody. It is set before init() so the factory is already there when init runs.
            // The listeners are registered next, and startPXC comes last, so events raised once
            // projection starts have handlers to reach.
            EcManager.getManager().setIOkHttpCallback { json, mediaType ->
                RequestBody.create(
                    mediaType, json
                )
            }

            //初始化亿联 SDK
            EcManager.getManager().init()

            //初始化回调监听
            initEcCallBack()

            //开启亿联投屏
            EcManager.getManager().startPXC()
        }

        // 初始化亿联回调监听器
        fun initEcCallBack() {
            //亿连状态回调
            EcManager.getManager().setEcStatusCallback { status ->
                if (status == 1) {
                    // Status 1 ends the auto-connect timing point, status 2 records a lost
                    // connection, and status 4 starts the mirror tracking point. Any other status
                    // value is ignored.
                    Log.d(TAG, "互联中")
                    EcConnectBurialPointHelper.autoConnectTimeEnd()
                    ToastHelper.sandboxToast("埋点吐司:连接成功")
                } else if (status == 2) {
                    Log.d(TAG, "互联断开")
                    EcConnectBurialPointHelper.connectLost()
                    ToastHelper.sandboxToast("埋点吐司:连接中断")
                } else if (status == 4) {
                    // 开始埋点
                    EcConnectBurialPointHelper.mirrorBegin()
                    Log.d(TAG, "镜像投屏成功")
                    ToastHelper.sandboxToast("埋点吐司:开始镜像投屏")
                }
            }

            // Receives connection details from the SDK. Only the connect type feeds tracking, the
            // car name is dropped, and the head-unit id is only logged.
            EcManager.getManager().setEcDataCallback(object : EcDataCallback {
                override fun onReceiveConnectType(connectType: Int) {
                    // 记录互联类型
                    var type = EcConnectBurialPointHelper.ConnectType.WIRELESS_AUTO
                    // Only connectType 1 counts as wired. Every other value, 0 or 2 for example,
                    // is recorded as WIRELESS_AUTO.
                    if (connectType == 1) {
                        type = EcConnectBurialPointHelper.ConnectType.WIRED
                    }

                    EcConnectBurialPointHelper.connectSuccess(type)
                }
                override fun onReceiveCarName(carName: String?) {}
                override fun onReceiveCarHuid(huid: String?) {
                    Log.d(TAG, "onReceiveCarHuid: $huid")
                }
            })

            //通用toast回调
            EcManager.getManager().setEcToastCallback(EcToastCallback { text -> CommonSimpleLog.e(TAG, "initEcCallBack: $text", "flyme") })

            //将手机里的功能打开进行映射
            EcManager.getManager().setEcActionCallback(object : EcActionCallback {
                // Counts calls to onReceiveRequestBackgroundRunningPermission. It belongs to this
                // one callback object, so the count lives as long as that listener stays
                // registered.
                private var index = 0
                // Only reads and logs the overlay and screen-capture permission states. No request
                // is made here, because the SDK asks for those separately through the two
                // callbacks below.
                override fun onReceiveTrueMirrorSwitchForeground(activity: Activity) {
                    Log.d(TAG, "收到镜像投屏切换到前台的事件，需要检查悬浮窗权限和截屏权限")
                    val hasAlertWindowPermission =
                        EcManager.getEcSettings().hasAlertWindowPermission()
                    val hasMediaProjectionPermission =
                        EcManager.getEcSettings().hasMediaProjectionPermission()
                    Log.d(
                        TAG,
                        "onReceiveTrueMirrorSwitchForeground() hasAlertWindowPermission:$hasAlertWindowPermission, hasMediaProjectionPermission:$hasMediaProjectionPermission"
                    )
                }

                // The SDK request needs a FragmentActivity. For any other Activity type, this
                // callback and the media projection one below do nothing.
                override fun onReceiveRequestAlertPermission(activity: Activity) {
                    if (activity is FragmentActivity) {
                        EcManager.getManager().requestAlertWindowPermission(activity) { }
                    }
                }

                override fun onReceiveRequestMediaProjection(activity: Activity) {
                    if (activity is FragmentActivity) {
                        EcManager.getManager().requestMirrorProjection(activity)
                    }
                }

                // Like the mirror case above, this only logs the background location and
                // battery-optimization states, and the requests come through their own callbacks.
                override fun onReceiveOpenNaviSwitchForeground(activity: Activity) {
                    Log.d(TAG, "收到开启导航切换到前台的事件，需要检查后台定位和省电模式忽略权限")
                    val hasBackgroundLocation = DangerPermissionManager.hasPermission(
                        BaseApplication.getInstance(), backgroundLocationPermission
                    )
                    val hasIgnoreBatteryOptimization =
                        EcManager.getEcSettings().hasIgnoreBatteryOptimization()
                    Log.d(
                        TAG,
                        "onReceiveOpenNaviSwitchForeground() hasBackgroundLocation:" + hasBackgroundLocation +
                                ",hasIgnoreBatteryOptimization:" + hasIgnoreBatteryOptimization
                    )
                }

                // The activity passed in is not used. requestBackgroundLocationPermission uses
                // AppManager's current activity instead.
                override fun onReceiveRequestBackgroundLocation(activity: Activity) {
                    requestBackgroundLocationPermission()
                }

                override fun onReceiveRequestIgnoreBatteryOptimization(activity: Activity) {
                    if (activity is FragmentActivity) {
                        EcManager.getManager().requestIgnoreBatteryOptimization(activity) { success ->
                            Log.d(
                                TAG, "requestIgnoreBatteryOptimization success:" + success
                            )
                        }
                    }
                }

                override fun onReceiveOpenLocalMusicSwitchForeground(activity: Activity) {
                    Log.d(TAG, "收到开启本地音乐切换到前台的事件，需要检查读写外部sdcard权限")
                    Log.d(TAG, "onReceiveOpenLocalMusicSwitchForeground() hasReadExternalStorage")
                }

                override fun onReceiveRequestReadExternalStoragePermission(activity: Activity) {
                    CommonSimpleLog.d(TAG, "onReceiveRequestReadExternalStoragePermission: requestMusicPermission", "flyme")
                }

                // Acts only on every third call. Calls 1 and 2 return false. Call 3 checks the
                // overlay and battery states, may start a request, resets the count to 0 and
                // returns true, and then calls 4 and 5 return false again.
                override fun onReceiveRequestBackgroundRunningPermission(activity: Activity): Boolean {
                    if (++index >= 3) {
                        val hasAlertWindowPermission =
                            EcManager.getEcSettings().hasAlertWindowPermission()
                        val hasIgnoreBatteryOptimization =
                            EcManager.getEcSettings().hasIgnoreBatteryOptimization()
                        Log.d(
                            TAG,
                            "onReceiveAppBackgroundRequestPermission() hasAlertWindowPermission:$hasAlertWindowPermission, hasIgnoreBatteryOptimization:$hasIgnoreBatteryOptimization"
                        )
                        // If either permission is missing, requestBackgroundRunningPermission
                        // decides which one to ask for first, and it uses the current foreground
                        // activity rather than the one passed in.
                        if (!hasAlertWindowPermission || !hasIgnoreBatteryOptimization) {
                            val currentActivity = AppManager.getAppManager().currentActivity()
                            requestBackgroundRunningPermission(currentActivity)
                            Log.d(TAG, "onReceiveRequestBackgroundRunningPermission: 申请后台运行权限")
                        }
                        index = 0
                        return true
                    }
                    return false
                }

                override fun onHandleMediaProjectionPermission(grant: Boolean) {
                    CommonSimpleLog.i(TAG, "onHandleMediaProjectionPermission: $grant", "flyme")
                }
            })

            // Settings changes are only logged with their flag and boolean value.
            EcManager.getEcSettings().setSettingsChangedCallback(EcSettingsChangedCallback { flag, b ->
                Log.e(TAG, "mEcSettingsChangedCallback:$flag,$b")
            })

            EcManager.getTwinSpaceManager().setRomDownloadCallback(object : TwinSpaceRomDownloadCallback {
                override fun onRomDownloadStart(total: Long) {
                    //下载开始
                    CommonSimpleLog.d(TAG, "开始下载", "flyme")
                }

                // The progress is worked out as a percentage in Float arithmetic. For example, 250
                // of 1000 bytes gives 250f / 1000 * 100 = 25.0. A totalSize of 0 gives Infinity or
                // NaN in Float math and does not throw.
                override fun onRomDownloadProgress(download: Long, totalSize: Long) {
                    //下载中
                    CommonSimpleLog.d(TAG, "下载中" + (download.toFloat() / totalSize * 100), "flyme")
                }

                override fun onRomDownloadPause() {
                    //下载暂停
                    CommonSimpleLog.d(TAG, "暂停", "flyme")
                }

                override fun onRomDownloadComplete() {
                    //下载完成
                    CommonSimpleLog.d(TAG, "下载完成!", "flyme")
                }

                override fun onRomDownloadError(error: Int) {
                    //下载错误
                    Log.e(TAG, "onRomDownloadError() error:$error")
                }

                override fun onRomInstallProgress(progress: Float) {
                    //安装中
                    CommonSimpleLog.d(TAG, "安装中: " + progress.toDouble(), "flyme")
                }

                // A finished ROM install leads straight to power-on, which then drives the
                // run-status callbacks below, starting with onPowerOnStart.
                override fun onRomInstallComplete() {
                    //安装完成
                    // 开启平行世界
                    EcManager.getTwinSpaceManager().powerOnTwinSpace()
                }

                override fun onRomInstallError(error: Int, message: String) {
                    //安装错误
                    Log.e(TAG, "onRomInstallError() error:$error, message:$message")
                }
            })

            EcManager.getTwinSpaceManager().setTwinSpaceRunStatusCallback(object : TwinSpaceRunStatusCallback {
                // Twin-space power-on and power-off bracket the VM tracking: vmBegin runs at start
                // and vmEnd at power-off. A power-on error records nothing.
                override fun onPowerOnStart() {
                    //打开平行空间开始
                    EcConnectBurialPointHelper.vmBegin()
                }

                override fun onPowerOnComplete(appList: List<TwinSpaceApp>) {
                    ToastHelper.sandboxToast("埋点吐司:开始平行世界")
                }

                override fun onPowerOnError() {
                    // 平行空间开启失败
                }

                override fun onPowerOff() {
                    //平行空间已关闭
                    EcConnectBurialPointHelper.vmEnd()
                    ToastHelper.sandboxToast("埋点吐司:结束平行世界")
                }
            })

            EcManager.getTwinSpaceManager().setAppStatusCallback(object : TwinSpaceAppStatusCallback {
                override fun onAppOpenPage(twinSpaceApp: TwinSpaceApp?) {
                    //应用数据采集-打开页面
                }

                override fun onAppClosePage(twinSpaceApp: TwinSpaceApp?) {
                    //应用数据采集-关闭页面
                }

                override fun onAppListChanged(appList: List<TwinSpaceApp>) {
                    //平行空间已开启,支持的应用列表刷新
                }

                // Maps the install status to a label by identity (===). Any status other than
                // start, complete or failure gives an empty label, and the line is still logged.
                override fun onInstallAppStatusChanged(
                    appList: List<TwinSpaceApp>, twinSpaceApp: TwinSpaceApp, appInstallStatus: TwinSpaceInstallStatus
                ) {
                    //平行空间已开启,应用安装状态变更
                    val statusTxt =
                        if (appInstallStatus === TwinSpaceInstallStatus.STATUS_START) "开始安装"
                        else if (appInstallStatus === TwinSpaceInstallStatus.STATUS_COMPLETE) "安装完成"
                        else if (appInstallStatus === TwinSpaceInstallStatus.STATUS_FAILURE) "安装失败" else ""
                    Log.d(TAG, "$statusTxt, $twinSpaceApp")
                }

                override fun onUninstallAppStatusChanged(
                    appList: List<TwinSpaceApp>, twinSpaceApp: TwinSpaceApp, appInstallStatus: TwinSpaceInstallStatus
                ) {
                    //平行空间已开启,应用卸载状态变更
                    val statusTxt =
                        if (appInstallStatus === TwinSpaceInstallStatus.STATUS_START) "开始卸载"
                        else if (appInstallStatus === TwinSpaceInstallStatus.STATUS_COMPLETE) "卸载完成"
                        else if (appInstallStatus === TwinSpaceInstallStatus.STATUS_FAILURE) "卸载失败" else ""
                    Log.d(TAG, "$statusTxt, $twinSpaceApp")
                }

                override fun onAppDownloadError(appList: List<TwinSpaceApp>, twinSpaceApp: TwinSpaceApp) {
                    //平行空间已开启,应用下载出错
                }

                override fun onAppDownloadStatusChanged(appList: List<TwinSpaceApp>, twinSpaceApp: TwinSpaceApp, downloadStatus: Int) {
                    //平行空间已开启,应用下载状态变更
                    Log.d(TAG, "onAppDownloadStatusChanged: " + twinSpaceApp.appName + ", " + twinSpaceApp)
                }

                override fun onSupportVm(support: Boolean) {
                    //是否支持虚拟机
                    CommonSimpleLog.i(TAG, "onSupportVm: $support", "flyme")
                }

                // The three install requests are passed straight to the twin-space manager. The
                // by-download and by-market variants ignore the activity they receive.
                override fun onReceiveInstallApp(twinSpaceApp: TwinSpaceApp) {
                    // 收到安装应用的操作
                    EcManager.getTwinSpaceManager().installApp(twinSpaceApp)
                }

                override fun onReceiveInstallAppByDownload(pkgActivity: Activity, twinSpaceApp: TwinSpaceApp) {
                    // 收到在下载市场下载app的操作
                    EcManager.getTwinSpaceManager().installAppByDownload(twinSpaceApp)
                }

                override fun onReceiveInstallAppByMarker(pkgActivity: Activity, twinSpaceApp: TwinSpaceApp) {
                    // 收到在应用市场下载app的操作
                    EcManager.getTwinSpaceManager().installAppByMarker(twinSpaceApp)
                }
            })

            EcManager.getTwinSpaceManager().setCarEventCallback(object : TwinSpaceCarEventCallback {
                // Decides what a car-side request to get the twin space should do. If the ROM is
                // installed, it powers on unless the space is already running or launching. If not
                // installed, it starts the ROM download unless one is already running. For
                // example, with the ROM installed, not running and not launching, it powers on.
                // With no ROM and a download in progress, nothing happens.
                override fun onReceiveDownloadInstallTwinSpace() {
                    // 下载或安装平行空间
                    val isRomInstall: Boolean = EcManager.getTwinSpaceManager().isRomInstall()
                    Log.e(TAG, "onReceiveDownloadInstallRom() isRomInstall: $isRomInstall")
                    if (isRomInstall) {
                        val isTwinSpaceRunning =
                            EcManager.getTwinSpaceManager().isTwinSpaceRunning()
                        val isTwinSpaceLaunching =
                            EcManager.getTwinSpaceManager().isTwinSpaceLaunching()
                        Log.e(
                            TAG,
                            "onReceiveDownloadInstallRom() isTwinSpaceRunning: $isTwinSpaceRunning, twinSpaceLaunching: $isTwinSpaceLaunching"
                        )
                        // Checking both states keeps a second power-on from starting while one is
                        // already running or in progress.
                        if (!isTwinSpaceRunning && !isTwinSpaceLaunching) {
                            // 如果平行空间没有处于运行和启动中，则重新启动
                            EcManager.getTwinSpaceManager().powerOnTwinSpace()
                        }
                    } else {
                        val isRomDownloading =
                            EcManager.getTwinSpaceManager().isRomDownloading()
                        Log.e(TAG, "onReceiveDownloadInstallRom() romDownloading: $isRomDownloading")
                        // Skipping while a download is in progress keeps the car's request from
                        // starting a second download.
                        if (!isRomDownloading) {
                            // 如果平行空间没有处于下载中，则开启下载
                            EcManager.getTwinSpaceManager().startDownloadRom()
                        }
                    }
                }

                // A car-side uninstall request goes through uninstallTwinSpace, which only logs
                // the state once the uninstall finishes.
                override fun onReceiveUninstallTwinSpace() {
                    // 收到卸载平行空间的操作
                    // 卸载平行空间
                    uninstallTwinSpace()
                }
            })

            EcManager.getBluetoothConnectManager().setBluetoothConnectStatusCallback(object : BluetoothConnectStatusCallback {
                // As soon as a Bluetooth device connects, the SDK is asked to link over it. A
                // return value of 0 is the only case logged as waiting for Bluetooth networking,
                // and other values are ignored without a message.
                override fun onBluetoothDeviceConnected(device: BluetoothDevice) {
                    // 蓝牙设备已经连接
                    val ret: Int = EcManager.getBluetoothConnectManager().connect2EcWithBluetooth(device)
                    if (ret == 0) {
                        // 确保Ret返回值为0在执行如下代码
                        Log.d(TAG, "蓝牙已连接，等待蓝牙组网")
                    }
                }

                override fun onBluetoothDeviceDisconnect(device: BluetoothDevice) {
                    // 蓝牙设备已经断开连接
                }

                override fun onBluetoothStatusChanged(isBtMusicConnected: Boolean) {
                    // 蓝牙状态发生变化
                }
            })

            EcManager.getBluetoothConnectManager().setBluetoothEventCallback(object : BluetoothEventCallback {
                @SuppressLint("MissingPermission")
                override fun onReceiveRequestBluetoothEnable(carBtName: String?) {
                    // Shows a dialog that cannot be cancelled, over the current foreground
                    // activity. Confirm turns Bluetooth on through EcUtils. Cancel has a null
                    // listener, so it only closes the dialog.
                    AlertDialog.Builder(AppManager.getAppManager().currentActivity()).setCancelable(false).setTitle("蓝牙开关未开启").setMessage("请开启蓝牙开关").setNegativeButton("取消", null)
                        .setPositiveButton("确定") { dialog: DialogInterface, which: Int ->
                            dialog.dismiss()
                            EcUtils.setBluetoothEnabled(AppManager.getAppManager().currentActivity(), true)
                        }.create().show()
                }

                override fun onReceiveRequestBluetoothPermission(carBtName: String?) {
                    // This dialog does not request the permission. Confirm only closes it and
                    // shows a short toast naming the car's Bluetooth device.
                    AlertDialog.Builder(AppManager.getAppManager().currentActivity()).setCancelable(false).setTitle("缺少蓝牙权限").setMessage("请开启蓝牙权限后连接 $carBtName 设备")
                        .setNegativeButton("取消", null).setPositiveButton("确定") { dialog: DialogInterface, which: Int ->
                            dialog.dismiss()
                            ToastUtil.toastShortMessage("请开启蓝牙权限后连接 $carBtName 设备")
                        }.create().show()
                }

                override fun onReceiveBluetoothIsConnected(isBtMusicConnected: Boolean) {
                    // 蓝牙是否已连接
                    CommonSimpleLog.e(TAG, "onReceiveBluetoothIsConnected: $isBtMusicConnected", "flyme")
                }
            })

            // 向亿连sdk注册指令监听
            EcManager.getCustomProtocolManager().setCustomProtocolCallback(CustomProtocolCallback { cmdType, data ->
                CommonSimpleLog.i(TAG, "cmdType:$cmdType", "flyme")
                // The raw command payload bytes are decoded as UTF-8 only for the debug log, and
                // the command itself is not acted on here.
                try {
                    Log.d(TAG, "data:" + String(data, StandardCharsets.UTF_8))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }

        /**
         * Asks for the location permission set for this API level from the current activity. In
         * the result it checks the permission again instead of reading grantResults. If granted,
         * it goes on to the battery-optimization request. If not, it opens the app's system
         * settings page.
         */
        fun requestBackgroundLocationPermission() {
            DangerPermissionManager().requestPermission(
                AppManager.getAppManager().currentActivity(), backgroundLocationPermission
            ) { permissions, grantResults ->
                if (DangerPermissionManager.hasPermission(
                        BaseApplication.getInstance(), backgroundLocationPermission
                    )
                ) {
                    Log.e(TAG, "权限申请成功，继续申请忽略电池省电优化")
                    EcManager.getManager().requestIgnoreBatteryOptimization(
                        AppManager.getAppManager().currentActivity() as FragmentActivity
                    ) { success -> Log.d(TAG, "requestIgnoreBatteryOptimization success:$success") }
                } else {
                    Log.e(TAG, "权限申请失败，跳转到应用详情界面")
                    // After a refusal, the user is sent to the app details screen to grant the
                    // permission by hand.
                    toSystemSettingActivity()
                }
            }
        }

        /**
         * 跳转到权限设置界面
         */
        fun toSystemSettingActivity() {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Builds a "package:<name>" URI so the settings screen opens on this app's own details
            // page.
            intent.data = Uri.fromParts("package", BaseApplication.getInstance().packageName, null)
            // A failed launch, for example when no activity handles the intent, is only printed,
            // so the permission flow ends there.
            try {
                BaseApplication.getInstance().startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Worked out again on each access. From Android Q (API 29) on, only
         * ACCESS_BACKGROUND_LOCATION is requested. Below Q, coarse and fine location are
         * requested, because those versions have no separate background permission.
         */
        val backgroundLocationPermission: Array<String>
            /**
             * 获取地理位置权限
             */
            get() {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                } else {
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }
            }

        //申请后台运行权限
        fun requestBackgroundRunningPermission(activity: Activity) {
            // Both states are read once, before any request, and the decision below uses these
            // saved values.
            val hasAlertWindowPermission = EcManager.getEcSettings().hasAlertWindowPermission()
            val hasIgnoreBatteryOptimization =
                EcManager.getEcSettings().hasIgnoreBatteryOptimization()
            Log.d(
                TAG,
                "requestBackgroundRunningPermission() hasAlertWindowPermission:$hasAlertWindowPermission, hasIgnoreBatteryOptimization:$hasIgnoreBatteryOptimization"
            )
            // A non-FragmentActivity gets no request at all, because every SDK request here needs
            // a FragmentActivity.
            if (activity is FragmentActivity) {
                // Decision table: with both granted, nothing is done. With only the overlay
                // granted, only battery optimization is asked for. With the overlay missing, the
                // overlay is asked for first, and battery optimization follows in its callback.
                if (hasAlertWindowPermission && hasIgnoreBatteryOptimization) {
                    return
                }
                if (hasAlertWindowPermission) {
                    EcManager.getManager().requestIgnoreBatteryOptimization(activity) { }
                } else {
                    // The callback checks the battery state saved before the overlay request and
                    // does not use the grant result. So battery optimization is asked for after an
                    // overlay refusal too, whenever it was not already ignored.
                    EcManager.getManager().requestAlertWindowPermission(activity) { grant ->
                        if (hasIgnoreBatteryOptimization) {
                            // do nothing
                        } else {
                            EcManager.getManager().requestIgnoreBatteryOptimization(activity) { }
                        }
                    }
                }
            }
        }

        /**
         * Starts the twin-space uninstall. Start does nothing, and completion only reads and logs
         * the ROM, running, launching and downloading states without acting on them.
         */
        fun uninstallTwinSpace() {
            EcManager.getTwinSpaceManager().unInstallTwinSpace(object : TwinSpaceUninstallCallback {
                override fun onUninstallStart() {
                    // do nothing
                }

                override fun onUninstallComplete() {
                    // Once the uninstall is done, this checks the same ROM-installed, then
                    // running/launching or downloading states as the car-event handler, but only
                    // to log them.
                    val isRomInstall: Boolean = EcManager.getTwinSpaceManager().isRomInstall()
                    Log.e(TAG, "onUninstallComplete() isRomInstall: $isRomInstall")
                    if (isRomInstall) {
                        val isTwinSpaceRunning =
                            EcManager.getTwinSpaceManager().isTwinSpaceRunning()
                        val isTwinSpaceLaunching =
                            EcManager.getTwinSpaceManager().isTwinSpaceLaunching()
                        Log.e(
                            TAG,
                            "onUninstallComplete() isTwinSpaceRunning: $isTwinSpaceRunning, twinSpaceLaunching: $isTwinSpaceLaunching"
                        )
                    } else {
                        val isRomDownloading =
                            EcManager.getTwinSpaceManager().isRomDownloading()
                        Log.e(TAG, "onUninstallComplete() romDownloading: $isRomDownloading")
                    }
                }
            })
        }
    }
}
