/*
 * Coordinates a phone-to-car connection: one-time process setup, host callback wiring, mirror and
 * permission requests, connect and reconnect control, talk sessions, and HTTP account requests,
 * all through one lazily created instance. preInitInternal stores the application that init and
 * most other methods later read back through MainApplication.getInstance(), so a preInit overload
 * must run before init. The PXC session is driven from outside: onPxcConnected2,
 * onPxcDisconnected, onMirrorProjectionSuccess and onMirrorProjectionStopped update the shared
 * atomic flags and ecStatus, then forward each change to whichever optional host callbacks are
 * set. Host callbacks are plain nullable fields, so any event that arrives while its callback is
 * unset is dropped.
 */
package net.fennora.sytaren.ec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import me.weishu.reflection.ReflectionU;

import net.fennora.sytaren.AccessoryManager;
import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.AppStackChecker;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.PreInit;
import net.fennora.sytaren.TalkSdkBrige;
import net.fennora.sytaren.TrueMirrorService;
import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.BleRespBridge;
import net.fennora.sytaren.bridge.HttpPsnResponseImpl;
import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.bridge.OpenMirrorAppBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.MirrorDialogCallback;
import net.fennora.sytaren.common.base.WifiDirectConnectHelper;
import net.fennora.sytaren.common.base.WifiDirectHandler;
import net.fennora.sytaren.common.base.WifiDirectScanner;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.ftp.OtaManager;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.HttpPsnActivateFunctionApi;
import net.fennora.sytaren.common.httpapi.HttpPsnApiBase;
import net.fennora.sytaren.common.httpapi.HttpPsnBuyApiBase;
import net.fennora.sytaren.common.httpapi.HttpPsnDeviceApiBase;
import net.fennora.sytaren.common.httpapi.model.RecordOrderModel;
import net.fennora.sytaren.common.httpapi.request.LoginRequestOnSdk;
import net.fennora.sytaren.common.httpapi.request.LoginResponseUser;
import net.fennora.sytaren.common.httpapi.request.LoginTalkRequest;
import net.fennora.sytaren.common.httpapi.response.LoginResponseOnSdk;
import net.fennora.sytaren.common.orientation.ChangeOrientationHandle;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.config.EcConfig;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.config.ThirdKeyConfig;
import net.fennora.sytaren.config.local.EcThemeConfig;
import net.fennora.sytaren.ec.bluetooth.BluetoothConnectManager;
import net.fennora.sytaren.ec.bluetooth.IBluetoothConnectManager;
import net.fennora.sytaren.ec.mcu.IMCUManager;
import net.fennora.sytaren.ec.mcu.MCUManager;
import net.fennora.sytaren.ec.music.IMusicControlManager;
import net.fennora.sytaren.ec.music.MusicControlManager;
import net.fennora.sytaren.ec.protocol.CustomProtocolManager;
import net.fennora.sytaren.ec.protocol.ICustomProtocolManager;
import net.fennora.sytaren.ec.settings.EcSettings;
import net.fennora.sytaren.ec.settings.IEcSettings;
import net.fennora.sytaren.ec.twinspace.ITwinSpaceManager;
import net.fennora.sytaren.ec.twinspace.TwinSpaceManager;
import net.fennora.sytaren.ecsdk.DisplayService;
import net.fennora.sytaren.ecsdk.NetworkReceiver;
import net.fennora.sytaren.ecsdk.inter.EcInitCallback;
import net.fennora.sytaren.http.EcHttpSDK;
import net.fennora.sytaren.http.interceptor.CarbitInterceptor;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.view.HintSoundPlayer;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.mirror.custom.CustomScreenDefaultLand;
import net.fennora.sytaren.mirror.custom.CustomScreenDefaultPort;
import net.fennora.sytaren.mirror.custom.CustomScreenLandList;
import net.fennora.sytaren.mirror.custom.CustomScreenPhonePort;
import net.fennora.sytaren.mirror.custom.CustomScreenSmallMapWideLand;
import net.fennora.sytaren.mirror.custom.CustomScreenWideLand;
import net.fennora.sytaren.mirror.custom.WidgetMapBig;
import net.fennora.sytaren.mirror.custom.WidgetMapSmall;
import net.fennora.sytaren.mirror.custom.WidgetMirror;
import net.fennora.sytaren.mirror.custom.WidgetMusic;
import net.fennora.sytaren.mirror.custom.WidgetTwin;
import net.fennora.sytaren.mirror.custom.WidgetWeather;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_JSON_STRING;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_STATUS;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_STOP_SERVICE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_TALK_TEAM_UP_STATUS;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.system.model.imodel.ILoginFragmentModel;
import net.fennora.sytaren.system.model.imodel.impl.LoginFragmentModel;
import net.fennora.sytaren.theme.CustomThemeConfig;
import net.fennora.sytaren.theme.CustomWallpaperConfig;
import net.fennora.sytaren.theme.ThemeLog;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.BleConnectHelper;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MutePlayManager;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WifiUtls;
import net.fennora.sytaren.view.model.EcRecordOrderModel;
import net.fennora.sytaren.view.response.EcAcquireRightResponse;
import net.fennora.sytaren.view.response.EcGetDeviceFunctionResponse;
import net.fennora.sytaren.view.response.OrderListResponse;
import net.fennora.custom.home.CustomHomeSdk;
import net.fennora.custom.home.LogUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds all session state in atomic flags and nullable callback fields shared between the
 * lifecycle entry points, the permission request callbacks and the listeners built near the end of
 * the class. The sub-managers are created with the instance and are handed out only through the
 * static getters as their interfaces.
 */
public class EcManager implements IEcManager {

    private static final String TAG = "EcManager";

    /**
     * Reused by every talkLogin call, which overwrites the avatar, user id and nick name before
     * each request, so earlier values never carry over into a later login.
     */
    private LoginRequestOnSdk loginRequest = new LoginRequestOnSdk();
    private LoginTalkRequest loginTalkRequest = new LoginTalkRequest();
    /**
     * Filled once by getManager; every static getter below reaches the sub-managers through it.
     */
    private static EcManager instance;

    /**
     * Set by the first preInitInternal call so that later calls skip the environment, HTTP
     * interceptor and KeyConfig setup; the process checks and main-process setup after that block
     * still run on every call.
     */
    @NonNull
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * True from onPxcConnected2 until onPxcDisconnected; the reconnect timeout reads it to decide
     * whether to report a failure, and isPxcConnected returns it.
     */
    @NonNull
    private final AtomicBoolean pxcConnected = new AtomicBoolean(false);
    /**
     * Stays set from the moment a battery optimization request starts until its result callback
     * runs, so a second request made in between returns at once without calling its callback.
     */
    @NonNull
    private final AtomicBoolean ignoreBatteryRequesting = new AtomicBoolean(false);
    /**
     * Same guard for the overlay window request; isAlertWindowRequesting exposes it so other code
     * can tell a dialog is pending.
     */
    @NonNull
    private final AtomicBoolean alertWindowRequesting = new AtomicBoolean(false);
    /**
     * Guards the media projection request when startMirrorProjection is called with guarded set to
     * true; the projection result callback always clears it.
     */
    @NonNull
    private final AtomicBoolean mirrorRequesting = new AtomicBoolean(false);
    @NonNull
    private final AtomicBoolean mirrorStarted = new AtomicBoolean(false); // 开始镜像
    /**
     * Set when onMirrorProjectionSuccess moves the app to the back for a car that wants a fixed
     * true mirror; appBackgroundCallback reads it on the next background event and clears it.
     */
    @NonNull
    private final AtomicBoolean trueMirrorFixed = new AtomicBoolean(false);
    /**
     * True while reconnectedEc is waiting, cleared by a connect or by the timeout; the dialog
     * callback built in setEcDialogCallback reports needShowDialog as its negation, so mirror
     * dialogs are held back during a reconnect.
     */
    @NonNull
    private final AtomicBoolean reconnecting = new AtomicBoolean(false);

    /**
     * Starts at 2; onPxcConnected2 sets 1, onMirrorProjectionStopped sets 3,
     * onMirrorProjectionSuccess sets 4, and onPxcDisconnected and onDestroy set 2. Every change
     * except the one in onDestroy is passed to statusCallback.
     */
    private final AtomicInteger ecStatus = new AtomicInteger(2);
    /**
     * Kept so onPxcConnected2 can remove the pending timeout task from the executor; without it a
     * late timeout could report failure after a successful reconnect.
     */
    @Nullable
    private Runnable reconnectTimeoutRunnable;

    /**
     * Created in init only when null and destroyed and nulled in onDestroy; startPXC, stopPXC,
     * setAllowMirror, refreshScreenOffTimer and resumeListening do nothing while it is null, and
     * isAllowMirror returns false.
     */
    @Nullable
    private DisplayService displayService;

    /**
     * The six sub-managers live as long as the instance; init, onDestroy and the connect callbacks
     * drive their lifecycle.
     */
    @NonNull
    private final EcSettings ecSettings = new EcSettings();
    @NonNull
    private final TwinSpaceManager twinSpaceManager = new TwinSpaceManager();
    @NonNull
    private final MusicControlManager musicControlManager = new MusicControlManager();
    @NonNull
    private final BluetoothConnectManager bluetoothConnectManager = new BluetoothConnectManager();
    @NonNull
    private final CustomProtocolManager customProtocolManager = new CustomProtocolManager();
    @NonNull
    private final MCUManager mcuManager = new MCUManager();

    /**
     * Replaced with a new model on every talkLogin call; only the latest login request is
     * subscribed through it.
     */
    private ILoginFragmentModel loginFragmentModel;

    /**
     * Host callbacks set through the setters below. Each notify method checks its field for null
     * first, so events raised before a callback is set, or after it is cleared, are lost rather
     * than queued.
     */
    @Nullable
    private EcAuthCallback authCallback;
    @Nullable
    private EcDataCallback dataCallback;
    @Nullable
    private EcToastCallback toastCallback;
    @Nullable
    private EcStatusCallback statusCallback;
    @Nullable
    private EcActionCallback actionCallback;
    @Nullable
    private EcDialogCallback dialogCallback;
    /**
     * When null, getHttpResponseCallback hands requests the default callback, which logs each
     * response and forwards it here if a host callback has been set by then.
     */
    @Nullable
    private HttpPsnResponseImpl httpResponseCallback;

    /**
     * Private, so getManager is the only way to obtain the instance.
     */
    private EcManager() {
        Runnable reconnectRunnable = () -> WifiDirectHandler.getInstance(MainApplication.getInstance())
                .handleReconnectBusiness(MainApplication.getInstance());
    }

    @Override
    public void preInit(@NonNull Application mainApplication, @NonNull String project) {
        // Fixes the flavor to "sdk" and the version to an empty string, and passes no EcConfig, so
        // KeyConfig and the theme setup see a null config.
        preInitInternal(mainApplication, "sdk", "", project, null);
    }

    @Deprecated
    @Override
    public void preInit(@NonNull Application mainApplication, @NonNull String project, @NonNull EcConfig ecConfig) {
        // Same as the two-argument form but forwards the caller's EcConfig to KeyConfig and, for
        // the stand variant, to the theme setup.
        preInitInternal(mainApplication, "sdk", "", project, ecConfig);
    }

    @Deprecated
    @Override
    public void preInit(@NonNull Application mainApplication, @Nullable ThirdKeyConfig thirdKeyConfig,
                        @Nullable CustomThemeConfig customThemeConfig) {
        // Wraps the two optional configs in an EcConfig and passes a null project; either config
        // may itself be null.
        preInitInternal(mainApplication, "sdk", "", null, new EcConfig.Builder()
                .setThirdKeyConfig(thirdKeyConfig)
                .setCustomThemeConfig(customThemeConfig)
                .builder());
    }

    /**
     * Runs in three stages: one-time configuration guarded by initialized, an early return for
     * helper processes, and main-process setup chosen by the build variant. The helper-process
     * check runs after the guarded block, so every process, including helpers, gets the HTTP
     * interceptor and KeyConfig preInit.
     */
    public void preInitInternal(Application mainApplication, String flavor,
                                String versionNo, @Nullable String project, @Nullable EcConfig ecConfig) {
        // Read before the guard because the process checks further down need it on every call, not
        // only the first.
        String processName = AppUtil.getCurrentProcessName(mainApplication);
        if (initialized.get()) {
            Log.e(TAG, "skip init");
        } else {
            // Set before the setup steps, so any later preInitInternal call on this instance skips
            // them even though it still re-runs the process-specific part.
            initialized.set(true);
            MainApplication.setInstance(mainApplication);
            // The environment comes from the stored "isSandbox" preference; with no stored value
            // it defaults to false, giving "release".
            boolean isSandBox = SpUtil.getBoolean(mainApplication.getApplicationContext(), "isSandbox", false);
            String env = isSandBox ? "sandbox" : "release";
            Config.preInit(mainApplication, flavor, env, versionNo);
            // The interceptor is installed first so that the following getCarbitInterceptor call
            // returns this same instance to receive the device IMEI.
            EcHttpSDK.INSTANCE.setCarbitInterceptor(new CarbitInterceptor());
            EcHttpSDK.INSTANCE.getCarbitInterceptor().setImei(AppUtil.getImei(mainApplication));
            // Both project and ecConfig can be null here, depending on which preInit overload was
            // used.
            KeyConfig.get().preInit(project, ecConfig);
        }

        // Logged for every process, including the helper ones that return right after.
        L.e(TAG, "preInit() currentProcessName: " + processName + ", version " + getVersion());
        // Helper processes (":filedownloader", ":server" and any name starting with ":native")
        // stop here, so theme, activity stack, custom home and debug checks are set up only in the
        // other processes.
        if (processName.equals(mainApplication.getPackageName() + ":filedownloader") ||
                processName.equals(mainApplication.getPackageName() + ":server") ||
                processName.startsWith(mainApplication.getPackageName() + ":native")) {
            L.e(TAG, "preInit() currentProcessName: " + processName + " ,availRamStr=" + AppInfoUtil.getAvailRamStr(mainApplication));
            return;
        }

        // Runs in every non-helper process, including secondary ones, except in the moto, easy
        // ride and motor gy variants; debug output is on when either the pxsj log flag or debug
        // mode is set.
        if (!Config.isMotoOrEasyRide() && !Config.isMotorGy()) {
            boolean isDebug = DebugManager.get().isWritePxsjLog() || DebugManager.get().isDebugMode();
            VmFlowManager.getInstance().initialize(mainApplication, isDebug);
        }


        // Only the process whose name equals the package name (compared ignoring case) gets the
        // activity tracking, theme and home screen setup below.
        if (processName.equalsIgnoreCase(mainApplication.getPackageName())) {
            ActivityStackManager.getInstance().onCreate(mainApplication);
            // The background callback is cleared again in onDestroy.
            ActivityStackManager.getInstance().setOnAppBackgroundCallback(appBackgroundCallback);
            // 初始化换肤日志
            ThemeLog.setLogCallback(new ThemeLog.LogCallback() {
                // Theme module log lines, errors and stack prints are forwarded to the app's own
                // logging so they share one output.
                @Override
                public void log(int i, String modelName, String message) {
                    L.log(i, modelName, message);
                }

                @Override
                public void log(String modelName, Throwable e) {
                    L.e(modelName, e);
                }

                @Override
                public void logStack(String modelName, String message) {
                    L.ps(modelName, message);
                }
            });
            // The first matching variant check wins. Moto and easy ride force light defaults for
            // app and phone and load their own bundled theme packages; gy and ford load bundled
            // packages without touching the default mode; stand uses the host's config; all others
            // derive a config from the SDK key config.
            if (Config.isMoto()) {
                ThemeSetting.setPhoneThemeDefaultMode(ThemeMode.LIGHT);
                ThemeSetting.setThemeDefaultMode(ThemeMode.LIGHT);
                ThemeManager.get().init(mainApplication, new CustomThemeConfig.Builder()
                        .setAssetsDir("theme_moto")
                        .setDarkAssetsFileName("theme_dark_moto.apk")
                        .setLightAssetsFileName("theme_light_moto.apk")
                        .build());
            } else if (Config.isEasyRide()) {
                ThemeSetting.setPhoneThemeDefaultMode(ThemeMode.LIGHT);
                ThemeSetting.setThemeDefaultMode(ThemeMode.LIGHT);
                ThemeManager.get().init(mainApplication, new CustomThemeConfig.Builder()
                        .setAssetsDir("theme_easyride")
                        .setDarkAssetsFileName("theme_dark_easyride.apk")
                        .setLightAssetsFileName("theme_light_easyride.apk")
                        .build());
            } else if (Config.isMotorGy()) {
                ThemeManager.get().init(mainApplication, new CustomThemeConfig.Builder()
                        .setAssetsDir("theme_gy")
                        .setDarkAssetsFileName("theme_dark_gy.apk")
                        .setLightAssetsFileName("theme_light_gy.apk")
                        .build());
            } else if (Config.isFord()) {
                ThemeManager.get().init(mainApplication, new CustomThemeConfig.Builder()
                        .setAssetsDirType("ft")
                        .setDarkAssetsFileName()
                        .setLightAssetsFileName().build());
            } else if (Config.isStand()) {
                // Stays null when the caller passed no EcConfig, and ThemeManager is then
                // initialized with a null theme config but still gets the default wallpaper.
                CustomThemeConfig customThemeConfig = null;
                if (ecConfig != null) {
                    customThemeConfig = ecConfig.getCustomThemeConfig();
                }
                CustomWallpaperConfig customWallpaperConfig = new CustomWallpaperConfig.Builder().setDefaultWallpaperKey("jjhb").build();
                ThemeManager.get().init(mainApplication, customThemeConfig, customWallpaperConfig);
            } else {
                CustomThemeConfig customThemeConfig = null;
                // When the SDK key config carries no theme config, customThemeConfig stays null
                // and the default theme modes are left unchanged.
                EcThemeConfig ecCustomThemeConfig = KeyConfig.sdkConfig().getEcCustomThemeConfig();
                if (ecCustomThemeConfig != null) {
                    customThemeConfig = new CustomThemeConfig(ecCustomThemeConfig);
                }
                // Light defaults are applied only when a theme config exists and it states that
                // its default is not dark; the map default also turns light only in the SDK build
                // with car custom theme support.
                if (customThemeConfig != null && !customThemeConfig.isDefaultThemeDark()) {
                    // 设置应用默认皮肤模式为浅色模式
                    if (!customThemeConfig.isDefaultThemeDark()) {
                        ThemeSetting.setThemeDefaultMode(ThemeMode.LIGHT);
                        ThemeSetting.setPhoneThemeDefaultMode(ThemeMode.LIGHT);
                    }
                    // 第三方SDK环境下支持地图使用第三方-自定义皮肤，需要将地图皮肤号也设置成浅色模式的皮肤号
                    if (Config.isSdk() && KeyConfig.sdkConfig().supportCarCustomTheme()) {
                        ThemeSetting.setThemeDefaultMode(ThemeMode.LIGHT);
                        ThemeSetting.setMapThemeDefaultMode(ThemeMode.LIGHT);
                    }
                }
                ThemeManager.get().init(mainApplication, customThemeConfig);
            }

            // Shared early setup, then the Wi-Fi direct helper's preInit; init later registers the
            // connect listener on this same helper.
            PreInit.preInit(MainApplication.getInstance());
            WifiDirectConnectHelper.getInstance(mainApplication).preInit(mainApplication);
            // Loads the stored twin space reminder size now, before the virtual machine switch
            // state is loaded.
            twinSpaceManager.loadTwinSpaceRemindSize();

            // 初始化虚拟机开关
            VMBridge.getImpl().loadSupportVmSwitch("preInit");

            // The home screen SDK is initialized first and then given six layout classes and six
            // widget classes that it may instantiate.
            CustomHomeSdk customHomeSdk = CustomHomeSdk.INSTANCE;
            customHomeSdk.init(mainApplication);
            customHomeSdk.registerCustomLayouts(
                    CustomScreenDefaultLand.class,
                    CustomScreenDefaultPort.class,
                    CustomScreenPhonePort.class,
                    CustomScreenWideLand.class,
                    CustomScreenSmallMapWideLand.class,
                    CustomScreenLandList.class
            );
            customHomeSdk.registerCustomWidget(
                    WidgetMapBig.class,
                    WidgetMapSmall.class,
                    WidgetWeather.class,
                    WidgetMusic.class,
                    WidgetMirror.class,
                    WidgetTwin.class
            );
            // Routes the home screen SDK's logging into the app's logging in the same way as the
            // theme module above.
            LogUtil.INSTANCE.setLogCallback(new LogUtil.LogCallback() {
                @Override
                public void onPrintln(int logLevel, @NonNull String tag, @NonNull String msg) {
                    L.log(logLevel, tag, msg);
                }

                @Override
                public void onPrintln(@NonNull String tag, @NonNull Throwable tr) {
                    L.e(tag, tr);
                }

                @Override
                public void onPrintStack(@NonNull String tag, @NonNull String msg) {
                    L.ps(tag, msg);
                }
            });

            //  sdk编译环境不开启此功能
            if (!Config.isSdk()) {
                // The debugging check loop starts only in non-SDK builds whose application info
                // does not have the FLAG_DEBUGGABLE bit set.
                if ((mainApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                    DebugManager.startDebuggingCheckLoop();
                }
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Forwards the base context to the speech engine; the Application should call this from
        // its own attachBaseContext.
        EngineManager.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Forwards configuration changes to the speech engine only.
        EngineManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Undoes init and preInit: status goes to 2 without notifying statusCallback, the display
        // listener stops, the listeners registered in preInit and init are cleared so no late
        // events reach this instance, and the display service is dropped so a later init creates a
        // fresh one.
        L.e(TAG, "onDestroy: ");
        ecStatus.set(2);
        stopPXC();
        PreInit.destroy(MainApplication.getInstance());
        ActivityStackManager.getInstance().setOnAppBackgroundCallback(null);
        AccessoryManager.getInstance().setUsbConnectCallback(null);
        WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).setOnConnectStateListener(null);
        // Twin space resources are released before the twin space is powered off.
        twinSpaceManager.release();
        NetworkReceiver.get().unRegister(MainApplication.getInstance());
        KeyConfig.get().onDestroy();
        twinSpaceManager.powerOffTwinSpace();
        if (displayService != null) {
            displayService.onDestroy();
            displayService = null;
        }
        ImDispatcher.get().unRegisteImCallback(TalkSdkBrige.get());
        musicControlManager.destroy();
        bluetoothConnectManager.release();
        AppIconCacheContainer.getInstance().release();
    }

    @Override
    public void onLowMemory() {
        // Besides the speech engine, the app icon cache is also asked to shrink.
        EngineManager.onLowMemory();
        AppIconCacheContainer.getInstance().onLowMemory();
    }

    @Override
    public void onTerminate() {
        // Only the speech engine is told; no other teardown happens here.
        EngineManager.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        // The trim level is passed unchanged to both the speech engine and the icon cache.
        EngineManager.onTrimMemory(level);
        AppIconCacheContainer.getInstance().onTrimMemory(level);
    }

    @Override
    public void init() {
        // Reads the application stored by preInitInternal, so calling init before any preInit
        // overload has run would use whatever MainApplication held.
        Application mainApplication = MainApplication.getInstance();
        // Called first, before any other setup in this method.
        ReflectionU.unseal(mainApplication);
        KeyConfig.get().init();
        PreInit.init(mainApplication);
        // Unregistered in onDestroy; calling init twice registers the receiver again.
        NetworkReceiver.get().register(mainApplication);
        // A repeated init keeps the existing display service and its listening state.
        if (displayService == null) {
            displayService = new DisplayService();
        }
        musicControlManager.init();

        bluetoothConnectManager.init();

        // BLE response bridge and BLE helper are only set up when the BLE helper reports BLE
        // networking support.
        if (BleConnectHelper.get().supportBleNet()) {
            BleRespBridge.getImpl().init(mainApplication);
            BleConnectHelper.get().init(mainApplication);
        }

        // The USB and Wi-Fi direct listeners are attached before the reconnect scan starts, so the
        // device counters see the first devices that scan finds.
        AccessoryManager.getInstance().setUsbConnectCallback(usbConnectCallback);
        WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).setOnConnectStateListener(connectStateListener);
        WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).startReconnectScan();
    }

    @Override
    @Deprecated
    public void init(@Nullable EcInitCallback initCallback) {
        // The callback is only logged and never invoked; initialization is the same as init().
        L.d(TAG, "init: " + initCallback);
        this.init();
    }

    @Override
    public void requestMirrorProjection(@NonNull FragmentActivity activity) {
        // Always uses the guarded path, so repeated calls while a projection dialog is open do
        // nothing.
        startMirrorProjection(activity, true);
    }

    /**
     * Takes one of two paths. If true mirror can be used without a new grant, it marks true
     * mirror, sends the mirror page status, and asks the car to bring the EC side to the front
     * when no projection is connected yet. Otherwise it requests a MediaProjection grant and
     * applies the same steps on success, or sends a refusal status to the car on denial.
     */
    public void startMirrorProjection(@NonNull FragmentActivity activity, boolean guarded) {
        L.d(TAG, "requestMirrorProjection() activity:" + activity);
        if (MediaProjectService.getInstance().canUseTrueMirror()) {
            MediaProjectService.getInstance().setTrueMirror(true);
            sendMirrorPageStatus();
            boolean projectionConnected = MediaProjectService.getInstance().isProjectionConnected();
            if (!projectionConnected) {
                PXCService.getInstance(MainApplication.getInstance()).getPXCForCar()
                        .switchEc2Front(" requestMirrorProjection() canUseTrueMirror");
            }

        } else {
            // With guarded false no duplicate check happens, but the result callback still clears
            // mirrorRequesting.
            if (guarded) {
                if (mirrorRequesting.get()) {
                    return;
                }
                mirrorRequesting.set(true);
            }
            // Runs before the permission dialog opens, just ahead of requestMediaProjection.
            AppStackChecker.stopStartDelayCheckOnce();
            TrueMirrorService.requestMediaProjection(activity, (projection, resultCode) -> {
                // Cleared before the result is examined, so a denied request can be retried right
                // away.
                mirrorRequesting.set(false);
                if (projection != null) {
                    MediaProjectService.getInstance().setTrueMirror(true);
                    sendMirrorPageStatus();
                    boolean projectionConnected = MediaProjectService.getInstance().isProjectionConnected();
                    if (!projectionConnected) {
                        PXCService.getInstance(activity.getApplicationContext()).getPXCForCar()
                                .switchEc2Front(" requestMirrorProjection() onResult");
                    }
                } else {
                    // A null projection counts as denial and is reported to the car through
                    // refuseMirrorProjection.
                    refuseMirrorProjection();
                }
            });
        }
    }

    @Override
    public void requestAlertWindowPermission(@NonNull FragmentActivity activity, @NonNull ProjectionPermission.PermissionRequestCallback callback) {
        L.d(TAG, "requestAlertWindowPermission() activity:" + activity);
        // A call made while one request is pending returns without ever invoking its own callback.
        if (alertWindowRequesting.get()) {
            return;
        }
        alertWindowRequesting.set(true);
        new ProjectionPermission(activity).requestAlertWindowPermission(success -> {
            L.d(TAG, "onResult success = " + success);
            alertWindowRequesting.set(false);
            // The caller hears the result first; on failure the car is then told the overlay
            // permission was refused.
            callback.onResult(success);
            if (!success) {
                refuseAlertWindowPermission();
            }
        });
    }

    @Override
    public void requestIgnoreBatteryOptimization(@NonNull FragmentActivity activity, @NonNull ProjectionPermission.PermissionRequestCallback callback) {
        L.d(TAG, "requestIgnoreBatteryOptimization() activity:" + activity);
        if (ignoreBatteryRequesting.get()) {
            return;
        }
        ignoreBatteryRequesting.set(true);
        // Unlike the overlay request, a refusal here is not reported to the car.
        new ProjectionPermission(activity).requestIgnoreBatteryOptimization(success -> {
            L.d(TAG, "onResult success = " + success);
            ignoreBatteryRequesting.set(false);
            callback.onResult(success);
        });
    }

    @Override
    public void connectDevice(String deviceName, WifiDirectConnectHelper.OnQrConnectResultListener listener) {
        // Uses connection type 0 by default.
        connectDevice(deviceName, listener, 0);
    }

    @Override
    public void connectDevice(String deviceName, WifiDirectConnectHelper.OnQrConnectResultListener listener, int type) {
        WifiDirectConnectHelper connectHelper = WifiDirectConnectHelper.getInstance(MainApplication.getInstance());
        // The helper is initialized lazily only when an activity is on top; if none is, only an
        // error is logged and connectDevice is still called on the uninitialized helper.
        if (!connectHelper.isInit()) {
            if (ActivityStackManager.getInstance().getTopActivity() != null) {
                connectHelper.init();
            } else { // 当用户从后台切到前台时，如果activity被回收，就可能会走到这个分支
                L.e(TAG, "connectHelper not init");
            }
        }
        connectHelper.connectDevice(deviceName, listener, type);
    }

    @Override
    public void connectDeviceByBle(String name, BleConnectHelper.OnConnectResultListener listener) {
        // Without a BLE response bridge implementation nothing happens and the listener is never
        // called.
        if (BleRespBridge.getImpl() != null) {
            BleConnectHelper.get().connectDevice(name, listener);
        }
    }

    @Override
    public void disconnectEc() {
        // Transport types 0 and 1 are handled as USB, as the log line says: the EC side goes to
        // the background, a stop-service command is sent, and auto connect stays unchanged.
        int transportType = PXCForCar.getTransportType();
        if (transportType == 1 || transportType == 0) {
            L.ps(TAG, "disconnectEc() by USB");
            PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            pxcForCar.switchEc2Background("disconnectEc by USB");
            ECP_P2C_STOP_SERVICE req = new ECP_P2C_STOP_SERVICE(MainApplication.getInstance());
            pxcForCar.addSendCmdIfConnected(req);
            return;
        }
        L.ps(TAG, "set auto connect flag false from EcManager.disconnectEc");
        // Turns off automatic reconnection before tearing down, so the Wi-Fi direct service does
        // not reconnect on its own.
        WifiDirectService.mAutoConnect = false;
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        // Only NI products are sent a stop-service command on the wireless path.
        if (pxcForCar.isNiProduct()) {
            ECP_P2C_STOP_SERVICE stopServiceCmd = new ECP_P2C_STOP_SERVICE(MainApplication.getInstance());
            pxcForCar.addSendCmdIfConnected(stopServiceCmd);
        }
        // After 100 ms the car's HUID and remote host are put on refuse lists, so discovery does
        // not pick the same car again, and the connection is released. Without client info only
        // the release happens; reconnectedEc clears both lists.
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
            ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
            if (clientInfo != null) {
                ClientVerify.addRefuseList(clientInfo.getHUID());
                MDNSClient.getInstance().add2RefuseList(pxcForCar.getRemoteHostAddress());
            }

            L.d(TAG, "close pxc connections");
            pxcForCar.release();
        }, 100);
    }

    @Override
    public void reconnectedEc(EcReconnectCallback callback, int timeoutSeconds) {
        // Reports -1 for a USB link or when Wi-Fi is off, and -2 when no connection is made in
        // time. Refuse lists are cleared and auto connect is restored before the Wi-Fi check, so
        // they change even when that check fails.
        int transportType = PXCForCar.getTransportType();
        if (transportType == 1 || transportType == 0) {
            L.e(TAG, "reconnectEc() return because before connect by USB");
            if (callback != null) {
                callback.onReconnectResult(-1);
            }
            return;
        }
        MDNSClient.getInstance().clearRefuseList();
        ClientVerify.clearRefuseList();
        WifiDirectService.mAutoConnect = true;
        boolean isOpenWifi = WifiUtls.isWifiEnabled(MainApplication.getInstance());
        if (!isOpenWifi) {
            L.e(TAG, "reconnectEc() return because wifi not enabled");
            if (callback != null) {
                callback.onReconnectResult(-1);
            }
            return;
        }
        final int timeout;
        // Out-of-range values fall back to 35 seconds: 5 becomes 35000 ms, 20 becomes 20000 ms, 60
        // stays 60000 ms and 61 becomes 35000 ms.
        if (timeoutSeconds < 10 || timeoutSeconds > 60) {
            timeout = 35 * 1000;
        } else {
            timeout = timeoutSeconds * 1000;
        }
        L.d(TAG, "reconnectedEc, timeout: " + timeout);
        // The timeout always clears reconnecting; it reports -2 only when the PXC is still not
        // connected, and the callback may be null.
        reconnectTimeoutRunnable = () -> {
            reconnecting.set(false);
            if (!isPxcConnected()) {
                if (callback != null) {
                    callback.onReconnectResult(-2);
                }
                reconnectTimeoutRunnable = null;
            } else {
                L.d(TAG, "skip bacause pxc is connected");
            }
        };
        // Scheduled before discovery starts, so the timeout covers the whole discovery;
        // onPxcConnected2 removes it on success.
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(reconnectTimeoutRunnable, timeout);

        // Drops any pending mirror timeout so it cannot fire during the reconnect.
        WifiDirectHandler.getInstance(MainApplication.getInstance()).removeMirrorTimeoutRunnable();
        reconnecting.set(true);
        // Transport 2 is treated as Wi-Fi AP, per the log: mDNS discovery is stopped and restarted
        // on a pool thread. Every other wireless type starts a P2P scan instead.
        if (transportType == 2) {
            L.d(TAG, "last connect type is wifi ap, wait MDNS Find");
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                MDNSClient.getInstance().stop();
                MDNSClient.getInstance().startDiscovery();
            });
        } else {
            L.d(TAG, "last connect type is wifi p2p, start p2p scan");
            WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).startUIScan();
        }
    }

    @Override
    public void planRoute(Activity fromActivity, Uri uriSchema) {
        // Does nothing when navigation is not supported by the custom configuration.
        if (!CustomMadeManager.config().supportNavi()) return;

        // The VIEW intent carrying the route URI is sent explicitly to the home activity component
        // instead of being resolved by the system.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uriSchema);
        intent.setComponent(CheckFrontAppUtils.getHomeActivityComponent(fromActivity));
        fromActivity.startActivity(intent);
    }

    @Override
    public void startLbsOnce() {
        // A single location fix is requested through the provider proxy.
        LocationProviderProxy.get().startLbsOnce();
    }

    @Override
    public void startPXC() {
        // Passes -1 as the delay to the overload below.
        startPXC(-1);
    }

    @Override
    public void startPXC(long delayMills) {
        // Before init there is no display service, so the request is silently ignored.
        if (displayService != null) {
            displayService.startListen(true, delayMills);
        }
    }

    @Override
    public void stopPXC() {
        if (displayService != null) {
            displayService.stopListener();
        }
    }

    public void refreshScreenOffTimer() {
        if (displayService != null)
            displayService.updateLockTimerWhenScreenOff();
    }

    @Override
    public boolean isPxcConnected() {
        // Reflects only the PXC session state set by the connect and disconnect callbacks, not the
        // Wi-Fi or USB link state.
        return pxcConnected.get();
    }

    @Override
    public void setEcAuthCallback(@Nullable EcAuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void setEcDataCallback(@Nullable EcDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public void setEcToastCallback(@Nullable EcToastCallback callback) {
        this.toastCallback = callback;
    }

    @Override
    public void setEcTrackStateCallback(@Nullable EcTrackStateCallback trackStateCallback) {
        this.trackStateCallback = trackStateCallback;
    }

    @Override
    public void setEcStatusCallback(@Nullable EcStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void setEcActionCallback(@Nullable EcActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void authAgree(String deviceName, String huid) {
        // Forwards the user's approval of a car to ClientVerify with the car name and HUID.
        ClientVerify.agree(MainApplication.getInstance(), deviceName, huid);
    }

    @Override
    public void authRefuse(String deviceName, String huid) {
        // Forwards the user's refusal to ClientVerify with the same car identity.
        ClientVerify.refuse(MainApplication.getInstance(), deviceName, huid);
    }

    @Override
    public void setEcDialogCallback(EcDialogCallback callback) {
        // The raw callback is also kept for getmEcDialogCallback and for onPxcConnected2, which
        // dismisses the dialog on connect.
        dialogCallback = callback;
        if (callback != null) {
            // Wraps the host callback for the Wi-Fi direct handler; showMirrorDialog looks up the
            // top activity when the dialog is shown, which may be null.
            WifiDirectHandler.getInstance(MainApplication.getInstance()).setMirrorDialogCallback(new MirrorDialogCallback() {
                @Override
                public void showMirrorDialog() {
                    callback.showMirrorDialog(ActivityStackManager.getInstance().getTopActivity());
                }

                @Override
                public void dismissMirrorDialog() {
                    callback.dismissMirrorDialog();
                }

                @Override
                public void onMirrorFailed() {
                    callback.onMirrorFailed();
                }

                @Override
                public boolean needShowDialog() {
                    // While reconnectedEc is waiting the handler is told not to show the mirror
                    // dialog.
                    return !reconnecting.get();
                }
            });
        } else {
            // A null callback also clears the handler's dialog callback, so no mirror dialog is
            // shown afterwards.
            WifiDirectHandler.getInstance(MainApplication.getInstance()).setMirrorDialogCallback(null);
        }
    }

    @Nullable
    public EcDialogCallback getmEcDialogCallback() {
        return dialogCallback;
    }

    @Override
    public boolean isAllowMirror() {
        // Returns false before init has created the display service.
        if (displayService != null) {
            return displayService.isAllowMirror();
        }
        return false;
    }

    @Override
    public boolean isOnNavigation() {
        // Reports false whenever navigation support is off, without asking NaviDataManager.
        if (!CustomMadeManager.config().supportNavi()) return false;
        return NaviDataManager.isOnNavigation();
    }

    @Override
    public boolean isProjectionConnected() {
        // Reads MediaProjectService directly rather than tracking a local flag.
        return MediaProjectService.getInstance().isProjectionConnected();
    }

    @Override
    public int getEcStatus() {
        // Returns one of 1, 2, 3 or 4 as set by the lifecycle methods above; it starts at 2 before
        // any connection.
        return ecStatus.get();
    }

    @Override
    public void setAllowMirror(boolean allow) {
        // Ignored before init, since there is no display service yet to hold the setting.
        if (displayService != null) {
            displayService.setAllowMirror(allow);
        }
    }

    @Override
    public void sendPhoneSignal(int type, int value) {
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
        // Dropped when there is no client info, meaning no car is connected, or when the car does
        // not advertise phone signal support.
        if (clientInfo == null || !clientInfo.supportPhoneSignal()) return;
        ECP_P2C_JSON_STRING jsonStringCmd = new ECP_P2C_JSON_STRING(MainApplication.getInstance());
        jsonStringCmd.setPhoneSignal(type, value);
        pxcForCar.addSendCmdIfConnected(jsonStringCmd);
    }

    /**
     * Flags and status are updated before anything is notified, so isPxcConnected already returns
     * true inside statusCallback and the reconnect state is cleared before any dialog decision.
     */
    public void onPxcConnected2() {
        pxcConnected.set(true);
        mirrorStarted.set(false);
        reconnecting.set(false);
        ecStatus.set(1);
        if (statusCallback != null) {
            statusCallback.onStatusChanged(ecStatus.get());
        }
        if (dialogCallback != null) {
            dialogCallback.dismissMirrorDialog();
        }
        musicControlManager.refreshMusicInfo();
        Application application = MainApplication.getInstance();
        WifiDirectConnectHelper.getInstance(application).onPxcConnected();

        PXCService pxcService = PXCService.getInstance(application);
        PXCForCar pxcForCar = pxcService.getPXCForCar();

        // The talk team-up status goes out when a talkie project is configured or talkie is
        // supported: 1 when the user is in a room, 0 otherwise.
        if (!TextUtils.isEmpty(KeyConfig.sdkConfig().getTalkieProject()) || KeyConfig.sdkConfig().supportTalkie()) {
            ECP_P2C_TALK_TEAM_UP_STATUS talkieStatusCmd = new ECP_P2C_TALK_TEAM_UP_STATUS(application);
            talkieStatusCmd.setStatus(ImDispatcher.get().getCurrentRoom() != null ? 1 : 0);
            pxcForCar.addSendCmdIfConnected(talkieStatusCmd);
        }

        OtaManager.get().resetTransferState();
        // The current true mirror state is pushed to the newly connected car.
        MediaProjectService.getInstance().sendCurrentStateToCar(MediaProjectService.getInstance().isTrueMirror());
        boolean voiceAlwaysOpenEnabled = EngineManager.getSettings().isSpeechWakeup();

        // Only when the car has a microphone and speech wakeup is on, the phone recorder is
        // stopped before car microphone recording starts, so the two do not record at once.
        if (pxcForCar.isSupportMic()) {
            if (voiceAlwaysOpenEnabled) {
                RecordManager.getManager().stopRecorder(false, "CarConnected");
                pxcForCar.startCarMICRecord(true);
            }
        }
        MutePlayManager.get().onPxcStateChanged(true);
        MvWDispatcher.get().onEasyConnect();
        EngineManager.getInstance().onPxcConnectChanged(pxcForCar.isConnecting());
        // Bluetooth A2DP is requested only when the link is connecting, phone music is not already
        // sent to the car, and music, TTS or navigation is active; the initiative flag is true
        // only when music is playing, so TTS or navigation alone sends false.
        if (pxcForCar.isConnecting() && !pxcForCar.isPhoneMusicAudioDownload2Car() && (
                MusicPlayerStatusManager.isOriginalPlaying() ||
                        IMVoicePlayer.getInstance(application).isSpeaking() ||
                        NaviDataManager.isOnNavigation())) {
            boolean applicationInitiative = MusicPlayerStatusManager.isOriginalPlaying();
            pxcForCar.sendAcquireBtA2dpCommand("pxc connected", applicationInitiative);
        }
        WifiDirectHandler.getInstance(MainApplication.getInstance()).removeMirrorTimeoutRunnable();
        // Cancels the pending reconnect timeout so it cannot report -2 after this success.
        if (reconnectTimeoutRunnable != null) {
            L.d(TAG, "remove reconnectTimeoutRunnable when pxc connected");
            CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(reconnectTimeoutRunnable);
            reconnectTimeoutRunnable = null;
        }
    }

    public void onPxcDisconnected() {
        // Resetting the counters lets the next discovery report firstConnectDevice again for each
        // channel.
        wifiDeviceCounter.set(0);
        p2pDeviceCounter.set(0);
        pxcConnected.set(false);
        ecStatus.set(2);
        if (statusCallback != null) {
            statusCallback.onStatusChanged(ecStatus.get());
        }
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        BluetoothAutoLinkHelper.getInstance().onEcDisconnected();
        pxcForCar.setCarReversing(false);
        // Car-side state on the shared PXC object is reset: reversing off, foreground on, queued
        // commands cleared.
        pxcForCar.setForegroundState(true); // 重置，默认进入APP时，车机为前台状态
        pxcForCar.resetCmds();
        BleConnectHelper.get().onPxcDisConnect();
        EngineManager.getInstance().onPxcConnectChanged(pxcForCar.isConnecting());
        // Tears down Wi-Fi direct and, if the app has started, rescans.
        handleWifiDirectWhenPXCDisconnect();
        // Navigation is stopped only when the SDK config asks for it on disconnect.
        if (KeyConfig.sdkConfig().supportExitNaviWhenDisconnectEc()) {
            stopNavigation(); // 当手机连接断开时，同时关闭导航
        }

        AppIconCacheContainer.getInstance().release();
        MutePlayManager.get().onPxcStateChanged(false);
        // Resets the screen orientation through ChangeOrientationHandle with a fixed value.
        ChangeOrientationHandle.setOrientation(200, MainApplication.getInstance());
    }

    @Override
    public void stopNavigation() {
        // Two checks guard the stop, so it is a no-op unless navigation is supported and running;
        // the stop is recorded as a click from the home widget.
        if (!CustomMadeManager.config().supportNavi()) return;
        if (!isOnNavigation()) return;

        NaviDataManager.get().stopNavigation(NavigationPage.HOME_WIDGET, NavigationStopType.CLICK);
    }

    @Override
    public void stopMirror() {
        // Only a DA product with a connected projection is switched to the background; in every
        // other case nothing is sent.
        if (MediaProjectService.getInstance().isProjectionConnected()) {
            PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            if (pxcForCar.isDAProduct()) {
                pxcForCar.switchEc2Background("EcManager-stopMirror");
            }
        }
    }

    @NonNull
    public static String getVersion() {
        // Fixed string, also printed in every preInit log line.
        return "5.0.0.0412";
    }

    @Override
    public void setPrintLog(boolean enable) {
        DebugManager.get().setWriteLog(enable);
    }

    @Override
    public void setPrintPxsjLog(boolean enable) {
        DebugManager.get().setWritePxsjLog(enable);
    }

    @Override
    public void toEcActivity(@NonNull Activity fromActivity, @NonNull Intent data) {
        // DIRECT_START only takes effect in SDK builds, where it sets the direct start flag; the
        // intent is then forced to this package and the home activity, replacing any component the
        // caller set.
        if (data.hasExtra("DIRECT_START") && Config.isSdk()) {
            KeyConfig.sdkConfig().setDirectStart(true);
            L.d(TAG, "setDirectStart true");
        }
        data.setPackage(fromActivity.getPackageName());
        data.setComponent(CheckFrontAppUtils.getHomeActivityComponent(fromActivity));
        fromActivity.startActivity(data);
    }

    @NonNull
    public static EcManager getManager() {
        // Double-checked creation: the lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (EcManager.class) {
                if (instance == null) {
                    instance = new EcManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    public static IEcSettings getEcSettings() {
        // Each static getter returns the singleton's sub-manager typed as its interface, creating
        // the singleton if needed.
        return getManager().ecSettings;
    }

    @NonNull
    public static IMCUManager getMCUManager() {
        return getManager().mcuManager;
    }

    @NonNull
    public static IMusicControlManager getMusicControlManager() {
        return getManager().musicControlManager;
    }

    @NonNull
    public static ITwinSpaceManager getTwinSpaceManager() {
        return getManager().twinSpaceManager;
    }

    @NonNull
    public static ICustomProtocolManager getCustomProtocolManager() {
        return getManager().customProtocolManager;
    }

    @NonNull
    public static IBluetoothConnectManager getBluetoothConnectManager() {
        return getManager().bluetoothConnectManager;
    }

    public boolean isLogin(Context context) {
        // Login state comes only from stored preferences; no server check is made.
        return SpUtil.isOnLogin(context);
    }

    public void joinTalk(Activity activity) {
        // A logged-out user only sees a toast; otherwise the home activity opens straight to the
        // talk page.
        if ((!isLogin(MainApplication.getInstance().getApplicationContext()))) {
            MToast.show(R.string.collection_not_login);
        } else {
            Intent data = new Intent();
            data.putExtra("DIRECT_START", "ec_sdk_talk");
            toEcActivity(activity, data);
        }
    }

    public void stopSpeak() {
        Application applicationContext = MainApplication.getInstance();
        // Stops in one of two ways: if a talking popup is showing on the phone or on the virtual
        // map, recording ends and the popup is destroyed; otherwise, if the talk bridge is busy,
        // speaking stops, the stop sound plays, the car is told and recording ends. If neither
        // holds, nothing happens.
        boolean isImSpeaking = MirrorTalkiePopup.isTalkingPopupShowing() || MirrorTalkiePopup.isTalkingPopupShowingOnVirtualMap();
        if (isImSpeaking) {
            VoiceController.getController().endRecord(applicationContext);
            MirrorTalkiePopup.destroy();
        } else {
            if(!TalkSdkBrige.get().isIdle()) {
                L.d(TAG, "stopSpeak 所有停止说话调用ImTalikngPopup.destory()方法 防止调用多次imAction.stopSpeak()");
                ImDispatcher.get().stopSpeak(0, true);
                HintSoundPlayer.playStop(applicationContext, false);
                ImDispatcher.get().sendStopVoice2Car();
                VoiceController.getController().endRecord(applicationContext);
            }
        }

    }

    public void reqSpeak() {
        // Works as a toggle: when idle, a logged-in user with a current room requests to speak;
        // when busy, it stops speaking instead. A logged-out user gets no feedback.
        if (TalkSdkBrige.get().isIdle()) {
            Context mContext = MainApplication.getInstance().getApplicationContext();
            if (isLogin(mContext)) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                // The bridge is registered as the IM callback on every idle call, even when there
                // is no room to speak in.
                ImDispatcher.get().registeImCallback(TalkSdkBrige.get());
                if (room != null) {
                    ImDispatcher.get().reqSpeak(0x02);
                }
            }
        } else {
            stopSpeak();
        }
    }

    public void talkLogin(String nickName, String userId, String avatarUrl, Activity activity) {
        // An existing session is logged out and the stored token is blanked before the new login
        // is sent.
        if (isLogin(MainApplication.getInstance().getApplicationContext())) {
            ImDispatcher.get().onLogout();
        }
        SpUtil.put(MainApplication.getInstance().getApplicationContext(), "X-TOKEN", "");
        loginRequest.setAvatar_url(avatarUrl);
        loginRequest.setUser_id(userId);
        loginRequest.setNick_name(nickName);
        loginTalkRequest.setuser(loginRequest);
        // A non-empty talkie project from the SDK config replaces the default project name.
        loginTalkRequest.setAppProject("CFTalkie");
        String talkieProject = KeyConfig.sdkConfig().getTalkieProject();
        if (!TextUtils.isEmpty(talkieProject)) {
            loginTalkRequest.setAppProject(talkieProject);
        }
        loginFragmentModel = new LoginFragmentModel(MainApplication.getInstance().getApplicationContext());
        // The request is subscribed without keeping the Disposable, and onError does nothing, so a
        // failed login leaves the token blank and opens no screen.
        loginFragmentModel.getLoginResponseOnSdk(loginTalkRequest).subscribe(new Observer<LoginResponseOnSdk>() {

            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            // On success the token is stored even when empty, then the home activity opens on the
            // talk page and the third-party info is cleared.
            @Override
            public void onNext(LoginResponseOnSdk loginResponse) {
                Application context = MainApplication.getInstance();
                FootMarkUiHelper.resetAllField();
                String token = loginResponse.getToken();
                L.d("LoginFragmentModel", "login return token, empty: " + TextUtils.isEmpty(token));
                // The user id is stored only when the response carries a user.
                LoginResponseUser user = loginResponse.getUser();
                if (user != null) {
                    Accounts.putUserId(context, user.getUser_id());
                }
                Accounts.setToken(context, token);
                // saveLoginSuccessDataOnSdk reads the user without a check, so it runs only with one.
                if (user != null) {
                    HttpSyncBridge.getImpl().saveLoginSuccessDataOnSdk(loginResponse);
                    Accounts.saveUserInfo(user);
                }
                Intent data = new Intent();
                data.putExtra("DIRECT_START", "ec_sdk_talk");
                toEcActivity(activity, data);
                Accounts.saveUserThirdPartyInfo(null);

            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void setDirectStart(boolean isDirectStart) {
        KeyConfig.sdkConfig().setDirectStart(false);
    }

    public void requestToken() {
        // Every HTTP call builds a new API object with the response handler picked at call time:
        // the host callback if set, otherwise the default one, which forwards to whatever host
        // callback exists when the response arrives.
        new HttpPsnApiBase(getHttpResponseCallback().getCallback()).requestToken("login", false);
    }

    // 申请车控
    public void requestAcquireRight() {
        // Requests car control rights; the result reaches onRequestAcquireRight or
        // onAcquireRightResponse of the chosen callback.
        new HttpPsnDeviceApiBase(getHttpResponseCallback().getCallback()).requestAcquireRight();
    }

    // 获取车机功能
    public void getDeviceFunctions() {
        // Lists the car's functions; the result reaches onGetDeviceFunctions.
        new HttpPsnActivateFunctionApi(getHttpResponseCallback().getCallback()).getDeviceFunctions();
    }

    // 获取车机功能信息
    public void getDeviceFunctionInfo(String deviceToken, String[] functionCodes) {
        // Queries details for the given function codes under the given device token.
        new HttpPsnActivateFunctionApi(getHttpResponseCallback().getCallback()).getDeviceFunctionInfo(deviceToken, functionCodes);
    }

    public void activateFunction(String[] functionCodes) {
        // Sends the given function codes for activation.
        new HttpPsnActivateFunctionApi(getHttpResponseCallback().getCallback()).activateFunction(functionCodes);
    }

    // 获取订单列表
    public void requestOrderList() {
        // Fetches the order list; the result reaches onGetrequestOrderList.
        new HttpPsnBuyApiBase(getHttpResponseCallback().getCallback()).requestOrderList();
    }

    // 上报订单
    public void requestOrderRecord(List<EcRecordOrderModel> data) {
        // The model's function_code and time_unit already hold the wire values and are copied as
        // they are.
        HttpPsnBuyApiBase httpPsnBuyApiBase = new HttpPsnBuyApiBase(getHttpResponseCallback().getCallback());
        // Each entry is copied field by field into the request model; an empty list sends an empty
        // record, and a null list fails in the loop before anything is sent.
        ArrayList<RecordOrderModel> model = new ArrayList<>();

        for (EcRecordOrderModel ecRecordOrderModel : data) {
            RecordOrderModel recordOrderModel = new RecordOrderModel();
            recordOrderModel.function_code = ecRecordOrderModel.function_code;
            recordOrderModel.platform = ecRecordOrderModel.platform;
            recordOrderModel.platform_order_no = ecRecordOrderModel.platform_order_no;
            recordOrderModel.product_id = ecRecordOrderModel.product_id;
            recordOrderModel.renew_time = ecRecordOrderModel.renew_time;
            recordOrderModel.time_unit = ecRecordOrderModel.time_unit;
            model.add(recordOrderModel);
        }
        httpPsnBuyApiBase.requestOrderRecord(model);
    }

    /**
     * USB connection failures are passed to the track-state callback only when one is set;
     * otherwise they are just logged.
     */
    private AccessoryManager.UsbConnectCallback usbConnectCallback = new AccessoryManager.UsbConnectCallback() {

        @Override
        public void usbConnectFail(int errorCode, String message) {
            L.d(TAG, "usbConnectFail:");
            if (trackStateCallback != null) {
                trackStateCallback.usbConnectFail(errorCode, message);
            }

        }
    };
    private EcTrackStateCallback trackStateCallback;
    /**
     * Count devices found since the last disconnect, one counter per channel. firstConnectDevice
     * fires only when a counter reaches exactly 1: Wi-Fi finding A then B reports only A, and a
     * later P2P find of C reports C too.
     */
    private AtomicInteger wifiDeviceCounter = new AtomicInteger(0);
    private AtomicInteger p2pDeviceCounter = new AtomicInteger(0);
    private WifiDirectConnectHelper.OnConnectStateListener connectStateListener = new WifiDirectConnectHelper.OnConnectStateListener() {

        @Override
        public void onFindDeviceWifi(String name) {
            int count = wifiDeviceCounter.addAndGet(1);
            L.d(TAG, "onFindDeviceWifi: [" + count + "]: " + name);
            if (count == 1 && trackStateCallback != null) {
                trackStateCallback.firstConnectDevice(name);
            }
        }

        @Override
        public void onFindDeviceP2P(String name) {
            int count = p2pDeviceCounter.addAndGet(1);
            L.d(TAG, "onFindDeviceP2P: [" + count + "]: " + name);
            if (count == 1 && trackStateCallback != null) {
                trackStateCallback.firstConnectDevice(name);
            }
        }
    };

    /**
     * Fallback handler for HTTP requests: each response is logged with its type and then forwarded
     * to the host callback if one has been set since the request was made.
     */
    private HttpPsnResponseImpl defaultHttpResponseCallback = new HttpPsnResponseImpl() {

        @Override
        public void onError(int type, String error) {
            Log.d(TAG, String.valueOf(type) + error);
            if (httpResponseCallback != null) {
                httpResponseCallback.onError(type, error);
            }
        }

        @Override
        public void onSuccess(int type, String json) {
            Log.d(TAG, String.valueOf(type) + json);

            if (httpResponseCallback != null) {
                httpResponseCallback.onSuccess(type, json);
            }
        }

        // 激活码：申请车控
        @Override
        public void onRequestAcquireRight(EcAcquireRightResponse response, String message) {
            Log.d(TAG, message);
            if (httpResponseCallback != null) {
                httpResponseCallback.onRequestAcquireRight(response, message);

            }
        }

        // 激活码: 获取车机功能
        @Override
        public void onGetDeviceFunctions(EcGetDeviceFunctionResponse response, String message) {
            Log.d(TAG, message);

            if (httpResponseCallback != null) {
                httpResponseCallback.onGetDeviceFunctions(response, message);
            }

        }

        // 激活码：申请车控
        @Override
        public void onAcquireRightResponse(EcAcquireRightResponse response, String message) {
            Log.d(TAG, message);

            if (httpResponseCallback != null) {
                httpResponseCallback.onAcquireRightResponse(response, message);
            }
        }

        @Override
        public void onGetrequestOrderList(OrderListResponse response, String message) {
            Log.d(TAG, message);

            if (httpResponseCallback != null) {
                httpResponseCallback.onGetrequestOrderList(response, message);
            }
        }

    };

    public void setHttpResponseCallback(@Nullable HttpPsnResponseImpl httpResponseCallback) {
        // Affects only requests made after this call; requests already using the default handler
        // still forward to this value when they complete.
        this.httpResponseCallback = httpResponseCallback;
    }

    public HttpPsnResponseImpl getHttpResponseCallback() {
        // Never returns null, so the HTTP helpers above can call getCallback on the result without
        // a check.
        if (httpResponseCallback == null) {
            return defaultHttpResponseCallback;
        }
        return httpResponseCallback;
    }

    private void handleWifiDirectWhenPXCDisconnect() {
        int transportType = PXCForCar.getTransportType();
        Application application = MainApplication.getInstance();
        L.d(TAG, "handleWifiDirectWhenPXCDisconnect, transportType:" + transportType +
                ", mWifiDirectConnected = " + WifiDirectService.mWifiDirectConnected);
        // Wi-Fi direct is disconnected and marked not connected on every disconnect, whatever the
        // transport type.
        WifiDirectService.disconnect(application);
        WifiDirectService.mWifiDirectConnected = false;
        // Only when the activity stack manager reports the app started is the device list cleared
        // and the Wi-Fi direct executor restarted; otherwise scanning stays off.
        if (ActivityStackManager.getInstance().isAppStarted()) {
            WifiDirectScanner.getInstance(application).clearDeviceList();
            WifiDirectConnectHelper.getInstance(application).startWifiDirectExecutor(false);
        } else {
            L.d(TAG, "app is background");
        }
    }

    public void onMirrorProjectionSuccess() {
        L.d(TAG, "onMirrorProjectionSuccess:");

        // Tells the car that true mirror is now on before any local UI changes.
        MediaProjectService.getInstance().sendCurrentStateToCar(true);
        Activity lastActivity = ActivityStackManager.getInstance().getLastRemainActivity();
        // For a car that wants a fixed true mirror, the app is moved to the back and
        // trueMirrorFixed is set so the next background event can see that this move caused it.
        if (lastActivity != null && PXCService.getInstance(lastActivity).getPXCForCar().isFixTrueMirror()) {
            OpenMirrorAppBridge.getImpl().moveAppToBack(null, lastActivity);
            trueMirrorFixed.set(true);
        }

        OpenMirrorAppBridge.getImpl().setShowMirrorControlToast(true);
        OpenMirrorAppBridge.getImpl().checkShowMirrorControlToast();
        // Requests Bluetooth A2DP with the initiative flag true only when music is playing.
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().sendAcquireBtA2dpCommand("start true mirror", MusicPlayerStatusManager.isOriginalPlaying());
        BacKMirrorTools.Companion.stopSafeDriveOverlay();

        // Status 4 is reported only after the car and UI steps above have run.
        ecStatus.set(4);
        if (statusCallback != null) {
            statusCallback.onStatusChanged(ecStatus.get());
        }
        MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();
        if (presentation != null) {
            // The presentation, if shown, is asked to open its special fragment with -1.
            presentation.shortCutStartSpecialFragment(-1);
        }
    }

    public void onMirrorProjectionStopped() {
        // The car is told true mirror is off, then the status moves to 3.
        MediaProjectService.getInstance().sendCurrentStateToCar(false);

        ecStatus.set(3);
        if (statusCallback != null) {
            statusCallback.onStatusChanged(ecStatus.get());
        }
    }

    public void resumeListening() {
        // Mirroring is allowed again before listening restarts, so the restarted listener starts
        // with mirroring permitted.
        if (displayService != null) {
            displayService.setAllowMirror(true);
            displayService.startListen(false);
        }
    }

    public void setShowPermissionListener() {

    }

    private void sendMirrorPageStatus() {
        // Sent only if a car is connected; both mirror paths of startMirrorProjection call it once
        // true mirror is set.
        ECP_P2C_PAGE_STATUS statusCmd = new ECP_P2C_PAGE_STATUS(MainApplication.getInstance());
        statusCmd.setPageStatus(101, 1, 2048);
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(statusCmd);
    }

    public void notifyMediaProjectionPermission(boolean granted) {
        L.d(TAG, "onHandleMediaProjectionPermission: allow=" + granted);
        // Dropped when no action callback is set.
        if (actionCallback != null) {
            actionCallback.onHandleMediaProjectionPermission(granted);
        }
    }

    public boolean isAlertWindowRequesting() {
        return alertWindowRequesting.get();
    }

    public boolean isMirrorRequesting() {
        return mirrorRequesting.get();
    }

    public void onReceiveTransportType2(int transportType) {
        // Maps the car's transport type to the host's connect type: 0 and 1 give 1, 2 gives 2, 6
        // gives 3. Any other value, 5 for example, is logged as an error and still forwarded as
        // -1.
        int connectType = -1;
        switch (transportType) {
            case 0:
            case 1:
                connectType = 1;
                break;
            case 2:
                connectType = 2;
                break;
            case 6:
                connectType = 3;
                break;
        }
        if (connectType == -1) {
            L.e(TAG, "onReceiveTransportType() error transportType: " + transportType);
        }
        L.d(TAG, "onReceiveTransportType()" +
                " mEcDataCallback:" + dataCallback + ", transportType:" + transportType);
        if (dataCallback != null) {
            dataCallback.onReceiveConnectType(connectType);
        }
    }

    public void notifyOpenLocalMusicSwitchForeground(@NonNull Activity activity) {
        if (actionCallback != null) {
            actionCallback.onReceiveOpenLocalMusicSwitchForeground(activity);
        }
    }

    public void refuseAlertWindowPermission() {
        // Tells a connected car that the overlay permission was refused;
        // requestAlertWindowPermission sends it after a failed request.
        ECP_P2C_PAGE_STATUS statusCmd = new ECP_P2C_PAGE_STATUS(MainApplication.getInstance());
        statusCmd.setPageStatus(101, 8192);
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(statusCmd);
    }

    public void refuseMirrorProjection() {
        // Tells a connected car that the media projection grant was refused; startMirrorProjection
        // sends it when the grant comes back null.
        ECP_P2C_PAGE_STATUS statusCmd = new ECP_P2C_PAGE_STATUS(MainApplication.getInstance());
        statusCmd.setPageStatus(101, 16384);
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(statusCmd);
    }

    public void notifyTrueMirrorSwitchForeground(@NonNull Activity activity) {
        // Each notify method below hands the activity to the matching action callback method and
        // does nothing when no action callback is set.
        if (actionCallback != null) {
            actionCallback.onReceiveTrueMirrorSwitchForeground(activity);
        }
    }

    public void notifyOpenNaviSwitchForeground(@NonNull Activity activity) {
        if (actionCallback != null) {
            actionCallback.onReceiveOpenNaviSwitchForeground(activity);
        }
    }

    public void notifyRequestAlertPermission(@NonNull Activity activity) {
        if (actionCallback != null) {
            actionCallback.onReceiveRequestAlertPermission(activity);
        }
    }

    public void notifyRequestIgnoreBatteryOptimization(@NonNull Activity activity) {
        if (actionCallback != null) {
            actionCallback.onReceiveRequestIgnoreBatteryOptimization(activity);
        }
    }

    public void notifyRequestBackgroundLocation(@NonNull Activity activity) {
        if (actionCallback != null) {
            actionCallback.onReceiveRequestBackgroundLocation(activity);
        }
    }

    public void notifyRequestReadExternalStoragePermission(@NonNull Activity activity) {
        if (actionCallback != null) {
            actionCallback.onReceiveRequestReadExternalStoragePermission(activity);
        }
    }

    public void notifyRequestMediaProjection(@NonNull Activity activity) {
        if (actionCallback != null) {
            actionCallback.onReceiveRequestMediaProjection(activity);
        }
    }

    public void notifyCarName(String carName) {
        // Forwards the connected car's name to the data callback if one is set.
        L.d(TAG, "onReceiveHuName()" +
                " mEcDataCallback:" + dataCallback + ", name:" + carName);
        if (dataCallback != null) {
            dataCallback.onReceiveCarName(carName);
        }
    }

    public void notifyCarHuid(String carHuid) {
        // Forwards the connected car's HUID the same way.
        L.d(TAG, "onReceiveHuid()" +
                " mEcDataCallback:" + dataCallback + ", huid:" + carHuid);
        if (dataCallback != null) {
            dataCallback.onReceiveCarHuid(carHuid);
        }
    }

    /**
     * Registered in preInitInternal for the main process; it only logs the current connection and
     * permission state and clears trueMirrorFixed, so that flag covers at most one background
     * transition.
     */
    private final ActivityStackManager.OnAppBackgroundCallback appBackgroundCallback = new ActivityStackManager.OnAppBackgroundCallback() {
        @Override
        public void onBackground(@NonNull Activity activity) {
            boolean pxcConnected = EcManager.getManager().isPxcConnected();
            boolean hasAlertWindowPermission = EcManager.getEcSettings().hasAlertWindowPermission();
            boolean hasIgnoreBatteryOptimization = EcManager.getEcSettings().hasIgnoreBatteryOptimization();
            boolean executeMoveTaskToBack = trueMirrorFixed.get();
            L.d(TAG, "onBackground()" +
                    " activity:" + activity +
                    ", pxcConnected:" + pxcConnected +
                    ", hasAlertWindowPermission:" + hasAlertWindowPermission +
                    ", hasIgnoreBatteryOptimization:" + hasIgnoreBatteryOptimization +
                    ", executeMoveTaskToBack:" + executeMoveTaskToBack +
                    ", mAppBackgroundCallback:" + appBackgroundCallback);
            trueMirrorFixed.set(false);
        }
    };

    /**
     * Returns true only when an auth callback exists and was asked; it returns false without
     * asking when the last remaining activity is a BaseActivity reporting isShowing. The activity
     * passed on may be null.
     */
    public boolean verifyAuthConnect(String huName, String huid) {
        L.d(TAG, "onReceiveAuthConnect()" +
                " mEcAuthCallback:" + authCallback + ", huName:" + huName + ", huid:" + huid);
        if (authCallback != null) {
            Activity activity = ActivityStackManager.getInstance().getLastRemainActivity();
            if (activity instanceof BaseActivity && ((BaseActivity) activity).isShowing()) {
                return false;
            }
            authCallback.onVerifyAuth(activity, huName, huid);
            return true;
        }
        return false;
    }

    /**
     * The toast is posted to the main thread, so true means it was handed to the host callback,
     * not that it has been shown.
     */
    public boolean showToast(String text) {
        L.d(TAG, "showEcToast() mEcToastCallback:" + toastCallback + ", message:" + text);
        if (toastCallback != null) {
            CBThreadPoolExecutor.runOnMainThread(() -> toastCallback.showEcToast(text));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Public and also set by setIOkHttpCallback; the bridge lambda reads this field on each
     * request.
     */
    public IOkHttpCallback mIOkHttpCallback = null;

    /**
     * Lets the host build the request body for a given type string and media type.
     */
    public interface IOkHttpCallback {

        /**
         * 构造RequestBody
         */
        RequestBody buildRequestBody(String microType, MediaType typeUrl);
    }

    /**
     * A null callback is ignored and keeps the previous one; otherwise HttpApiBase gets a bridge
     * that calls the stored callback for each request and logs the body it returns.
     */
    public void setIOkHttpCallback(IOkHttpCallback callback) {
        if (callback != null) {
            mIOkHttpCallback = callback;
            HttpApiBase.setIOkHttpCallback((microType, typeUrl) -> {
                RequestBody requestBody = mIOkHttpCallback.buildRequestBody(microType, typeUrl);
                L.d(TAG, "buildRequestBody: " + requestBody);
                return requestBody;
            });
            L.d(TAG, "setIOkHttpCallback: " + callback);
        }
    }

}
