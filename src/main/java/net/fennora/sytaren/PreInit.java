/*
 * Starts and stops the app's subsystems through three static entry points. preInit starts the
 * speech engine when it is enabled. init calls preInit first, then sets up downloads, permissions,
 * maps and location, navigation voice prompts, app lists, call listening, IM, music and screen
 * mirroring, and registers a package install/uninstall receiver. destroy releases those services
 * and clears both flags, so the next preInit or init runs in full again. Two static AtomicBooleans
 * make repeated calls return early, and the static receiver field keeps registration and
 * unregistration paired.
 */
package net.fennora.sytaren;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.amap.api.maps.MapsInitializer;

import java.util.concurrent.atomic.AtomicBoolean;

import net.sytaren.engine.map.MapManager;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.MediaBitmapCache;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.WifiDirectConnectHelper;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.home.HomeWrcManager;
import net.fennora.sytaren.mirror.presenter.DrivingHelper;
import net.fennora.sytaren.mirror.vm.BaseDownloadManager;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.manager.CustomAudioManager;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicRequest;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.xmly.XMLYManager;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.manager.MapEventManager;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationTtsCallback;
import net.fennora.sytaren.navi.utils.NavigationUtil;
import net.fennora.sytaren.phone.helper.CustomContactsHelper;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.EngineSwitcher;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DeviceInfoUtil;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.FloatWindowOnBackgroudManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MutePlayManager;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.WLFLog;

/**
 * 应用预初始化流程
 */
public class PreInit {

    /**
     * Set as soon as preInit starts, so later calls return early; only destroy clears it.
     */
    private static final AtomicBoolean preInitDone = new AtomicBoolean(false);
    /**
     * Set at the start of init, before any work, so a failure partway still leaves init marked
     * done until destroy clears it.
     */
    private static final AtomicBoolean initDone = new AtomicBoolean(false);
    /**
     * Holds the registered receiver so destroy can unregister the same instance; null means
     * nothing is registered.
     */
    private static InstallAppBroadcastReceiver installAppReceiver;

    public static void preInit(Context context) {
        if (preInitDone.get()) {
            return;
        }
        preInitDone.set(true);
        long time = System.currentTimeMillis();
        // 语音引擎优先启动
        if (EngineManager.enableEngine()) {
            // The result callback switches engines on app launch whether creation succeeded or
            // not; success and message are only logged.
            EngineManager.onCreate((success, msg) -> {
                L.d("PreInit", "unZipRes onResult() success: " + success + " msg: " + msg);
                EngineSwitcher.onAppLaunch(context);
            });
        }
        L.d("PreInit", "preInit() ->>> EngineManager.onCreate cost: " + (System.currentTimeMillis() - time));
    }

    public static void init(Context context) {
        if (initDone.get()) {
            return;
        }
        initDone.set(true);
        // preInit returns at once if it already ran, so calling it here lets init be used alone
        // and still start the speech engine first.
        preInit(context);
        L.d("PreInit", "init() ->>> ");
        long time = System.currentTimeMillis();
        // 此处初始化下载服务
        BaseDownloadManager.getInstance();

        // 权限检测初始化
        PermissionCheck.init();
        // wifi direct connect init
        WifiDirectConnectHelper.getInstance(context).init();

        if (EngineManager.enableEngine()) {
            // 语音资源解压结束后初始化slaver
            IFlytekUnZipUtil.addAutoRemoveUnZipResultListener((success, msg) -> {
                L.d("PreInit", "waitUnZip onResult() success: " + success + " msg: " + msg);
                // unzip may fail, it's ok.
                SpeechBridge.initSlaver(context);
                L.d("PreInit", "initSlaver");
            });
        }
        // Every cost log in init measures from the same start time, so the figures are cumulative,
        // not per step.
        L.d("PreInit", "init() ->>> Speech init cost: " + (System.currentTimeMillis() - time));
        MapEventManager.get().init(context);
        // bind网络音乐播放服务
        MusicServiceManager.get().bindService(context);
        L.d("PreInit", "init() ->>> MusicServiceManager.get().bindService() cost: " + (System.currentTimeMillis() - time));
        // 初始化地图sdk
        MapManager.get().initMapSdk(true);
        // The map storage path, location, theme location and navigation prompts all depend on this
        // navigation flag; destroy checks the same flag before releasing location and navigation.
        if (CustomMadeManager.config().supportNavi()) {
            // A path saved under map_path wins; otherwise the default AMap download directory is
            // used. It is set before location and navigation are initialized below.
            MapsInitializer.sdcardDir = SpUtil.getString(context, "map_path",
                    FileStorageManager.getAMapDownloadDir().getAbsolutePath());
            L.d("PreInit", "init() ->>> MapsInitializer.sdcardDir =" + MapsInitializer.sdcardDir);
            // 初始化定位
            LocationProviderProxy.get().init(context);
            L.d("PreInit", "init() ->>> LocationProviderProxy.get().init()");
            // The listener unregisters itself after the first fix with a non-zero latitude and
            // longitude. A fix with a zero value is ignored and the listener keeps waiting.
            LocationProviderProxy.get().startLbsOnce(new LocationProviderProxy.ILocationListener() {
                @Override
                public void onLbsLocationProvider(@NonNull LocationInfo locationInfo) {
                    double latitude = locationInfo.latitude;
                    double longitude = locationInfo.longitude;
                    if (latitude != 0 && longitude != 0) {
                        // Removing itself before applying the theme means later fixes never move
                        // the theme location again.
                        LocationProviderProxy.get().removeLbsLocationProviderListener(this);
                        ThemeManager.get().setThemeLocation(latitude, longitude);
                    }
                }
            });
            L.d("PreInit", "init() ->>> LocationProviderProxy.get().startLbsOnce()");
            NaviDataManager.get().init(context, KeyConfig.get().getNaviMode());
            // Feeds navigation speech into the shared TTS presenter: normal prompts are queued as
            // real-time entries, custom audio files go to the voice controller, and stop and mute
            // calls stop current speech.
            NaviDataManager.get().setNavigationTtsCallback(new NavigationTtsCallback() {
                // Text of the navigation entry now playing: set on Start and cleared on every
                // other status, so the level-5 check can see what was last spoken.
                private String ttsText;

                @Override
                public void onPlayTts(int ttsSpeakLevel, String tts) {
                    // A muted navigation voice drops the prompt outright; it is not kept for
                    // later.
                    if (NavigationUtil.isTTSMute(context)) {
                        return;
                    }
                    // Prompts arriving during an incoming or outgoing call are discarded, not
                    // delayed.
                    if (!PhoneListenerUtils.getInstance(context).isIncoming() && !PhoneListenerUtils.getInstance(context).isOutcoming()) {
                        L.d("PreInit", "playing tts = " + this.ttsText);
                        if (ttsSpeakLevel == 5) {
                            boolean currentCanPlay = TTSPresenter.getPresenter(MainApplication.getInstance()).isCurrentEntryCanStopByNavi();
                            //当前播报可被导航打断，且不是重新规划路线或出发提示时，停止当前播报
                            boolean canPlay = !(currentCanPlay
                                    && !(context.getString(R.string.replanning_routes).equals(this.ttsText)))
                                    || (this.ttsText != null && this.ttsText.startsWith(context.getString(R.string.ready_go)));
                            //即时播放的tts需停止掉其他tts播报并播放
                            if (!canPlay) {
                                // canPlay is false only when the current entry can be stopped by
                                // navigation and the last navigation text is neither the
                                // replanning text nor starts with the ready-go text. Example:
                                // stoppable entry and ttsText null gives !(true && true) || false,
                                // which is false, so speech stops; with ttsText equal to the
                                // replanning text it gives true and nothing stops.
                                TTSPresenter.getPresenter(context).stopSpeak();
                            }
                        }

                        // Null or empty text is not queued, although the level-5 stop above may
                        // already have run.
                        if (tts != null && tts.length() > 0) {
                            TTSPresenter.getPresenter(context).addEntry(new TTSPlayEntry() {
                                @Override
                                public String ttsContentHead() {
                                    return tts;
                                }

                                @Override
                                public int getVolume() {
                                    // Saved navigation volume defaults to 5 and is scaled by 20,
                                    // so 5 gives 100 and 3 gives 60.
                                    return SpUtil.getInt(context, "navi_volume_value", 5) * 20;
                                }

                                @Override
                                public boolean replaceTTSNumber() {
                                    return true;
                                }

                                @Override
                                public boolean replaceTTSPinyinMistake() {
                                    return true;
                                }

                                @NonNull
                                @Override
                                public TTS_SPEAK_LEVEL playLevel() {
                                    return TTS_SPEAK_LEVEL.REAL_TIME;
                                }

                                @Override
                                public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                                    // Only Start marks the text and the shared playing flag; any
                                    // other status clears both.
                                    ttsText = (status == TTSPresenter.TTSPlayStatus.Start ? tts : null);
                                    NaviDataManager.setTtsPlaying(status == TTSPresenter.TTSPlayStatus.Start);
                                    // The base implementation still runs and supplies the return
                                    // value.
                                    return super.OnPlayStatusChange(status);
                                }
                            });
                        }

                    }
                }

                @Override
                public void onPlayCustomTts(int ttsSpeakLevel, String filePath) {
                    if (NavigationUtil.isTTSMute(context)) {
                        return;
                    }
                    // Custom audio skips the call check that onPlayTts applies; only the mute
                    // setting blocks it.
                    VoiceController.getController().startPlay(context, ttsSpeakLevel, filePath);
                }

                @Override
                public void onNavigationStop() {
                    //停止播报TTS
                    TTSPresenter.getPresenter(context).naviEndSpeak("");
                    TTSPresenter.getPresenter(context).stopSpeak();
                }

                /**
                 * 只停止播报
                 */
                @Override
                public void onBroadcastMute() {
                    TTSPresenter.getPresenter(context).stopSpeak();
                }
            });
        }
        L.d("PreInit", "init() ->>> initNav cost: " + (System.currentTimeMillis() - time));
        // 检测AppStack
        AppStackChecker.getInstance().init();
        L.d("PreInit", "init() ->>> AppStackChecker cost: " + (System.currentTimeMillis() - time));
        CustomContactsHelper.getInstance().loadContacts(context, "");
        L.d("PreInit", "init() ->>> CustomContactsHelper.getInstance().loadContacts() cost: " + (System.currentTimeMillis() - time));
        // 初始化应用数据
        AppInfoManager appInfoManager = AppInfoManager.getInstance();
        // The local list loads only after app info data is ready, and the mirror app list is built
        // in that refresh callback from the installed list, so it uses loaded data.
        appInfoManager.initAppInfoData(() -> appInfoManager.initLocalListData(new AppInfoManager.OnRefreshAppListListener() {
            @Override
            public void onRefreshAppList() {
                if (!Config.isMotoOrEasyRide() && !Config.isMotorGy()) {
                    VmMirrorAppHelper.getInstance().initAppList(appInfoManager.getLocalInstalledList());
                }
            }
        }));
        // Same condition as inside the refresh callback: the driving white list and mirror app
        // list are skipped when either Config check is true.
        if (!Config.isMotoOrEasyRide() && !Config.isMotorGy()) {
            DrivingHelper.getInstance().getDrivingWhiteAppList();
        }
        L.d("PreInit", "init() ->>> appInfoManager.initAppInfoData() cost: " + (System.currentTimeMillis() - time));
        if (Config.isStand()) {
            CustomChargeManger.getInstance().intState();
        }
        // 监听手机通话
        PhoneListenerUtils.getInstance(context).startListen();
        // 初始化im
        ImDispatcher.get().init(context);
        FloatWindowOnBackgroudManager.getInstance(context).initAppStateListener();
        L.d("PreInit", "init() ->>> ImDispatcher.get().init() cost: " + (System.currentTimeMillis() - time));
        // 初始化xmly
        if (KeyConfig.get().supportXMLY()) {
            XMLYManager.get().init(context);
            L.d("PreInit", "init() ->>> XMLYManager.get().init() cost: " + (System.currentTimeMillis() - time));
        }
        // Downloader setup and old-file cleanup run on a worker thread, so init returns without
        // waiting for them.
        CBThreadPoolExecutor.runOnSubThread(() -> {
            long subTaskTime = System.currentTimeMillis();
            // fileDownloader
            if (!FileDownloader.isInit()) {
                FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(context);
                builder.configFileDownloadDir(FileStorageManager.getDownloadDir().getAbsolutePath());
                // At most three downloads run at once.
                builder.configDownloadTaskSize(3);// 设置同时下载个数
                // A failed download is not retried.
                builder.configRetryDownloadTimes(0);
                builder.configDebugMode(false);
                // FileDownloader init
                FileDownloader.init(builder.build());
                L.d("PreInit", "init() ->>> FileDownloader.init() cost: " + (System.currentTimeMillis() - subTaskTime));
                // config log callback
                WLFLog.setLogCallback(new WLFLog.LogCallback() {
                    @Override
                    public void log(int priority, String tag, String msg) {
                        L.log(priority, tag, msg);
                    }

                    @Override
                    public void log(String tag, Throwable tr) {
                        L.e(tag, tr);
                    }

                    @Override
                    public void logStack(String tag, String msg) {
                        L.ps(tag, msg);
                    }
                });
            }
            // A cleanup failure is caught and printed so it does not end the worker task.
            try {
                // clear old files
                L.deleteOldFiles();
                L.d("PreInit", "init() ->>> L.deleteOldFiles() cost: " + (System.currentTimeMillis() - subTaskTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(MusicUtils.getInitSourceMapRunnable());
        HomeWrcManager.create();
        // QQ音乐接口初始化
        QQMusicRequest.init();
        // 未启用语音引擎时直接初始化TTS
        if (!EngineManager.enableEngine()) {
            TTSPresenter.getPresenter(context).init();
        }
        //开始投屏 优先使用上次保存的宽高大小作为投屏的宽高
        if (!Config.supportCustomStartup()) {
            L.d("PreInit", "init() ->>> use last stored size to start vm");
            VmFlowManager.getInstance().startVMWithLastSize();
        }
        // 注册安装、卸载app广播
        if (installAppReceiver == null) {
            installAppReceiver = new InstallAppBroadcastReceiver();
            IntentFilter intent = new IntentFilter();
            intent.addAction(Intent.ACTION_PACKAGE_ADDED);
            intent.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package added and removed broadcasts carry a package: URI, so the filter needs this
            // scheme to match them.
            intent.addDataScheme("package");
            // Registering on the application context ties the receiver to the app's lifetime, not
            // to the caller's context.
            context.getApplicationContext().registerReceiver(installAppReceiver, intent, Context.RECEIVER_EXPORTED);
        }
        //设备信息上传检测
        DeviceInfoUtil.checkUpload();
    }

    public static void destroy(Context context) {
        // Both flags are logged before being cleared, showing which stages had run.
        L.d("PreInit", "destroy() ->>> isPreInit:" + preInitDone.get() + " isInit: " + initDone.get());
        // Clearing the flags first lets the next preInit or init run in full after this teardown.
        preInitDone.set(false);
        initDone.set(false);
        AppStackChecker.getInstance().destroy();
        VmMirrorAppHelper.getInstance().release();
        VMBridge.getImpl().release();
        TrueMirrorService.stop(MainApplication.getInstance());
        // destroy语音导航
        TTSPresenter.getPresenter(context).release();
        EngineManager.getInstance().release();
        VoicePresenter.getPresenter().clearOnInitCompleteListener();
        MvWDispatcher.get().clearListener();
        // 蓝牙
        BluetoothAutoLinkHelper.getInstance().onExit();
        CustomContactsHelper.getInstance().destroy();
        // MDNS client teardown is handed to the thread pool, so destroy does not wait for it.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> MDNSClient.getInstance().destroy());
        CustomChargeManger.getInstance().onDestroy();
        // Uses the same navigation flag as init, so location and navigation are released only when
        // init set them up.
        if (CustomMadeManager.config().supportNavi()) {
            LocationProviderProxy.get().destroy();
            NaviDataManager.get().destroy();
        }
        PhoneListenerUtils.getInstance(context).stopListen();
        ImDispatcher.get().onDestroy();
        WifiDirectConnectHelper.getInstance(context).destroy();
        QQMusicRequest.destroy();
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // Playback is paused only when a current player exists.
        if (musicPlaying != null) {
            musicPlaying.playPause("BTN_CLICK");
        }
        AccessoryManager.getInstance().closeAccessory();
        QQMusicApi.getInstance(context).unregisterReceiver();
        QQMusicApi.getInstance(context).unbindService();
        CustomAudioManager.get().destroy();
        MusicServiceManager.get().unBindService();
        IMVoicePlayer.getInstance(context).release();
        MusicPlayerStatusManager.getInstance(context).abandonAudioFocusBySelf(1, null);
        MediaBitmapCache.destroy();
        HomeWrcManager.destroy();
        MutePlayManager.get().onDestroy();
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this runs only while the field is set, and clearing it lets a later init
        // register again.
        if (installAppReceiver != null) {
            context.getApplicationContext().unregisterReceiver(installAppReceiver);
            installAppReceiver = null;
        }
    }
}
