/*
 * Base activity for the home screen that keeps the phone UI in step with the car link (PXCForCar,
 * plus PXCForLHU when Config.isLHU()) and with projection state. onCreate registers connect and
 * disconnect runnables, receivers and IM and socks5 listeners. onPostCreate adds the OTA callbacks
 * and the TopStatusViewModel, and onDestroy removes what both registered. A car connect or
 * disconnect runs pxcConnectChangeRunnable, which clears layers, fragments and speech, shows the
 * cover and starts or stops the static statsHandler timers. Projection changes go through
 * onProjectionStatusChanged, which reports analytics and decides between showCover and
 * removeCover. Nested helpers handle sign-out refreshes, safe-drive overlays, the operate-on-phone
 * layer and the net-share dialog.
 */
package net.fennora.sytaren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.trinea.android.common.util.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.ble.BleDeviceInfoManager;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.bridge.TBoxBridge;
import net.fennora.sytaren.bridge.UmengBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.OnRequestMediaProjectionCallback;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.base.WifiDirectHandler;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.base.mirror.MirrorCheckedDialog;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.base.mirror.SpeechBaseLayer;
import net.fennora.sytaren.common.bluetoothpair.AutoPairCover;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.bluetoothpair.BluetoothReceiver;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.ftp.OtaManager;
import net.fennora.sytaren.common.httpapi.ToastHttpCodeMessage;
import net.fennora.sytaren.common.httpapi.response.CustomMadeResponse;
import net.fennora.sytaren.common.inter.IPhoneListener;
import net.fennora.sytaren.common.orientation.ChangeOrientationHandle;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.MirrorSafeDriveDialog;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ecsocksserver.Socks5Manager;
import net.fennora.sytaren.fragment.WifiDirectConnectFragment;
import net.fennora.sytaren.home.HomeImManager;
import net.fennora.sytaren.im.utils.CommonEventReceiver;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.mirror.MirrorOperateOnPhone;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.CustomAudioManager;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.music.qq.QQMusicRequest;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.navi.fragment.AMapFragment;
import net.fennora.sytaren.navi.helper.TextChatHelper;
import net.fennora.sytaren.navi.hud.HUDManager;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.permission.DangerousPermissionFragment;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.qr.HWQrFragment;
import net.fennora.sytaren.sdk.ECSDKService;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.FennoRaRVHelper;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_STOP_SERVICE;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.RemoveableRunnable;
import net.fennora.sytaren.speech.SpeechFragment;
import net.fennora.sytaren.speech.SpeechMultiFragment;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.EngineSwitcher;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.task.VoiceHelperTask;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.speech.utils.EasyConnectListenerForVoice;
import net.fennora.sytaren.system.fragment.personal.BluetoothAutoLaunchFragment;
import net.fennora.sytaren.system.fragment.personal.LoginFragment;
import net.fennora.sytaren.system.layer.MirrorLoginLayer;
import net.fennora.sytaren.system.layer.OtaLayer;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.JsbManager;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MediaPlayerUtils;
import net.fennora.sytaren.utils.MiUiAdapterUtils;
import net.fennora.sytaren.utils.NetworkMonitor;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SettingsCompat;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.Switch2AppPageDispatcher;
import net.fennora.sytaren.utils.WifiApManager;
import net.fennora.sytaren.utils.WifiHotspotUtils;
import net.fennora.sytaren.view.DangerousPermissionView;
import net.fennora.sytaren.view.cover.LockScreenLayer;
import net.fennora.sytaren.view.model.TopStatusViewModel;

/**
 * 首页Activity基类
 *
 * @see BaseActivity
 */
public abstract class HomeBaseActivity extends BaseActivity implements IPhoneListener, OnImPlayingListener {

    /**
     * Public so the static nested classes and listeners below can log under the same tag as the
     * activity.
     */
    public static final String TAG = "HomeBaseActivity";
    /**
     * One handler on the main looper for the whole class, shared by every instance. A connection
     * session started by one activity is therefore timed and cancelled on the same queue, even if
     * the activity is recreated.
     */
    private static final Handler statsHandler;
    /**
     * Process-wide flag read and set by Socks5StatusListener.onSocketStart. Once true, the
     * GLOBAL_NETSHARE analytics event is not sent again unless setNetShareStarted(false) is
     * called.
     */
    private static boolean netShareStarted = false;

    static {
        statsHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // The device label attached to each duration event joins brand, model and SDK
                // level with underscores, as in BRAND_MODEL_34.
                String phone = android.os.Build.BRAND + "_" + android.os.Build.MODEL + "_" + Build.VERSION.SDK_INT;
                MainApplication.getInstance();
                // Message 1 marks a connection start and 5 marks its end. Messages 2, 3 and 4 are
                // milestones queued by 1 and each reports one duration bucket.
                switch (msg.what) {
                    case 1:
                        // The delays are 600000, 1800000 and 3600000 ms, so 10, 30 and 60 minutes.
                        // For example, a link that drops after 45 minutes has already delivered 2
                        // and 3, and message 5 then removes only the pending 4. Each message 1
                        // queues a new set, so a second 1 without a 5 in between leaves two of
                        // each pending.
                        sendEmptyMessageDelayed(2, 1000 * 60 * 10);
                        sendEmptyMessageDelayed(3, 1000 * 60 * 30);
                        sendEmptyMessageDelayed(4, 1000 * 60 * 60);
                        break;
                    case 2:
                        MobclickAgent.onAction(NewMotion.EASY_CONNECT_TIME_SHORT, phone);
                        break;
                    case 3:
                        MobclickAgent.onAction(NewMotion.EASY_CONNECT_TIME_MIDDLE, phone);
                        break;
                    case 4:
                        MobclickAgent.onAction(NewMotion.EASY_CONNECT_TIME_LONG, phone);
                        break;
                    case 5:
                        // Only milestones that have not yet fired are removed, so any bucket a
                        // session reached stays reported.
                        removeMessages(2);
                        removeMessages(3);
                        removeMessages(4);
                        break;
                }

            }
        };
    }

    /**
     * Created in onPostCreate. onProjectionStatusChanged calls onConnect and onDisconnect on it,
     * so those events expect onPostCreate to have run.
     */
    public TopStatusViewModel mModel;
    /**
     * Created in onCreate and set to null in onDestroy. Every use below checks for null, so posts
     * made after destroy are skipped instead of failing.
     */
    @Nullable
    public HomeActivityHandler mHomeActivityHandler;
    /**
     * Created and initialised in onCreate and destroyed in onDestroy when non-null.
     */
    private KeyboardStatus keyboardStatus;
    /**
     * The floating-window permission dialog. It is non-null only while one exists, because its
     * dismiss listener clears it, and onProjectionDataStartTransfer returns early while it is
     * showing so a second one is not stacked.
     */
    private MirrorStandardDialog standardDialog;
    /**
     * The bluetooth notice dialog. Its dismiss listener resets it to null, and a new one is built
     * only while it is null, so at most one is open.
     */
    private MirrorCheckedDialog checkedDialog;
    /**
     * The uptimeMillis of the last press in exit() that showed the "press again" toast. A second
     * press within 2000 ms of it exits.
     */
    private long lastBackPressTime;
    /**
     * Registered on the LHU link for both connect and disconnect. Returning false from
     * removeWhenExecute keeps it registered, so every later state change calls the
     * onPXCForLHUConnectStateChange hook again.
     */
    private RemoveableRunnable connectStateLhuRunnable = new RemoveableRunnable() {
        @Override
        public boolean removeWhenExecute() {
            // 触发之后不删除runnable
            return false;
        }

        @Override
        public void run() {
            onPXCForLHUConnectStateChange();
        }
    };
    /**
     * The same instance serves as both connect and disconnect callback on the car link and stays
     * registered until onDestroy. It tells the two events apart only by reading isConnecting()
     * when it runs.
     */
    private RemoveableRunnable pxcConnectChangeRunnable = new RemoveableRunnable() {
        @Override
        public boolean removeWhenExecute() {
            return false;
        }

        @Override
        public void run() {
            final PXCForCar pxc = PXCService.getInstance(HomeBaseActivity.this).getPXCForCar();
            // The state is read when the runnable runs, not when the event was raised, so the
            // branch reflects the link's current state.
            boolean pxcConnected = pxc.isConnecting();
            L.d(TAG, "mPxcConnectChangeRunnable pxcConnected: " + pxcConnected);
            if (pxcConnected) {
                // 车机连接成功
                if (pxc.isNiProduct()) {
                    L.d(TAG, "connected is Ni Product");
                } else if(isToEcPageActivity(HomeBaseActivity.this)) {
                    L.e(TAG, "popAll with pxcConnected return because to ec page");
                } else {
                    LayerManager.get().popAll();
                }
                // 1.关闭语音界面
                EngineManager.dismissAllSpeech();

                // 2.显示挡板覆盖层
                if (pxc.isCoverMode()) {
                    // The cover is added only when the cover root has no top page yet, so repeated
                    // connect callbacks do not add it twice.
                    if (HomeBaseActivity.this.getCoverRoot().getTopPageType() == null) {
                        showCover("pxc connected");
                    } else {
                        L.d(TAG, "already show cover");
                    }
                }

                // 3.取消正在进行的WiFi直连连接
                WifiDirectHandler.getInstance(HomeBaseActivity.this).cancel(false);

                // 4.清理连接状态
                WifiDirectHandler.getInstance(HomeBaseActivity.this).dismissMirrorLoadingDialog();
                WifiDirectHandler.getInstance(HomeBaseActivity.this).removeAllDelayRunnable();
                WifiDirectHandler.getInstance(HomeBaseActivity.this).resetAutoConnectState();

                // 4.1 适应DA的发送打开连接界面
                if (mHomeActivityHandler != null) {
                    // The DA check runs inside the 100 ms delayed block, so it sees the product
                    // type after the delay. EC is brought to the front only if permissions are on
                    // their first request or the bluetooth cover is showing.
                    mHomeActivityHandler.postDelayed(() -> {
                        if (MediaProjectService.getInstance().isDAProduct()) {
                            BluetoothAutoLinkHelper.getInstance().onEasyConnect(true);
                            CustomMadeManager.get().getCustomMade(new CustomMadeManager.OnGetCustomMadeListener() {
                                @Override
                                public void onResponse(@NonNull CustomMadeResponse customMade) {
                                    if (DangerPermissionCheckHelper.isFirstRequest() || BluetoothAutoLinkHelper.getInstance().isShowBluetoothCover()) {
                                        pxc.switchEc2Front(" isFirstRequest or isShowBluetoothCover ");
                                    }
                                }
                            });
                        }
                    }, 100);
                }

                // 5. 重置Socks5
                Socks5StatusListener.resetState(socks5StatusListener);

                // 6. 同步状态
                MediaProjectService.getInstance().sendCurrentStateToCar(MediaProjectService.getInstance().isTrueMirror());

                // 7. 停止本地vr
                boolean on = EngineManager.getSettings().isSpeechWakeup();
                // The phone recorder is handed over to the car microphone only when the product is
                // not Ni, the car supports a mic and speech wake-up is on. Otherwise local
                // recording continues.
                if (!pxc.isNiProduct() && pxc.isSupportMic() && on) {
                    RecordManager.getManager().stopRecorder(false, "CarConnected");
                    pxc.startCarMICRecord(true);
                }

                // In cover mode the talkie popup on the phone is closed, because the cover
                // replaces the phone UI.
                if (pxc.isCoverMode() && MirrorTalkiePopup.isTalkingPopupShowing()) {
                    MirrorTalkiePopup.destroy();
                }

                // 8. 同步ImManager状态到Car
                ImDispatcher.get().sendMuteState2Car();

                // 9. 清掉多余的fragment
                if ((!Config.isMotorGy() || !(ActivityBridge.getImpl().getTopFragment() instanceof LoginFragment))
                        && !Config.isMotoOrEasyRide()) {
                    // Fragments are popped on the main thread unless this is a GY motor build with
                    // LoginFragment on top, and never for moto or easy-ride builds. key_disable_vr
                    // is stored from the car's value only in this same case.
                    L.e(TAG, "ActivityBridge.getImpl().popAllFragment()");
                    CBThreadPoolExecutor.runOnMainThread(() -> ActivityBridge.getImpl().popAllFragment());
                    SpUtil.put(getApplicationContext(), "key_disable_vr", pxc.isDisableVR());
                }

                // Sends message 1 to statsHandler, which starts the 10, 30 and 60 minute duration
                // timers.
                onStatsConnectBegin();
            } else {
                // 车机连接断开
                MirrorSafeDriveDialog.onEasyDisconnected();
                identityFlag(HomeBaseActivity.this, false);

                // A danger-permission fragment left from the connected session is popped on
                // disconnect.
                if (ActivityBridge.getImpl().isTopDangerFragment()) {
                    ActivityBridge.getImpl().popTopFragment();
                }

                LockScreenLayer.reset();

                // An open speech dialog is closed on disconnect unless the product is Ni.
                if (VoicePresenter.getPresenter().isAlive() && !pxc.isNiProduct()) {
                    VoiceBridge.getImpl().dismissSpeechDialog();
                }

                // LHU builds keep the recorder running across a car disconnect.
                if (!Config.isLHU()) {
                    RecordManager.getManager().stopRecorder(false, "CarDisConnected");
                }

                MediaProjectService.getInstance().resetMirrorFlag();
                pxc.getVrTips().reset();

                // Sends message 5, which cancels the duration milestones that have not fired yet.
                onStatsConnectEnd();
            }

            // Runs after both branches. A free-version client brings EC to the front unless the
            // product is DA, which is handled next only on connect.
            ECP_C2P_CLIENT_INFO clientInfo = pxc.getClientInfo();
            if (clientInfo != null && clientInfo.isFreeVersion() && !MediaProjectService.getInstance().isDAProduct()) {
                pxc.switchEc2Front(" isFreeVersion ");
            }

            //如果是DA第一次请求权限，切换到前台
            if (pxcConnected && MediaProjectService.getInstance().isDAProduct() && DangerPermissionCheckHelper.isFirstRequest()) {
                pxc.switchEc2Front( " DA Type FirstRequestPermission");
            }

            // The subclass-facing hook is called last, after all shared connect or disconnect
            // handling has finished.
            onPXCConnectStateChange(pxcConnected);
        }
    };
    /**
     * Posted by removeCover with a 200 ms delay and cancelled by showCover. A show within 200 ms
     * of a remove therefore keeps the cover up.
     */
    private final Runnable removeCoverRunnable = () -> {
        L.d(TAG, "onPXCConnectStateChange() removeCover");
        getCoverRoot().onHide();
    };

    /**
     * The listener holds the activity through a WeakReference, so the PersonalInfoChangeManager
     * registration does not keep a destroyed activity alive.
     */
    private final PersonalInfoChangeManager.RefreshListener personalInfoRefreshListener
            = new PersonalInfoRefreshListener(this);
    private BluetoothReceiver bluetoothReceiver;
    /**
     * Runs on the main thread and acts only for Ni or fixed true-mirror products. A non-empty
     * transfer list takes priority over the remote update list, and null and empty lists are both
     * treated as nothing to show.
     */
    private final OtaManager.OtaUpdateCallback otaUpdateCallback = (transferList, remoteUpdateList) -> CBThreadPoolExecutor.runOnMainThread(() -> {
        if (MediaProjectService.getInstance().isNiProduct() || MediaProjectService.getInstance().isFixTrueMirror()) {
            // Ni 下需要有弹窗提示手机有更新
            if (transferList != null && transferList.size() > 0) {
                OtaManager.get().showPhoneTransferDialog(getApplicationContext(), transferList);
            } else if (remoteUpdateList != null && remoteUpdateList.size() > 0) {
                OtaManager.get().showPhoneHasRemoteUpdateDialog(() -> {
                    // Confirming the remote-update dialog adds an OtaLayer, unless one is already
                    // on top, so repeated confirmations do not stack layers.
                    if (LayerManager.get().getTop() instanceof OtaLayer) {
                        L.w(TAG, "return because topLayer is OtaLayer");
                        return;
                    }
                    LayerManager.get().add(new OtaLayer());
                });
            }
        }
    });
    /**
     * When an OTA transfer finishes on Ni or fixed true-mirror products, a finish dialog is shown
     * and its callback runs callTransferFinishOnNi. Standard products only log whether data is
     * being received.
     */
    private final OtaManager.OnTransferFinishCallback onTransferFinishCallback = finishReason ->
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (MediaProjectService.getInstance().isNiProduct() || MediaProjectService.getInstance().isFixTrueMirror()) {
                        OtaManager.get().showPhoneOtaTransferFinishDialog(() -> callTransferFinishOnNi(finishReason));
                } else if (MediaProjectService.getInstance().isStandardProduct()) {
                    L.d(TAG, "OTA transfer finish isDataReceiving: " + MediaProjectService.isDataReceiving());
                }
            });

    /**
     * The layers are popped only when OtaManager reports that every transfer is finished. A
     * partial finish leaves the UI as it is.
     */
    private void callTransferFinishOnNi(@NonNull String finishReason) {
        L.d(TAG, "callTransferFinishOnNi: " + finishReason);
        if (OtaManager.get().isAllTransferFinish()) { // 一次传输完成
            LayerManager.get().popAll();
        }
    }

    /**
     * 适配前三方应用的三方易联通状态处理
     *
     * @param isAccessoryConnected true连接，false未连接
     */
    @Override
    public void OnOldEasyConnect(boolean isAccessoryConnected) {
        // The audio manager is told about the change first, whatever the state.
        L.d(TAG, "OnOldEasyConnect : " + isAccessoryConnected);
        CustomAudioManager.get().onOldEasyConnect(isAccessoryConnected);

        if (isAccessoryConnected) {
            // On connect, the permission page or the bluetooth flow is started only when the
            // product is neither Ni nor in mirror mode.
            boolean showDangerFragment = !PXCService.getInstance(this).getPXCForCar().isNiProduct()
                    && !PXCService.getInstance(this).getPXCForCar().isMirrorMode();
            L.e(TAG, "showDangerFragmentOrBtDialog: " + false);
            if (showDangerFragment) {
                // On the first permission request, while some permissions are still missing, the
                // app switches to page -100. Otherwise the bluetooth auto-link helper handles the
                // connect.
                if (DangerPermissionCheckHelper.isFirstRequest() && !DangerPermissionCheckHelper.isAllPermissionSuccess()) {
                    Switch2AppPageDispatcher.get().switch2Fragment(-100);
                } else {
                    BluetoothAutoLinkHelper.getInstance().onOldEasyConnect(true);
                }
            }
        } else {
            // The mirror orientation is reset to 0 first. If the newer car link is still
            // connecting, the method returns here, which leaves the cover and any danger fragment
            // in place.
            OrientationManager.get().setMirrorOrientation(0, "onOldEasy by OnEasyConnect Disconnect");
            if (PXCService.getInstance(this).getPXCForCar().isConnecting()) {
                L.e(TAG, "pxc is connecting");
                return;
            } else {
                removeCover();
                BluetoothAutoLinkHelper.getInstance().onOldEasyConnect(false);
            }

            if (ActivityBridge.getImpl().isTopDangerFragment()) {
                String msg;
                // If the activity is visible, the danger fragment is popped now on the UI thread.
                // Otherwise the pop waits for the next resume and checks the top fragment again
                // then, because the stack may have changed in between.
                if (isShowing()) {
                    runOnUiThread(() -> ActivityBridge.getImpl().popTopFragment());
                    msg = "pop DangerFragment";
                } else {
                    runOnceOnResumeFinished(() -> {
                        if (ActivityBridge.getImpl().isTopDangerFragment()) {
                            ActivityBridge.getImpl().popTopFragment();
                        } else {
                            L.d(TAG, "ready pop Top but top is not DangerFragment !");
                        }
                    });
                    msg = "pop DangerFragment when resume";
                }
                L.d(TAG, msg);
            }
        }
    }

    /**
     * 适配手机投屏状态处理
     *
     * @param isConnected true投屏连接，false投屏断开
     */
    @Override
    public void onProjectionStatusChanged(boolean isConnected) {
        // Handles a projection connect or disconnect. It ends by choosing between showCover and
        // removeCover, using the car link state together with isConnected.
        super.onProjectionStatusChanged(isConnected);
        L.d(TAG, "onProjectionStatusChanged : " + isConnected);

        final PXCForCar pxcForCar = PXCService.getInstance(this).getPXCForCar();
        if (isConnected) {
            lightScreenAndDarkLater();
            HashMap<String, String> map = new HashMap<>();
            // The analytics map carries the link channel and the local hour from 0 to 23. A
            // connection at 21:15 records "21".
            map.put("connect_channel", ChannelUtil.getLinkChannel(this));
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            map.put("Connection_Time", String.valueOf(hour));
            MobclickAgent.onAction(NewMotion.HOME_CAR_MACHINE_CONNECT, map);
            mModel.onConnect(this);
            if (_mDisplayArea != null) {
                _mDisplayArea.postInvalidate();
            }

            // Bluetooth A2DP is requested from the car only while the activity is in the
            // background on a JSDB_LC project in mirror type with A2DP already connected.
            if (!isShowing() && pxcForCar.isJSDB_LC_Project() && isMirrorType() && BluetoothUtil.isBlueToothA2DPConnected()) {
                pxcForCar.sendAcquireBtA2dpCommand("easy connected..", MusicPlayerStatusManager.isOriginalPlaying());
            }
            ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
            String stat = "unknown";
            if (clientInfo != null) {
                // The transport type is mapped to an analytics label: 0 gives USB_ADB, 1 gives
                // USB_AOA and 6 gives WIFI_P2P. For 2, an AP state of 3 gives WIFI_AP and any
                // other state is appended, so state 1 gives WIFI_1. Unlisted types give
                // ECP_UNKNOWN.
                switch (clientInfo.getTransportType()) {
                    case 0:
                        stat = "USB_ADB";
                        break;
                    case 1:
                        stat = "USB_AOA";
                        break;
                    case 2:
                        int state = WifiApManager.getInstance().getWifiApStateForStat(getApplicationContext());
                        stat = state == 3 ? "WIFI_AP" : "WIFI_" + state;
                        break;
                    case 6:
                        stat = "WIFI_P2P";
                        break;
                    default:
                        stat = "ECP_UNKNOWN";
                        break;
                }
            } else {
                // With no client info, an active RV mirror is labelled RV and stores
                // KEY_SUPPORT_OTA as false. Otherwise the label stays "unknown".
                if (PXCService.getInstance(this).getPXCForRV().isMirroring()) {
                    SpUtil.put(getApplicationContext(), "KEY_SUPPORT_OTA", false);
                    stat = "RV";
                }
            }
            MobclickAgent.onAction(NewMotion.ECP_C2P_TRANSPORT_TYPE, stat);
            String bt = "A2DP_" + BluetoothUtil.isBlueToothA2DPConnected();
            MobclickAgent.onAction(NewMotion.ECP_C2P_BLUETOOTH_STATUS, bt);
            bt = "HEADSET_" + BluetoothUtil.isBlueToothHeadsetConnected();
            MobclickAgent.onAction(NewMotion.ECP_C2P_BLUETOOTH_STATUS, bt);

            // This check uses the inherited field mPxcForCar, not the local pxcForCar.
            if (mPxcForCar.isFixTrueMirror()) {
                mPxcForCar.sendAcquireBtA2dpCommand("FixTrueMirror start true mirror", MusicPlayerStatusManager.isOriginalPlaying());
            }
        } else {
            // 手机切后台的处理，如果是DA第一次打开权限列表，无需处理
            if (!DangerPermissionCheckHelper.isFirstRequest() || !MediaProjectService.isDataReceiving()
                    && !((ActivityBridge.getImpl().getTopFragment() instanceof LoginFragment) && Config.isMotorGy())) {
                // Java groups the condition above as !isFirstRequest() || (!isDataReceiving() &&
                // !(GY LoginFragment on top)). It is entered whenever the permission flow is past
                // its first request, or when no data is being received and the GY login page is
                // not on top.
                if (isShowing()) {
                    L.d(TAG, "pop DangerFragment");
                    if (ActivityBridge.getImpl().isTopDangerFragment() && !Config.isMotorGy()) {
                        runOnUiThread(() -> ActivityBridge.getImpl().popTopFragment());
                    }
                } else {
                    if (ActivityBridge.getImpl().isTopDangerFragment()) {
                        String msg = "pop DangerFragment when resume";
                        L.d(TAG, msg);
                        // The deferred pop also requires isNotOpenApp(), so a pending third-party
                        // app page is not disturbed. If the activity is still hidden after resume,
                        // the pop is posted 300 ms later through the handler.
                        runOnceOnResumeFinished(() -> {
                            if (ActivityBridge.getImpl().isTopDangerFragment() && isNotOpenApp()) {
                                if (isShowing()) {
                                    ActivityBridge.getImpl().popTopFragment();
                                } else {
                                    if (mHomeActivityHandler != null) {
                                        mHomeActivityHandler.postDelayed(() -> ActivityBridge.getImpl().popTopFragment(), 300);
                                    }
                                }
                            } else {
                                L.d(TAG, "ready pop Top but top is not DangerFragment ! or to open app");
                            }
                        });
                    }
                }
            }

            // While the car link is up on a DA product the screen is not lit on projection loss.
            // All other cases call lightScreen.
            if (pxcForCar.isConnecting() && pxcForCar.isDAProduct()) {
                L.d(TAG, "skip lightScreen");
            } else {
                lightScreen();
            }

            if (pxcForCar.isConnecting()) {
                // DA过程中不手动关闭语音引擎
                if (VoicePresenter.getPresenter().isAlive()) {
                    List<?> choiceListener = VoiceBridge.getImpl().getChoiceListener();
                    boolean isDAProduct = pxcForCar.isDAProduct();
                    // The speech dialog is closed if choice listeners are pending or the product
                    // is not DA. On DA with no pending choice, the voice session is left running.
                    boolean destroy = choiceListener.size() > 0 || !isDAProduct;
                    L.d(TAG, "close voice getChoiceListener = " + choiceListener + ", isDAProduct = " + isDAProduct);
                    if (destroy) {
                        VoiceBridge.getImpl().dismissSpeechDialog();
                    }
                }
            }

            MobclickAgent.onAction(NewMotion.HOME_CAR_MACHINE_DISCONNECT, ChannelUtil.getLinkChannel(this));
            mModel.onDisconnect(this);

            // The bluetooth helper is told about the disconnect through onEasyConnect while the
            // car link is up, and through onOldEasyConnect otherwise.
            if (pxcForCar.isConnecting()) {
                BluetoothAutoLinkHelper.getInstance().onEasyConnect(false);
            } else {
                BluetoothAutoLinkHelper.getInstance().onOldEasyConnect(false);
            }

            if (pxcForCar.isSupportSpeechVrShowText()) {
                JsbManager.getInstance().checkSceneStatus(null);
            }
        }

        // Worked cases: car link up with projection lost, or car link down with projection up,
        // goes to the first branch and shows the cover unless an AutoPairCover or
        // PermissionRequestActivity is on top. Both down removes the cover and pauses music. Both
        // up shows the cover through the else branch.
        boolean pxcDataDisconnect = pxcForCar.isConnecting() && !isConnected;
        boolean rvDataConnect = !pxcForCar.isConnecting() && (isConnected);
        L.d(TAG, "isPxcDataDisconnect: " + pxcDataDisconnect + ", isRVDataConnect: " + rvDataConnect);
        if (pxcDataDisconnect || rvDataConnect) {
            // 自动配对覆盖层或提权页面在最上层时不显示cover
            if (!(getCoverRoot().getTopView() instanceof AutoPairCover)
                    && !(ActivityStackManager.getInstance().getTopActivity() instanceof PermissionRequestActivity)) {
                // The cover is shown only in cover mode. In other modes this branch only logs.
                if (pxcForCar.isCoverMode()) {
                    showCover("onEasyConnect");
                } else {
                    L.d(TAG, "isCoverMode = false");
                }
            }
        } else {
            if (!isConnected && !pxcForCar.isConnecting()) {
                removeCover();
                CustomAudioManager.get().pauseAllMusic("PXCForRV is disConnecting or pxcForCar is disConnecting");
            } else {
                L.d(TAG, "PXCForRV isConnecting or pxcForCar is connecting");
                if (pxcForCar.isCoverMode()) {
                    showCover("onEasyConnect");
                } else {
                    L.d(TAG, "isCoverMode = false");
                }
            }
        }
        // The speech engine switcher is told about every change, after cover handling, in both
        // branches.
        EngineSwitcher.onProjectionStatusChanged(getApplicationContext(), isConnected);
    }

    @Override
    public void onResume() {
        super.onResume();
        long t = System.currentTimeMillis();
        // The activity size is recorded and the car service is started on every resume, before any
        // of the work below.
        MediaProjectService.getInstance().setActivitySize(this);
        EcManager.getManager().startPXC();

        // 开启语音唤醒时执行语音辅助任务
        boolean on = EngineManager.getSettings().isSpeechWakeup();
        if (on) {
            // The voice helper task runs only when speech wake-up is enabled.
            VoiceHelperTask.getInstance(false).execute(true, false);
        }
        PersonalInfoChangeManager.get().addListener(personalInfoRefreshListener);
        if (mHomeActivityHandler != null) {
            // Cancels the package-thread work that onPause posted, so returning to the foreground
            // stops it.
            mHomeActivityHandler.removePackageThreadCallbacks();
        }
        MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
        // Playback history is synced only when the current music type is "xmly" and the music
        // service is playing.
        if (playing != null && "xmly".equals(playing.getCurrentMusicType()) && MusicServiceManager.get().isPlaying()) {
            MusicSource.get().justSyncHistory(this);
        }

        if (!Config.isSdk()) {
            if (mHomeActivityHandler != null) {
                // The true-mirror check runs 100 ms after resume. onPause removes it, so a quick
                // pause cancels it, and SDK builds skip it.
                mHomeActivityHandler.postDelayed(switchMirrorRunnable, 100);
            }
        }

        ChangeOrientationHandle.setOrientation(200, this);
        OpenAndSafeDriveAppState.getInstance().onResume(this);
        Layer layer = LayerManager.get().getTop();
        // Only a LocalMusicFragmentLayer on top is given the activity resume.
        if (layer instanceof LocalMusicFragmentLayer) {
            layer.onActivityResume();
        }
        L.d(TAG, "onResume() cost: " + (System.currentTimeMillis() - t));
    }

    @Override
    public void onStop() {
        super.onStop();
        L.d(TAG, "onStop()->>>>>>>");
        // The personal-info listener added in onResume is removed here unless the application is
        // exiting. It is added again on the next resume.
        if (!CBThreadPoolExecutor.isApplicationExit()) {
            // 解除个人信息变化的监听
            PersonalInfoChangeManager.get().removeListener(personalInfoRefreshListener);
        }
    }

    /**
     * Returns flag unchanged. The activity argument is not read.
     */
    public static boolean identityFlag(HomeBaseActivity activity, boolean flag) {
        return flag;
    }

    public static boolean isNetShareStarted() {
        return netShareStarted;
    }

    /**
     * Stores the new value and returns the same value, so a call can be used inline as a
     * condition.
     */
    public static boolean setNetShareStarted(boolean netShareStarted) {
        HomeBaseActivity.netShareStarted = netShareStarted;
        return netShareStarted;
    }

    /**
     * Static access to the private isToEcPage of the given activity.
     */
    public static boolean isToEcPageActivity(HomeBaseActivity activity) {
        return activity.isToEcPage();
    }

    /**
     * Acts only in true mirror. In cover mode it does nothing while a danger fragment is on top.
     * On DA with no layers it sends EC to the background and keeps true mirror. Otherwise it
     * clears true mirror. Outside cover mode, only Ni products clear true mirror and switch to
     * VIRTUAL_MAP.
     */
    private final Runnable switchMirrorRunnable = () -> {
        PXCForCar pxcForCar = PXCService.getInstance(HomeBaseActivity.this).getPXCForCar();
        L.d(TAG, "SwitchMirrorRunnable() ->>>> ,isTrueMirror =" + MediaProjectService.getInstance().isTrueMirror()
                + ",isECConnected = " + MediaProjectService.getInstance().isProjectionConnected() + ",pxcForCar.isCoverMode() = " + pxcForCar.isCoverMode());
        if (MediaProjectService.getInstance().isTrueMirror()) {
            if (pxcForCar.isCoverMode()) {
                if (ActivityBridge.getImpl().isTopDangerFragment()) {
                    // DangerFragment单独处理
                    return;
                }
                if (pxcForCar.isDAProduct()) {
                    L.d(TAG, "layer count = " + LayerManager.get().getLayerCount());
                    if (LayerManager.get().getLayerCount() == 0) {
                        pxcForCar.switchEc2Background("onResume -- getLayerCount = 0");
                        return;
                    }
                }
                MediaProjectService.getInstance().setTrueMirror(false);
            } else {
                if (pxcForCar.isNiProduct()) {
                    MediaProjectService.getInstance().setTrueMirror(false);
                    ActivityBridge.getImpl().onProjectionTypeChanged(ProjectionType.VIRTUAL_MAP);
                }
            }
        }
    };

    /**
     * Returns the current permission dialog. The result can be null when no dialog exists.
     */
    public static MirrorStandardDialog getStandardDialog(HomeBaseActivity activity) {
        return activity.standardDialog;
    }

    /**
     * One listener per activity. onCreate registers it with Socks5Manager and onDestroy sets the
     * manager's listener back to null.
     */
    @NonNull
    private final Socks5StatusListener socks5StatusListener = new Socks5StatusListener();

    public static Socks5StatusListener getSocks5StatusListener(HomeBaseActivity activity) {
        return activity.socks5StatusListener;
    }

    @Override
    public void dismissOperateOnPhone(boolean isSwitchBackground) {
        // Acts only when MirrorOperateOnPhone is on top. The background flag is set before the pop
        // so the layer can read it while it is removed. Any exception from the pop is logged and
        // ignored.
        Layer topLayer = LayerManager.get().getTop();
        if (topLayer instanceof MirrorOperateOnPhone) {
            try {
                ((MirrorOperateOnPhone)topLayer).setSwitchECBackground(isSwitchBackground);
                LayerManager.get().pop();
            } catch (Exception e) {
                L.e(TAG, "e = " + e.getMessage());
            }
        }
    }

    /**
     * Any KEY_EC_PAGE extra other than -1 counts as a request for an EC page, including 0. A
     * missing extra or a null intent gives false.
     */
    private boolean isToEcPage() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        } else {
            int page = intent.getIntExtra("KEY_EC_PAGE", -1);
            if (page != -1) {
                L.e(TAG, "isToEcPage return true, page:" + page);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * All speech fragments are popped only when one of the two speech fragment types is on top.
     */
    private void popSpeechFragments() {
        BaseFragment top = ActivityBridge.getImpl().getTopFragment();
        if (top instanceof SpeechFragment || top instanceof SpeechMultiFragment) {
            ActivityBridge.getImpl().popAllSpeechFragment();
        }
    }

    /**
     * Signing out of IM is delegated to ImDispatcher.onLogout.
     */
    public void clearRoomInfo() {
        ImDispatcher.get().onLogout();
    }

    /**
     * SDK builds simply finish with no transition animation. While the car link is up the task
     * only moves to the back. Otherwise a second press within 2000 ms exits. For example, a press
     * at 10000 ms shows the toast, a press at 11500 ms exits, and a press at 12500 ms instead
     * shows the toast again and restarts the window.
     */
    public void exit() {
        L.d(TAG, "exit: ");
        if (Config.isSdk()) {
            L.d(TAG, "exit: isSdk, finish()");
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        if (PXCService.getInstance(this).getPXCForCar().isConnecting()) {
            L.w(TAG, "onBackPressed() PXCForCar.isConnecting() moveTaskToBack(true)");
            moveTaskToBack(true);
        } else {
            long pressTime = SystemClock.uptimeMillis();
            PXCForCar pxcForCar = PXCService.getInstance(this).getPXCForCar();
            PXCService.getInstance(this).getPXCForAutoTest();
            if (pressTime - lastBackPressTime < 2000) {
                if (pxcForCar.isConnecting()) {
                    ActivityBridge.getImpl().moveTaskToBack("exit", true);
                    PXCService.getInstance(this).getPXCForCar().addSendCmdIfConnected(new ECP_P2C_STOP_SERVICE(this));
                } else {
                    // Music is paused before the task is finished and removed, so playback does
                    // not continue after exit.
                    QQMusicController.getInstance(MainApplication.getInstance()).pause("BTN_CLICK");
                    finishAndRemoveTask();
                    L.d(TAG, "finishing................");
                }
            } else {
                // While true-mirror data is arriving, a press does not start the two-press window.
                // It only brings the app forward, after first sending EC to the background on a
                // locked DA screen.
                if (MediaProjectService.isDataReceiving() && MediaProjectService.getInstance().isTrueMirror()) {
                    // 手机在锁屏状态DA
                    if (ScreenBrightnessUtils.isScreenOffOrLocked() && pxcForCar.isDAProduct()) {
                        pxcForCar.switchEc2Background("on back pressed but locked in DA Screen");
                    }
                    // 前台切换
                    switchForegroundIfOnBackground();
                } else {
                    int tipRes;
                    // The toast text depends on whether the car link is up at the time of the
                    // press.
                    if (PXCService.getInstance(this).getPXCForCar().isConnecting()) {
                        tipRes = R.string.again_click_exit_ec;
                    } else {
                        tipRes = R.string.again_click_exit;
                    }
                    CToast.show(tipRes, 2000);
                    lastBackPressTime = pressTime;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d(TAG, "onPause()->>>>>>>");
        // through home or back ,the keyboard should be hidden
        if (!CBThreadPoolExecutor.isApplicationExit()) {
            // The soft keyboard is hidden on every pause unless the application is exiting.
            KeyboardStatus.hideKeyboard(this);
        }
        L.d(TAG, "onPause()  getLayerCount() == " + LayerManager.get().getLayerCount() +
                " Toplayer TAG  == " + LayerManager.get().getTop());
        if (mHomeActivityHandler != null) {
            // Starts the package-thread work that onResume cancels, and drops the pending
            // true-mirror check so it does not run while paused.
            mHomeActivityHandler.postPackageThread();
            mHomeActivityHandler.removeCallBack(switchMirrorRunnable);
        }
        // Any sound playing through MediaPlayerUtils is stopped on pause.
        MediaPlayerUtils.getInstance().stopPlay();
    }

    /**
     * 当前打开的页面是否不对应第三方应用
     *
     * @return 打开的页面对应第三方应用时返回false，否则返回true
     */
    public boolean isNotOpenApp() {
        // Returns false when the opened page maps to known app info, meaning a third-party app
        // page was requested. Any other page, including one with no match, gives true.
        int page = ActivityStackManager.getInstance().getOpenedPage();
        if (AppInfoManager.getInstance().getAppInfoByEcpAppPage(page) != null) {
            L.e(TAG, "is to open app");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Known request codes are routed to their handlers, and super and UmengBridge are then
        // called for every code.
        L.p(TAG, "onActivityResult()->>requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        if (requestCode == 10010) {
            final VoiceController voiceController = VoiceController.getController();
            voiceController.onVoicePermissionResult(this, resultCode);
        } else if (requestCode == 2) {
            // The usage-access request is repeated whether the user returned with OK or cancelled.
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                AppStackChecker.getInstance().requestUsagePermission(true);
            }
        } else if (requestCode == 10001) {
            BluetoothAutoLinkHelper.getInstance().onActivityResult(requestCode);
        } else if (requestCode == 9101) {
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                // The install starts only if this app may request package installs. It opens
                // update.apk from the download dir through FileProvider with the authority package
                // name plus ".fileprovider", which must match the manifest provider. The read-URI
                // flag lets the installer open the content URI.
                boolean b = getPackageManager().canRequestPackageInstalls();
                if (b) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // 参数2 清单文件中provider的authorities属性的属性值
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File file = new File(FileStorageManager.getDownloadDir(), "update.apk");
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                }

            }
        } else {
            // The runnable is used only for 10006, where it waits until resume has finished.
            Runnable runnable = () -> OpenAndSafeDriveAppState.getInstance().onActivityResult(this, requestCode, resultCode, data);
            if(requestCode == 10006){
                runOnceOnResumeFinished(runnable);
            } else if (requestCode == 10008) {
                // The request flag is cleared before the bluetooth helper sees the result, so a
                // new request can be started from it.
                BluetoothAutoLaunchFragment.hasRequestBlueTooth = false;
                BluetoothAutoLinkHelper.getInstance().onActivityResult(requestCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        UmengBridge.getImpl().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        long t = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        L.e(TAG, DebugManager.getFormatVersionInfo(this) + "\n@0x" + Integer.toHexString(hashCode()));
        // ADJUST_PAN pans the window for the soft keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        EcManager.getManager().init(null);
        UmengBridge.getImpl().onAppStart();
        keyboardStatus = new KeyboardStatus(this);
        keyboardStatus.init();

        ScreenParams.init(this);
        PXCBasePair pxcForCar = PXCService.getInstance(this).getPXCForCar();
        // The same runnable is added for both connect and disconnect, and onDestroy removes both.
        pxcForCar.addDisconnectCallBack(pxcConnectChangeRunnable);
        pxcForCar.addConnectCallBack(pxcConnectChangeRunnable);
        // The LHU link callbacks are registered only in LHU builds, and onDestroy removes them
        // under the same check.
        if (Config.isLHU()) {
            PXCBasePair pxcForLHU = PXCService.getInstance(this).getPXCForLHU();
            pxcForLHU.addDisconnectCallBack(connectStateLhuRunnable);
            pxcForLHU.addConnectCallBack(connectStateLhuRunnable);
        }

        // The handler is created before the delayed message below is sent. The receiver is
        // registered only if none exists yet.
        mHomeActivityHandler = new HomeActivityHandler(this);
        if (bluetoothReceiver == null) {
            bluetoothReceiver = new BluetoothReceiver();
            bluetoothReceiver.registerBluetoothReceiver(this);
        }

        if (mHomeActivityHandler != null) {
            // Message 2002 is sent after 1 s. onStatementPageFinish sends the same message again
            // later.
            mHomeActivityHandler.sendEmptyMessageDelayed(2002, 1000);
        }

        // The root check runs on the thread pool 5 s after create, so it does not delay startup.
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
            if (FileUtils.isDeviceRooted()) {
                CToast.show("当前为ROOT环境，请注意个人隐私!");
            }
        }, 5000);

        // 监听IMVoice播放结束的事件
        if (KeyConfig.sdkConfig().isDirectStartTalkie() || KeyConfig.sdkConfig().supportTalkie()) {
            // The activity listens for IM voice playback only when talkie is supported or started
            // directly. The playback thread below starts in all cases.
            IMVoicePlayer.getInstance(getApplicationContext()).setOnPlayingListener(this);
        }

        IMVoicePlayer.getInstance(getApplicationContext()).startPlayThread();
        // 开启Im线程
        // init的时候会去操作非ui线程的方法
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
            // The IM receiver is set up on the pool after 500 ms. The exit flag is checked both
            // before and after the hop, so a quit in between skips the setup.
            if (CBThreadPoolExecutor.isApplicationExit()) {
                return;
            }
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                if (CBThreadPoolExecutor.isApplicationExit()) {
                    return;
                }
                CommonEventReceiver.get().onInit(this);
            });
        }, 500);

        L.d(TAG, "onCreate: onReceiveIntent: " + getIntent().getAction());
        // The launching intent is forwarded with true to mark the first delivery. onNewIntent
        // passes false.
        AccessoryManager.getInstance().onReceiveIntent(this, getIntent(), true);
        // The SDK service, the music receiver and the socks5 listener are set up here. onDestroy
        // clears the socks5 listener only.
        ECSDKService.getInstance().init(new ThirdAppService(this));
        QQMusicApi.getInstance(this).registerReceiver();
        Socks5Manager.getInstance().setSocketStartListener(socks5StatusListener);
        L.d(TAG, "onCreate() ->> cost: " + (System.currentTimeMillis() - t));
    }

    @Override
    public void onDestroy() {
        // The OTA finish callback and network monitor are stopped only when no other
        // HomeBaseActivity is on top, because a newer instance may already have set them in its
        // onPostCreate.
        super.onDestroy();
        if (!(ActivityStackManager.getInstance().getTopActivity() instanceof HomeBaseActivity)) {
            OtaManager.get().setOnTransferFinishCallback(null);
            NetworkMonitor.stop(MainApplication.getInstance());
        }
        // These registrations mirror the ones made in onPostCreate and onCreate, so each is
        // removed exactly once here.
        ImDispatcher.get().unRegisteImCallback(HomeImManager.getInstance(this).getmImCallback());
        OtaManager.get().unRegisterOtaUpdateCallback(otaUpdateCallback);
        Socks5Manager.getInstance().setSocketStartListener(null);
        PXCService.getInstance(this).getPXCForCar().removeDisconnectCallBack(pxcConnectChangeRunnable);
        PXCService.getInstance(this).getPXCForCar().removeConnectCallBack(pxcConnectChangeRunnable);
        if (KeyConfig.sdkConfig().isDirectStartTalkie() || KeyConfig.sdkConfig().supportTalkie()) {
            IMVoicePlayer.getInstance(this).setOnPlayingListener(null);
        }
        if (Config.isLHU()) {
            PXCBasePair pxcForLHU = PXCService.getInstance(this).getPXCForLHU();
            pxcForLHU.removeDisconnectCallBack(connectStateLhuRunnable);
            pxcForLHU.removeConnectCallBack(connectStateLhuRunnable);
        }

        if (keyboardStatus != null) {
            keyboardStatus.destroy();
        }
        // Pending messages are dropped and the field is set to null, so the null checks elsewhere
        // skip any later post.
        if (mHomeActivityHandler != null) {
            mHomeActivityHandler.removeCallbacksAndMessages(null);
            mHomeActivityHandler.release();
            mHomeActivityHandler = null;
        }
        if (bluetoothReceiver != null) {
            bluetoothReceiver.unRegisterBluetoothReceiver(this);
            bluetoothReceiver = null;
        }
        // Stored hotspot info and the default BLE device display flag are cleared with the
        // activity.
        WifiHotspotUtils.clearApInfo();
        SpUtil.remove(this, "KEY_BLE_DEVICES_STATUS_DEFAULT_SHOW");
    }

    @Override
    public void onNaviSettingChanged(PathStrategy newStrategy, boolean isNaviCarNumberChanged, boolean isNaviCarTypeChanged) {

        // If an AMapFragment is on top with driver 5, the settings go entirely to that fragment.
        // Otherwise NaviDataManager is updated when anything changed, even with a null strategy,
        // and routes are re-planned only during navigation.
        BaseFragment fg = ActivityBridge.getImpl().getTopFragment();
        if (fg instanceof AMapFragment) {
            int driver = ((AMapFragment)fg).getTopDriver();
            if (driver == 5) {
                ((AMapFragment)fg).onNaviSettingChanged(newStrategy, isNaviCarNumberChanged, isNaviCarTypeChanged);
                return;
            }
        }
        if (newStrategy != null || isNaviCarNumberChanged || isNaviCarTypeChanged) {
            NaviDataManager.get().onCarNumberSettingChanged();
            NaviDataManager.get().updatePathStrategy(newStrategy);
            if (NaviDataManager.isOnNavigation()) {
                NaviDataManager.get().againPlanRoutes();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Later intents are forwarded with false, unlike the first one in onCreate.
        super.onNewIntent(intent);
        L.d(TAG, "onNewIntent: onReceiveIntent: " + intent.getAction());
        AccessoryManager.getInstance().onReceiveIntent(this, intent, false);
    }

    /**
     * On connect, the car's HUD navigation icon limit is copied into HUDManager. A disconnect
     * leaves the last value.
     */
    public void onPXCConnectStateChange(boolean isConnect) {
        PXCForCar pxc = PXCService.getInstance(this).getPXCForCar();
        if (isConnect) {
            HUDManager.pxcMaxNaviIcon = pxc.getHudMaxNaviIcon();
        }
    }

    /**
     * Empty hooks for subclasses. Only onPXCForLHUConnectStateChange is called in this class, from
     * connectStateLhuRunnable.
     */
    public void onPXCForLHUConnectStateChange() {}

    public void refreshConnectStateEasyConnect() {}

    public void refreshConnectStateBle() {}

    public void refreshConnectStateBleNet() {}

    /**
     * Any pending removal is cancelled and a new one is scheduled 200 ms out, so repeated calls
     * restart the delay. Calls at 0 and 150 ms hide the cover at 350 ms.
     */
    public void removeCover() {
        L.ps(TAG, "removeCover()->>>>>>");
        CBThreadPoolExecutor.removeOnMainDelayRunnable(removeCoverRunnable);
        CBThreadPoolExecutor.runOnMainThread(removeCoverRunnable, 200);
    }

    @Override
    public void requestMediaProjection(@Nullable OnRequestMediaProjectionCallback callback) {
        // Media projection is requested through TrueMirrorService, with the callback passed
        // straight through.
        TrueMirrorService.requestMediaProjectionBySelf(this, callback);
    }

    /**
     * The phone dialog is shown only when the adapter reports show as true and the factory returns
     * a dialog. Its center button opens the setting page.
     */
    public void showAdapterForMiui13() {
        MiUiAdapterUtils.adapterMiui13ForEc(new MiUiAdapterUtils.OnShowOpenSettingListener() {
            @Override
            public void showOpenSetting(boolean show) {
                if (show) {
                    MirrorStandardDialog dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
                    if (dialog != null) {
                        dialog.setTitle(R.string.please_open_network_to_avoid_connect_fail);
                        dialog.setContent(R.string.please_open_network_content);
                        dialog.setCenterEnterText(R.string.i_know);
                        dialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                            @Override
                            public void onCenterEnterClick() {
                                super.onCenterEnterClick();
                                MiUiAdapterUtils.goOpenSetting(HomeBaseActivity.this);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Empty here. It is called for GY motor builds before the login dialog, so a subclass can show
     * its own login page.
     */
    public void showLoginFragment() {

    }

    @Override
    public void showDangerPermission(DangerousPermissionView dangerousPermission, int from) {
        // The origin is passed in the "from_which" argument. When the activity is hidden, it is
        // moved to the front and the fragment is added once resume has finished.
        L.d(TAG, " showDangerPermission");
        Bundle args = new Bundle();
        args.putInt("from_which", from);
        DangerousPermissionFragment dangerFragment = new DangerousPermissionFragment();
        dangerFragment.setMirrorDangerView(dangerousPermission);
        if (isShowing()) {
            ActivityBridge.getImpl().addFragment(dangerFragment, args);
        } else {
            CheckFrontAppUtils.moveToFront(this);
            runOnceOnResumeFinished(new Runnable() {
                @Override
                public void run() {
                    L.d(TAG, "page showDangerPermission");
                    ActivityBridge.getImpl().addFragment(dangerFragment, args);
                }
            });
        }
    }

    /**
     * 车机账号在手机端被登出, 弹出登录页
     */
    public void showLoginPage() {
        // On GY builds, showLoginFragment runs and the dialog is still shown, but its enter button
        // only stores WhichFragmentFrom. LoginFragment is added only when no cover is showing and
        // the build is not GY.
        MirrorStandardDialog dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
        // 对应GY
        if (Config.isMotorGy()) {
            showLoginFragment();
        }
        if (dialog != null) {
            dialog.setTitle(R.string.final_notice);
            dialog.setContent(R.string.error_code_1015_text);
            dialog.setCancelText(R.string.cancel);
            dialog.setCenterEnterText(R.string.speech_dialog_ok);
            dialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    L.d(TAG, "onEnterClick  page");
                    SpUtil.put(HomeBaseActivity.this, "WhichFragmentFrom", "LoginFragment");

                    if (getCoverRoot().isShowing()) {
                        L.d(TAG, "coverRoot isShowing: " + getCoverRoot());
                        return;
                    }

                    if (Config.isMotorGy()) {
                        return;
                    }
                    LoginFragment loginFragment = new LoginFragment();
                    ActivityBridge.getImpl().addFragment(loginFragment);
                }
            });
            dialog.show();
        }
    }

    /**
     * This skips EC-page launches and forced-mirror builds. The rest runs on the UI thread after
     * cancelling any pending cover removal, which keeps a recent removeCover from hiding the cover
     * again.
     */
    public void showCover(String type) {
        // return when to ec page
        if (isToEcPage()) {
            L.e(TAG, "showCover return because to ec page");
            return;
        }

        // return when to mirror forcely
        if (Config.supportFrontMirror() || Config.isOnlySupportMirror()) {
            L.d(TAG, "showCover return because force mirror ");
            return;
        }

        L.d(TAG, "showCover: " + type);
        // cover will remove in 200ms
        CBThreadPoolExecutor.removeOnMainDelayRunnable(removeCoverRunnable);
        runOnUiThread(() -> {
            Layer topLayer = LayerManager.get().getTop();
            if (topLayer instanceof MirrorOperateOnPhone) {
                MirrorOperateOnPhone mirrorPhone = (MirrorOperateOnPhone)topLayer;
                // An operate-on-phone layer is backed out of unless it shows page 6. Fragments are
                // popped unless a danger fragment is on top, and all layers are popped when the
                // BLE device needs the new protocol.
                if (mirrorPhone.getPage() != 6) {
                    LayerManager.get().pressMirrorBack();
                }
            }
            if (!ActivityBridge.getImpl().isTopDangerFragment()) {
                ActivityBridge.getImpl().popAllFragment();
            }

            if (BleDeviceInfoManager.get().needNewProtocol()) {
                LayerManager.get().popAll();
            }
            L.d(TAG, "onPXCConnectStateChange() addToCover");
            // client info还没拿到时, 来自client_info的请求不显示cover
            PXCForCar pxc = PXCService.getInstance(this).getPXCForCar();
            ECP_C2P_CLIENT_INFO info = pxc.getClientInfo();
            // A "client_info" request that arrives before client info is known is dropped. Other
            // callers still add the cover.
            if (info == null && "client_info".equals(type)) {
                L.e(TAG, "skip when clientInfo null when from client_info");
                return;
            }
            getCoverRoot().addToCover();
        });

    }

    /**
     * With projection up, EC is brought to the front if needed and the layer is shown at once.
     * With only the car link up, EC is brought forward and the layer waits until the connect
     * delay. With neither, it is shown directly.
     */
    public void showOperateOnPhone(@NonNull Bundle bundle) {
        L.ps(TAG, "showOperateOnPhone() ->>> bundle: " + bundle);
        final ShowOperateOnPhoneRunnable runnable = new ShowOperateOnPhoneRunnable(bundle);
        if (MediaProjectService.getInstance().isDAProduct()) {
            MirrorBasePresentation.resetLaunchLayerPage();
        }
        final PXCForCar pxcForCar = PXCService.getInstance(this).getPXCForCar();
        if (MediaProjectService.getInstance().isProjectionConnected()) {
            if (!pxcForCar.isForegroundState()) {
                PXCService.getInstance(this).getPXCForCar().switchEc2Front(" showOperateOnPhone is not foreground ");
            }
        } else {
            if (pxcForCar.isConnecting()) {
                //切到前台
                PXCService.getInstance(this).getPXCForCar().switchEc2Front(" showOperateOnPhone ");
                EasyConnectListenerForVoice.getInstance().addOnEasyConnectedDelay(runnable);
                return;
            }
        }
        runnable.run();
    }

    /**
     * 停止语音
     */
    @Override
    public void stopVRFromPXC(boolean isCanceled) {
        // Speech is torn down on the main thread. The route-edit driver cancels only its speech,
        // and an active multi-select page is exited.
        L.d(TAG, "stopVRFromPXC");
        CBThreadPoolExecutor.runOnMainThread(() -> {
            VoiceStateProxy.get().setWaitToAddLayer(false);
            Layer layer = LayerManager.get().getTop();
            // 路线编辑只是将语音的内容更改
            if (layer instanceof AMapLayer) {
                MirrorBaseDriver driver = ((AMapLayer)layer).getTopDriver();
                if (driver instanceof MirrorRouteDriver) {
                    ((MirrorRouteDriver)driver).cancelRouteSpeech();
                }
            }
            // 多选时需要结束多选
            if (VoiceBridge.getImpl().getChoiceListener().size() > 0 && VoicePresenter.getPresenter().isMultiSelect()) {
                VoiceStateProxy.get().exitSpeechMultiPage(true);
            }

            // Full teardown is skipped within 1000 ms of the last destroy. With a destroy at 5000
            // ms, a call at 5600 ms skips it and one at 6200 ms proceeds.
            if (System.currentTimeMillis() - VoicePresenter.getPresenter().getLastDestroyTime() > 1000) {
                if (MirrorTalkiePopup.isTalkingPopupShowing()) {
                    MirrorTalkiePopup.destroy();
                    VoiceController.getController().endRecord(HomeBaseActivity.this);
                }
                SpeechBaseLayer speechTop = EngineManager.getTop();
                if (speechTop != null) {
                    speechTop.resetState();
                    EngineManager.dismissAllSpeech();
                }
                // The presenter is destroyed only while it is alive or still referenced.
                if (VoicePresenter.getPresenter().isAlive() || VoicePresenter.getPresenter().getReferenceCount() > 0) {
                    // 只有当需要时再去destroy
                    VoicePresenter.getPresenter().destroy(true);
                }
            }
        });
    }

    @Override
    public void switchForegroundIfOnBackground() {
        // Nothing happens when the activity is showing or another activity or bluetooth screen has
        // been started. Otherwise true mirror reruns switchMirrorRunnable, and any other mode
        // moves the app to the front.
        if (isShowing() || mStartedActivity || mStartedBlueTooth) {
            L.d(TAG, "isShowing " + BaseProjectableActivity.isShowing + ",mStartedActivity:" + mStartedActivity);
        } else {
            if (MediaProjectService.getInstance().isTrueMirror()) {
                if (mHomeActivityHandler != null) {
                    mHomeActivityHandler.post(switchMirrorRunnable);
                }
            } else {
                CheckFrontAppUtils.moveToFront(this);
            }
        }
    }

    @Override
    public void onPhoneRinging(String phoneNumber) {
        // On ringing, the screen is lit, speech fragments and voice are stopped, and music is
        // paused before the HUD is told.
        lightScreen();
        popSpeechFragments();
        L.p(TAG, " ===========onPhoneRinging=============");
        MusicPlayerStatusManager.getInstance(this).pausePlayByPHONE();
        boolean remoteEnd = false;
        stopVRFromPXC(remoteEnd);
        VoiceController controller = VoiceController.getController();
        controller.phoneRingOrAnswer(this);
        HUDManager.sendPhoneRing(phoneNumber);
    }

    @Override
    public void onPhoneAnswer(String phoneNumber) {
        // The answer time is stored as PhoneStartAnswerTime. The HUD gets the same ring message as
        // for ringing.
        MusicPlayerStatusManager.getInstance(this).pausePlayByPHONE();
        long start = System.currentTimeMillis();
        L.i(TAG, "onPhoneAnswer " + start);
        boolean remoteEnd = false;
        stopVRFromPXC(remoteEnd);
        popSpeechFragments();
        VoiceController controller = VoiceController.getController();
        controller.phoneRingOrAnswer(this);
        SpUtil.put(this, "PhoneStartAnswerTime", System.currentTimeMillis());
        HUDManager.sendPhoneRing(phoneNumber);
    }

    @Override
    public void onPhoneEnd() {
        // Music paused for the call is resumed, the in-app call flag is cleared, and the screen is
        // lit before the HUD is told the call ended.
        popSpeechFragments();
        MusicPlayerStatusManager.getInstance(this).resumePlayByPHONE();
        PhoneUtils.setIsCallPhoneInYilian(false);
        lightScreenAndDarkLater();
        HUDManager.sendPhoneEnd();
    }

    @Override
    public void onWifiDirectChange(final boolean connected) {
        // Every stacked fragment is told about the change. On connect, a WifiDirectConnectFragment
        // on top is closed because its work is done.
        List<BaseFragment> stackFragments = ActivityBridge.getImpl().getStackFragments();
        if (stackFragments != null && !stackFragments.isEmpty()) {
            for (BaseFragment f : stackFragments) {
                f.onWifiDirectChange(connected);
            }
        }
        if (connected) {
            BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
            if (topFragment instanceof WifiDirectConnectFragment) {
                topFragment.finish();
                L.i(TAG, "dismiss WifiDirectConnectFragment when wifi direct connected");
            }
        }
    }

    @Override
    public void onPlayImPause() {
        L.d(TAG, "onPlayImPause()");
        // maybe start a thread make this a time-consuming method and bad using in UI
        runOnUiThread(() -> {
            Dialog presentation = getPresentation();
            if (presentation instanceof OnImPlayingListener && presentation.isShowing()) {
                ((OnImPlayingListener) presentation).onPlayImPause();
            } else {
                BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
                if (topFragment != null) {
                    topFragment.onPlayImPause();
                }
            }
        });
    }

    @Override
    public void onPlayImStart(String uid) {
        L.d(TAG, "onPlayImStart() userId:" + uid);
        // Playback start is forwarded only while an IM room exists. Without one it is only logged.
        if (ImDispatcher.get().getCurrentRoom() != null) {
            // maybe start a thread make this a time-consuming method and bad using in UI
            runOnUiThread(() -> {
                Dialog presentation = getPresentation();
                if (presentation instanceof OnImPlayingListener && presentation.isShowing()) {
                    ((OnImPlayingListener) presentation).onPlayImStart(uid);
                } else {
                    BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
                    if (topFragment != null) {
                        topFragment.onPlayImStart(uid);
                    }
                }
            });
        } else {
            L.d(TAG, "onPlayImStart but current room null");
        }
    }

    @Override
    public void onPlayImEnd() {
        L.d(TAG, "onPlayImEnd()");
        runOnUiThread(() -> {
            Dialog presentation = getPresentation();
            if (presentation instanceof OnImPlayingListener && presentation.isShowing()) {
                ((OnImPlayingListener) presentation).onPlayImEnd();
            } else {
                BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
                if (topFragment != null) { // fragments that show on car
                    topFragment.onPlayImEnd();
                }
            }
        });
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        long start = System.currentTimeMillis();
        // The OTA callbacks and IM callback registered here are removed in onDestroy.
        OtaManager.get().setOnTransferFinishCallback(onTransferFinishCallback);
        OtaManager.get().registerOtaUpdateCallback(otaUpdateCallback);
        OtaManager.get().uploadOtaLog();
        TextChatHelper.getInstance(getApplicationContext()).registImCallBack();
        ImDispatcher.get().registeImCallback(HomeImManager.getInstance(this).getmImCallback());
        CheckFrontAppUtils.setCurrentActivity(this);

        // The model is created before the pool task that uses it. initConnect then runs off the
        // main thread.
        mModel = new TopStatusViewModel();
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(new RunnableWithName("HomeBase.initConnect") {
            @Override
            public void run() {
                mModel.initConnect(HomeBaseActivity.this);
            }
        });
        NetworkMonitor.start(MainApplication.getInstance());
        QQMusicRequest.init();
        L.d(TAG, "onPostCreate() ->> cost: " + (System.currentTimeMillis() - start));
    }

    @Override
    public void onProjectionDataStartTransfer() {
        super.onProjectionDataStartTransfer();
        // This applies only to fixed true mirror. Without the floating-window permission, a
        // permission dialog comes first, and its dismissal runs the bluetooth notice check in both
        // cases.
        if (PXCService.getInstance(this).getPXCForCar().isFixTrueMirror()) {
            Runnable runnable = () -> {
                // The notice appears while show_bluetooth_notices is true, which is the default,
                // and while no notice is open. Ticking the box stores false, so it does not appear
                // again.
                if (SpUtil.getBoolean(getApplicationContext(), "show_bluetooth_notices", true) && checkedDialog == null) {
                    if (!BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()) {
                        checkedDialog = DialogFactory.createDialog(MirrorCheckedDialog.class);
                        if (checkedDialog != null) {
                            checkedDialog.setTitle(R.string.notice);
                            checkedDialog.setContent(R.string.connect_bluetooth);
                            checkedDialog.setCenterEnterText(R.string.i_know);
                            checkedDialog.setActionListener(new MirrorCheckedDialog.OnActionListener() {
                                @Override
                                public void onEnterClick(boolean isChecked) {
                                    if (isChecked) {
                                        SpUtil.put(getApplicationContext(), "show_bluetooth_notices", false);
                                    }
                                }
                            });
                            checkedDialog.setOnDismissListener(dialog -> checkedDialog = null);
                            checkedDialog.show();
                        }
                        // The toast is shown whenever neither A2DP nor headset is connected, even
                        // if the dialog could not be created.
                        Toast.makeText(this, getString(R.string.please_connect_car_bluetooth), Toast.LENGTH_LONG).show();
                    }
                }
            };
            if (SettingsCompat.hasSystemAlertWindowPermission(getApplicationContext())) {
                runnable.run();
            } else {
                // Returns while a permission dialog is already showing, so only one is created.
                if (standardDialog != null && standardDialog.isShowing()) return;
                standardDialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
                if (standardDialog != null) {
                    standardDialog.setCancelable(false);
                    standardDialog.setCanceledOnTouchOutside(false);
                    standardDialog.setDismissOnProjectionConnected(true);
                    standardDialog.setTitle(R.string.open_float_window_permission);
                    standardDialog.setContent(R.string.open_float_window_permission_content);
                    standardDialog.setEnterText(R.string.to_setting);
                    standardDialog.setOnDismissListener(dialog -> {
                        if (standardDialog != null) {
                            standardDialog = null;
                        }
                        runnable.run();
                    });
                    standardDialog.setActionListener(new StandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            // Dismissing first clears the field and runs the notice check through
                            // the dismiss listener. The permission request comes after.
                            getStandardDialog(HomeBaseActivity.this).dismiss();
                            DangerPermissionCheckHelper.requestFloatWindowPermission(getApplicationContext());
                        }
                    });
                    standardDialog.show();
                }
            }
        }
    }

    @CallSuper
    @Override
    public void onReceiveClientInfo(ECP_C2P_CLIENT_INFO msg) {
        // The cover is shown for client info in cover mode unless a danger fragment is on top.
        super.onReceiveClientInfo(msg);
        BluetoothAutoLinkHelper.getInstance().onReceiveClientInfo();
        PXCForCar pxcForCar = PXCService.getInstance(this).getPXCForCar();

        boolean isTopFragment = ActivityBridge.getImpl().isTopDangerFragment();
        L.d(TAG, "onReceiveClientInfo isTopFragment = " + isTopFragment);
        if (pxcForCar.isCoverMode() && !isTopFragment) {
            showCover("client_info");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // For request 9100, a granted first result starts the same update.apk install used for
        // request 9101.
        if (requestCode == 9100 &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // 参数2 清单文件中provider的authorities属性的属性值
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(FileStorageManager.getDownloadDir(), "update.apk");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(installIntent);
        }
        // Permission results are forwarded to HWQrFragment whenever it is on top, whatever the
        // request code.
        if (ActivityBridge.getImpl().getTopFragment() instanceof HWQrFragment) {
            HWQrFragment.onRequestPermissionsResult(this, requestCode, permission, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // isStop is cleared on every start.
        isStop = false;
    }

    @Override
    public void onStatementPageFinish() {
        if (mHomeActivityHandler != null) {
            mHomeActivityHandler.sendEmptyMessageDelayed(2002, 1000);
        }
    }

    /**
     * Starts the duration timers on the shared statsHandler.
     */
    public void onStatsConnectBegin() {
        statsHandler.sendEmptyMessage(1);
    }

    /**
     * Cancels any duration milestones that have not fired.
     */
    public void onStatsConnectEnd() {
        statsHandler.sendEmptyMessage(5);
    }

    /**
     * Holds the activity weakly and handles refresh type 12 on the main thread. Any other type is
     * ignored.
     */
    public static class PersonalInfoRefreshListener implements PersonalInfoChangeManager.RefreshListener {

        private final WeakReference<HomeBaseActivity> activityRef;

        public PersonalInfoRefreshListener(HomeBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private void handleRefresh(int refreshType) {
            final HomeBaseActivity activity = activityRef.get();
            if (activity == null) {
                L.e(TAG, "refresh activity null");
                return;
            }
            // sign out, show a login dialog
            if (refreshType == 12) {
                // All fragments and layers are cleared before the login prompt. With projection
                // up, a car dialog opens MirrorLoginLayer on enter, except in GY builds. Otherwise
                // the phone login page is used.
                ActivityBridge.getImpl().popAllFragment();
                LayerManager.get().popAll();
                if (MediaProjectService.getInstance().isProjectionConnected()) {
                    L.d(TAG, "showLoginPageLayer");
                    if (Config.isMotorGy()) {
                        activity.showLoginFragment();
                    }
                    MirrorStandardDialog dialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                    if (dialog != null) {
                        dialog.setTitle(R.string.final_notice);
                        dialog.setContent(R.string.error_code_1015_text);
                        dialog.setCancelText(R.string.cancel);
                        dialog.setCenterEnterText(R.string.dialog_enter);
                        dialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                            @Override
                            public void onEnterClick() {
                                L.d(TAG, "onEnterClick  layer");
                                if (Config.isMotorGy()) {
                                    return;
                                }
                                SpUtil.put(activity, "WhichFragmentFrom", "LoginFragment");
                                LayerManager.get().add(new MirrorLoginLayer());
                            }
                        });
                        dialog.show();
                    }
                } else {
                    activity.showLoginPage();
                }

                L.e("login", "登录过期");

                // 清除房间与用户信息
                activity.clearRoomInfo();
                ToastHttpCodeMessage.clearUserInfo();

                FootMarkUiHelper.resetAllField();
                // clear api authentication
                HttpSyncBridge.getImpl().loginOut();
                HttpSyncBridge.getImpl().clearPreAddAppsConfig();
                if (Config.isMotorGy()) {
                    TBoxBridge.getImpl().clear();
                }
            }
        }

        @Override
        public boolean onRefresh(int refreshType) {
            CBThreadPoolExecutor.runOnMainThread(() -> handleRefresh(refreshType));
            return false;
        }
    }

    /**
     * The running flag is reset in a finally block, so a failed stop does not block later runs.
     */
    public static class StopSafeDriveOverlayRunnable implements Runnable {

        public boolean running = false;

        @Override
        public void run() {
            if (running) {
                return;
            }
            running = true;
            try {
                FennoRaRVHelper.getInstance().stopOverLay(2);
            } finally {
                running = false;
            }
        }
    }

    /**
     * showTime moves only after more than 2000 ms. With showTime at 1000, a run at 2500 leaves it
     * and a run at 3500 sets it to 3500.
     */
    public static class StartSafeDriveOverlayRunnable implements Runnable {

        public long showTime;
        public boolean running = false;

        public long getShowTime() {
            return showTime;
        }

        public void resetShowTIme() {
            showTime = 0;
        }

        @Override
        public void run() {
            if (running) {
                return;
            }
            running = true;
            try {
                if (FennoRaRVHelper.getInstance().isMirroring()) {
                    L.d(TAG, "send SafeDrive bitmap");
                }
                FennoRaRVHelper.getInstance().startOverLay(2);
            } finally {
                running = false;
            }
            long current = System.currentTimeMillis();
            if (current - showTime > 2000) {
                showTime = current;
            }
        }
    }

    /**
     * Shows, updates or replaces the MirrorOperateOnPhone layer from the bundle's show_page value.
     */
    public static class ShowOperateOnPhoneRunnable extends RunnableWithName {

        @NonNull
        private final Bundle bundle;

        private ShowOperateOnPhoneRunnable(@NonNull Bundle bundle) {
            super("ShowOperateOnPhoneRunnable");
            this.bundle = bundle;
        }

        @Override
        public void run() {
            final Layer top = LayerManager.get().getTop();
            if (top instanceof MirrorOperateOnPhone) {
                MirrorOperateOnPhone layer = (MirrorOperateOnPhone) top;
                int page = bundle.getInt("show_page", -1);
                BaseBundle baseBundle = layer.getArguments();
                // If the existing layer has no arguments, the run does nothing.
                if (baseBundle == null) {
                    return;
                }
                int page_old = baseBundle.getInt("show_page", -1);
                L.d(TAG, "showOperateOnPhone page = " + page + ",pageOld = " + page_old);
                // The layer is rebuilt when page 6 is entered or left. Page 6 to 3 rebuilds it,
                // while 3 to 4 or 6 to 6 only updates the bundle.
                boolean removeExisted = (page == 6 || page_old == 6) && page != page_old;//话筒一直存在能够实时更新
                if (removeExisted) {
                    LayerManager.get().removeBackground("MirrorOperateOnPhone");
                    LayerManager.get().add(new MirrorOperateOnPhone(), bundle);
                } else {
                    layer.setBundle(bundle);
                }
            } else {
                // A copy left in the background is removed first, so only one layer with this tag
                // remains.
                if (LayerManager.get().findLayerByTag("MirrorOperateOnPhone") != null) {
                    LayerManager.get().removeBackground("MirrorOperateOnPhone");
                }
                LayerManager.get().add(new MirrorOperateOnPhone(), bundle);
            }
        }
    }

    /**
     * Inner class tied to its activity. Its dialog is shared by show and close calls.
     */
    public class Socks5StatusListener implements Socks5Manager.SocketStartListener {
        private boolean viewClosed = false;
        public MirrorStandardDialog dialog;

        private Socks5StatusListener() {
        }

        @Override
        public void onCloseView() {
            // After the socket closes, viewClosed stops onShowView from reopening the dialog until
            // resetState clears it on the next car connect.
            viewClosed = true;
            dismissDialog();
        }

        /**
         * Called on each car connect. It re-enables the dialog and dismisses any open one.
         */
        public static void resetState(Socks5StatusListener listener) {
            L.d(TAG, "reset Socks5Status");
            listener.viewClosed = false;
            listener.dismissDialog();
        }

        /**
         * The reference is cleared even when the dialog is not showing.
         */
        private void dismissDialog() {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }

        /**
         * Any existing dialog is replaced with a new one unless the view has been closed.
         */
        public void onShowView() {
            boolean projectionConnected = MediaProjectService.getInstance().isProjectionConnected();
            L.d(TAG, "isECConnected(): " + projectionConnected + " isViewClosed:" + viewClosed);
            if (viewClosed) {
                return;
            }
            dismissDialog();
            dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
            if (dialog != null) {
                dialog.setTitle(R.string.hint);
                dialog.setContent(R.string.net_share_connect);
                dialog.setCenterEnterText(R.string.i_know);
                dialog.show();
                L.d(TAG, "show() " + dialog);
            }
        }

        @Override
        public void onSocketClosed() {
            onCloseView();
        }

        @Override
        public void onSocketStart(int port) {
            // The first socket start in the process sends the net-share event, and every start
            // shows the dialog.
            if (!isNetShareStarted()) {
                setNetShareStarted(true);
                MobclickAgent.onAction(NewMotion.GLOBAL_NETSHARE, ChannelUtil.getLinkChannel(HomeBaseActivity.this));
            }
            onShowView();
        }
    }
}
