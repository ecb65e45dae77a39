/*
 * Connects the car-link services to the rest of the app. The constructor installs one PXC callback
 * on PXCService and one projection listener on MediaProjectService. Their handlers turn car
 * messages into calls on the music, speech, theme, navigation, Bluetooth, OTA and VM managers,
 * usually on the main thread or the shared pool, and send answers back as ECP_P2C commands through
 * pxcForCar.addSendCmdIfConnected. Per-connection state lives on the instance: the last reversing
 * and Bluetooth codes, the map of pending Bluetooth checks and the overlay runnables' running
 * flags. Screen lock changes come in through the ScreenBrightnessUtils listener and go to the car
 * as lock or unlock commands. Sockets open in startListen and close in stopListener, and onDestroy
 * undoes the constructor's registrations.
 */
package net.fennora.sytaren.ecsdk;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.AppStackChecker;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.NiLockFloatManager;
import net.fennora.sytaren.PermissionRequestActivity;
import net.fennora.sytaren.RunnableWithName;
import net.fennora.sytaren.RunnableWithParameter;
import net.fennora.sytaren.TrueMirrorService;
import net.fennora.sytaren.WLModeKeyManager;
import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.TBoxBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.MediaBitmapCache;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.SendService;
import net.fennora.sytaren.common.SoundMixTrack;
import net.fennora.sytaren.common.TrueMirrorPayManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ConnectType;
import net.fennora.sytaren.common.base.IBaseActivityImpl;
import net.fennora.sytaren.common.base.IMediaProjectionListener;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.MultifunctionKeyThread;
import net.fennora.sytaren.common.base.OnRequestMediaProjectionCallback;
import net.fennora.sytaren.common.base.PresentationImageAvailableListener;
import net.fennora.sytaren.common.base.ProjectionStopReason;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.base.WifiDirectHandler;
import net.fennora.sytaren.common.base.WifiDirectScanner;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.base.WifiDirectUtil;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.base.mirror.MirrorDialog;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.base.mirror.SplitScreenStatusBarManager;
import net.fennora.sytaren.common.base.mirror.VirtualScreenRootManager;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.bluetoothpair.EcBlueToothDevice;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.ftp.OtaManager;
import net.fennora.sytaren.common.httpapi.HttpPsnApiBase;
import net.fennora.sytaren.common.orientation.ChangeOrientationHandle;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.ec.ProjectionPermission;
import net.fennora.sytaren.ec.ReflectUtil;
import net.fennora.sytaren.ec.mcu.IMCUManager;
import net.fennora.sytaren.ec.mcu.MCUManager;
import net.fennora.sytaren.ec.twinspace.TwinSpaceApp;
import net.fennora.sytaren.ecsocksserver.Socks5Manager;
import net.fennora.sytaren.layer.VirtualMachineLayer;
import net.fennora.sytaren.layer.VmBaseLayer;
import net.fennora.sytaren.mirror.presenter.DrivingHelper;
import net.fennora.sytaren.mirror.vm.VmAppListStatusCallback;
import net.fennora.sytaren.mirror.vm.VmBackgroundPresenter;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.sdk.ECSDKService;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_SUPPORT_CMDS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CUSTOM_PROTOCOL;
import net.fennora.sytaren.sdk_communication.CarAudioPlayEndDispatcher;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.FennoRaRVHelper;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.M2P.MI_M2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.MultifunctionKey;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_APPSTATUS_SCREEN_LOCKED;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_APPSTATUS_SCREEN_UNLOCKED;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_SET_VOLUME;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_HU_BT_NOT_MATCH;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_NOTIFY_FUNCTION_STATE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_ICON_RESULT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_INSTALL_RESULT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_LIST_RESULT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_STATUS;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_TIPS_RESULT;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.PxcServiceCallBack;
import net.fennora.sytaren.sdk_communication.RemoveableRunnable;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.EngineSwitcher;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.system.utils.BleConnectTimerHelper;
import net.fennora.sytaren.theme.ThemeGroup;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.AdbGuideManager;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.BleConnectHelper;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DAShortcutManager;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.DeviceInfoUtil;
import net.fennora.sytaren.utils.DrivingModeUtils;
import net.fennora.sytaren.utils.EncodeQuality;
import net.fennora.sytaren.utils.FloatWindowOnBackgroudManager;
import net.fennora.sytaren.utils.FrameClockUtil;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.IconDataUtil;
import net.fennora.sytaren.utils.JsbManager;
import net.fennora.sytaren.utils.KeyCodeEventUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LocationPermissionManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PageSetting;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.ProjectionFloatWindowUtil;
import net.fennora.sytaren.utils.Protocol;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SettingsCompat;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.Switch2AppPageDispatcher;
import net.fennora.sytaren.view.model.SoTimeout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the screen-state listener, so whenScreenOff and whenScreenUserPresent are driven by
 * ScreenBrightnessUtils once the constructor has registered this instance. The instance also owns
 * the callback objects that PXCService and MediaProjectService call into.
 */
public class DisplayService implements ScreenBrightnessUtils.OnScreenStateUpdateListener {
    private static final String TAG = "DisplayService";

    /**
     * Read through isAllowMirror, which honours it only in SDK builds; other builds treat
     * mirroring as allowed whatever this holds. The PXC callback's setAllowMirror writes it, and
     * startListen and isMdnsConnectReady consult it.
     */
    private boolean allowMirror = true;
    /**
     * Runs on the pool when the user unlocks and removes the lock overlay from the car. Its
     * running flag makes a second run return at once while one is still in progress, and
     * whenScreenUserPresent checks the flag before scheduling.
     */
    @NonNull
    private final StopOverlayRunnable screenOnRunnable = new StopOverlayRunnable("screenOnRunnable");
    /**
     * Runs on the pool after the screen goes off and sends the locked image to the car.
     * updateLockTimerWhenScreenOff reads its running flag so a new run is not queued while one is
     * sending.
     */
    @NonNull
    private final StartOverlayRunnable screenOffRunnable = new StartOverlayRunnable("ScreenOffRunnable");
    /**
     * Decoded lazily from the locker drawable on the first locked frame and reused for later ones.
     * onDestroy recycles it and sets it back to null, so the next use decodes it again.
     */
    @Nullable
    public Bitmap mRawLockerBitmap = null;
    /**
     * Once set to true it stays true for this instance, so the flavor mismatch toast appears at
     * most once. onVerifyFlavorFailure checks it before posting, and showFlavorNotMatchToast
     * checks it again on the main thread.
     */
    private boolean flavorNotMatchToasted = false;
    private final Runnable flavorNotMatchRunnable = this::showFlavorNotMatchToast;
    /**
     * Added to pxcForCar as a disconnect callback each time a 'reversing' value of 4112 arrives.
     * If the link then drops while reversingState is still 4112, it clears driving mode, sets the
     * state to 4113 and resumes music, so playback paused by that state does not stay paused after
     * disconnect.
     */
    private final RemoveableRunnable reverseDrivingRunnable = new RemoveableRunnable() {
        @Override
        public void run() {
            // Created lazily because this can run before any car info has arrived;
            // onReceiveCarInfo fills the same field the same way.
            if (musicPlayerStatusManager == null) {
                musicPlayerStatusManager = MusicPlayerStatusManager.getInstance(MainApplication.getInstance());
            }
            if (reversingState == 4112) {
                DrivingModeUtils.setDrivingMode(MainApplication.getInstance(), false);
                reversingState = 4113;
                musicPlayerStatusManager.resumePlayByReversingCar();
            }
        }
    };
    /**
     * Receives every link event and car message from PXCService. The constructor installs it
     * before anything else, so the service has a target for events. Many handlers hand their work
     * to runOnMainThread or the thread pool instead of doing it inline.
     */
    private final IPxcCallback pxcCallback = new PxcServiceCallBack() {

        // Time of the last slow Wi-Fi toast, in milliseconds. It starts at 0, so the first
        // onPxcQueueTooBig call always passes the 5000 ms check.
        private long lastQueueTooBigTime;

        // A connect only schedules handlePxcConnected. A disconnect schedules
        // handlePxcDisconnected and then, on the calling thread, resets orientation, the speech
        // engine, the FTP server, split screen, key and lock managers, the drag window, the
        // weather query and the mirror flag. The inline steps can therefore run before the
        // main-thread half.
        @Override
        public void onPxcForCarConnectChanged(boolean connected) {
            L.d(TAG, "onPxcForCarConnectChanged() connected:" + connected);
            if (connected) {
                CBThreadPoolExecutor.runOnMainThread(this::handlePxcConnected);
            } else {
                CBThreadPoolExecutor.runOnMainThread(this::handlePxcDisconnected);
                OrientationManager.get().setMirrorOrientation(0, "onPxcForCarDisconnect");
                EngineSwitcher.onPxcDisconnected(MainApplication.getInstance());
                OtaManager.get().stopFtpServer();
                // LHU builds keep their virtual screen roots on disconnect; every other build
                // releases them here.
                if (!Config.isLHU()) {
                    VirtualScreenRootManager.get().release();
                }
                SplitScreenStatusBarManager.get().onPxcDisconnect();
                WLModeKeyManager.get().onPxcDisconnected();
                NiLockFloatManager.get().onPxcDisconnected();
                FloatWindowOnBackgroudManager.getInstance(MainApplication.getInstance()).closeDragWindow();
                weatherQuery.stopQuery();
                VMBridge.getImpl().loadSupportVmSwitch("onPxcForCarConnectChanged disconnect");
                // Resets the rate to the plain volume fraction. For example, a volume of 60 gives
                // a rate of 0.6, which replaces any ratio that was set while the car was
                // connected.
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                // 去除保存的音量比例值
                if (musicPlaying != null) {
                    musicPlaying.setVolumeChangeRate(musicPlaying.getVolume() / 100F);
                }
                MediaProjectService.getInstance().resetMirrorFlag();
            }
        }

        // Only a connect does anything: status 2 goes to the car and the RV listeners start on the
        // pool. A disconnect is just logged.
        @Override
        public void onPxcForRvConnectChanged(boolean connected) {
            L.d(TAG, "onPxcForRvConnectChanged() connected: " + connected);
            if (connected) {
                sendConnectStatus(DisplayService.this, 2);
                CBThreadPoolExecutor.getThreadPoolExecutor().execute(this::startRvListener);
            }
        }

        // The MCU manager gets the status on the main thread, and only when EcManager returns the
        // concrete MCUManager; other implementations are not told.
        @Override
        public void onPxcForMCUConnectChanged(boolean connected) {
            super.onPxcForMCUConnectChanged(connected);
            L.d(TAG, "onPxcForMCUConnectChanged() connected: " + connected);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                IMCUManager iMCUManager = EcManager.getMCUManager();
                if (iMCUManager instanceof MCUManager) {
                    ((MCUManager) iMCUManager).onReceiveMCUConnectStatusChanged(connected);
                }
            });
        }

        // The 5G error dialog is posted only while the last remaining activity exists and is not
        // destroyed. With no live activity nothing is shown.
        @Override
        public void onNotSupport5G() {
            Activity last = ActivityStackManager.getInstance().getLastRemainActivity();
            if (null != last && !last.isDestroyed()) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    showScan5gErrorDialog();
                });
            }
        }

        // createPhoneDialog can return null. In that case no dialog appears and the mirror loading
        // dialog is left as it is, because the dismiss call sits inside the null check.
        private static void showScan5gErrorDialog() {
            MirrorStandardDialog dialog = DialogFactory
                    .createPhoneDialog(MirrorStandardDialog.class);
            if (dialog != null) {
                dialog.setContent(R.string.scan_error_hint_5g);
                dialog.setEnterText(R.string.dialog_enter);
                dialog.show();
                WifiDirectHandler.getInstance(MainApplication.getInstance()).dismissMirrorLoadingDialog();
            }
        }

        // Null or empty text is dropped before any TTS entry is built. The entry maps level 1 to
        // LOW and every other level, including 0 and negative values, to HIGH.
        @Override
        public void onPxcForCarReceiveTTS(String content, int level) {
            if (content == null || content.isEmpty()) {
                return;
            }
            TTSPresenter.getPresenter(MainApplication.getInstance()).addEntry(new TTSPlayEntry() {
                @Override
                public @Nullable
                String ttsContentHead() {
                    return content;
                }

                @Override
                public @NonNull
                TTS_SPEAK_LEVEL playLevel() {
                    if (level != 1) {
                        return TTS_SPEAK_LEVEL.HIGH;
                    }
                    return TTS_SPEAK_LEVEL.LOW;
                }
            });
        }

        // The log gives the argument order: car name, car MAC, phone name, phone MAC. A car MAC is
        // required because the A2DP poll compares connected devices against it. When Bluetooth is
        // off or the permission is missing, a mismatch and a state code are sent at once and no
        // poll starts.
        @Override
        @SuppressLint("MissingPermission")
        public void onReceiveBluetoothConnected(@Nullable String s, @Nullable String s1, @Nullable String s2, @Nullable String s3) {
            L.d(TAG, "onReceiveBluetoothConnected: carBtName=" + s + " ,carBtMac=" + s1 + " ,phoneBtName=" + s2 + " ,phoneBtMac=" + s3);
            if (s1 == null || s1.length() == 0) {
                L.d(TAG, "onReceiveBluetoothConnected: carBtMac is null!");
                return;
            }

            BluetoothAdapter mBluetoothAdapter = BluetoothUtil.getDefaultBluetoothAdapter();

            // An adapter that is missing or disabled is reported as a mismatch plus state 4097 for
            // the phone MAC, and the SDK side is asked to request enabling Bluetooth with the car
            // name.
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                L.w(TAG, "onReceiveBluetoothConnected: mBluetoothAdapter is null");
                sendBluetoothNotMatch(DisplayService.this);
                sendBluetoothStateByName(DisplayService.this, 4097, s3);
                ReflectUtil.onReceiveRequestBluetoothEnable(s);
                return;
            }

            // A missing Bluetooth permission is reported as a mismatch with state 4096 and a
            // permission request, again before any MacInfo or runnable is created.
            if (needBluetoothPermission()) {
                sendBluetoothNotMatch(DisplayService.this);
                sendBluetoothStateByName(DisplayService.this, 4096, s3);
                ReflectUtil.onReceiveRequestBluetoothPermission(s);
                L.w(TAG, "onReceiveBluetoothConnected: Bluetooth check Permission not grant");
                return;
            }
            // MacInfo takes phone name, phone MAC, car name and car MAC in that order, and
            // equality uses only the two MACs. A repeat event for the same pair therefore finds
            // its existing runnable, which keeps its remaining retry count, because setParameter
            // resets the count to 10 and only runs for a new runnable.
            final MacInfo macInfo = new MacInfo(s2, s3, s, s1);
            BluetoothStateRunnable bluetoothStateRunnable = bluetoothStateRunnables.get(macInfo);
            if (bluetoothStateRunnable == null) {
                bluetoothStateRunnable = new BluetoothStateRunnable();
                bluetoothStateRunnable.setParameter(macInfo);
            }
            bluetoothStateRunnables.put(macInfo, bluetoothStateRunnable);
            // Cancelling any delayed run first keeps one polling chain per MAC pair. The run is
            // then started at once on the pool instead of waiting out the old 200 ms delay.
            CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(bluetoothStateRunnable);
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(bluetoothStateRunnable);
        }

        // Each known key in the object is handled on its own, so one message can carry reversing,
        // Bluetooth, audio focus, auto start, mic, run status and driving mode together. Codes are
        // compared as raw numbers; a code outside the listed ones changes nothing beyond the
        // stored reversing or Bluetooth value.
        @Override
        public void onReceiveCarInfo(@NonNull JSONObject jsonObject) {
            //判断是否在倒车，如果在倒车的时候，触发主动调低声音的播放逻辑
            if (musicPlayerStatusManager == null) {
                musicPlayerStatusManager = MusicPlayerStatusManager.getInstance(MainApplication.getInstance());
            }
            if (jsonObject.has("reversing")) {
                // The raw value is stored even when it is neither 4112 nor 4113;
                // reverseDrivingRunnable checks it later, on disconnect.
                reversingState = jsonObject.optInt("reversing");
                if (reversingState == 4112) {
                    pxcForCar.setCarReversing(true);
                    // DA products skip the music pause and resume, but the car reverse flag and
                    // the speech engine's reverse state are still updated.
                    if (!pxcForCar.isDAProduct()) {
                        musicPlayerStatusManager.pausePlayByReversingCar();
                    }
                    EngineManager.getInstance().setCarReverseState(true);

                    // This gives a disconnect during state 4112 a chance to undo driving mode and
                    // resume the music paused here.
                    pxcForCar.addDisconnectCallBack(reverseDrivingRunnable);
                } else if (reversingState == 4113) {
                    pxcForCar.setCarReversing(false);
                    if (!pxcForCar.isDAProduct()) {
                        musicPlayerStatusManager.resumePlayByReversingCar();
                    }
                    EngineManager.getInstance().setCarReverseState(false);
                }
            }

            if (jsonObject.has("bluetooth")) {
                bluetoothState = jsonObject.optInt("bluetooth");
                // For code 4130, music is paused only when auto switching over Bluetooth is on,
                // phone music goes to the car and the original player is playing. The check then
                // reuses onReceiveBluetoothConnected with the client's BT address as the car MAC
                // and empty strings for the other arguments. With no client info the MAC is null
                // and that call returns early.
                if (bluetoothState == 4130) {
                    if (pxcForCar.getAutoChangeMusicOverBluetoothFlag() && pxcForCar.isPhoneMusicAudioDownload2Car()) {
                        if (MusicPlayerStatusManager.isOriginalPlaying()) {
                            musicPlayerStatusManager.pauseMusicBecauseUsbMusicSwitchBT();
                        }
                    }

                    onReceiveBluetoothConnected("", pxcForCar.getClientInfo() != null ? pxcForCar.getClientInfo().getBTAddress() : null, "", "");
                }
                BluetoothAutoLinkHelper.getInstance().setBlueToothSate(bluetoothState);
            }

            if (jsonObject.has("audioFocusChange")) {
                int audioFocusRet = jsonObject.optInt("audioFocusChange");
                // 4145 pauses music only when phone music goes to the car, and records a long loss
                // in the mixer. 4147 always pauses and sets the short-loss flag. 4144 and 4146
                // clear that flag and resume, then record a long or a short gain. Other codes are
                // ignored.
                switch (audioFocusRet) {
                    case 4145:
                        if (pxcForCar.isPhoneMusicAudioDownload2Car()) {
                            musicPlayerStatusManager.pauseMusicBecauseCarFocusLoss();
                        }
                        SoundMixTrack.getInstance().onAudioLongFocusLoss("ECP_C2P_CAR_INFO");
                        break;
                    case 4147:
                        musicPlayerStatusManager.pausePlayByAudioShortFocus();
                        pxcForCar.setShotFocusLoss(true);
                        SoundMixTrack.getInstance().onAudioShortFocusLoss("ECP_C2P_CAR_INFO");
                        break;
                    case 4144:
                    case 4146:
                        pxcForCar.setShotFocusLoss(false);
                        musicPlayerStatusManager.resumePlayByAudioShortFocus();
                        if (audioFocusRet == 4144) {
                            SoundMixTrack.getInstance().onAudioLongFocusGain("ECP_C2P_CAR_INFO");
                        } else {
                            SoundMixTrack.getInstance().onAudioShortFocusGain("ECP_C2P_CAR_INFO");
                        }
                        break;
                }
            }

            if (jsonObject.has("isAutoStartFennora")) {
                pxcForCar.setEcAutoStart(jsonObject.optBoolean("isAutoStartFennora"));
            }

            if (jsonObject.has("micStatus")) {
                int micStatus = jsonObject.optInt("micStatus");
                VoicePresenter.getPresenter().setCarMicStatus(micStatus, true);
            }

            // 4177 closes every dialog, pauses a BaseLayer top layer on the main thread, resends
            // the VR tips, resets the car page and marks the app as not in the foreground. 4176
            // resumes the top layer, updates the page domain and marks it as in the foreground.
            // Other values do nothing.
            if (jsonObject.has("runStatus")) {
                int state = jsonObject.optInt("runStatus");
                Layer topLayer = LayerManager.get().getTop();
                if (state == 4177) {
                    DialogFactory.dismissAll();
                    if (topLayer instanceof BaseLayer) {
                        CBThreadPoolExecutor.runOnMainThread(((BaseLayer) topLayer)::onPause);
                    }
                    onReceiveQueryVrTips();
                    MVWPresenter.getInstance().resetCarPage();
                    pxcForCar.setForegroundState(false);
                } else if (state == 4176) {
                    if (topLayer instanceof BaseLayer) {
                        CBThreadPoolExecutor.runOnMainThread(((BaseLayer) topLayer)::onResume);
                    }
                    MVWPresenter.getInstance().updatePageDomain();
                    pxcForCar.setForegroundState(true);
                }
            }

            if (jsonObject.has("drivingMode")) {
                // The -1 default keeps a value that is missing or not numeric from matching either
                // 4112 or 4113, so driving mode stays unchanged.
                int state = jsonObject.optInt("drivingMode", -1);
                if (state == 4112) {
                    DrivingModeUtils.setDrivingMode(MainApplication.getInstance(), true);
                } else if (state == 4113) {
                    DrivingModeUtils.setDrivingMode(MainApplication.getInstance(), false);
                }
            }
        }

        // Handshake gate for a car connection. It returns 0 only after authentication passes, no
        // restart or server fetch is pending and the reply has been sent. It returns -2147483644
        // on the 5G check, a pending restart, a speech level switch or authentication -1;
        // -2147483643 while server data is fetched or authorisation is shown; -2147483647 when the
        // reply throws.
        @Override
        public int onReceiveClientInfo(@NonNull ECP_C2P_CLIENT_INFO info) {
            BleConnectTimerHelper.get().stopTimer();
            BleConnectHelper.get().onReceiveClientInfo(info);
            // Timing diagnostics only. When a P2P start time was recorded, the time since that
            // start and the time since connect are logged, and the start is then zeroed so the
            // figures are logged once per attempt.
            Object timeObjStart = DebugManager.get().getParameterValue("connectToDevice_WifiP2pDevice");
            if (timeObjStart instanceof Long) {
                long timeStart = (Long) timeObjStart;
                if (timeStart != 0) {
                    Object timeObjConnect = DebugManager.get().getParameterValue("connectToDevice_WifiP2pDevice_connect");
                    if (timeObjConnect instanceof Long) {
                        L.e(TAG, "connectToDevice_WifiP2pDevice cost:" + (System.currentTimeMillis() - timeStart) + ",mdns connect cost:" + (System.currentTimeMillis() - (Long) timeObjConnect));
                    }
                    DebugManager.get().setParameter("connectToDevice_WifiP2pDevice", 0);
                }
            }
            int connectType = info.getTransportType();
            // Transport type 6 needs 5G unless the car's connect type is NI. Without 5G the P2P
            // link is dropped and the refresh callback runs every time, but the error dialog is
            // raised only while the check flag is still false.
            if (connectType == 6 &&
                    info.calculateCarConnectType() != ConnectType.NI && !WifiDirectUtil.support5G()) {
                if (!WifiDirectUtil.getCheckState()) {
                    WifiDirectUtil.setCheckState(true);
                    pxcCallback.onNotSupport5G();
                }
                WifiDirectService.disconnect(MainApplication.getInstance());
                pxcCallback.onDeviceNotSupport5G();
                return -2147483644;
            }

            String huid = info.getHUID();
            String uuid = info.getUUID();
            String huname = info.getHUName();

            // Authentication codes: 1 passes; -1 closes the loading dialog and returns
            // -2147483644; Integer.MAX_VALUE waits for a server result; any other value shows the
            // authorisation dialog if the app has started, or else brings the top activity to the
            // front.
            int authPass = ClientVerify.checkHUID(MainApplication.getInstance(), huid, uuid, huname);
            L.d(TAG, "authPass is:" + authPass);
            if (authPass == 1) {
                ClientVerify.savePXCVersion(MainApplication.getInstance(), info.getPxCVersion());
                ClientVerify.saveHUID(MainApplication.getInstance(), huid);
                // While the app is restarting the handshake stops here, before the engine type is
                // persisted and before any reply is sent.
                if (baseActivityImpl.isRestarting()) {
                    return -2147483644;
                }

                int speechEngineType = info.getSupportSpeechEngine();
                int previousEngine = info.getSupportSpeechEngine();
                boolean supportOTA = info.isSupportOTAUpdate();
                // The engine type and OTA flag are saved before the engine check below, so they
                // are kept even when that check returns early.
                SpUtil.put(MainApplication.getInstance(), "KEY_SPEECH_ENGINE", previousEngine);
                SpUtil.put(MainApplication.getInstance(), "KEY_SUPPORT_OTA", supportOTA);
                if (LocationPermissionManager.getInstance().isRequesting()) {
                    L.d(TAG, "location permission is requesting");
                }
                // For engine types 2, 2001 and 2002, the stored high-level flag must equal 'echo
                // cancellation supported and type 2002'. A mismatch flips the flag, shows a
                // restart dialog when the engine is enabled, and returns -2147483644. For example,
                // type 2002 with echo cancellation and the flag false sets it true and returns; a
                // later handshake, with the flag already matching, passes this block.
                if (speechEngineType == 2
                        || speechEngineType == 2002
                        || speechEngineType == 2001) {
                    boolean supportEchoCancellationEngine = info.isSupportEchoCancellation() || info.isSupportEchoCancellationViaPhone();
                    boolean supportPro = supportEchoCancellationEngine && speechEngineType == 2002;
                    L.d(TAG, "supportPro " + supportPro);
                    if (supportPro) {
                        if (!SpUtil.getSpeechEngineHighLevel(MainApplication.getInstance())) {
                            SpUtil.setSpeechEngineHighLevel(MainApplication.getInstance(), true);
                            if (EngineManager.enableEngine()) {
                                baseActivityImpl.showRestartDialog(MainApplication.getInstance().getString(net.fennora.sytaren.ec.R.string.please_restart_app_for_voice));
                            }
                            return -2147483644;
                        }
                    } else {
                        if (SpUtil.getSpeechEngineHighLevel(MainApplication.getInstance())) {
                            SpUtil.setSpeechEngineHighLevel(MainApplication.getInstance(), false);
                            if (EngineManager.enableEngine()) {
                                baseActivityImpl.showRestartDialog(MainApplication.getInstance().getString(net.fennora.sytaren.ec.R.string.please_restart_app_for_voice));
                            }

                            return -2147483644;
                        }
                    }
                }
                HashMap<String, Object> replayMap = new HashMap<>();
                String channel = info.getChannel();
                {
                    // The supportFunction entry is added only for cars that support twin space;
                    // otherwise the reply carries just speechEngineType.
                    if (info.isSupportTwinsSpace()) {
                        if (!Config.isSdk()) {
                            boolean hasCache = CustomMadeManager.get().hasCacheResponse(channel);
                            L.d(TAG, "onReceiveClientInfo() hasCacheResponse:" + hasCache);
                            // With no cached response for the channel and an open network, the
                            // fetch starts and the handshake returns -2147483643. Offline, it
                            // carries on without the cached data.
                            if (!hasCache) {
                                // 没有缓存，需要服务器请求
                                if (NetUtils.isOpenNetWork(MainApplication.getInstance())) {
                                    CustomMadeManager.get().onReceiveChannel(channel);
                                    return -2147483643;
                                }
                            }
                        }
                        int level = DeviceInfoUtil.getVmDeviceServerLevel();
                        L.d(TAG, "onReceiveClientInfo() vmDeviceServerLevel:" + level);
                        // A VM server level of 0 with an open network starts an upload check and
                        // defers the handshake; offline it carries on with level 0.
                        if (level == 0 && NetUtils.isOpenNetWork(MainApplication.getInstance())) {
                            DeviceInfoUtil.checkUpload();
                            return -2147483643;
                        }
                        int supportFunction = info.getSupportFunction();
                        if (!VMBridge.getImpl().supportVM()) {
                            // Clears bit 0x1000 of the car's function mask when this phone has no
                            // VM support, and keeps the other bits. For example, 0x1003 becomes
                            // 0x0003.
                            supportFunction &= ~0x1000;
                        }
                        replayMap.put("supportFunction", supportFunction);
                    }
                }
                // If the reply throws, -2147483647 is returned and neither net sharing nor the
                // channel is updated.
                try {
                    replayMap.put("speechEngineType", info.getSupportSpeechEngine());
                    info.reply(replayMap);
                } catch (Exception e) {
                    return -2147483647;
                }
                Socks5Manager.getInstance().setSupportNetShare(false);
                // updateChannel runs later on the main thread, after 0 has already been returned
                // to the caller.
                CBThreadPoolExecutor.runOnMainThread(() -> updateChannel(channel, connectType, info));
                return 0;
            } else if (authPass == -1) {
                WifiDirectHandler.getInstance(MainApplication.getInstance()).dismissMirrorLoadingDialog();
                return -2147483644;
            } else if (authPass == Integer.MAX_VALUE) {
                // 服务器定制版，需要获取后台返回结果
                return -2147483643;
            } else {
                // Other authentication results show the authorisation dialog if the app is up; if
                // not, the top activity is brought to the front so the user can deal with it.
                boolean appStarted = ActivityStackManager.getInstance().isAppStarted();
                L.d(TAG, "appStarted: " + appStarted);
                if (appStarted) {
                    baseActivityImpl.showAuthDialog(info);
                } else {
                    CheckFrontAppUtils.moveTopActivity2Front();
                }
            }
            return -2147483643;
        }

        // TTS and VR audio can go to the car only while the speech engine is enabled, so both
        // flags are forced false otherwise. IM, music and Bluetooth flags are stored unchanged.
        // The current volume is then sent, and the mixer gets the final flags.
        @Override
        public void onReceiveEnabledDownloadPhoneAudio(boolean ttsAudio, boolean vrAudio,
                                                       boolean imAudio, boolean musicAudio, boolean blueToothPlay) {
            if (ttsAudio && EngineManager.enableEngine()) {
                ttsAudio = true;
            } else {
                ttsAudio = false;
            }
            if (vrAudio && EngineManager.enableEngine()) {
                vrAudio = true;
            } else {
                vrAudio = false;
            }

            pxcForCar.setPhoneTTSAudioDownload2Car(ttsAudio);
            pxcForCar.setPhoneVRAudioDownload2Car(vrAudio);
            pxcForCar.setPhoneIMAudioDownload2Car(imAudio);
            pxcForCar.setPhoneMusicAudioDownload2Car(musicAudio);
            pxcForCar.setAutoChangeMusicOverBluetooth(blueToothPlay);
            ECP_P2C_AUDIO_SET_VOLUME.sendCurrentVolume(MainApplication.getInstance());
            L.e(TAG, "final flag,tts:" + ttsAudio + ",vr:" + vrAudio + ",talkie:" + imAudio + ",music:" + musicAudio + ",bt:" + blueToothPlay);
            SoundMixTrack.getInstance().setFlag(ttsAudio, vrAudio, imAudio, musicAudio, blueToothPlay);
            // When QQ Music is not enabled for the channel, a connected and playing QQ Music
            // session is paused, and the current player's strategy is reapplied.
            if (!ChannelUtil.isQQMusicEnable(MainApplication.getInstance())) {
                QQMusicApi qqMusicApi = QQMusicApi.getInstance(MainApplication.getInstance());
                if (qqMusicApi.isConnected() && qqMusicApi.isPlaying()) {
                    qqMusicApi.pause("BTN_CLICK");
                }
            }
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null && !ChannelUtil.isQQMusicEnable(MainApplication.getInstance())) {
                musicPlaying.changePlayingByVoiceStrategy();
            }
            EventBus.getDefault().post(new EventCenter<>(1602));
            BluetoothAutoLinkHelper.getInstance().onEasyConnect(true);
        }

        @Override
        public void onReceiveDisableDownloadPhoneAudio() {
            pxcForCar.disablePhoneAudioDownload2Car();
        }

        @Override
        public void onReceiveUploadNetLinkInfo(boolean ipv6, int ipStatus) {
            super.onReceiveUploadNetLinkInfo(ipv6, ipStatus);
            ReflectUtil.ecUploadNetLinkInfo(ipv6, ipStatus);
        }

        @Override
        public void onReceiveEnabledDownloadPhoneHud(boolean phoneHUDDownload2Car, boolean roadDownload2Car, boolean laneDownload2Car) {
            pxcForCar.setPhoneHUDDownload2Car(phoneHUDDownload2Car);
            pxcForCar.setPhoneHudDownloadRoadPicture(roadDownload2Car);
            pxcForCar.setEnableDownloadLaneGuidancePicture(laneDownload2Car);
        }

        @Override
        public void onReceiveDisableDownloadPhoneHud() {
            pxcForCar.setPhoneHUDDownload2Car(false);
            pxcForCar.setPhoneHudDownloadRoadPicture(false);
            pxcForCar.setEnableDownloadLaneGuidancePicture(false);
        }

        @Override
        public void onReceiveHudIconMax(int hudMaxNaviIcon) {
            pxcForCar.setHudMaxNaviIcon(hudMaxNaviIcon);
        }

        @Override
        public void onClientInfoConnectionDisconnect() {
            super.onClientInfoConnectionDisconnect();
            baseActivityImpl.removeCoverWhenClearClientInfo();
        }

        // The key is queued only when both the type and the action setters return 0. Otherwise it
        // is logged and dropped, and the key thread never sees it.
        @Override
        public void onReceiveSendBtnEventToPhone(int msgType, int msg) {
            MultifunctionKey code = new MultifunctionKey();

            int keyTypeRet = code.setKeyType(msgType);
            int actionRet = code.setAction(msg);
            L.d(TAG, "receive key: " + msgType + " type: " + msg);
            if (keyTypeRet == 0 && actionRet == 0) {
                MultifunctionKeyThread.getInstance().addKey(code);
            } else {
                L.d(TAG, "add fail!!!");
            }
        }

        // Starts the key thread that consumes keys queued by onReceiveSendBtnEventToPhone.
        @Override
        public void onReceiveControlCommand() {
            MultifunctionKeyThread.getInstance().start();
        }

        // Theme 1 selects light and 2 selects dark; other values change nothing. GWM05 channels go
        // through ThemeManager's car theme handler, other channels write the theme setting
        // directly, both on the main thread.
        @Override
        public void onReceiveUploadCarTheme(int theme) {
            super.onReceiveUploadCarTheme(theme);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (theme == 1) {
                    if (ChannelUtil.isGWM05Channel()) {
                        ThemeManager.get().onReceiveUploadCarTheme(ThemeMode.LIGHT);
                    } else {
                        ThemeSetting.setThemeMode(MainApplication.getInstance(), ThemeMode.LIGHT);
                    }
                } else if (theme == 2) {
                    if (ChannelUtil.isGWM05Channel()) {
                        ThemeManager.get().onReceiveUploadCarTheme(ThemeMode.DARK);
                    } else {
                        ThemeSetting.setThemeMode(MainApplication.getInstance(), ThemeMode.DARK);
                    }
                }
            });
        }

        // A null value is ignored, so the car night mode is changed only when the car actually
        // reports one.
        @Override
        public void onReceiveCarInfoNightMode(@Nullable Boolean nightMode) {
            if (nightMode != null) {
                CBThreadPoolExecutor.runOnMainThread(() -> ThemeManager.get().setCarNightMode(nightMode, "ECP_C2P_CARINFO_NIGHTMODE"));
            }
        }

        // Queued with executeImmediately so the tip list goes out on the pool without holding the
        // caller.
        @Override
        public void onReceiveQueryVrTips() {
            CBThreadPoolExecutor.getThreadPoolExecutor().executeImmediately(this::sendVrTips);
        }

        private void sendVrTips() {
            ECP_P2C_VR_TIPS_RESULT vrTipsResult = new ECP_P2C_VR_TIPS_RESULT(MainApplication.getInstance());
            vrTipsResult.addMvwWords(SpeechUtils.getMvmTipsList());
            pxcForCar.addSendCmdIfConnected(vrTipsResult);
        }

        // Synchronized, so custom messages are handled one at a time. SDK builds pass every
        // sub-command and body straight to ReflectUtil. Otherwise, cases that end in break then
        // run replayCustomprotocol with a null reply, while the page-info, song search and default
        // cases return and skip that replay.
        @Override
        public synchronized void onCustomDataReceive(ECP_C2P_CUSTOM_PROTOCOL customRequestData) {
            if (customRequestData == null) {
                L.d(TAG, "receive customRequestData null");
            } else {
                // heart beat sub command
                if (customRequestData.getSubCmd() == -2) {
                    byte[] body = customRequestData.getBody();
                    if (body != null && body.length > 0) {
                        L.d(TAG, "receive CUSTOM_HEART_BEAT: " + customRequestData + " " + new String(body, StandardCharsets.UTF_8));
                    }
                }
                if (Config.isSdk()) {
                    ReflectUtil.onReceiveCustomProtocol(customRequestData.getSubCmd(), customRequestData.getBody());
                } else {
                    String requestBody = customRequestData.getRequestBody();
                    switch (customRequestData.getSubCmd()) {
                        // Closes the current presentation dialog first. It then switches page
                        // using 'type' and an optional 'channel' that defaults to 0. A body that
                        // is not valid JSON, or has no 'type', only closes the dialog.
                        case 66544: {
                            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                            if (topActivity instanceof BaseActivity) {
                                MirrorBasePresentation presentation = ((BaseActivity) topActivity).getPresentation();
                                if (presentation != null) {
                                    MirrorDialog currentDialog = presentation.getCurrentDialog();
                                    if (currentDialog != null) {
                                        currentDialog.dismiss();
                                    }
                                }
                            }
                            JSONObject message = null;
                            try {
                                message = new JSONObject(requestBody);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (message != null && message.has("type")) {
                                int type = message.optInt("type");
                                int channel = 0;
                                if (message.has("channel")) {
                                    channel = message.optInt("channel");
                                }
                                onReceiveSwitchToAppPage(type, channel);
                            }
                        }
                        break;
                        // The body is treated as a car-info object and goes through the same
                        // parser as direct car-info messages; invalid JSON is skipped.
                        case 66656:
                            JSONObject message = null;
                            try {
                                message = new JSONObject(requestBody);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (message != null) {
                                onReceiveCarInfo(message);
                            }
                            break;
                        case 66624:
                            onReceiveStopVR();
                            break;
                        // In this body 'code' becomes the key type and 'type' the action, which
                        // matches the argument order of onReceiveSendBtnEventToPhone.
                        case 66384:
                            JSONObject btnEvent = null;
                            try {
                                btnEvent = new JSONObject(requestBody);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (btnEvent != null) {
                                onReceiveSendBtnEventToPhone(btnEvent.optInt("code"), btnEvent.optInt("type"));
                            }
                            break;
                        case 66592:
                            onReceiveStopNavigation();
                            break;

                        case 872415360: {
                            String pageName = customRequestData.getRequestBody();
                            L.d(TAG, "pageInfo request = " + pageName);
                            JsbManager.getInstance().checkCarSceneStateForDomain(pageName);
                        }
                        return;

                        // Only 'value' drives the result: a non-empty keyword is searched and
                        // played on the pool. A body that is not JSON is logged and ignored.
                        case 872415376: {
                            try {
                                JSONObject playSongJson = new JSONObject(requestBody);
                                String songName = playSongJson.optString("type");
                                String play = playSongJson.optString("source");
                                String keyword = playSongJson.optString("value");
                                String action = playSongJson.optString("action");

                                CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                                    if (TextUtils.isEmpty(keyword)) {
                                        return;
                                    }
                                    QQMusicController.getInstance(MainApplication.getInstance()).searchKeywordAndPlay(keyword);
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;

                        default: {
                            AutoTestHelper.handleCustomProrotal(customRequestData, mediaProjectionListener);
                        }
                        return;
                    }
                    AutoTestHelper.replayCustomprotocol(null, customRequestData);
                }
            }
        }

        // The existing comment gives the rounding rule. For example, width 1930 has floor 1920 and
        // remainder 10, which is above 8, so it becomes 1945 and masks to 1936. Width 1925 has
        // remainder 5, stays, and masks to 1920. The log shows the adjusted size next to the plain
        // floors.
        @Override
        public void onReceiveOpenAndroidAppVirtualMachine(int windth, int height) {
            // round each side up to a multiple of 16 when the remainder exceeds 8
            int newWidth = windth & (~0xf);
            int newHeight = height & (~0xf);
            if (windth - newWidth > 8) {
                windth = windth + 16 - 1;
            }
            if (height - newHeight > 8) {
                height = height + 16 - 1;
            }
            L.d(TAG, String.format("onReceiveOpenAndroidAppVirtualMachine() deviceSize(%s,%s) sixteenBitSize(%s,%s)", windth, height, newWidth, newHeight));

            Point point = Protocol.ReqConfigCapture.useAreaCalculate((byte) 0, windth & (~0xf), height & (~0xf), false);
            int virtualWidth = point.x;
            int virtualHeight = point.y;


            // The phone's density is the starting point. With client info, a server-enabled DPI
            // wins, and at LOW quality it is scaled by LOW height over MIDDLE height, multiplying
            // first and then dividing as integers. Without server DPI it is computed from the
            // channel and virtual size, with landscape meaning width greater than height. With no
            // client info the phone density stays.
            int dpi = MainApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
            ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
            if (clientInfo != null) {
                // 后台配置要使用服务器dpi，则以服务器dpi为准
                if (clientInfo.enableDpi()) {
                    dpi = clientInfo.getDPI();

                    EncodeQuality encodeQuality = MediaProjectService.getInstance().getEncodeQuality();
                    // 低清下的dpi要根据当前dpi进行调整
                    if (encodeQuality == EncodeQuality.LOW) {
                        dpi = encodeQuality.height() * dpi / EncodeQuality.MIDDLE.height();
                    }
                } else {
                    String channel = clientInfo.getChannel();
                    dpi = PresentationImageAvailableListener.calculateDpi(channel, virtualWidth, virtualHeight, virtualWidth > virtualHeight);
                }
            }
            VmFlowManager.getInstance().onReceiveCarSize(virtualWidth, virtualHeight, dpi, pxcForCar.isDAProduct());
        }

        // Net sharing is marked as supported before anything else. SDK builds follow the SDK
        // config: with sharing off, the answer is just whether the network is open. Non-SDK builds
        // follow the user switch, and when it is off they notify 'not connecting' and answer
        // false. Otherwise the SOCKS server is started if needed, and the answer needs an open
        // network and a running server.
        @Override
        public boolean onReceiveCheckNetwork() {
            Socks5Manager.getInstance().setSupportNetShare(true);
            boolean result;
            boolean isNetOpen = NetUtils.isOpenNetWork(MainApplication.getInstance());

            // 检测是否需要打开网络共享，sdk按照配置来，非sdk按照设置
            if (Config.isSdk()) {
                if (!KeyConfig.sdkConfig().supportNetShare()) {
                    return isNetOpen;
                }
                if (!Socks5Manager.getInstance().isServiceStarted()) {
                    Socks5Manager.getInstance().startSocksServer(pxcForCar.getClientInfo());
                }

                result = isNetOpen && Socks5Manager.getInstance().isServiceStarted();
            } else {
                boolean isNetShareSwitchOpen = SettingsDao.getInstance(MainApplication.getInstance()).queryNetShareEnable(MainApplication.getInstance());
                L.d(TAG, "isNetOpen: " + isNetOpen + ", isNetShareSwitchOpen: " + isNetShareSwitchOpen);
                if (!isNetShareSwitchOpen) {
                    Socks5Manager.getInstance().notifyConnecting(false);
                    return false;
                }
                if (!Socks5Manager.getInstance().isServiceStarted()) {
                    Socks5Manager.getInstance().startSocksServer(pxcForCar.getClientInfo());
                }
                result = isNetOpen && Socks5Manager.getInstance().isServiceStarted();

                Socks5Manager.getInstance().notifyConnecting(result);
            }
            return result;
        }

        @Override
        public boolean onReceiveCheckAppNetworkingCapability() {
            return NetUtils.isOpenNetWork(MainApplication.getInstance());
        }

        @Override
        public void onDeviceNotSupport5G() {
            baseActivityImpl.refreshConnectState();
        }

        @Override
        public void openPage(int pageType) {
            baseActivityImpl.openPage(pageType);
        }

        @Override
        public void setAllowMirror(boolean allow) {
            DisplayService.this.setAllowMirror(allow);
        }

        @Override
        public boolean isMdnsConnectReady() {
            return DisplayService.this.isAllowMirror();
        }

        @Override
        public void onMdnsFindEntry() {
            DisplayService.this.startListen(false);
        }

        // The page list is sent only after the VM app helper is initialised and while no DA
        // shortcut preload is in progress; otherwise the request is logged and dropped.
        @Override
        public void onReceiveGetPageList() {
            L.d(TAG, "onReceiveGetPageList");
            if (!VmMirrorAppHelper.getInstance().isInit()) {
                L.e(TAG, "onReceiveGetPageList() return because VmMirrorAppHelper not init");
                return;
            }
            if (DAShortcutManager.onPreload()) {
                L.e(TAG, "onReceiveGetPageList() return because DAShortcutManager on preload");
                return;
            }
            sendPageList(MainApplication.getInstance());
        }

        // Only DA products react, by switching to page 18 on the main thread; beyond the null
        // check, the JSON content is not read.
        @Override
        public void onReceiveDownloadFromRemote(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            if (mediaProjectService.isDAProduct()) {
                CBThreadPoolExecutor.runOnMainThread(() -> Switch2AppPageDispatcher.get().dispatchSwitch2AppPage(18));
            }
        }

        @Override
        public void onReceiveQueryWeather() {
            weatherQuery.startQuery();
        }

        // Both strings must be non-empty. Equal values log the server action with one argument,
        // different values with both, and the global car info action is then logged as well, all
        // on the pool.
        @Override
        public void onReceiveStatistics(@Nullable String ecServerFrom, @Nullable String ecCarInfo) {
            if (ecServerFrom == null || ecServerFrom.length() <= 0 ||
                    ecCarInfo == null || ecCarInfo.length() <= 0) {
                return;
            }
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                if (ecServerFrom.equals(ecCarInfo)) {
                    MobclickAgent.onAction(NewMotion.EC_SERVER_FROM, ecCarInfo);
                } else {
                    MobclickAgent.onAction(NewMotion.EC_SERVER_FROM, ecServerFrom, ecCarInfo);
                }
                MobclickAgent.onAction(NewMotion.GLOBAL_CAR_INFO, ecServerFrom, ecCarInfo);
            });

        }

        @Override
        public void onReceiveStopVR() {
            baseActivityImpl.stopVRFromPXC(true);
        }

        @Override
        public void onReceiveStopService() {
            super.onReceiveStopService();
            EcManager.getManager().disconnectEc();
        }

        // Icon lookup may read resources, so it is handed to the pool instead of running on the
        // callback thread.
        @Override
        public void onReceiveGetPageIcon(int[] types) {
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> sendPageIcon(types));
        }

        // Empty or null icon data sends nothing. An IOException is only logged, so the car gets no
        // icon reply for that request.
        private void sendPageIcon(int[] types) {
            try {
                byte[] data = IconDataUtil.getIconData(MainApplication.getInstance(),types);
                if (data != null && data.length > 0) {
                    ECP_P2C_PAGE_ICON_RESULT iconCmd = new ECP_P2C_PAGE_ICON_RESULT(MainApplication.getInstance(), data);
                    pxcForCar.addSendCmdIfConnected(iconCmd);
                }
            } catch (IOException e) {
                L.e(TAG,e);
            }
        }

        @Override
        public void onReceiveStopNavigation() {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                NaviDataManager.get().stopNavigation(NavigationPage.PXC_STOP, NavigationStopType.PXC);
            });
        }

        // If a permission screen or the Bluetooth cover is showing, the page name is spoken first.
        // In those cases a page type of zero or below is dispatched at once and the method
        // returns. Positive types go on to the lock check and may be dispatched after the spoken
        // prompt.
        @Override
        public void onReceiveSwitchToAppPage(int pageType, int pageId) {
            final boolean isTopDangerFragment = ActivityBridge.getImpl().isTopDangerFragment();
            if (isTopDangerFragment) {
                DangerPermissionCheckHelper.showTTSForPermission(String.format(
                        " page type = %s, channel = %s", pageType, pageId
                ));
                boolean isAppRunningOnTop = CheckFrontAppUtils.isAppRunningOnTop();
                if (!isAppRunningOnTop &&
                        !(ActivityStackManager.getInstance().getTopActivity() instanceof PermissionRequestActivity)
                ) {
                    CheckFrontAppUtils.switchForegroundIfOnBackground();
                }
                if (pageType <= 0) {
                    Switch2AppPageDispatcher.get().dispatchSwitch2AppPage(pageType, pageId);
                    return;
                }
            }
            final BluetoothAutoLinkHelper bluetoothAutoLinkHelper = BluetoothAutoLinkHelper.getInstance();
            if (bluetoothAutoLinkHelper.isShowBluetoothCover() && !DangerPermissionCheckHelper.isFirstRequest()) {
                bluetoothAutoLinkHelper.showTTSForBlueTooth(String.format(
                        " page type = %s, channel = %s", pageType, pageId
                ));
                if (pageType <= 0) {
                    Switch2AppPageDispatcher.get().dispatchSwitch2AppPage(pageType, pageId);
                    return;
                }
            }
            L.d(TAG, "isDataReceiving = " + MediaProjectService.isDataReceiving() +
                    ",canUseTrueMirror = " + mediaProjectService.canUseTrueMirror() +
                    ",isForegroundState = " + pxcForCar.isForegroundState() +
                    ",supportVM = " + VMBridge.getImpl().supportVM() + ", pageType = " + pageType);
            // Page types strictly between 100000 and 200000 are refused while the screen is off or
            // locked, unless true mirror can be used or data is flowing with the app in front. For
            // example, 150000 with a locked screen and no data flowing plays the prompt and moves
            // the app to the background on the car.
            if (pageType > 100000 && pageType < 200000 &&
                    ((!MediaProjectService.isDataReceiving() || !pxcForCar.isForegroundState())) &&
                    !mediaProjectService.canUseTrueMirror() &&
                    (ScreenBrightnessUtils.isScreenOffOrLocked())) {

                bluetoothAutoLinkHelper.showTTS("Permission -- isScreenOffOrLocked", R.string.d_permission_screen_off);
                pxcForCar.switchEc2Background("Permission -- isScreenOffOrLocked");
                return;
            }

            Switch2AppPageDispatcher.get().dispatchSwitch2AppPage(pageType, pageId);
        }

        @Override
        public void onReceiveSwitchFront() {
            baseActivityImpl.switchForegroundIfOnBackground();
        }

        // Home navigation waits until the activity has finished resuming, so the home intent is
        // not started while the app is still coming to the front.
        @Override
        public void onReceiveSwitchToMainPage() {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                baseActivityImpl.switchForegroundIfOnBackground();
                baseActivityImpl.runOnResumeFinish(() -> goToHomePage());
            });
        }

        // The callback brings the app to the front on the car and opens page 18; OtaManager
        // decides when to call it.
        @Override
        public void onReceiveNotifyOtaFtpFile(@NonNull JSONObject jsonObject) {
            OtaManager.get().onReceiveNotifyOtaFtpFile(MainApplication.getInstance(), jsonObject, () -> {
                pxcForCar.switchEc2Front("OTA DAProduct");
                Switch2AppPageDispatcher.get().dispatchSwitch2AppPage(18);
            });
        }

        // An update is handled like an install: each changed page type goes through
        // installVmApkByDA.
        @Override
        public void onReceiveUpdatePage(@NonNull int[] changeTypes) {
            super.onReceiveUpdatePage(changeTypes);
            installVmApkByDA(changeTypes);
        }

        // Each element of 'words' is an array whose first string is the source word and whose
        // remaining strings are its similar words. For example, ["a","b","c"] adds "a" with
        // ["b","c"]. Arrays of one element are logged and skipped. A JSONException in any element
        // stops the loop but keeps the groups already added.
        @Override
        public void onReceiveSimilarSoundingWords(String similarSoundingWords) {
            JSONObject message = null;
            try {
                message = new JSONObject(similarSoundingWords);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            try {
                JSONArray data = message.getJSONArray("words");
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONArray words = data.getJSONArray(i);
                        if (words.length() > 1) {
                            String srcWord = words.getString(0);
                            String[] similarWords = new String[words.length() - 1];
                            for (int j = 1; j < words.length(); j++) {
                                similarWords[j - 1] = words.getString(j);
                            }
                            SRData.addSimilarSoundingWords(srcWord, similarWords);
                        } else {
                            L.e(TAG, "onReceiveSimilarSoundingWords error size:" + words);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The toast is posted only while not yet shown, with a live activity, and outside SDK and
        // pipe SDK builds. Because showFlavorNotMatchToast checks the flag again, several posts
        // still toast once. The loading dialog is dismissed in every case, once the P2P state
        // query calls back.
        @Override
        public void onVerifyFlavorFailure(String message, int ret) {
            if (!flavorNotMatchToasted) {
                Activity last = ActivityStackManager.getInstance().getLastRemainActivity();
                boolean isPipeSdk = Config.isSdk() || Config.isPipeSdk();
                if (null != last && !last.isDestroyed() && !isPipeSdk) {
                    CBThreadPoolExecutor.runOnMainThread(flavorNotMatchRunnable);
                }
            }
            L.d(TAG, "dismiss loading when verify error connect = " + WifiDirectService.mWifiDirectConnected);
            WifiDirectScanner.getInstance(MainApplication.getInstance()).getWifiP2pConnectState(() -> {
                L.d(TAG, "dismiss loading when verify error");
                WifiDirectHandler.getInstance(MainApplication.getInstance()).dismissMirrorLoadingDialog();
            });
        }

        // Limits the toast to one every 5000 ms. Calls at 0, 3000 and 6000 ms show it at 0 and
        // 6000. The timestamp is set on the calling thread when the toast is posted, not when it
        // appears.
        @Override
        public void onPxcQueueTooBig() {
            if (System.currentTimeMillis() - lastQueueTooBigTime > 5000) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    Toast.makeText(MainApplication.getInstance(),
                            MainApplication.getInstance().getString(net.fennora.sytaren.ec.R.string.wifi_slow),
                            Toast.LENGTH_LONG).show();
                });
                lastQueueTooBigTime = System.currentTimeMillis();
            }
        }

        // Posted to the main thread because a Toast needs a looper, and the text comes from
        // baseActivityImpl.
        @Override
        public void onPxcCloseByQueueTooBig() {
            CBThreadPoolExecutor.runOnMainThread(this::showTransferDisconnectToast);
        }

        private void showTransferDisconnectToast() {
            Toast.makeText(MainApplication.getInstance(),
                    baseActivityImpl.getTransferDisconnectText(),
                    Toast.LENGTH_LONG).show();
        }

        // Skipped once the application is exiting, so listeners are not reopened during shutdown.
        // The Wi-Fi setting decides how the projection listener starts.
        private void startRvListener() {
            if (CBThreadPoolExecutor.isApplicationExit()) {
                return;
            }
            mediaProjectService.startListener(SettingsDao.getInstance(MainApplication.getInstance()).queryEasyConnectWifiEnable(MainApplication.getInstance()));
            mediaProjectService.startOldRVStartListen();
        }

        // Main-thread half of the disconnect cleanup. It resets page dispatching and night mode,
        // stops the frame clock, the stack checker and the SOCKS server, stops media projection
        // with code 12, removes the float view and lights the screen.
        private void handlePxcDisconnected() {
            Switch2AppPageDispatcher.get().reset();
            ThemeManager.get().resetCarNightMode("PXCForCar onDisconnect()");
            ReflectUtil.ecPXCDisconnected();
            TrueMirrorService.onEcDisconnected(MainApplication.getInstance());
            FrameClockUtil.stopTimer(MainApplication.getInstance());
            AppStackChecker.getInstance().stop();
            Socks5Manager.getInstance().stopSocksServer();
            KeyCodeEventUtil.onPxcConnectStatusChanged(false);
            TrueMirrorService.stopMediaProjection(12);
            ProjectionFloatWindowUtil.get().checkRemoveFloatView();
            baseActivityImpl.lightScreen();
        }

        // Main-thread half of the connect setup. It reports status 1, which includes the screen
        // lock state, starts the weather query, the frame clock and the stack checker, and adds
        // the float view.
        private void handlePxcConnected() {
            ThemeManager.get().resetCarNightMode("PXCForCar onConnect()");
            ReflectUtil.ecPXCConnected();
            BleDispatcher.get().onPxcConnected();
            NiLockFloatManager.get().onReceiveClientInfo();
            sendConnectStatus(DisplayService.this, 1);
            ClientVerify.saveWifiDirectAddress(MainApplication.getInstance());
            weatherQuery.startQuery();
            VmFlowManager.getInstance().getToUpdateRomInfo(null);
            KeyCodeEventUtil.onPxcConnectStatusChanged(true);
            TrueMirrorService.onEcConnected(MainApplication.getInstance());
            FrameClockUtil.startTimer(MainApplication.getInstance());
            AppStackChecker.getInstance().start();
            ProjectionFloatWindowUtil.get().checkAddFloatView();
        }

        // setAction replaces the ACTION_MAIN given to the constructor, so the intent targets the
        // app's home action, with ori_guid_code set to 10000.
        private static void goToHomePage() {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setAction("net.fennora.sytaren.action.home");
            intent.putExtra("ori_guid_code", 10000);
            CheckFrontAppUtils.startActivity(MainApplication.getInstance(), intent);
        }

        // Only LHU builds act on the result. "1" is accepted; any other value, null included,
        // shows the customer service prompt.
        @Override
        public void onActivateResultCode(String result) {
            L.d(TAG, "onActivateResultCode status  == " + result);
            if (!Config.isLHU()) {
                return;
            }
            if (TextUtils.equals(result, "1")) {
                return;
            }
            baseActivityImpl.showSeekCustomerService(MainApplication.getInstance().getString(net.fennora.sytaren.ec.R.string.car_cert_not_valid));
        }

        // SDK builds that check the map PSN request a login token first. The BLE helper, the lock
        // float manager and the activity layer then each get the end of the client info.
        @Override
        public void onReceiveClientInfoEnd(@NonNull ECP_C2P_CLIENT_INFO info) {
            if (Config.isSdk() && KeyConfig.sdkConfig().isSupportCheckMapPSN()) {
                HttpPsnApiBase mHttpPsnApi = new HttpPsnApiBase(EcManager.getManager().getHttpResponseCallback().getCallback());
                mHttpPsnApi.requestToken("login", true);
            }
            BleConnectHelper.get().onReceiveClientInfoEnd(info);
            NiLockFloatManager.get().onReceiveClientInfo();
            baseActivityImpl.onReceiveClientInfoEnd();
        }

        // Applies a newly accepted channel on the main thread. If the channel changed, the custom
        // data is refreshed; then the theme group is chosen, page and VM helpers are updated, and
        // the client info is handed to the speech, key, Bluetooth and IM managers.
        private void updateChannel(String realChannel, int connectType, ECP_C2P_CLIENT_INFO clientInfo) {
            String lastChannel = ChannelUtil.getCachedLinkChannel();
            boolean isChannelChanged = ChannelUtil.initLinkChannel(MainApplication.getInstance(), realChannel);
            if (isChannelChanged) {
                CustomMadeManager.get().onReceiveChannel(realChannel, true);
            }
            // The first match wins, in the order WL, APFU02, JieDa; any other channel resets the
            // theme group.
            if (ChannelUtil.isWLChannel(realChannel)) {
                ThemeManager.get().setThemeGroup(ThemeGroup.WL);
            } else if (ChannelUtil.isAPFU02Channel(realChannel)) {
                ThemeManager.get().setThemeGroup(ThemeGroup.APFU02);
            } else if (ChannelUtil.isJieDaChannel(realChannel)) {
                ThemeManager.get().setThemeGroup(ThemeGroup.JD);
            } else {
                ThemeManager.get().resetThemeGroup();
            }
            PageSetting.getInstance().checkChannel(realChannel);
            L.d(TAG, "updateChannel() channel:" + realChannel + " cachedLinkChannel:" + lastChannel);
            // Moto, EasyRide and MotorGy builds skip the VM mirror and driving helpers.
            if (!Config.isMotoOrEasyRide() && !Config.isMotorGy()) {
                VmMirrorAppHelper.getInstance().onReceiveChannel(realChannel);
                DrivingHelper.getInstance().onReceiveChannel(realChannel);
            }
            // On APFU channels a current music type of "qplay" is switched back to "local".
            if (ChannelUtil.isAPFUChannel(MainApplication.getInstance())) {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null && "qplay".equals(musicPlaying.getCurrentMusicType())) {
                    musicPlaying.checkAndSetMusicType("local");
                }
            }
            AdbGuideManager.getInstance().updateNeedShowAdbGuideSP(connectType);
            EngineSwitcher.onReceiveClientInfo(MainApplication.getInstance(), clientInfo);
            SplitScreenStatusBarManager.get().onReceiveClientInfo(EngineManager.getSettings().isGlobalMVW(), clientInfo.isSupportSpeechVrShowText());
            WLModeKeyManager.get().onReceiveClientInfo();
            BluetoothAutoLinkHelper.getInstance().setClientBlueToothInfo(clientInfo.getBTName(), clientInfo.getBTAddress(), clientInfo.getBTPin());
            // Runs only for a non-empty car wake word. A word that differs from the stored one is
            // saved when it has at least 2 characters and removed otherwise, then the change is
            // posted on EventBus. For example, a one-character word clears the stored keywords.
            if (!TextUtils.isEmpty(clientInfo.getWakeupWord())) {
                String currentCarWords = clientInfo.getWakeupWord();
                String curKeyWords = SettingsDao.getInstance(MainApplication.getInstance()).getCarMvwKeywords();
                if (TextUtils.isEmpty(currentCarWords) ? !TextUtils.isEmpty(curKeyWords) : !(currentCarWords).equals(curKeyWords)) {
                    if (TextUtils.isEmpty(currentCarWords) || currentCarWords.length() < 2) {
                        L.d(TAG, "wakeup word = " + currentCarWords);
                        SpUtil.remove(MainApplication.getInstance(), "key_car_mwv_keywords");
                    } else {
                        SpUtil.put(MainApplication.getInstance(), "key_car_mwv_keywords", currentCarWords);
                    }
                    EventBus.getDefault().post("speech_change_mvw_words");
                }
            }
            ImDispatcher.get().onReceiveClientInfo();
            baseActivityImpl.onReceiveClientInfo(clientInfo);
            // The watermark is turned off for non-free versions; a free version leaves the current
            // setting as it is.
            if (!clientInfo.isFreeVersion()) {
                MediaProjectService.getInstance().setShowWaterPrint(false);
            }
            ReflectUtil.onReceiveHuid(clientInfo.getHUID());
            ReflectUtil.onReceiveHuName(clientInfo.getHUName());
            ReflectUtil.onReceiveTransportType(clientInfo.getTransportType());
            KeyCodeEventUtil.onReceiveClientInfo(clientInfo);
        }

        @Override
        public void onReceiveAudioPlayEnd(@NonNull ECP_AUDIO_TYPE audioType) {
            CarAudioPlayEndDispatcher.get().dispatchAudioPlayEnd(audioType);
        }

        @Override
        public void onStartMicRecordSucceed() {
            EngineManager.getInstance().onStartCarMicRecord();
        }

        // Parsing and regex checks run on the pool instead of the callback thread.
        @Override
        public void onReceiveCarSupportCmds(@NonNull JSONObject jsonObject) {
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> handleCarSupportCmds(jsonObject));
        }

        // Builds entries from 'cmds', skipping elements that are not objects. 'responser' defaults
        // to 0 and 'thresholdLevel' to 1000. Type 0 replaces the main list; types 1 and 2 set the
        // page or global list and then refresh the scene words; any other type is dropped. A
        // missing or empty array leaves every list unchanged.
        private void handleCarSupportCmds(JSONObject jsonObject) {
            int type = 0;
            ArrayList<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> cmdsDataList = null;
            JSONArray data = jsonObject.optJSONArray("cmds");
            type = jsonObject.optInt("type", 0);
            if (data != null && data.length() > 0) {
                cmdsDataList = new ArrayList<>(data.length());
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataObj = data.optJSONObject(i);
                    if (dataObj == null) {
                        continue;
                    }
                    ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA cmdsData = new ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA();
                    cmdsData.setFunId(dataObj.optString("FunId"));
                    cmdsData.setRegCmd(dataObj.optString("RegCmd"));
                    cmdsData.setResponse(dataObj.optInt("responser", 0));
                    cmdsData.setThresholdLevel(dataObj.optInt("thresholdLevel", 1000));
                    // Compiling is only a check, and the Pattern is discarded. An entry whose
                    // RegCmd is not a valid regular expression is left out, with a toast that
                    // names its FunId and the error.
                    try {
                        Pattern.compile(cmdsData.getRegCmd());
                        cmdsData.setPauseMusic(dataObj.optBoolean("PauseMusic"));
                        cmdsDataList.add(cmdsData);
                    } catch (Throwable e) {
                        L.e(TAG, e);
                        CToast.show(cmdsData.getFunId() + " 正则表达式不合法：" + e.getMessage());
                    }
                }
            }
            if (cmdsDataList == null) {
                L.e(TAG, "cmdsDataList == null");
            } else {
                if (type == 0) {
                    pxcForCar.setCmdsDataList(cmdsDataList);
                } else {
                    if (type == 1) {
                        pxcForCar.setCmdsDataListForpage(cmdsDataList);
                    } else if (type == 2) {
                        pxcForCar.setCmdsDataListForGlobal(cmdsDataList);
                    } else {
                        return;
                    }
                    JsbManager.getInstance().checkCarSceneStateForWords(pxcForCar.getCmdsDataMvwList());
                }
            }
        }

        @Override
        public void onReceiveMCUClientInfo(@NonNull MI_M2P_CLIENT_INFO msgObj) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                IMCUManager iMCUManager = EcManager.getMCUManager();
                if (iMCUManager instanceof MCUManager) {
                    ((MCUManager) iMCUManager).onReceiveClientInfo(msgObj);
                }
            });
        }

        @Override
        public void onReceiveMCUUploadMXCData(@NonNull byte[] vehicleInfoData) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                IMCUManager iMCUManager = EcManager.getMCUManager();
                if (iMCUManager instanceof MCUManager) {
                    ((MCUManager) iMCUManager).onReceiveMCUUploadMXCData(vehicleInfoData);
                }
            });
        }

        // Null or empty vehicle info is dropped. The TBox id is set on the main thread, and only
        // while the user is logged in.
        @Override
        public void onReceiveCarVehicleInfo(String vehicleInfo) {
            if (vehicleInfo == null || vehicleInfo.length() == 0) {
                return;
            }
            CBThreadPoolExecutor.runOnMainThread(() -> setTboxIdIfLoggedIn(vehicleInfo));
        }

        private static void setTboxIdIfLoggedIn(String vehicleInfo) {
            if (!SpUtil.isOnLogin(MainApplication.getInstance())) {
                L.e(TAG, "onReceiveCarVehicleInfo() return because no login");
                return;
            }
            TBoxBridge.getImpl().setTBoxIdByPxc(vehicleInfo);
        }

        @Override
        public void onReceiveMCUUploadTyrePress(@NonNull byte[] tyrePressData) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                IMCUManager iMCUManager = EcManager.getMCUManager();
                if (iMCUManager instanceof MCUManager) {
                    ((MCUManager) iMCUManager).onReceiveMCUUploadTyrePress(tyrePressData);
                }
            });
        }

        @Override
        public void onReceiveInputTextAction(int inputAction, int inputEditType) {
            BacKMirrorTools.Companion.onReceiveInputTextAction(inputAction, inputEditType);
        }

        @Override
        public void onReceiveInputTextChange(String text) {
            BacKMirrorTools.Companion.onReceiveInputTextChange(text);
        }

        // Exceptions from the input selection are caught and logged so that a bad range does not
        // escape into the PXC callback.
        @Override
        public void onReceiveInputSelection(int start, int end) {
            try {
                BacKMirrorTools.Companion.onReceiveInputSelection(start, end);
            } catch (Exception e) {
                L.d(TAG, "exception = " + e);
            }
        }

        @Override
        public void onReceiveUploadGpsInfo() {
        }

        // The location comes from navigation first and the location provider second, and only when
        // navigation is supported. Otherwise 'location' is null, but the province, city, district,
        // road, number and POI fields are still filled from the provider.
        @Override
        public @Nullable
        Map<String, Object> onReceiveQueryGps() {
            Map<String, Object> data = new HashMap<>();
            Location location = null;
            if (CustomMadeManager.config().supportNavi()) {
                AMapNaviLocation naviLocation = NaviDataManager.get().getCurrentLocation();
                if (naviLocation != null) {
                    NaviLatLng currentLocation = naviLocation.getCoord();
                    if (currentLocation != null) {
                        location = new Location("PXC");
                        location.setLatitude(currentLocation.getLatitude());
                        location.setLongitude(currentLocation.getLongitude());
                        // Location speeds are in metres per second, so the navigation speed is
                        // divided by 3.6 as if in km/h; for example, 72 becomes 20.
                        location.setSpeed(naviLocation.getSpeed() / (float) 3.6);
                        location.setAltitude(naviLocation.getAltitude());
                        location.setBearing(naviLocation.getBearing());
                        location.setTime(naviLocation.getTime());
                    }
                }
                if (location == null) {
                    LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
                    if (info != null) {
                        // The provider fallback sets only latitude, longitude and time; speed,
                        // altitude and bearing stay unset.
                        location = new Location("PXC");
                        location.setLatitude(info.latitude);
                        location.setLongitude(info.longitude);
                        location.setTime(info.time);
                    }
                }
            }
            data.put("location", location);
            data.put("province", LocationProviderProxy.get().getProvince());
            data.put("city", LocationProviderProxy.get().getCityName());
            data.put("district", LocationProviderProxy.get().getDistrict());
            data.put("road", LocationProviderProxy.get().getStreet());
            data.put("number", LocationProviderProxy.get().getStreetNum());
            data.put("poiname", LocationProviderProxy.get().getPoiName());
            L.d(TAG, "onReceiveQueryGps ret = " + GsonUtils.toJson(data));
            return data;
        }

        @Override
        public void exitVM() {
            baseActivityImpl.exitVM();
        }

        @Override
        public void onReceiveNotifyBleHidStatus(int code) {
            KeyCodeEventUtil.onReceiveNotifyBleHidStatus(code);
        }

        // Unlike onReceiveUpdatePage, no superclass call comes first; both end in
        // installVmApkByDA.
        @Override
        public void onReceiveInstallPage(@NonNull int[] changeTypes) {
            installVmApkByDA(changeTypes);
        }

        @Override
        public void onReceiveUnInstallPage(@NonNull int[] changeTypes) {
            super.onReceiveUnInstallPage(changeTypes);
            uninstallVmApkByDA(changeTypes);
        }

        @Override
        public void onReceiveNotifyOtaFtpFileDownload(@NonNull JSONObject jsonObject) {
            OtaManager.get().onReceiveNotifyOtaFtpFileDownload(jsonObject);
        }

        @Override
        public void onReceiveStartOtaFtpService(@NonNull String account, @NonNull String password, int port, int maxSpeed) {
            OtaManager.get().startFtpServer(account, password, port, maxSpeed);
        }

        @Override
        public void onReceiveFtpSpeed(int downSpeed, int uploadSpeed) {
            OtaManager.get().setFtpSpeed(downSpeed, uploadSpeed);
        }

        // The close is handed to a new thread, so VM helper work does not hold up the callback.
        @Override
        public void onReceiveClosePage(int pageType, int page, int subPage) {
            super.onReceiveClosePage(pageType, page, subPage);

            CBThreadPoolExecutor.runOnNewSubThread(() -> VmMirrorAppHelper.getInstance().onReceiveClosePage(pageType, page, subPage));
        }

        // Wraps the three values in a device object; null values are passed through unchanged.
        @Override
        public void onReceiveBluetoothInfo(@Nullable String name, @Nullable String mac, @Nullable String pin) {
            EcBlueToothDevice device = new EcBlueToothDevice();
            device.setMac(mac);
            device.setName(name);
            device.setPin(pin);
            BluetoothAutoLinkHelper.getInstance().setClientBlueToothInfo(device);
        }

        // Turns true mirror on and logs it. On the main thread it then lights the screen, sets
        // mirror orientation 0 and, while the car link is not connecting, reports the old
        // connection as off.
        @Override
        public void onRVSetMirrorStateOff() {
            mediaProjectService.setTrueMirror(true);
            MobclickAgent.onAction(NewMotion.GLOBAL_MIRROR, "RV");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                baseActivityImpl.lightScreen();
                OrientationManager.get().setMirrorOrientation(0, "PXCForRV-setMirrorState()");
                if (!pxcForCar.isConnecting()) {
                    baseActivityImpl.onOldEasyConnected(false);
                }
            });
        }

        // Sets mirror orientation from the car size and the default display, lights the screen and
        // lets it dim later. True mirror is turned on when the app is not in front and virtual map
        // is off, turned off in cover mode, and left as it is otherwise.
        @Override
        public void onRVSetMirrorStateOn(int width, int height) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                int defaultDisplayId = MediaProjectService.getInstance().getDefaultDisplayId();
                OrientationManager.get().setMirrorOrientation(
                        OrientationManager.calculateMirrorOrientation(width, height, defaultDisplayId),
                        "PXCForRV-setMirrorState()");
                if (!pxcForCar.isConnecting()) {
                    baseActivityImpl.onOldEasyConnected(true);
                }
                baseActivityImpl.lightScreenAndDarkLater();
                ScreenBrightnessUtils.lightScreenAndRelease();
                if (!baseActivityImpl.isOnForeground() && !pxcForCar.isVirtualMap()) {
                    mediaProjectService.setTrueMirror(true);
                    MobclickAgent.onAction(NewMotion.GLOBAL_MIRROR, "RV");
                } else if (pxcForCar.isCoverMode()) {
                    mediaProjectService.setTrueMirror(false);
                } else {
                    L.d(TAG, "using rv mirring");
                }
            });
        }
    };
    /**
     * Receives projection events from MediaProjectService, which the constructor links to this
     * listener. Most methods forward to baseActivityImpl; connection changes and projection type
     * changes also update VM, layers and true mirror state here.
     */
    private final IMediaProjectionListener mediaProjectionListener = new IMediaProjectionListener() {
        @Override
        public void switchForegroundIfOnBackground() {
            baseActivityImpl.switchForegroundIfOnBackground();
        }

        // The request is posted to the main thread, because permission requests and toasts need
        // it.
        @Override
        public void requestMediaProjection(OnRequestMediaProjectionCallback callback) {
            CBThreadPoolExecutor.runOnMainThread(() -> requestMediaProjectionInternal(callback));
        }

        // Only fixed true mirror needs the overlay window permission. A permission request already
        // running stops this call. Without the permission, the app in front shows a toast and asks
        // for it, then requests projection on grant or calls back with (null, 0) on refusal. In
        // the background it gives up without calling back. Other cases request projection
        // directly.
        private void requestMediaProjectionInternal(OnRequestMediaProjectionCallback callback) {
            if (pxcForCar.isFixTrueMirror()) {
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                boolean isForeground = topActivity != null && ActivityStackManager.getInstance().isAppStarted();
                boolean gotPermission = SettingsCompat.hasSystemAlertWindowPermission(MainApplication.getInstance());

                L.d(TAG, "isForeground:" + isForeground + ", hasSystemAlertWindowPermission:" + gotPermission);
                if (ReflectUtil.isRequestAlertWindowPermission()) {
                    L.e(TAG, "requestMediaProjection return because isRequestAlertWindowPermission()");
                    return;
                }
                if (!gotPermission) {
                    if (isForeground) {
                        Toast.makeText(MainApplication.getInstance(),
                                MainApplication.getInstance().getString(net.fennora.sytaren.ec.R.string.true_mirror_projection_need_system_alert_window_permission),
                                Toast.LENGTH_LONG).show();
                        EcManager.getManager().requestAlertWindowPermission((FragmentActivity) topActivity, new ProjectionPermission.PermissionRequestCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    baseActivityImpl.requestMediaProjection(callback);
                                } else {
                                    callback.onResult(null, 0);
                                }
                            }
                        });
                    } else {
                        if (topActivity != null) {
                            L.e(TAG, "requestMediaProjection return because no SystemAlertWindowPermission and onBackground");
                        }
                    }
                    return;
                }
            }
            baseActivityImpl.requestMediaProjection(callback);
        }


        @Override
        public void onReceiveConfigCaptureByEC5_0() {
            TrueMirrorService.onProjectionConnected(MainApplication.getInstance());
        }

        @Override
        @Nullable
        public AccessibilityService getAccessibilityService() {
            return SendService.getInstance();
        }

        @Override
        public void showAuthDialog(String channel, String deviceName) {
            // 不使用
        }

        // SDK builds count the app as in front whenever it has started; other builds ask
        // baseActivityImpl.
        @Override
        public boolean isOnForeground() {
            if (Config.isSdk()) {
                return ActivityStackManager.getInstance().isAppStarted();
            } else {
                return baseActivityImpl.isOnForeground();
            }
        }

        @Override
        public String getForegroundPackageName() {
            return baseActivityImpl.getForegroundPackageName();
        }

        @Override
        public void onSetTrueMirror(boolean trueMirror) {
            baseActivityImpl.onSetTrueMirror(trueMirror);
        }

        @Override
        public boolean isAccessibilityEnable() {
            return baseActivityImpl.isAccessibilityEnable();
        }

        @Override
        public boolean isStandardType() {
            return baseActivityImpl.isStandardType();
        }

        @Override
        public boolean isVirtualMapType() {
            return baseActivityImpl.isVirtualMapType();
        }

        @Override
        public boolean isSplitScreenType() {
            return baseActivityImpl.isSplitScreenType();
        }

        @Override
        public boolean isKeyboardShowed() {
            return baseActivityImpl.isKeyboardShowed();
        }

        @Override
        public void onCarBackPressed(int displayId) {
            baseActivityImpl.onCarBackPressed(displayId);
        }

        @Override
        public void onProjectionDataStopTransfer(ProjectionStopReason reason) {
            baseActivityImpl.onProjectionDataStopTransfer(reason);
        }

        @Override
        public void onProjectionDataStartTransfer() {
            baseActivityImpl.onProjectionDataStartTransfer();
        }

        // A connect reports status 3, with no lock state, and runs the UI steps on the main
        // thread. A disconnect turns off DA true mirror, cancels the VM shutdown, sends a VM layer
        // back to its launcher and finishes the driving layer. Both cases then light the screen,
        // notify the SDK service, send a version-update broadcast and start the stack checker.
        @Override
        public void onProjectionConnectStatusChange(boolean isConnected) {

            L.d(TAG, "onProjectionConnectStatusChange() connected: " + isConnected);
            if (isConnected) {
                sendConnectStatus(DisplayService.this, 3);
                CBThreadPoolExecutor.runOnMainThread(() -> onProjectionConnectedUi());
            } else {
                CBThreadPoolExecutor.runOnMainThread(() -> onProjectionDisconnectedUi());
                if (MediaProjectService.getInstance().isDAProduct()) {
                    MediaProjectService.getInstance().setTrueMirror(false);
                }

                VmFlowManager.getInstance().cancelShutdownVMWithMirror("onProjectionConnectStatusChange disConnected");
                if (LayerManager.get().findLayerByTag("VirtualMachineLayer") != null) {
                    VmMirrorAppHelper.getInstance().launchApp("com.android.launcher3", "onProjectionConnectStatusChange");
                }
                Layer prevDrivingLayer = LayerManager.get().findLayerByTag("DrivingLayer");
                if (prevDrivingLayer != null) {
                    // 离开车道线布局
                    prevDrivingLayer.finish();
                }
            }
            baseActivityImpl.lightScreenAndDarkLater();
            baseActivityImpl.onProjectionConnectStatusChange(isConnected);
            ECSDKService.getInstance().setConnectStatus(isConnected);
            MainApplication.getInstance().sendBroadcast(new Intent("fennora_version_update_last_change"));
            AppStackChecker.getInstance().start();
        }

        // Passes orientation value 200 as it stands. GWM05 channels also stop media projection
        // with code 13.
        private static void onProjectionDisconnectedUi() {
            Switch2AppPageDispatcher.get().reset();
            ChangeOrientationHandle.setOrientation(200, MainApplication.getInstance());
            TrueMirrorService.onProjectionDisconnected(MainApplication.getInstance());
            KeyCodeEventUtil.onProjectionConnectStatusChange(false);
            if (ChannelUtil.isGWM05Channel()) {
                TrueMirrorService.stopMediaProjection(13);
            }
        }

        private static void onProjectionConnectedUi() {
            TrueMirrorService.onProjectionConnected(MainApplication.getInstance());
            ProjectionFloatWindowUtil.get().checkAddFloatView();
            KeyCodeEventUtil.onProjectionConnectStatusChange(true);
        }

        @Override
        public View getDisplayRootView(int displayId) {
            return baseActivityImpl.getDisplayRootView(displayId);
        }

        @Override
        public boolean isDisplayAttached(int displayId) {
            return baseActivityImpl.isDisplayAttached(displayId);
        }

        @Override
        public void clearSplitScreenLayerStack(int virtualDisplayId) {
            baseActivityImpl.clearSplitScreenLayerStack(virtualDisplayId);
        }

        // Display roots are released only when the car link is not connecting, so an active link
        // keeps them.
        @Override
        public void onDetachedDisplayFromWindow(int displayId) {
            baseActivityImpl.onDetachedDisplayFromWindow(displayId);
            if (!pxcForCar.isConnecting()) {
                VirtualScreenRootManager.get().release(displayId);
            }
        }

        @Override
        public void onAttachedDisplayToWindow(@NonNull Display display, int flags, int sessionId) {
            baseActivityImpl.onAttachedDisplayToWindow(display, flags, sessionId);
        }

        @Override
        public void onProjectionOverlayStartTransfer(int overlayType) {
            baseActivityImpl.onProjectionOverlayStartTransfer(overlayType);
        }

        @Override
        public void onCarOrientationChanged(int orientation) {
            VirtualScreenRootManager.get().release(orientation);
        }

        @Override
        public @Nullable
        Display onCreateSystemDisplay(int width, int height, int screenOrientation, int presentationTheme, @NonNull Surface surface) {
            return baseActivityImpl.onCreateSystemDisplay(width, height, screenOrientation, presentationTheme, surface);
        }

        @Override
        public void onReleaseSystemDisplay(int screenOrientation) {

        }

        // TRUE_MIRROR with the VIP gate spends a trial when unpaid and goes on; when isPaid() is
        // true it returns, skipping the rest and the forward to baseActivityImpl. Otherwise true
        // mirror pauses a VmBaseLayer top layer, sends the car VM to its launcher unless the main
        // icon is supported, and schedules VM shutdown. VIRTUAL_MAP and SPLIT_SCREEN resume that
        // layer and cancel the shutdown.
        @Override
        public void onProjectionTypeChanged(@NonNull ProjectionType type, int param) {
            Layer topLayer = LayerManager.get().getTop();
            L.d(TAG, "onProjectionTypeChanged() type:" + type + ", topLayer:" + topLayer);
            switch (type) {
                case TRUE_MIRROR:
                    if (TrueMirrorPayManager.get().showTrueMirrorVip()) {
                        if (!TrueMirrorPayManager.get().isPaid()) {
                            TrueMirrorPayManager.get().reduceTrialCount();
                        } else {
                            return;
                        }
                    }
                    ReflectUtil.ecMirrorProjectionSuccess();
                    LayerManagerImpl layerManagerImpl = LayerManager.get().getCarImpl();
                    if (layerManagerImpl != null && layerManagerImpl.getTop() instanceof VirtualMachineLayer) {
                        if (!Config.supportVmMainIcon()) {
                            VmMirrorAppHelper.getInstance().launchApp("com.android.launcher3", "onProjectionTypeChanged");
                        }
                    }
                    if (topLayer instanceof VmBaseLayer) {
                        ((VmBaseLayer) topLayer).onPause();
                    }
                    VmFlowManager.getInstance().shutdownVMWithMirror("onProjectionTypeChanged TRUE_MIRROR", false);
                    break;
                case VIRTUAL_MAP:
                case SPLIT_SCREEN:
                    ReflectUtil.ecVirtualProjectionSuccess();
                    if (topLayer instanceof VmBaseLayer) {
                        ((VmBaseLayer) topLayer).onResume();
                    }
                    VmFlowManager.getInstance().cancelShutdownVMWithMirror("onProjectionTypeChanged SPLIT_SCREEN");
                    break;
            }
            baseActivityImpl.onProjectionTypeChanged(type, param);
        }

        @Override
        public void dispatchTouchEventFromCar(MotionEvent ev, int displayID) {
            baseActivityImpl.dispatchTouchEventFromCar(ev, displayID);
        }

        @Override
        public void lightScreen() {
            baseActivityImpl.lightScreen();
        }

        @Override
        public void lightScreenAndDarkLater() {
            baseActivityImpl.lightScreenAndDarkLater();
        }

    };

    /**
     * Turns VM app install and uninstall progress into page install results sent to the car, and
     * resends the page list when the VM app list is reloaded for a channel.
     */
    private final VmAppListStatusCallback vmAppListStatusCallback = new VmAppListStatusCallback() {
        // Maps the VM install state to the code sent to the car: 1 to 2, 2 to 3, 6 to 12, and
        // anything else to 4. Each event sends one result with empty text and code 0, using the
        // page id derived from the package name.
        @Override
        public void onInstallAppStatusChanged(List<VMBridge.InstallAppInfo> allApps, VMBridge.InstallAppInfo installApp, int state) {
            super.onInstallAppStatusChanged(allApps, installApp, state);
            ECP_P2C_PAGE_INSTALL_RESULT installResult = new ECP_P2C_PAGE_INSTALL_RESULT(MainApplication.getInstance());
            int pageType = 4;
            switch (state) {
                case 1:
                    pageType = 2;
                    break;
                case 2:
                    pageType = 3;
                    break;
                case 6:
                    pageType = 12;
                    break;
            }
            ArrayList<ECP_P2C_PAGE_INSTALL_RESULT.InstallResult> installResultList = new ArrayList<>();
            installResultList.add(new ECP_P2C_PAGE_INSTALL_RESULT.InstallResult(VMBridge.InstallAppInfo.getEcpAppPage(installApp.packageName), installApp.type, pageType, "", 0, installApp.size));
            installResult.setInstallResultList(installResultList);
            pxcForCar.addSendCmdIfConnected(installResult);
        }

        // Maps the uninstall state to the code sent: 1 to 8; 2 to 11 when the app's vmInstallState
        // is 5 and to 1 otherwise; any other state to 9.
        @Override
        public void onUnInstallAppStatusChanged(List<VMBridge.InstallAppInfo> allApps, VMBridge.InstallAppInfo installApp, int state) {
            super.onUnInstallAppStatusChanged(allApps, installApp, state);
            ECP_P2C_PAGE_INSTALL_RESULT installResult = new ECP_P2C_PAGE_INSTALL_RESULT(MainApplication.getInstance());
            int pageType = 1;
            if (state == 1) {
                pageType = 8;
            } else if (state == 2) {
                if (installApp.vmInstallState == 5) {
                    pageType = 11;
                }
            } else {
                pageType = 9;
            }
            ArrayList<ECP_P2C_PAGE_INSTALL_RESULT.InstallResult> installResultList = new ArrayList<>();
            installResultList.add(new ECP_P2C_PAGE_INSTALL_RESULT.InstallResult(VMBridge.InstallAppInfo.getEcpAppPage(installApp.packageName), installApp.type, pageType, "", 0, installApp.size));
            installResult.setInstallResultList(installResultList);
            pxcForCar.addSendCmdIfConnected(installResult);
        }

        @Override
        public void onReceiveChannel(List<VMBridge.InstallAppInfo> AppList) {
            super.onReceiveChannel(AppList);
            sendPageList(MainApplication.getInstance());
        }
    };


    // pending Bluetooth connection checks, keyed by phone and car MAC
    @NonNull
    private final ConcurrentMap<MacInfo, BluetoothStateRunnable> bluetoothStateRunnables = new ConcurrentHashMap<>();

    /**
     * All singletons here are built from the application context, so nothing holds on to an
     * activity.
     */
    private static Context getAppContext() {
        return MainApplication.getInstance();
    }

    private final PXCService pxcService;
    private final PXCForCar pxcForCar;
    private final MediaProjectService mediaProjectService;
    private final IBaseActivityImpl baseActivityImpl;
    /**
     * Started when the car link connects and when the car asks for weather, stopped on disconnect.
     */
    @NonNull
    private final AMapWeatherQuery weatherQuery;
    /**
     * Set to null in onDestroy, so screen events after that point send no lock or unlock commands.
     */
    @Nullable
    private SyncScreenStatusHandler syncScreenStatusHandler;
    /**
     * Registered in the constructor and unregistered in onDestroy.
     */
    private A2dpReceiver a2dpReceiver;

    /**
     * Refuses to run on the main thread and does nothing for non-DA products, logging the reason
     * each time. It sends the DA shortcuts as the page list if connected and logs the send result.
     * sendPageList is the entry point that puts it on the pool.
     */
    public static void sendPageListWithSubThread(Context context) {
        if (CBThreadPoolExecutor.onMainThread()) {
            L.e(TAG, "sendPageListWithSubThread() return because onMainThread");
            return;
        }
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        boolean isDAProduct = pxcForCar.isDAProduct();
        if (!isDAProduct) {
            L.e(TAG, "sendPageListWithSubThread() return because not DA product");
            return;
        }
        List shortcuts = DAShortcutManager.getShortcuts(context);
        L.d(TAG, "sendPageList() ret: " + pxcForCar.addSendCmdIfConnected(new ECP_P2C_PAGE_LIST_RESULT(context, shortcuts)));
    }

    /**
     * Its screenOnOff argument becomes tipsNeedShow in startMediaProjectListen, so it decides
     * whether a failed start shows the port-in-use dialog.
     */
    private void startMediaProjectListenAsync(boolean screenOnOff, boolean wifiEnable, long timeout) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            startMediaProjectListen(timeout, wifiEnable, screenOnOff);
        });
    }

    /**
     * A socket timeout is used only between 6000 and 60000 ms. The -1 passed by
     * startListen(boolean), or any value outside that range, gives null. After the start attempt,
     * tip visibility is synced from settings, and a change callback keeps it in sync later.
     */
    private void startMediaProjectListen(long timeout, boolean wifiEnable, boolean tipsNeedShow) {
        SoTimeout soTimeout = null;
        if (timeout >= 6000L && timeout <= 60000L) {
            soTimeout = new SoTimeout((int) timeout, 0);
        }
        boolean mediaProjectListenerStart = mediaProjectService.startListener(wifiEnable, soTimeout);
        if (mediaProjectListenerStart) {
            L.d(TAG, "MediaProjectService startListen success");
        } else {
            if (tipsNeedShow) {
                BluetoothAutoLinkHelper.getInstance().showPortUsedDialog();
            }
            L.e(TAG, "MediaProjectService startListen failure");
        }
        mediaProjectService.setShowTips(SettingsDao.getInstance(MainApplication.getInstance()).queryInnerProjectTipsEnable(MainApplication.getInstance()));
        SettingsDao.getInstance(MainApplication.getInstance()).addValueChangeCallBack("key_inner_project_tips1", this::onProjectTipsValueChanged);
    }

    private void startPxcListenAsync(boolean screenOnOff, boolean wifiEnable, long timeout) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> startPxcListen(timeout, wifiEnable, screenOnOff));
    }

    /**
     * The same timeout range as the projection listener applies. When the start succeeds with
     * Wi-Fi enabled, mDNS is initialised, stopped and started again, so discovery restarts even if
     * it was already running.
     */
    private void startPxcListen(long timeout, boolean wifiEnable, boolean tipsNeedShow) {
        SoTimeout soTimeout = null;
        if (timeout >= 6000L && timeout <= 60000L) {
            soTimeout = new SoTimeout((int) timeout, 0);
        }
        boolean pxcListenerStart = pxcService.startListener(wifiEnable, soTimeout);
        if (pxcListenerStart) {
            L.d(TAG, "PxcService startListen success");
            if (wifiEnable) {
                MDNSClient.getInstance().init(MainApplication.getInstance());
                MDNSClient.getInstance().stop();
                MDNSClient.getInstance().startDiscovery();
            }
        } else {
            if (tipsNeedShow) {
                BluetoothAutoLinkHelper.getInstance().showPortUsedDialog();
            }
            L.e(TAG, "PxcService startListen failure");
        }
    }

    /**
     * Public entry point for the permission rules in checkBluetoothPermissionNeeded.
     */
    public static boolean needBluetoothPermission() {
        return checkBluetoothPermissionNeeded();
    }

    /**
     * Wires this instance into the services: the PXC callback and projection listener first, then
     * the screen lock and wake lock helpers and the screen listener, the always-light setting, the
     * VM list callback, the weather query, a handler on the main looper and the A2DP receiver.
     * Sockets are opened by startListen, not here.
     */
    public DisplayService() {
        L.d(TAG, "newInstance pid: " + android.os.Process.myPid());

        pxcService = PXCService.getInstance(getAppContext());
        pxcService.setPxcCallback(pxcCallback);
        pxcForCar = pxcService.getPXCForCar();
        mediaProjectService = MediaProjectService.getInstance();
        mediaProjectService.setMediaProjectListener(mediaProjectionListener);
        baseActivityImpl = IBaseActivityImpl.getInstance(getAppContext());
        ScreenBrightnessUtils.initWakeLockAndKeyguardLock(getAppContext());
        ScreenBrightnessUtils.addScreenListener(this);

        boolean screenAlwaysLight = SettingsDao.getInstance(getAppContext()).queryScreenAlwaysLight(getAppContext());
        ScreenBrightnessUtils.refreshScreenAlwaysLight(screenAlwaysLight);

        VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(vmAppListStatusCallback);

        weatherQuery = new AMapWeatherQuery(getAppContext());
        syncScreenStatusHandler = new SyncScreenStatusHandler(Looper.getMainLooper());
        if (a2dpReceiver == null) {
            a2dpReceiver = new A2dpReceiver();
            a2dpReceiver.registerBluetoothReceiver();
        }
    }

    /**
     * Only SDK builds can refuse mirroring through setAllowMirror; every other build returns true.
     */
    public boolean isAllowMirror() {
        if (Config.isSdk()) {
            return allowMirror;
        }
        return true;
    }

    /**
     * Last 'reversing' code from car info. It is 0 until the first one arrives, and
     * reverseDrivingRunnable reads it on disconnect.
     */
    private int reversingState; //是否处于倒车界面
    /**
     * Last raw 'bluetooth' code from car info; the same value is passed on to
     * BluetoothAutoLinkHelper.
     */
    private int bluetoothState; //蓝牙链接状态
    /**
     * Filled lazily by the first car-info message or by reverseDrivingRunnable, whichever runs
     * first.
     */
    private MusicPlayerStatusManager musicPlayerStatusManager; //媒体控制


    /**
     * Undoes the constructor. It removes the screen listener, recycles the lock bitmap,
     * unregisters the VM callback, releases the key thread, clears and drops the handler, and
     * unregisters the receiver. Sockets are closed separately by stopListener.
     */
    public void onDestroy() {
        ScreenBrightnessUtils.removeScreenListener(this);
        ScreenBrightnessUtils.onDestroy();
        if (mRawLockerBitmap != null) {
            mRawLockerBitmap.recycle();
            mRawLockerBitmap = null;
        }
        VmMirrorAppHelper.getInstance().unregisterVmAppListStatusCallback(vmAppListStatusCallback);
        MultifunctionKeyThread.getInstance().release();
        if (syncScreenStatusHandler != null) {
            syncScreenStatusHandler.removeCallbacksAndMessages(null);
            syncScreenStatusHandler = null;
        }
        if (a2dpReceiver != null) {
            a2dpReceiver.unRegisterBluetoothReceiver();
        }
    }

    public void setAllowMirror(boolean allowMirror) {
        this.allowMirror = allowMirror;
    }

    public void startListen(boolean screenOnOff) {
        startListen(screenOnOff, -1);
    }

    /**
     * With mirroring not allowed nothing starts. Otherwise both listeners are queued on the pool
     * with the same Wi-Fi setting and timeout; the order of the calls does not fix the order in
     * which they start.
     */
    public void startListen(boolean screenOnOff, long timeout) {
        if (!isAllowMirror()) {
            L.w(TAG, "skip startListen because not allow mirror");
            return;
        }
        boolean wifiEnable = SettingsDao.getInstance(MainApplication.getInstance()).queryEasyConnectWifiEnable(MainApplication.getInstance());
        L.d(TAG, "startListen() wifiEnable:" + wifiEnable);
        startPxcListenAsync(screenOnOff, wifiEnable, timeout);
        startMediaProjectListenAsync(screenOnOff, wifiEnable, timeout);
    }

    /**
     * Releases the PXC service, then closes the projection sockets, including the old RV listener,
     * and releases the SDK service.
     */
    public void stopListener() {
        L.d(TAG, "stopListener()");
        pxcService.release();
        mediaProjectService.stopAndCloseSocket();
        mediaProjectService.releaseOldRVListen();
        mediaProjectService.releaseSocket();
        ECSDKService.getInstance().release();
    }

    /**
     * The lock overlay is scheduled only when the screen is off or locked, no overlay run is
     * active, projection data is flowing, and the mirror type with true mirror is in use. GWM05
     * channels skip it. Every other case just logs why.
     */
    public void updateLockTimerWhenScreenOff() {
        String tag = "";
        if (!ScreenBrightnessUtils.isScreenOffOrLocked() || screenOffRunnable.running || !MediaProjectService.isDataReceiving()) {
            tag = "ScreenOffRunnable running or not connecting.";
        } else {
            if (baseActivityImpl.isMirrorType() && MediaProjectService.getInstance().isTrueMirror()) {
                if (ChannelUtil.isGWM05Channel()) {
                    L.d(TAG, "skip send lock Bitmap");
                    return;
                }
                CBThreadPoolExecutor.getThreadPoolExecutor().execute(screenOffRunnable);
                return;
            }
            tag = "not supportScreenTouch! skip update lock timer";
        }
        L.d(TAG, tag);
    }

    /**
     * Removing the map entry ends tracking for this MAC pair, so the next connect event builds a
     * fresh runnable with 10 retries. The phone MAC is what the car receives with the state.
     */
    public static void sendBluetoothStateByMac(DisplayService instance, int blueToothState, MacInfo macInfo) {
        instance.bluetoothStateRunnables.remove(macInfo);
        String mac = macInfo.phoneMac;
        ECP_P2C_NOTIFY_FUNCTION_STATE notifyP2C = new ECP_P2C_NOTIFY_FUNCTION_STATE(MainApplication.getInstance());
        notifyP2C.setPhoneState(blueToothState, mac);
        instance.pxcForCar.addSendCmdIfConnected(notifyP2C);
    }

    /**
     * Callers pass 1 for the car link, 2 for RV and 3 for projection. It sends VR status while the
     * voice presenter is alive, navigation and HUD state when navigation is supported, and the
     * current screen lock state for every type except 3.
     */
    public static void sendConnectStatus(DisplayService instance, int connectType) {
        Application context = MainApplication.getInstance();
        if (VoicePresenter.getPresenter().isAlive()) {
            ECP_P2C_VR_STATUS vrStatus = new ECP_P2C_VR_STATUS(context);
            vrStatus.setSource(ECP_P2C_VR_STATUS.VR_STATUS_SOURCE.VR);
            vrStatus.setStatus(true);
            instance.pxcForCar.addSendCmdIfConnected(vrStatus);
        }
        if (CustomMadeManager.config().supportNavi()) {
            NaviDataManager.get().sendNavigationStatus2Car();
            NaviDataManager.get().sendHudInfo2Car();
        }
        // the projection connection does not report the screen lock state
        if (connectType != 3) {
            boolean screenOffOrLocked = ScreenBrightnessUtils.isScreenOffOrLocked();
            instance.pxcForCar.addSendCmdIfConnected(screenOffOrLocked ? new ECP_P2C_APPSTATUS_SCREEN_LOCKED(context)
                    : new ECP_P2C_APPSTATUS_SCREEN_UNLOCKED(context));
        }
    }


    /**
     * Polls A2DP for the car MAC up to 10 times, 200 ms apart, and sends one final state to the
     * car. For example, if A2DP never connects, runs 1 to 10 each count down and reschedule, and
     * run 11 finds 0 and reports 4098 about 2 s after the first.
     */
    public class BluetoothStateRunnable implements RunnableWithParameter<MacInfo> {
        private MacInfo macInfo;
        /**
         * Remaining polls. setParameter sets it to 10, and run counts it down before each A2DP
         * check.
         */
        private int retryCount; // 最大轮询次数

        private BluetoothStateRunnable() {
        }

        @Override
        @SuppressLint("MissingPermission")
        public void run() {
            L.d(TAG, "BluetoothStateRunnable: run: mMaxTry=" + retryCount + " hash=" + this.hashCode());
            // An exhausted count reports a mismatch and state 4098; the call also removes the map
            // entry, so a new event starts over.
            if (retryCount == 0) {
                sendBluetoothNotMatch(DisplayService.this);
                ReflectUtil.onReceiveBluetoothIsConnected(false);
                sendBluetoothStateByMac(DisplayService.this, 4098, this.macInfo);
                return;
            }

            BluetoothAdapter mBluetoothAdapter = BluetoothUtil.getDefaultBluetoothAdapter();

            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                L.w(TAG, "BluetoothStateRunnable: mBluetoothAdapter is null");
                sendBluetoothNotMatch(DisplayService.this);
                sendBluetoothStateByMac(DisplayService.this, 4097, this.macInfo);
                return;
            }
            if (needBluetoothPermission()) {
                sendBluetoothNotMatch(DisplayService.this);
                sendBluetoothStateByMac(DisplayService.this, 4096, this.macInfo);
                ReflectUtil.onReceiveRequestBluetoothPermission(this.macInfo.carName);
                L.w(TAG, "BluetoothStateRunnable: Bluetooth check Permission not grant");
                return;
            }

            // Counting down before the check means the run that brings the count to 0 still checks
            // A2DP once more before the next run gives up.
            --this.retryCount;
            int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
            if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                L.d(TAG, "BluetoothStateRunnable: getProfileConnectionState == STATE_CONNECTED");
                // The proxy is closed in finally whatever happens. A return inside try, including
                // the one for an empty device list, still reaches finally, which reports 4099 when
                // a device matches the car MAC (ignoring case) and a mismatch with 4098 otherwise.
                // A profile other than A2DP also ends as a mismatch.
                BluetoothProfile.ServiceListener mServiceListener = new BluetoothProfile.ServiceListener() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onServiceConnected(int profile, BluetoothProfile proxy) {
                        L.d(TAG, "BluetoothStateRunnable: A2DP onServiceConnected: profile=" + profile + " ,BluetoothProfile.A2DP=" + BluetoothProfile.A2DP);
                        boolean findMatch = false;

                        try {
                            if (profile == BluetoothProfile.A2DP) {
                                L.d(TAG, "BluetoothStateRunnable: profile==BluetoothProfile.A2DP");

                                List<BluetoothDevice> devices = proxy.getConnectedDevices();
                                if (devices == null || devices.size() <= 0) {
                                    L.w(TAG, "BluetoothStateRunnable: proxy.getConnectedDevices.size = " + (devices == null ? null : devices.size()));
                                    return;
                                }
                                for (BluetoothDevice device : devices) {
                                    L.d(TAG, "BluetoothStateRunnable: check bt mac:" + device.getAddress() + " == " + macInfo.carMac);
                                    if (device.getAddress().equalsIgnoreCase(macInfo.carMac)) {
                                        findMatch = true;
                                        break;
                                    }
                                }
                                return;
                            } else {
                                L.w(TAG, "BluetoothStateRunnable: profile!=BluetoothProfile.A2DP");
                            }
                        } finally {
                            L.d(TAG, "BluetoothStateRunnable: A2DP onServiceConnected: findMatch=" + findMatch);
                            mBluetoothAdapter.closeProfileProxy(profile, proxy);
                            if (findMatch) {
                                bluetoothStateRunnables.remove(macInfo);
                                ReflectUtil.onReceiveBluetoothIsConnected(true);
                                sendBluetoothStateByMac(DisplayService.this, 4099, macInfo);
                            } else {
                                sendBluetoothNotMatch(DisplayService.this);
                                ReflectUtil.onReceiveBluetoothIsConnected(false);
                                sendBluetoothStateByMac(DisplayService.this, 4098, macInfo);
                            }
                        }
                    }

                    @Override
                    public void onServiceDisconnected(int profile) {
                        L.w(TAG, "BluetoothStateRunnable: A2DP onServiceDisconnected:");
                    }
                };

                // A false return or a throw from getProfileProxy reports a mismatch with state
                // 4098 at once, because the listener above will never run.
                boolean hasGet = false;
                try {
                    hasGet = mBluetoothAdapter.getProfileProxy(getAppContext(), mServiceListener, BluetoothProfile.A2DP);
                    if (!hasGet) {
                        L.w(TAG, "BluetoothStateRunnable: getProfileProxy by BluetoothProfile.A2DP return false ");
                        sendBluetoothNotMatch(DisplayService.this);
                        ReflectUtil.onReceiveBluetoothIsConnected(false);
                        sendBluetoothStateByMac(DisplayService.this, 4098, macInfo);
                        return;
                    } else {
                        L.d(TAG, "BluetoothStateRunnable: getProfileProxy by BluetoothProfile.A2DP return true ");
                    }
                } catch (Throwable e) {
                    L.e(TAG, e, "mBluetoothAdapter.getProfileProxy by BluetoothProfile.A2DP exception");
                    sendBluetoothNotMatch(DisplayService.this);
                    ReflectUtil.onReceiveBluetoothIsConnected(false);
                    sendBluetoothStateByMac(DisplayService.this, 4098, macInfo);
                }
            } else {
                L.d(TAG, "BluetoothStateRunnable: getProfileConnectionState != STATE_CONNECTED, executeDelay 200");
                // A2DP not connected yet: the same runnable is queued again after 200 ms, keeping
                // its macInfo and the lowered count.
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(this, 200);
            }
        }

        @Override
        public MacInfo getParameter() {
            return macInfo;
        }

        /**
         * Resets the count to 10. onReceiveBluetoothConnected calls this only for a newly created
         * runnable.
         */
        @Override
        public void setParameter(MacInfo parameter) {
            this.macInfo = parameter;
            this.retryCount = 10;
            L.d(TAG, "BluetoothStateRunnable: setParameter: macInfo=" + parameter + " ,hash=" + this.hashCode());
        }
    }


    /**
     * Only logs A2DP connection state changes; the actual matching is done by
     * BluetoothStateRunnable.
     */
    public class A2dpReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int newState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                L.d(TAG, "A2dpReceiver: onReceive: onReceiveBluetoothConnected state=" + newState);
            }
        }

        public void registerBluetoothReceiver() {
            L.d(TAG, "A2dpReceiver: registerBluetoothReceiver");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            MainApplication.getInstance().registerReceiver(this, intentFilter);
        }

        /**
         * Android throws IllegalArgumentException when unregistering a receiver that is not
         * registered; that and any other exception are caught and logged.
         */
        public void unRegisterBluetoothReceiver() {
            L.d(TAG, "A2dpReceiver: unRegisterBluetoothReceiver");
            try {
                MainApplication.getInstance().unregisterReceiver(this);
            } catch (Exception e) {
                L.e(TAG, "e = " + e.getMessage());
            }
        }
    }

    /**
     * Re-reads the tips setting each time it changes. The null return carries no value.
     */
    private Object onProjectTipsValueChanged() {
        mediaProjectService.setShowTips(SettingsDao.getInstance(MainApplication.getInstance()).queryInnerProjectTipsEnable(MainApplication.getInstance()));
        return null;
    }

    /**
     * Runs on the main thread. The second flag check makes repeated posts from
     * onVerifyFlavorFailure produce one toast.
     */
    private void showFlavorNotMatchToast() {
        if (!flavorNotMatchToasted) {
            flavorNotMatchToasted = true;
            Toast.makeText(MainApplication.getInstance(), R.string.flavor_not_match, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing without VM support; otherwise the page types are handled on the pool.
     */
    public static void uninstallVmApkByDA(int[] changeTypes) {
        if (VMBridge.getImpl().supportVM()) {
            CBThreadPoolExecutor.getThreadPoolExecutor().executeImmediately(() -> uninstallVmPages(changeTypes));
        }
    }

    /**
     * Types above 200000 map to VM packages, type 100 asks for a ROM uninstall, and other types
     * are ignored. A preinstalled entry is removed first. With the VM running the APK is
     * uninstalled; otherwise a not-launched message is shown unless the preinstall removal
     * succeeded. The message text depends on the app package name.
     */
    private static void uninstallVmPages(int[] changeTypes) {
        for (int type : changeTypes) {
            if (type > 200000) {
                String packageName = VMBridge.InstallAppInfo.getPackageName(type);
                L.d(TAG, "vmUnInstallApp() page:" + type + ", packageName:" + packageName);
                if (packageName != null && packageName.length() > 0) {
                    boolean preInstallAppRemoved = VmMirrorAppHelper.getInstance().removePreInstallApp(packageName);
                    if (VMBridge.getImpl().isRunning()) {
                        VmMirrorAppHelper.getInstance().unInstallApk(packageName);
                    } else {
                        if (!preInstallAppRemoved) {
                            String msg;
                            if (MainApplication.getInstance().getPackageName().equals("com.navinfo.gw")) {
                                msg = MainApplication.getInstance().getString(net.fennora.sytaren.ec.R.string.vm_not_launched_gwm05);
                            } else {
                                msg = MainApplication.getInstance().getString(net.fennora.sytaren.ec.R.string.vm_not_launched);
                            }
                            // MToast is the fallback used when ReflectUtil does not show the
                            // message.
                            if (!ReflectUtil.showEcToast(msg)) {
                                MToast.show(msg);
                            }
                        }
                    }
                }
            } else if (type == 100) {
                ReflectUtil.onReceiveCarUninstallRom();
            }
        }
    }

    /**
     * Does nothing without VM support; otherwise the page types are handled on the pool.
     */
    public static void installVmApkByDA(int[] changeTypes) {
        if (VMBridge.getImpl().supportVM()) {
            CBThreadPoolExecutor.getThreadPoolExecutor().executeImmediately(() -> installVmPages(changeTypes));
        }
    }

    /**
     * For types above 200000 with the VM running, the package must appear in the VM app list and
     * have no installed path. Otherwise the running check shows a not-launched message instead.
     * Type 100 starts a ROM download install, and other types are ignored.
     */
    private static void installVmPages(int[] changeTypes) {
        for (int type : changeTypes) {
            if (type > 200000) {
                String packageName = VMBridge.InstallAppInfo.getPackageName(type);
                L.d(TAG, "vmInstallApp() page:" + type + ", packageName:" + packageName);
                if (VMBridge.getImpl().isRunning()) {
                    TwinSpaceApp installApp = null;
                    List<VMBridge.InstallAppInfo> allApps = VmMirrorAppHelper.getInstance().getVmAppList();
                    for (VMBridge.InstallAppInfo appInfo : allApps) {
                        if (appInfo.packageName.equals(packageName)) {
                            installApp = new TwinSpaceApp(appInfo);
                            break;
                        }
                    }
                    L.d(TAG, "vmInstallApp() installApp:" + installApp);
                    if (installApp != null) {
                        String apkPath = VMBridge.getImpl().getInstalledAppPath(packageName);
                        if (TextUtils.isEmpty(apkPath)) {
                            // Bit 0x4000 is checked before bit 0x2000. With it set, an app that
                            // exists on the phone goes to onReceiveCarInstallApp, and a
                            // NameNotFoundException sends it to onReceiveCarInstallAppByMarker. A
                            // type with neither bit set is not installed.
                            if ((installApp.getType() & 0x4000) == 0x4000) {
                                try {
                                    MainApplication.getInstance().getPackageManager().getApplicationInfo(packageName, 0);
                                    ReflectUtil.onReceiveCarInstallApp(installApp);
                                } catch (PackageManager.NameNotFoundException e) {
                                    L.e(TAG, e);
                                    ReflectUtil.onReceiveCarInstallAppByMarker(installApp);
                                }
                            } else if ((installApp.getType() & 0x2000) == 0x2000) {
                                ReflectUtil.onReceiveCarInstallAppByDownload(installApp);
                            }
                        } else {
                            L.w(TAG, "onReceiveInstallPage: vm have installed this app: page=" + type + " ,packageName=" + packageName);
                        }
                    }
                } else {
                    String msg;
                    if (MainApplication.getInstance().getPackageName().equals("com.navinfo.gw")) {
                        msg = MainApplication.getInstance().getString(net.fennora.sytaren.ec.R.string.vm_not_launched_gwm05);
                    } else {
                        msg = MainApplication.getInstance().getString(net.fennora.sytaren.ec.R.string.vm_not_launched);
                    }
                    if (!ReflectUtil.showEcToast(msg)) {
                        MToast.show(msg);
                    }
                }
            } else if (type == 100) {
                ReflectUtil.onReceiveCarDownloadInstallRom();
            }
        }
    }

    /**
     * Unlike the by-MAC variant it leaves the pending map alone; it is used before any polling
     * starts, when no entry exists yet.
     */
    public static void sendBluetoothStateByName(DisplayService instance, int blueToothState, String mac) {
        ECP_P2C_NOTIFY_FUNCTION_STATE notifyP2C = new ECP_P2C_NOTIFY_FUNCTION_STATE(MainApplication.getInstance());
        notifyP2C.setPhoneState(blueToothState, mac);
        instance.pxcForCar.addSendCmdIfConnected(notifyP2C);
    }

    /**
     * Puts the page list send on the pool, which sendPageListWithSubThread requires.
     */
    public static void sendPageList(Context context) {
        CBThreadPoolExecutor.getThreadPoolExecutor().executeImmediately(() -> sendPageListWithSubThread(context));
    }

    /**
     * Sent together with each failure state, so the car hears about the mismatch as well as the
     * specific reason.
     */
    public static void sendBluetoothNotMatch(DisplayService instance) {
        instance.pxcForCar.addSendCmdIfConnected(new ECP_P2C_HU_BT_NOT_MATCH(MainApplication.getInstance()));
    }

    /**
     * On Android S and later a missing BLUETOOTH_CONNECT means permission is needed. When it is
     * granted, BLUETOOTH is still checked if the app targets below S, and below S BLUETOOTH is the
     * only check. For example, on S with CONNECT granted and target S or above, no permission is
     * needed.
     */
    private static boolean checkBluetoothPermissionNeeded() {
        boolean need = false;
        int SDK_VERSION = Build.VERSION.SDK_INT;
        if (SDK_VERSION >= Build.VERSION_CODES.S && !PermissionCheck.checkPermissionGrant("android.permission.BLUETOOTH_CONNECT")) {
            need = true;
            L.w(TAG, "needBluetoothPermission: Manifest.permission.BLUETOOTH_CONNECT");
        } else if (SDK_VERSION < Build.VERSION_CODES.S || AppUtil.getAppTargetSdkVersion() < Build.VERSION_CODES.S) {
            if (!PermissionCheck.checkPermissionGrant("android.permission.BLUETOOTH")) {
                need = true;
                L.w(TAG, "needBluetoothPermission: Manifest.permission.BLUETOOTH");
            }
        }
        L.d(TAG, "needBluetoothPermission: " + need + " ,SDK_INT=" + SDK_VERSION + " ,appTargetSdkVersion=" + AppUtil.getAppTargetSdkVersion());
        return need;
    }

    /**
     * Key for the pending Bluetooth checks map, and the carrier of the MACs and car name used by
     * the poll.
     */
    public static final class MacInfo {
        public final String phoneMac;
        public final String carName;
        public final String carMac;

        /**
         * Argument order is phone name, phone MAC, car name, car MAC. Callers must keep that
         * order, because the car MAC is what A2DP devices are matched against.
         */
        public MacInfo(String phoneName, String phoneMac, String carName, String carMac) {
            this.phoneMac = phoneMac;
            this.carName = carName;
            this.carMac = carMac;
        }

        /**
         * Only the two MACs decide equality, so events that differ only in names share one map
         * entry and one runnable.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || MacInfo.class != o.getClass()) {
                return false;
            }
            MacInfo macInfo = (MacInfo) o;
            return Objects.equals(phoneMac, macInfo.phoneMac)
                    &&
                    Objects.equals(carMac, macInfo.carMac);
        }

        /**
         * Hashes the same two fields that equals compares, as ConcurrentHashMap lookups require.
         */
        @Override
        public int hashCode() {
            return Objects.hash(phoneMac, carMac);
        }
    }

    /**
     * Pending messages are cleared before the lock message goes out, so a delayed unlock from a
     * recent unlock cannot follow it. With true mirror the lock overlay is updated; a connected
     * car without car input stops the safe-drive overlay; without fixed true mirror the drag
     * window closes.
     */
    @Override
    public void whenScreenOff() {
        L.d(TAG, "whenScreenOff()");
        if (syncScreenStatusHandler != null) {
            syncScreenStatusHandler.removeCallbacksAndMessages(null);
            syncScreenStatusHandler.sendEmptyMessage(2);
        }
        if (!MediaProjectService.getInstance().isTrueMirror()) {
            L.d(TAG, "not true mirror");
        } else {
            updateLockTimerWhenScreenOff();
        }
        if (pxcForCar.isConnecting()) {
            if (!pxcForCar.supportCarInput()) {
                BacKMirrorTools.Companion.stopSafeDriveOverlay();
            }
        }

        if (!pxcForCar.isFixTrueMirror()) {
            FloatWindowOnBackgroudManager.getInstance(MainApplication.getInstance()).closeDragWindow();
        }
    }

    /**
     * Clears pending messages and sends the unlock after 900 ms on GWM05 or 600 ms otherwise, so a
     * quick lock after unlock cancels the unlock. True mirror comes back when projection is
     * connected and neither cover mode nor virtual map is on. The car's lock overlay is then
     * stopped, except on GWM05 or while a stop run is active.
     */
    @Override
    public void whenScreenUserPresent() {
        L.d(TAG, "whenScreenUserPresent()");
        if (syncScreenStatusHandler != null) {
            syncScreenStatusHandler.removeCallbacksAndMessages(null);
            int time = ChannelUtil.isGWM05Channel() ? 900 : 600;
            syncScreenStatusHandler.sendEmptyMessageDelayed(3, time);
        }
        if (!pxcForCar.isCoverMode() && MediaProjectService.getInstance().isProjectionConnected() && !pxcForCar.isVirtualMap()) {
            MediaProjectService.getInstance().setTrueMirror(true);
        }
        EventBus.getDefault().post("phone_screen_on");
        VmBackgroundPresenter.get().hideBackgroundLayer("whenUserPresent");
        if (!screenOnRunnable.running) {
            if (ChannelUtil.isGWM05Channel()) {
                L.d(TAG, "skip send unlock Bitmap");
            } else {
                CBThreadPoolExecutor.getThreadPoolExecutor().executeImmediately(screenOnRunnable);
            }
        }
    }

    /**
     * Sends the locked-screen image on overlay id Integer.MAX_VALUE. It is skipped when a
     * third-party app image or the system virtual display is being shown. The running flag stops
     * overlapping runs and is cleared in finally.
     */
    public class StartOverlayRunnable extends RunnableWithName {
        public boolean running = false;

        public StartOverlayRunnable(String tag) {
            super(tag);
        }

        @Override
        public void run() {
            // 遇到第三方投屏流程，直接跳出，不发送
            String msg;
            if (ECSDKService.getInstance().showThirdAppImageToCar()) {
                msg = "third app show, skip send Locked Bitmap";
            } else {
                if (MediaProjectService.getInstance().canUseSystemVirtualDisplay()) {
                    msg = "system virtual display show, skip send Locked Bitmap";
                } else {
                    if (running) {
                        return;
                    }
                    running = true;
                    try {
                        // Checked again inside the run because the screen may have unlocked, or
                        // data stopped, between scheduling and running.
                        if (ScreenBrightnessUtils.isScreenOffOrLocked() && MediaProjectService.isDataReceiving()) {
                            Context context = MainApplication.getInstance();
                            if (DisplayService.this.mRawLockerBitmap == null) {
                                DisplayService.this.mRawLockerBitmap = BitmapFactory.decodeResource(context.getResources(), net.fennora.sytaren.ec.R.drawable.locker);
                            }
                            // The filled bitmap is borrowed from MediaBitmapCache and returned in
                            // finally, even if sending fails.
                            Bitmap bit = MediaBitmapCache.fillLockedBitmap(context, DisplayService.this.mRawLockerBitmap);
                            try {
                                L.d(TAG, "send Locked Bitmap");
                                FennoRaRVHelper.getInstance().startOverLay(Integer.MAX_VALUE);
                                FennoRaRVHelper.getInstance().sendImg(Integer.MAX_VALUE, bit);
                            } finally {
                                MediaBitmapCache.pushBackBitmaptoCache(bit);
                            }
                        }
                    } finally {
                        running = false;
                    }
                    return;
                }
            }
            L.v(TAG, msg);
        }
    }

    public static class StopOverlayRunnable extends RunnableWithName {
        public boolean running = false;

        public StopOverlayRunnable(String tag) {
            super(tag);
        }

        /**
         * Removes the overlay on id Integer.MAX_VALUE only if the screen is no longer off or
         * locked when the run starts; the running flag skips runs that overlap.
         */
        @Override
        public void run() {
            if (running) {
                return;
            }
            running = true;
            try {
                boolean screenOffOrLocked = ScreenBrightnessUtils.isScreenOffOrLocked();
                L.d(TAG, getName() + " screenOffOrLocked: " + screenOffOrLocked);
                if (!screenOffOrLocked) {
                    FennoRaRVHelper.getInstance().stopOverLay(Integer.MAX_VALUE);
                }
            } finally {
                running = false;
            }
        }
    }


    /**
     * Runs on the main looper, where the constructor creates it. Message 2 sends screen locked and
     * 3 sends screen unlocked; any other code is ignored.
     */
    public static class SyncScreenStatusHandler extends Handler {
        public SyncScreenStatusHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SendCmdProcessor cmdProcessor = null;
            switch (msg.what) {
                case 2:
                    cmdProcessor = new ECP_P2C_APPSTATUS_SCREEN_LOCKED(MainApplication.getInstance());
                    break;
                case 3:
                    cmdProcessor = new ECP_P2C_APPSTATUS_SCREEN_UNLOCKED(MainApplication.getInstance());
                    break;
            }
            if (cmdProcessor == null) {
                return;
            }
            PXCService service = PXCService.getInstance(MainApplication.getInstance());
            service.getPXCForCar().addSendCmdIfConnected(cmdProcessor);
        }
    }
}
