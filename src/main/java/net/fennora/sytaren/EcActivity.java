/*
 * Hosts the phone-side screen of a car connection: it builds the root view, turns launch and new
 * intents into layers, pages or navigation, and relays connection, projection and client-info
 * callbacks to the root view, the fragment stack and the cover layout. Hardware key callbacks pass
 * through a shared sequence of guards before they act. Startup work runs as a message chain on
 * InitHandler, which showAdapterForMiui13 starts at the end of onCreate. EventBus delivers
 * EventCenter and String events on the main thread. onDestroy undoes the registrations and,
 * outside SDK builds, stops helper services and ends the process.
 */
package net.fennora.sytaren;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.EcpEventBridge;
import net.fennora.sytaren.bridge.EcpEventBridgeImpl;
import net.fennora.sytaren.bridge.NaviBridge;
import net.fennora.sytaren.bridge.PackageServiceBridge;
import net.fennora.sytaren.bridge.UmengBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.EcpEventListener;
import net.fennora.sytaren.common.base.IBaseActivityImpl;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.WifiDirectConnectHelper;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.base.mirror.VirtualWrcAction;
import net.fennora.sytaren.common.bluetoothpair.AutoPairCover;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.dialog.VirtualShadeFactory;
import net.fennora.sytaren.common.dialog.VirtualToastFactory;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.ftp.OtaManager;
import net.fennora.sytaren.common.inter.BackMirrorEditListener;
import net.fennora.sytaren.common.inter.CoverInputView;
import net.fennora.sytaren.common.inter.ProActionListener;
import net.fennora.sytaren.common.orientation.ChangeOrientationHandle;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.common.utils.SpeechTextUtils;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.MirrorSafeDriveDialog;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ecsocksserver.Socks5Manager;
import net.fennora.sytaren.fragment.WifiDirectConnectFragment;
import net.fennora.sytaren.fragment.WifiDirectErrorFragment;
import net.fennora.sytaren.home.HomeWrcManager;
import net.fennora.sytaren.im.fragment.ImMainNewFragment;
import net.fennora.sytaren.im.mirror.mirrorview.RoomListLayer;
import net.fennora.sytaren.im.utils.CommonEventReceiver;
import net.fennora.sytaren.im.utils.ShareImRoomUtil;
import net.fennora.sytaren.im.view.ImTalkingPopup;
import net.fennora.sytaren.mirror.MirrorNativeMusicCard;
import net.fennora.sytaren.mirror.VirtualMapPresentation;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.dispatcher.XmlyMusicDispatcher;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMainLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.music.utils.KeywordTrack;
import net.fennora.sytaren.music.view.CustomAuthListener;
import net.fennora.sytaren.music.xmly.XMLYSsoHandler;
import net.fennora.sytaren.navi.driver.RouteSelectDriver;
import net.fennora.sytaren.navi.fragment.AMapFragment;
import net.fennora.sytaren.navi.fragment.NavigationMapFragment;
import net.fennora.sytaren.navi.helper.TextChatHelper;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorTalkActionManager;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.utils.NavigationUtil;
import net.fennora.sytaren.qr.HWQrFragment;
import net.fennora.sytaren.sdk.ECSDKService;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.SDP.SdpBluetoothUtil;
import net.fennora.sytaren.speech.SpeechFragment;
import net.fennora.sytaren.speech.SpeechMultiFragment;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.task.VoiceHelperTask;
import net.fennora.sytaren.system.fragment.personal.HUDMainFragment;
import net.fennora.sytaren.system.fragment.personal.WrcMainFragment;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.system.utils.ShareHelperImpl;
import net.fennora.sytaren.test.JacocoInstrumentation;
import net.fennora.sytaren.thirdapp.ui.mirror.MirrorManagerAppNewLayer;
import net.fennora.sytaren.utils.AdbGuideManager;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.DeviceHelper;
import net.fennora.sytaren.utils.FloatWindowOnBackgroudManager;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MiUiAdapterUtils;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EcActivity extends HomeBaseActivity {
    private static final String TAG = "EcActivity";
    /**
     * Page value read from the KEY_EC_PAGE extra of an INTENT_ACTION_EC_PAGE intent. processIntent
     * opens the music card only for this value and ignores any other.
     */
    public final static int EC_PAGE_MUSIC = 3;
    public static final String KEY_EC_PAGE = "KEY_EC_PAGE";
    public static final String INTENT_ACTION_EC_PAGE = "android.intent.action.EC_PAGE";

    /**
     * Non-null only while a login authorization is pending. loginXmly creates one only when this
     * is null, and the login success event, the login failure event and onNewIntent reset it, so
     * at most one authorization runs at a time. onActivityResult and a projection going offline
     * forward results to it.
     */
    private XMLYSsoHandler xmlySsoHandler;

    /**
     * Root view holder created in onCreate. Most lifecycle and connection callbacks are forwarded
     * to it, each behind a null check.
     */
    @Nullable
    private IPhoneRoot phoneRoot;

    /**
     * One-shot gate for the continue-navigation prompt spoken when projection goes offline.
     * Nothing in this class sets it back to true, so the prompt plays at most once per activity
     * instance.
     */
    private AtomicBoolean naviTtsAllowed = new AtomicBoolean(true);
    /**
     * Same one-shot gate, used for the prompt that onStop speaks while navigating.
     */
    private AtomicBoolean switchTtsAllowed = new AtomicBoolean(true);
    /**
     * Registered in onCreate for the accelerometer-rotation system setting, then unregistered and
     * nulled in onDestroy.
     */
    private RotationObserver rotationObserver;

    /**
     * Created on the main looper in onCreate, then cleared and nulled in onDestroy. Every sender
     * checks it for null, so nothing is posted after teardown.
     */
    @Nullable
    private InitHandler initHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long onCreateStartTime = System.currentTimeMillis();
        StatusBarUtil.StatusBarLightMode(this);
        rotationObserver = new RotationObserver(new Handler());
        // Observes only this exact setting URI, because notifyForDescendants is false. The
        // resolver used is the one the observer took from this activity.
        rotationObserver.contentResolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                false,
                rotationObserver);

        // Order matters here: the root view must be the content view before findViewById can reach
        // the cover layout. initHandler must also exist before showAdapterForMiui13, at the end,
        // can start the init chain through sendInitRecorderCheck.
        phoneRoot = new PhonePalaceGridRoot(this);
        setContentView(phoneRoot.getView());
        phoneRoot.onCreate();
        _mDisplayArea = phoneRoot.getView();
        mCoverRoot = findViewById(R.id.layout_cover);

        initHandler = new InitHandler(Looper.getMainLooper(), this);
        hideBottomUIMenu();

        // Handles the launching intent with isFromNewIntent false. Only that value lets
        // processIntent add the direct-start layers, which onNewIntent never adds.
        processIntent(getIntent(), false);

        IBaseActivityImpl.getInstance(this).setActivity(this);

        // Disabling and then enabling the component toggles its enabled state, while DONT_KILL_APP
        // keeps the process alive. The two calls must stay in this order so the component ends up
        // enabled.
        ComponentName componentName = new ComponentName(getApplicationContext(), NotificationService.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);


        // If the car link is already connecting in cover mode when the activity is created, the
        // cover is shown at once instead of waiting for a connection callback.
        final PXCForCar pxcForCar = PXCService.getInstance(this).getPXCForCar();
        if (pxcForCar.isConnecting() && pxcForCar.isCoverMode()) {
            showCover("onCreate");
        }
        long onCreateEndTime = System.currentTimeMillis();
        L.d(TAG, "onCreate() cost: " + (onCreateEndTime - onCreateStartTime));
        HomeWrcManager.setWrcKeyListener(this);

        // Both update checks run on the pool five seconds after creation, off the startup path.
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
            PackageServiceBridge.getImpl().checkRV20Update();
            PackageServiceBridge.getImpl().checkRV10Update();
        }, 5000);
        // EventBus throws if the same subscriber registers twice, hence the isRegistered guard.
        // onDestroy mirrors it with a guarded unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts the InitHandler chain: every branch of the listener ends in
        // sendInitRecorderCheck.
        showAdapterForMiui13();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending init messages are removed and the weak reference is cleared first, so no step of
        // the init chain runs against this dying instance.
        if (initHandler != null) {
            initHandler.removeCallbacksAndMessages(null);
            initHandler.clearActivity();
            initHandler = null;
        }

        IBaseActivityImpl.getInstance(getApplicationContext()).releaseActivity();
        long start = System.currentTimeMillis();

        // When the top activity reported by ActivityStackManager is still an EcActivity, the phone
        // listener, orientation, socket and package services and key listener are left in place.
        // Otherwise they are released. The same flag is passed to phoneRoot.onDestroy.
        boolean isTopActivityEc = ActivityStackManager.getInstance().getTopActivity() instanceof EcActivity;
        L.d(TAG, "isTopActivityEc = " + isTopActivityEc);
        if (rotationObserver != null) {
            rotationObserver.contentResolver.unregisterContentObserver(rotationObserver);
            rotationObserver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (!isTopActivityEc) {
            PhoneListenerUtils.getInstance(this).removePhoneListener(this);
            ChangeOrientationHandle.setOrientation(200, getApplicationContext());
            MobclickAgent.onKillProcess(this);
            PackageServiceBridge.getImpl().unbindPackageService();
            PackageServiceBridge.getImpl().unbindSocketService();
            PackageServiceBridge.getImpl().stopSocketService();
            HomeWrcManager.setWrcKeyListener(null);
        }

        if (phoneRoot != null) {
            phoneRoot.onDestroy(isTopActivityEc);
        }

        TextChatHelper.getInstance(this).onDestroy();
        FootMarkUiHelper.resetAllField();
        CommonEventReceiver.get().onDestroy();

        ShareHelperImpl.getInstance().onDestroy();

        // The virtual dialog, toast and shade factories are destroyed before IBaseActivityImpl is
        // told that this activity is destroyed.
        VirtualDialogFactory.destroy();
        VirtualToastFactory.destroy();
        VirtualShadeFactory.destroy();
        IBaseActivityImpl.getInstance(this).onActivityDestroy(this);

        if (JacocoInstrumentation.getInstance() != null) {
            JacocoInstrumentation.getInstance().onActivityFinished();
        }
        L.p(TAG, CBThreadPoolExecutor.isApplicationExit() + " onDestroy() ==>" + (System.currentTimeMillis() - start) + ",@0x" + Integer.toHexString(hashCode()));
        // SDK builds only clear the direct-start flag and keep the process. Other builds stop the
        // flow, proxy, analytics, OTA, Wi-Fi Direct and EC managers, finish every activity in the
        // task and end the process with System.exit(0), so nothing after this point runs in that
        // branch.
        if (Config.isSdk()) {
            KeyConfig.sdkConfig().setDirectStart(false);
            L.d(TAG, "setDirectStart false");
        } else {
            VmFlowManager.getInstance().shutdown("onDestroy");
            Socks5Manager.getInstance().stopSocksServer();
            UmengBridge.getImpl().release();

            OtaManager.get().destroy();

            WifiDirectConnectHelper.getInstance(this).destroy();
            EcManager.getManager().onDestroy();
            // finishAffinity is wrapped so that a failure there is only logged and the process
            // exit below still happens.
            try {
                finishAffinity();
            } catch (Exception e) {
                L.e(TAG, e);
            }
            System.exit(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Each branch matches one event code, and a null event matches none. Codes 1014 and 1013
        // reach the cover only when its top view is a CoverInputView: 1014 sends null, and 1013
        // sends the event's list.
        if (eventCenter != null && eventCenter.getEventCode() == 1014) {
            if (mCoverRoot != null && mCoverRoot.getTopView() instanceof CoverInputView) {
                mCoverRoot.sendDatas(null);
            }
        } else if (eventCenter != null && eventCenter.getEventCode() == 1013) {
            if (eventCenter.getData() != null) {
                ArrayList list = (ArrayList) eventCenter.getData();
                if (mCoverRoot != null && mCoverRoot.getTopView() instanceof CoverInputView) {
                    mCoverRoot.sendDatas(list);
                }
            }
        } else if (eventCenter != null && eventCenter.getEventCode() == 1010) {

            // Code 1010 carries a BackMirrorEditListener. If the cover's top input view already
            // has the listener's view id, only the soft keyboard is shown. Otherwise the listener
            // is added as a new input.
            if (eventCenter.getData() instanceof BackMirrorEditListener) {
                BackMirrorEditListener editListener = (BackMirrorEditListener) eventCenter.getData();
                if (mCoverRoot != null) {
                    if (mCoverRoot.getTopView() instanceof CoverInputView && ((CoverInputView) mCoverRoot.getTopView()).getInputId() == editListener.getViewId()) {
                        mCoverRoot.showSoftInput();
                    } else {
                        mCoverRoot.addToInput(editListener);
                    }
                }
            }
        } else if (eventCenter != null && eventCenter.getEventCode() == 1012) {
            // Code 1012 returns the cover from its input page to the cover page, but only while
            // projection is connected and the input page is on top.
            if (MediaProjectService.getInstance().isProjectionConnected() && mCoverRoot.getTopPageType() == BaseCoverLayout.CoverPageType.PAGE_INPUT) {
                mCoverRoot.addToCover();
            } else {
                L.d(TAG, "skip hide softInput, when not in input page !");
            }
        } else if (eventCenter != null && eventCenter.getEventCode() == 1400) {
            L.d(TAG, "onEventMainThread: XMLY_LOGIN");
            // Code 1400 starts a login, using the event's string as the action. It is skipped when
            // there is no network or the activity is finishing.
            if (NetUtils.isOpenNetWork(getApplicationContext()) && !isFinishing()) {
                loginXmly((String) eventCenter.getData());
            }
        } else if (eventCenter != null && eventCenter.getEventCode() == 1401) {
            L.d(TAG, "onEventMainThread: XMLY_LOGIN_SUCCESS");
            // Code 1401 means the login succeeded. While mirroring with the app started, the app
            // is moved to the background, and the pending handler is released.
            boolean isAppStarted = ActivityStackManager.getInstance().isAppStarted();
            if (SplitMirrorManager.getInstance().onMirroring() && isAppStarted) {
                CheckFrontAppUtils.moveToBackGround("XMLY_LOGIN_SUCCESS");
            }

            xmlySsoHandler = null;
            String loginAction = (String) eventCenter.getData();
            // An action that matches the item pattern goes to KeywordTrack. Anything else is
            // treated as a button action to replay on the current album.
            if (!TextUtils.isEmpty(loginAction) && XmlyMusicDispatcher.mItemXmly.matcher(loginAction).find()) {
                KeywordTrack.asrXmlyItem(loginAction);
            } else {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    AudioAlbum cAudioAlbum = musicPlaying.getPlayingAudioAlbum();
                    L.d(TAG, "eventData = " + eventCenter.getData());
                    // Only albums whose source is "xmly" or "radio" replay the action. For
                    // example, data "xmly_login_next" calls playNext and "xmly_login_pre" calls
                    // playPrev.
                    if (cAudioAlbum != null && ("xmly".equals(cAudioAlbum.getSource()) || "radio".equals(cAudioAlbum.getSource()))) {
                        if (eventCenter.getData().equals("xmly_login_playpause")) {
                            musicPlaying.playPauseOrResume("BTN_CLICK");
                        } else if (eventCenter.getData().equals("xmly_login_next")) {
                            musicPlaying.playNext("BTN_CLICK");
                        } else if (eventCenter.getData().equals("xmly_login_pre")) {
                            musicPlaying.playPrev("BTN_CLICK");
                        } else if (eventCenter.getData().equals("xmly_login_none")) {
                        }
                    }
                }


                // Two layer levels are checked. The outer LayerManager top must be the music
                // fragment layer, and that layer's own manager top must be the main layer, before
                // initAction2 runs.
                Layer top = LayerManager.get().getTop();
                if (top instanceof XmlyMusicFragmentLayer) {
                    XmlyMusicFragmentLayer xmlyMusicFragmentLayer = (XmlyMusicFragmentLayer) top;
                    LayerManagerImpl topLayerManager = xmlyMusicFragmentLayer.getFragmentLayerManager();
                    Layer topLayer = topLayerManager.getTop();
                    if (topLayer instanceof XmlyMainLayer) {
                        XmlyMainLayer mXmlyMainLayer = (XmlyMainLayer) topLayer;
                        mXmlyMainLayer.initAction2();
                    }
                }
            }
        } else if (eventCenter != null && eventCenter.getEventCode() == 1402) {
            // Code 1402 means the login failed. It uses the same backgrounding rule as success and
            // releases the handler so that a later login can start.
            L.d(TAG, "onEventMainThread: XMLY_LOGIN_FAILED");
            xmlySsoHandler = null;
            boolean isAppStarted = ActivityStackManager.getInstance().isAppStarted();
            if (SplitMirrorManager.getInstance().onMirroring() && isAppStarted) {
                CheckFrontAppUtils.moveToBackGround("XMLY_LOGIN_FAILED");
            }
        } else if (eventCenter != null && eventCenter.getEventCode() == 1601) {
            // Code 1601 carries an Intent that is handled as a geo intent with no fallback layer
            // on failure. Code 1501 tells the root view that the auto-launch status changed.
            Object data = eventCenter.getData();
            handleGeoIntent((Intent) data,false);
        } else if (eventCenter != null && eventCenter.getEventCode() == 1501) {
            if (phoneRoot != null) {
                phoneRoot.onAutoLaunchStatusChanged();
            }
        }
    }

    @Override
    public void onProjectionStatusChanged(boolean isOnline) {
        super.onProjectionStatusChanged(isOnline);
        // Going online schedules an update check one second later. The check is skipped when the
        // "support_ota" preference is true or a permission-danger fragment is on top. Going
        // offline clears the talkie actions instead.
        if (isOnline) {
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
                if (!SpUtil.getBoolean(EcActivity.this, "support_ota", false) && !ActivityBridge.getImpl().isTopDangerFragment()) {
                    PackageServiceBridge.getImpl().checkEcUpdate(false);
                }
            }, 1000);
        } else {
            MirrorTalkActionManager.getInstance().clearMirrorTalkieAction();
        }

        // The root view is updated on the UI thread. The charge manager, fragment and cover
        // notifications below run on the calling thread.
        runOnUiThread(() -> {
            if (phoneRoot != null) {
                phoneRoot.onProjectionStatusChanged(isOnline);
            }
        });

        CustomChargeManger.getInstance().onEasyConnect(isOnline);
        // Fragments receive notVirtualMapModeConnected(), not isOnline. The cover layout gets
        // isOnline itself.
        boolean mirrorMode = notVirtualMapModeConnected();
        List<BaseFragment> stackFragments = ActivityBridge.getImpl().getStackFragments();
        if (stackFragments != null && !stackFragments.isEmpty()) {
            for (BaseFragment fragment : stackFragments) {
                if (fragment != null) {
                    fragment.onEasyConnect(mirrorMode);
                }
            }
        }
        if (getCoverRoot() != null) {
            getCoverRoot().onEasyConnect(isOnline);
        }


        // When projection goes offline, a pending authorization is fed a result with request code
        // 4096, result code 0 and no data.
        if (!isOnline && xmlySsoHandler != null) {
            xmlySsoHandler.authorizeCallBack(4096, 0, null);
        }

        // Spoken at most once (see naviTtsAllowed), only while navigating, and never during
        // application exit or finishing. The gate closes only when TTS is not muted, so a muted
        // disconnect leaves it open for a later one.
        if (!isOnline && naviTtsAllowed.get() && !CBThreadPoolExecutor.isApplicationExit() && !isFinishing() && NaviDataManager.isOnNavigation()) {
            Context context = getApplicationContext();
            if (!NavigationUtil.isTTSMute(context)) {
                String appNameStr = (String) AppInfoUtil.getSelfAppName(context);
                int continueNavigateStrId = R.string.neutral_will_continue_to_navigate_for_you;
                String continueNavigateStr = getString(continueNavigateStrId);
                if (EngineManager.isIFlytek()) {
                    // When EngineManager.isIFlytek() is true, the text first goes through
                    // replaceMultiPinyin. Either way, the app name then fills the string's format
                    // placeholder.
                    continueNavigateStr = SpeechTextUtils.replaceMultiPinyin(this, getString(continueNavigateStrId));
                }
                continueNavigateStr = String.format(Locale.getDefault(), continueNavigateStr, appNameStr);
                VoiceController.getController().startPlay(context, 2, continueNavigateStr);
                naviTtsAllowed.set(false);
            }
        }
    }

    @Override
    public void onStop() {
        // isStop is set before super.onStop, so code run from the base class during stop already
        // sees the stopped state.
        isStop = true;
        super.onStop();
        L.d(TAG, "onStop()");

        if (phoneRoot != null) {
            phoneRoot.onStop();
        }

        // While navigating, prompts the user to bring the app back, once per instance
        // (switchTtsAllowed). It is skipped during exit, while finishing, or when the top activity
        // is PermissionRequestActivity.
        if (switchTtsAllowed.get() && !CBThreadPoolExecutor.isApplicationExit() && !isFinishing()) {
            if (!(ActivityStackManager.getInstance().getTopActivity() instanceof PermissionRequestActivity)) {
                if (NaviDataManager.isOnNavigation()) {
                    Context context = getApplicationContext();
                    if (!NavigationUtil.isTTSMute(context)) {
                        String suggestSwitchToFrontContinueNavigation = Config.get().getAppNameStr(R.string.suggest_switch_to_front_continuew_navigation);

                        VoiceController.getController().startPlay(context, 2, suggestSwitchToFrontContinueNavigation);
                        switchTtsAllowed.set(false);
                    }
                }
            }
        }
        // A showing talking popup is torn down whenever the activity stops.
        if (ImTalkingPopup.isTalkingPopupShowing()) {
            ImTalkingPopup.destroy();
        }
    }

    /**
     * Starts navigation from the current location to the coordinates in a geo URI. The second
     * argument decides whether each failure path (no data, another scheme, no end point, no
     * current location) falls back to a navigation or map layer. That fallback also needs
     * supportMotoHome.
     */
    private void handleGeoIntent(@NonNull Intent data, boolean showNaviOrAMapLayerWhenException) {
        Uri uri = data.getData();
        if (uri == null) {
            if (showNaviOrAMapLayerWhenException && KeyConfig.sdkConfig().supportMotoHome()) {
                showNaviOrAMapLayer();
            }
            L.d(TAG, "intent2Navigation() data null");
            return;
        }
        String scheme = uri.getScheme();
        if (!"geo".equals(scheme)) {
            if (showNaviOrAMapLayerWhenException && KeyConfig.sdkConfig().supportMotoHome()) {
                showNaviOrAMapLayer();
            }
            L.w(TAG, "intent2Navigation() scheme not geo " + scheme);
            return;
        }
        Location end = null;
        try {
            if (uri.isOpaque()) {
                uri = Uri.parse("geo://" + uri.getEncodedSchemeSpecificPart());
            }
            String authority = uri.getAuthority();
            if (authority != null && authority.length() > 0) {
                // Exactly two comma-separated parts are required. "39.9,116.4" gives latitude 39.9
                // and longitude 116.4, while "1,2,3" gives three parts and leaves end null. A
                // non-numeric part throws and lands in the catch below, which shows no fallback
                // layer.
                String[] split = authority.split(",");
                if (split.length == 2) {
                    end = new Location("");
                    end.setLatitude(Double.parseDouble(split[0]));
                    end.setLongitude(Double.parseDouble(split[1]));
                }
            }
            if (end == null) {
                L.e(TAG, "intent2Navigation() end null");
                if (showNaviOrAMapLayerWhenException && KeyConfig.sdkConfig().supportMotoHome()) {
                    showNaviOrAMapLayer();
                }
                return;
            }
            Location start = NaviBridge.getImpl().getCurrentLocation();
            if (start == null) {
                L.e(TAG, "intent2Navigation() start null");
                if (showNaviOrAMapLayerWhenException && KeyConfig.sdkConfig().supportMotoHome()) {
                    showNaviOrAMapLayer();
                }
                return;
            }
            // A missing q parameter passes null as the query.
            String query = uri.getQueryParameter("q");
            NaviBridge.getImpl().startNavi(start, end, query, "intent");
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    @Override
    public void onPXCConnectStateChange(boolean connect) {
        L.ps(TAG, "onPXCConnectStateChange() connected: " + connect);
        super.onPXCConnectStateChange(connect);
        // super runs first, then the root view is told on the main thread.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (phoneRoot != null) {
                phoneRoot.onPXCConnectStateChange(connect);
            }
        });
        // The Wi-Fi Direct executor is stopped once either Wi-Fi Direct or the car link is up.
        if (WifiDirectService.mWifiDirectConnected || connect) {

            WifiDirectConnectHelper.getInstance(EcActivity.this).stopWifiDirectExecutor();
        }
        // The fragment stack is read on the calling thread, and each fragment is then notified on
        // the UI thread.
        List<BaseFragment> stackFragments = ActivityBridge.getImpl().getStackFragments();
        if (stackFragments != null && !stackFragments.isEmpty()) {
            runOnUiThread(() -> {
                for (BaseFragment fragment : stackFragments) {
                    if (fragment != null) {
                        fragment.onPXCConnectStateChange(connect);
                    }
                }
            });
        }
        // This runs for both connect and disconnect. A Wi-Fi Direct connect fragment, QR fragment
        // or Wi-Fi Direct error fragment on top is finished either way.
        runOnUiThread(() -> {
            BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
            if (topFragment instanceof WifiDirectConnectFragment) {
                topFragment.finish();
                L.d(TAG, "finish WifiDirectConnectFragment when connect");
            }
            if (topFragment instanceof HWQrFragment || topFragment instanceof WifiDirectErrorFragment) {
                topFragment.finish();
                L.d(TAG, "finish HWQrFragment and WifiDirectErrorFragment when connect");
            }
        });

        BluetoothAutoLinkHelper.getInstance().onPxcStatusChange(connect);
        // On disconnect, Config.isLHU() builds stop right after the Bluetooth helper is told.
        // Other builds remove the cover, reset the orientation, dismiss the speech dialog and
        // reset the similar-sounding word data.
        if (!connect) {
            L.d(TAG, "wechat PXC disConnect clear");
            if (Config.isLHU()) {
                return;
            }
            removeCover();

            // 当pxc断开连接时，清除方向的变化
            ChangeOrientationHandle.setOrientation(200, this);
            VoiceBridge.getImpl().dismissSpeechDialog();
            SRData.resetSimilarSoundingWords();
        }
    }

    @Override
    public void closeCarPage(int pageCode) {
        super.closeCarPage(pageCode);
        MirrorBasePresentation presentation = getPresentation();
        // Page closing applies only while the presentation is showing. Each case pops the top
        // layer only when it belongs to the page being closed.
        if (presentation == null || !presentation.isShowing()) {
            L.d(TAG, "closeCarPage() return because presentation = null or presentation is not showing");
            return;
        }
        Layer top = LayerManager.get().getTop();
        L.d(TAG, "top: " + top);
        switch (pageCode) {
            case 1:
                if (top instanceof NaviLayer || top instanceof AMapLayer) {
                    LayerManager.get().pop();
                }
                break;
            case 4:
                // Parsed as: RoomListLayer is on top, or (a current room exists and a map or
                // navigation layer is on top).
                if (top instanceof RoomListLayer
                        || ImDispatcher.get().getCurrentRoom() != null && (top instanceof AMapLayer || top instanceof NaviLayer)) {
                    LayerManager.get().pop();
                }
                break;
            case 12:
                if (top instanceof QQMusicFragmentLayer) {
                    LayerManager.get().pop();
                }
                break;
            case 14:
                if (top instanceof LocalMusicFragmentLayer) {
                    LayerManager.get().pop();
                }
                break;
            case 17:
                // Code 17 pops the app layer and returns when that layer is on top. Only otherwise
                // is a showing safe-drive dialog dismissed.
                MirrorSafeDriveDialog dialog = MirrorSafeDriveDialog.getShowing();
                if (top instanceof MirrorManagerAppNewLayer) {
                    LayerManager.get().pop();
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 11:
                if (top instanceof XmlyMusicFragmentLayer) {
                    LayerManager.get().pop();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        L.v(TAG, "->eventBus:" + event);
        // "speech_change_mvw" reapplies the current wake-up setting through VoiceHelperTask.
        if ("speech_change_mvw".equals(event)) {
            boolean isOpen = EngineManager.getSettings().isSpeechWakeup();
            VoiceHelperTask.getInstance(false).execute(isOpen, false);
        } else if ("speech_change_mvw_words".equals(event)) {
            // Changed keywords are read from the settings DAO on a pool thread. A return of 0 from
            // setGlobalWord is treated as success and reapplies the wake-up state; any other value
            // only logs.
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                String wakeUpWord = SettingsDao.getInstance(getApplicationContext()).getMvwKeywords();
                if (MVWPresenter.getInstance().setGlobalWord(wakeUpWord) == 0) {
                    boolean open = EngineManager.getSettings().isSpeechWakeup();
                    L.d(TAG, "SPEECH_CHANGE_MVW_WORDS, isOpen = " + open);
                    EngineManager.getInstance().setMvwState(open, false, false);
                } else {
                    L.d(TAG, "EventBusConst.SPEECH_CHANGE_MVW_WORDS set wvw words fail ");
                }
            });
        } else if ("start_home_activity".equalsIgnoreCase(event)) {
            switchForegroundIfOnBackground();
        }
    }

    /**
     * These static wrappers let the static InitHandler reach the private steps of the init chain.
     */
    public static void checkBluetoothPermission(EcActivity homeActivity) {
        homeActivity.connectBluetoothInfo();
    }

    public static void checkRecorderPermission(EcActivity homeActivity) {
        homeActivity.startRecorderIfAllowed();
    }

    public static void checkPhoneListening(EcActivity homeActivity) {
        homeActivity.startPhoneListenIfPermitted();
    }

    /**
     * Returns null after onDestroy, so callers must check the result.
     */
    public static InitHandler getInitHandler(EcActivity ecActivity) {

        return ecActivity.initHandler;
    }

    /**
     * Runs the startup chain one message at a time on the main looper. Message 1 checks the
     * recorder and posts 2. Message 2 starts the Bluetooth lookup and posts 3. Message 3 posts 4
     * one second later. The activity is held weakly, so queued messages do not keep a destroyed
     * activity alive.
     */
    public static final class InitHandler extends Handler {
        public static final int CHECK_INIT_RECORDER_PERMISSION = 1;
        public static final int CHECK_INIT_BLUETOOTH_PERMISSION = 2;
        public static final int CHECK_INIT_SHOW_WIFI_DIRECT_QR_LOADING = 3;
        public static final int CHECK_PHONE_LISTENING_STATE = 4;

        @NonNull
        private final WeakReference<EcActivity> activityRef;

        public InitHandler(@NonNull Looper looper, @NonNull EcActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }


        /**
         * Called from onDestroy, so any message still delivered finds no activity.
         */
        public void clearActivity() {
            activityRef.clear();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A cleared or collected reference drops the message, which also ends the chain.
            final EcActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case InitHandler.CHECK_INIT_RECORDER_PERMISSION:
                    L.d(TAG, "CHECK_INIT_RECORDER_PERMISSION");
                    EcActivity.checkRecorderPermission(activity);
                    break;

                case InitHandler.CHECK_INIT_BLUETOOTH_PERMISSION:
                    L.d(TAG, "CHECK_INIT_BLUETOOTH_PERMISSION");
                    EcActivity.checkBluetoothPermission(activity);
                    break;

                case InitHandler.CHECK_INIT_SHOW_WIFI_DIRECT_QR_LOADING:
                    // Only SDK builds show the loading state, but every build moves on to the
                    // phone-listening check after 1000 ms.
                    boolean sdk = Config.isSdk();
                    L.d(TAG, "CHECK_INIT_SHOW_WIFI_DIRECT_QR_LOADING isSDK = " + sdk);
                    if (sdk) {
                        WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).showLoadingIfInUrlConnecting();
                    }
                    sendEmptyMessageDelayed(CHECK_PHONE_LISTENING_STATE, 1000);
                    break;

                case InitHandler.CHECK_PHONE_LISTENING_STATE:
                    // Phone listening is skipped while the car link is connecting or media data is
                    // being received. The chain ends here either way.
                    PXCBasePair pxcBasePair = PXCService.getInstance(activity).getPXCForCar();
                    if (pxcBasePair.isConnecting() || MediaProjectService.isDataReceiving()) {
                        return;
                    }
                    L.e(TAG, "CHECK_PHONE_LISTENING_STATE");
                    EcActivity.checkPhoneListening(activity);
                    break;
            }
        }
    }

    private void connectBluetoothInfo() {
        // The Bluetooth lookup runs on a worker thread, and the chain advances at once without
        // waiting for it.
        CBThreadPoolExecutor.runOnSubThread(SdpBluetoothUtil::connectToBtAndGetWifiDirectInfo);
        Handler handler = this.initHandler;
        if (handler != null) {
            handler.sendEmptyMessage(InitHandler.CHECK_INIT_SHOW_WIFI_DIRECT_QR_LOADING);
        }
    }

    private void startRecorderIfAllowed() {
        PXCBasePair pxcForCar = PXCService.getInstance(this).getPXCForCar();
        // The recorder starts only when phone wake-up is supported, wake-up is on, the car link is
        // connecting and permission group 2 is granted. The granted result, the denied result and
        // the skip path all post the Bluetooth step, so the chain never stalls here.
        if (EngineManager.getSettings().supportWakeUpByPhone() && EngineManager.getSettings().isSpeechWakeup()
                && pxcForCar.isConnecting()) {
            PermissionCheck.startCheckPermission(2, allowed -> {
                if (allowed) {
                    RecordManager.getManager().startRecorder(EcActivity.this);
                }
                if (initHandler != null) {
                    initHandler.sendEmptyMessage(InitHandler.CHECK_INIT_BLUETOOTH_PERMISSION);
                }
            });
        } else {
            if (initHandler != null) {
                initHandler.sendEmptyMessage(InitHandler.CHECK_INIT_BLUETOOTH_PERMISSION);
            }
        }
    }

    private void startPhoneListenIfPermitted() {

        // SDK builds that do not support the read-phone-state permission never listen. Otherwise a
        // request is made only when not already listening, the channel is linked, and the group is
        // not marked as denied forever.
        if (Config.isSdk()) {
            if (!KeyConfig.sdkConfig().supportReadPhoneStatePermission()) {
                return;
            }
        }
        if (!PhoneListenerUtils.getInstance(this).isListenPhoneState()) {
            // The preference key is the permission array's Arrays.toString form plus a suffix. For
            // a group {A, B} it is "[A, B]-deniedForever".
            String key = String.format("%s-deniedForever", Arrays.toString(PermissionCheck.getRequestPermissions(14)));
            boolean isDeniedForever = SpUtil.getBoolean(this, key, false);
            if (ChannelUtil.isLinked(this) && !isDeniedForever) {
                PermissionCheck.startCheckPermission(14, isAllowed -> {
                    if (isAllowed) {
                        PhoneListenerUtils.getInstance(EcActivity.this).startListen();
                    }
                });
            }
        }
    }

    private void loginXmly(String loginAction) {
        L.d(TAG, "loginXmly: login_action:" + loginAction);
        // Ignored while an authorization is pending. The app is brought forward first. If the
        // activity is showing, authorize runs at once. Otherwise the runnable is given to
        // runOnceOnResumeFinishedDelay with 5500 ms, and when that fires it is posted to the main
        // thread after another 500 ms.
        if (xmlySsoHandler == null) {
            switchForegroundIfOnBackground();
            Runnable runnable = () -> {
                XMLYSsoHandler handler = new XMLYSsoHandler();
                // The field is set before authorize runs, so the pending check above and
                // onActivityResult see the handler from here on. A result of -1 shows the network
                // toast and keeps the field set.
                xmlySsoHandler = handler;
                if (handler.authorize(this, new CustomAuthListener(loginAction)) == -1) {
                    CToast.show(R.string.stander_network_avoid);
                }
            };
            if (isShowing()) {
                runnable.run();
            } else {
                runOnceOnResumeFinishedDelay(() -> CBThreadPoolExecutor.runOnMainThread(runnable, 500L), 5500L);
            }
        }
    }


    /**
     * Calls shortCutStartFragment again with the saved page code through runOnEasyConnect.
     * shortCutStartFragment schedules it 500 ms after asking the car to bring the app to the
     * front.
     */
    public class ShortCutRunnable implements Runnable {
        @NonNull
        private final int pageCode;

        public ShortCutRunnable(int product) {
            this.pageCode = product;
        }

        @Override
        public void run() {
            OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(() -> shortCutStartFragment(pageCode));
        }
    }

    @Override
    public void shortCutStartSpecialFragment(int product) {
        dispatchPageOnUiThread(product);
    }

    @Override
    public void _onResume() {
        super._onResume();
        if (phoneRoot != null) {
            phoneRoot.onActivityResume();
        }
    }

    /**
     * Fallback for geo intents that cannot be navigated: a navigation layer while navigating,
     * otherwise a map layer.
     */
    private void showNaviOrAMapLayer(){
        if (NaviDataManager.isOnNavigation()) {
            LayerManager.get().add(new NaviLayer());
        } else {
            LayerManager.get().add(new AMapLayer());
        }
        L.e(TAG,"exception show NaviLayer");
    }


    /**
     * contentResolver is taken from the enclosing activity when the observer is constructed, so
     * the observer can only be created once the activity has a context, as onCreate does. onChange
     * only calls super.
     */
    public class RotationObserver extends ContentObserver {
        public ContentResolver contentResolver = getContentResolver();

        public RotationObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    }

    private void dispatchPageOnUiThread(int product) {
        runOnUiThread(() -> dispatchPageAction(product));

    }

    private void dispatchPageAction(int product) {
        BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
        // Code 7 goes home. Code 2 opens the music page unless MusicPlayingFragment is already on
        // top, then tries to resume playback.
        if (product == 7) {
            back2Home();
        } else if (product == 2) {
            if (topFragment == null || !"MusicPlayingFragment".equalsIgnoreCase(topFragment.getSelfTag())) {
                executePage(product);
            }
            final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                // Resuming is skipped for type "qplay" when its app is not installed (log only) or
                // there is no network (toast). Otherwise the audio list is fetched and playback
                // resumes, unless the Bluetooth cover is shown.
                if (TextUtils.equals(musicPlaying.getCurrentMusicType(), "qplay") && !QPlayController.isQQMusicInstalled(this)) {
                    L.w(TAG, "qq music not install");
                } else if (!NetUtils.isOpenNetWork(this) && TextUtils.equals(musicPlaying.getCurrentMusicType(), "qplay")) {
                    CToast.show(R.string.stander_network_avoid);
                } else {
                    // 播放之前检查音乐专辑是否为空
                    musicPlaying.getAudioInfoList();
                    // 不是BluetoothCOVER 才能自动播放或暂停
                    if (!BluetoothAutoLinkHelper.getInstance().isShowBluetoothCover()) {
                        musicPlaying.playResume("ECP_EVENT");
                    }
                }
            }
        } else if (product == 4 || (product == 1
                ? topFragment == null || !"AMapFragment".equalsIgnoreCase(topFragment.getSelfTag())
                && !"NavigationMapFragment".equalsIgnoreCase(topFragment.getSelfTag())
                : product != 3)) {
            // Reached for code 4 always. Code 1 reaches it only when neither the map fragment nor
            // the navigation map fragment is on top. Code 3 never reaches it, and any other code,
            // such as 5, always does.
            executePage(product);
        }
    }

    private void executePage(int product) {
        // The fragment stack is cleared before the root view opens the page.
        ActivityBridge.getImpl().popAllFragment();
        if (phoneRoot != null) {
            phoneRoot.onExecuteAppPage(product);
        }
    }

    @Override
    public void back2Home() {
        // Layers are popped at once, while fragments are popped later on the UI thread.
        KeyboardStatus.hideKeyboard(this);
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
        LayerManager.get().popAll();
        runOnUiThread(() -> {
            ActivityBridge.getImpl().popAllFragment();
        });
    }

    @Override
    public int onCenterKey(int action) {
        // Every path returns -1. Guards run in order and the first match ends the key: a call in
        // progress, a permission-danger fragment (spoken prompt), the Bluetooth cover (spoken
        // prompt), the presentation consuming the key, a talking popup (closed), a showing dialog,
        // and a speech page (closed).
        L.d(TAG, "onCenterKey() action:" + action + " isShowing:" + isShowing());

        if (isPhonecoming() || isAnswering()) return -1;
        if (ActivityBridge.getImpl().isTopDangerFragment()) {
            DangerPermissionCheckHelper.showTTSForPermission("onCenterKey");//在部分页面不再去开启投屏语音
            return -1;
        }
        final BluetoothAutoLinkHelper instance = BluetoothAutoLinkHelper.getInstance();
        if (instance.isShowBluetoothCover()) {
            instance.showTTSForBlueTooth("onCenterKey");
            return -1;
        }
        Dialog presentation = IBaseActivityImpl.getInstance(this).getPresentation();
        if (presentation instanceof VirtualWrcAction) {
            if (presentation.isShowing()) {
                if (((VirtualWrcAction) presentation).onCenterKey(action)) return -1;
            }
        }

        if (ImTalkingPopup.isTalkingPopupShowing()) {
            ImTalkingPopup.destroy();
            return -1;
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            return -1;
        }
        if (isShowing()) {
            final BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
            if (baseFragment instanceof SpeechFragment || baseFragment instanceof SpeechMultiFragment) {
                ActivityBridge.getImpl().popAllSpeechFragment();
                return -1;
            }
        }

        // In cover mode without a projection, this key only brings the app to the front.
        PXCForCar pxcForCar = PXCService.getInstance(getApplicationContext()).getPXCForCar();
        if (pxcForCar.isConnecting() && pxcForCar.isCoverMode() && !MediaProjectService.getInstance().
                isProjectionConnected()) {
            pxcForCar.switchEc2Front(" onCenterKey ");
            return -1;
        }

        // Otherwise, when the activity is showing, the key clears the fragments, or switches to
        // the map when there are none. When it is not showing, the key brings the app forward.
        if (isShowing()) {
            BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
            if (baseFragment != null) ActivityBridge.getImpl().popAllFragment();
            else MapSwitchManager.get().toMap();
        } else {
            switchForegroundIfOnBackground();
        }
        return -1;
    }


    @Override
    public boolean onLeftUpKey(int action) {
        // Every path returns false. Unlike the center key, this one needs a connecting car link:
        // without one it speaks a prompt and stops, and the presentation is consulted only while
        // connected.
        L.d(TAG, "onLeftUpKey() action:" + action + " isShowing:" + isShowing());
        if (isPhonecoming() || isAnswering()) return false;
        if (ActivityBridge.getImpl().isTopDangerFragment()) {
            DangerPermissionCheckHelper.showTTSForPermission("onLeftUpKey");//在部分页面不再去开启投屏语音
            return false;
        }

        final BluetoothAutoLinkHelper instance = BluetoothAutoLinkHelper.getInstance();
        if (instance.isShowBluetoothCover()) {
            instance.showTTSForBlueTooth("onLeftUpKey");
            return false;
        }
        PXCForCar pxcForCar = PXCService.getInstance(getApplicationContext()).getPXCForCar();
        if (pxcForCar.isConnecting()) {
            Dialog presentation = IBaseActivityImpl.getInstance(this).getPresentation();
            if (presentation instanceof VirtualWrcAction) {
                if (presentation.isShowing()) {
                    if (((VirtualWrcAction) presentation).onLeftUpKey(action)) return false;
                }
            }
        } else {
            VoiceBridge.getImpl().tts(1, getString(R.string.please_use_after_fennora_connected));
            return false;
        }

        if (ImTalkingPopup.isTalkingPopupShowing()) {
            ImTalkingPopup.destroy();
            return false;
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            return false;
        }
        if (isShowing()) {
            BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
            if (baseFragment instanceof SpeechFragment || baseFragment instanceof SpeechMultiFragment) {
                ActivityBridge.getImpl().popAllSpeechFragment();
                return false;
            }
        }


        if (pxcForCar.isConnecting() && pxcForCar.isCoverMode() && !MediaProjectService.getInstance().isProjectionConnected()) {
            pxcForCar.switchEc2Front(" onLeftUpKey ");
            // After the switch, LAUNCH_ACTION is set to "WRC_LEFT_UP". The left-down key sets
            // "WRC_LEFT_DOWN" the same way.
            MirrorBasePresentation.LAUNCH_ACTION = "WRC_LEFT_UP";
            return false;
        }
        // When showing, the key opens the speech dialog. When hidden, it brings the app forward.
        if (isShowing()) {
            BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
            if (!(baseFragment instanceof SpeechFragment)) {
                VoiceBridge.getImpl().showSpeechDialog(-1, 16, null);
            }
        } else {
            switchForegroundIfOnBackground();
        }
        return false;
    }

    @Override
    public boolean onLeftDownKey(int action) {
        // Uses the same guard order as the center key and returns false throughout. The final step
        // requests to speak in the current IM room when online, and otherwise speaks a prompt.
        L.d(TAG, "onLeftDownKey() action:" + action + " isShowing:" + isShowing());
        if (isPhonecoming() || isAnswering()) return false;
        if (ActivityBridge.getImpl().isTopDangerFragment()) {
            DangerPermissionCheckHelper.showTTSForPermission("onLeftDownKey");//在部分页面不再去开启投屏语音
            return false;
        }
        final BluetoothAutoLinkHelper instance = BluetoothAutoLinkHelper.getInstance();
        if (instance.isShowBluetoothCover()) {
            instance.showTTSForBlueTooth("onLeftDownKey");
            return false;
        }

        Dialog presentation = IBaseActivityImpl.getInstance(this).getPresentation();

        if (presentation instanceof VirtualWrcAction) {
            if (presentation.isShowing()) {
                if (((VirtualWrcAction) presentation).onLeftDownKey(action)) return false;
            }
        }
        if (ImTalkingPopup.isTalkingPopupShowing()) {
            ImTalkingPopup.destroy();
            return false;
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            return false;
        }
        if (isShowing()) {
            BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
            if (baseFragment instanceof SpeechFragment || baseFragment instanceof SpeechMultiFragment) {
                ActivityBridge.getImpl().popAllSpeechFragment();
                return false;
            }
        }

        PXCForCar pxcForCar = PXCService.getInstance(getApplicationContext()).getPXCForCar();
        if (pxcForCar.isConnecting() && pxcForCar.isCoverMode() && !MediaProjectService.getInstance().isProjectionConnected()) {
            pxcForCar.switchEc2Front(" onLeftDownKey ");
            MirrorBasePresentation.LAUNCH_ACTION = "WRC_LEFT_DOWN";
            return false;
        }

        if (ImDispatcher.get().isSelfOnline()) {
            ImDispatcher.get().reqSpeak(1);
        } else {
            VoiceBridge.getImpl().tts(1, "请登录进群后再试");
        }
        return false;
    }


    @Override
    public boolean onRightUpKey(int action) {
        // Uses the same guards, then skips to the next track through EcpEventBridgeImpl. With any
        // other bridge type the key does nothing.
        L.d(TAG, "onRightUpKey() action:" + action + " isShowing:" + isShowing());
        if (isPhonecoming() || isAnswering()) return false;
        if (ActivityBridge.getImpl().isTopDangerFragment()) {
            DangerPermissionCheckHelper.showTTSForPermission("onRightUpKey");//在部分页面不再去开启投屏语音
            return false;
        }
        final BluetoothAutoLinkHelper instance = BluetoothAutoLinkHelper.getInstance();
        if (instance.isShowBluetoothCover()) {
            instance.showTTSForBlueTooth("onRightUpKey");
            return false;
        }
        Dialog presentation = IBaseActivityImpl.getInstance(this).getPresentation();

        if (presentation instanceof VirtualWrcAction) {
            if (presentation.isShowing()) {
                if (((VirtualWrcAction) presentation).onRightUpKey(action)) return false;
            }
        }
        if (ImTalkingPopup.isTalkingPopupShowing()) {
            ImTalkingPopup.destroy();
            return false;
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            return false;
        }
        if (isShowing()) {
            BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
            if (baseFragment instanceof SpeechFragment || baseFragment instanceof SpeechMultiFragment) {
                ActivityBridge.getImpl().popAllSpeechFragment();
                return false;
            }
        }
        EcpEventListener bridgeImpl = EcpEventBridge.getImpl();
        if (bridgeImpl instanceof EcpEventBridgeImpl) {
            ((EcpEventBridgeImpl) bridgeImpl).musicNext("WRC_CLICK");
        }
        return false;
    }

    @Override
    public boolean onRightDownKey(int action) {
        // Uses the same guards, then toggles play and pause through EcpEventBridgeImpl.
        L.d(TAG, "onRightDownKey() action:" + action + " isShowing:" + isShowing());
        if (isPhonecoming() || isAnswering()) return false;
        if (ActivityBridge.getImpl().isTopDangerFragment()) {
            DangerPermissionCheckHelper.showTTSForPermission("onRightDownKey");//在部分页面不再去开启投屏语音
            return false;
        }
        final BluetoothAutoLinkHelper instance = BluetoothAutoLinkHelper.getInstance();
        if (instance.isShowBluetoothCover()) {
            instance.showTTSForBlueTooth("onRightDownKey");
            return false;
        }

        Dialog presentation = IBaseActivityImpl.getInstance(this).getPresentation();

        if (presentation instanceof VirtualWrcAction) {
            if (presentation.isShowing()) {
                if (((VirtualWrcAction) presentation).onRightDownKey(action)) return false;
            }
        }
        if (ImTalkingPopup.isTalkingPopupShowing()) {
            ImTalkingPopup.destroy();
            return false;
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            return false;
        }
        if (isShowing()) {
            BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
            if (baseFragment instanceof SpeechFragment || baseFragment instanceof SpeechMultiFragment) {
                ActivityBridge.getImpl().popAllSpeechFragment();
                return false;
            }
        }
        EcpEventListener bridgeImpl = EcpEventBridge.getImpl();
        if (bridgeImpl instanceof EcpEventBridgeImpl) {
            EcpEventBridgeImpl bridge = (EcpEventBridgeImpl) bridgeImpl;
            bridge.musicPlayPause("WRC_CLICK");
        }
        return false;
    }

    /**
     * True while PhoneListenerUtils reports an incoming call.
     */
    public boolean isPhonecoming() {
        final Context applicationContext = getApplicationContext();
        return PhoneListenerUtils.getInstance(applicationContext).isIncoming();
    }

    /**
     * True while PhoneListenerUtils reports an outgoing call.
     */
    public boolean isAnswering() {
        final Context applicationContext = getApplicationContext();
        return PhoneListenerUtils.getInstance(applicationContext).isOutcoming();
    }

    @Override
    public void onNavigationMapFragmentCreate() {
        // Forwarded only to a showing VirtualMapPresentation.
        Dialog presentation = IBaseActivityImpl.getInstance(this).getPresentation();

        if (presentation != null && presentation.isShowing() && presentation instanceof VirtualMapPresentation) {
            ((VirtualMapPresentation) presentation).onNavigationMapFragmentCreate();
        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fl_container;
    }

    @Override
    public MirrorBasePresentation getPresentation() {
        // This presentation and the type checks below all come from the shared IBaseActivityImpl
        // instance.
        return IBaseActivityImpl.getInstance(this).getPresentation();
    }

    @Override
    public void onLowMemory() {
        // Low memory and configuration changes are forwarded to the speech engine's application
        // adapter after super runs.
        super.onLowMemory();
        EngineManager.getEngine().applicationAdapter().onLowMemory();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EngineManager.getEngine().applicationAdapter().onConfigurationChanged(newConfig);
    }

    @Override
    public boolean isCoverType() {
        return IBaseActivityImpl.getInstance(this).isCoverType();
    }

    @Override
    public boolean isMirrorType() {
        return IBaseActivityImpl.getInstance(this).isMirrorType();
    }

    @Override
    public boolean isStandardType() {
        return IBaseActivityImpl.getInstance(this).isStandardType();
    }

    @Override
    public boolean isVirtualMapType() {
        return IBaseActivityImpl.getInstance(this).isVirtualMapType();
    }

    public boolean isCoverConnecting() {
        // Config.isLHU() builds always count as cover-connecting. Otherwise cover mode is
        // required, plus either a connected projection or a connecting car link. For example,
        // cover mode with a projection but no link still returns true.
        PXCForCar pxcForCar = PXCService.getInstance(this).getPXCForCar();
        if (Config.isLHU()) {
            return true;
        }
        if (pxcForCar.isCoverMode()) {
            if (MediaProjectService.getInstance().isProjectionConnected()) {
                return true;
            }
            if (pxcForCar.isConnecting()) {
                return true;
            }
        }
        return false;
    }

    public void hideBottomUIMenu() {
        // For one package name only sticky immersive mode is set, so the navigation bar stays.
        // Every other package also hides it.
        if (TextUtils.equals(getPackageName(), "com.navinfo.gw")) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            int uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOption);
        }
    }

    public void showBaiduMapView() {
        L.d(TAG, "showBaiduMapView mView = " + phoneRoot);
        // Only a PhonePalaceGridRoot supports these two view calls; any other root is left alone.
        if (phoneRoot instanceof PhonePalaceGridRoot) {
            ((PhonePalaceGridRoot) phoneRoot).showBaiduMapView();
        }
    }

    public void hideBaiduMapView() {
        L.d(TAG, "hideBaiduMapView mView = " + phoneRoot);
        if (phoneRoot instanceof PhonePalaceGridRoot) {
            L.d(TAG, "mView instanceof PhonePalaceGridRoot");
            (((PhonePalaceGridRoot) phoneRoot)).hideBaiduMapView();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen adaptation is reapplied each time the window regains focus.
        if (hasFocus) {
            DeviceHelper.adapterFullScreen(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.p(TAG, "onPause()---------------------");
        if (phoneRoot != null) {
            phoneRoot.onActivityPause();
        }
    }

    @Override
    public void onPlayImStart(final String street_index) {
        super.onPlayImStart(street_index);
        // The three play callbacks are forwarded to the root view on the UI thread, with phoneRoot
        // checked inside each runnable.
        runOnUiThread(() -> {
            if (phoneRoot != null) {
                phoneRoot.onPlayImStart(street_index);
            }
        });
    }


    @Override
    public void onPlayImEnd() {
        super.onPlayImEnd();
        runOnUiThread(() -> {
            if (phoneRoot != null) {
                phoneRoot.onPlayImEnd();
            }
        });
    }

    @Override
    public void onPlayImPause() {
        super.onPlayImPause();
        runOnUiThread(() -> {
            if (phoneRoot != null) {
                phoneRoot.onPlayImPause();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the pending authorization handler, whatever the request
        // code.
        if (xmlySsoHandler != null) {
            xmlySsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void refreshConnectState() {
        runOnUiThread(() -> {
            if (phoneRoot != null) {
                phoneRoot.refreshConnectState();
            }
        });
    }

    public void onHomeClick() {
        if (phoneRoot != null) {
            phoneRoot.onHomePressed();
        }
    }

    @Override
    public void onReceiveClientInfoEnd() {
        final PXCForCar pxcForCar = PXCService.getInstance(this).getPXCForCar();
        // In cover mode, all dialogs are dismissed once client info has been received.
        if (pxcForCar.isCoverMode()) {
            L.d(TAG, "dismissAll by onReceiveClientInfoEnd");
            DialogFactory.dismissAll(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onReceiveClientInfo(ECP_C2P_CLIENT_INFO client_info) {
        super.onReceiveClientInfo(client_info);
        runOnUiThread(() -> {
            if (phoneRoot != null) {
                phoneRoot.onReceiveClientInfo(client_info);
            }
        });
    }

    @Override
    public boolean onMiniLeftKey(int action) {
        // The mini keys reuse the full handlers: left acts as left-up, right as left-down, and
        // center as center.
        return onLeftUpKey(action);
    }

    @Override
    public boolean onMiniRightKey(int action) {
        return onLeftDownKey(action);
    }

    @Override
    @NonNull
    public ProActionListener getProActionListener() {
        return CustomChargeManger.getInstance();
    }

    @Override
    public int onMiniCenterKey(int action) {
        return onCenterKey(action);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registers the phone listener, then starts and binds the socket and package services.
        // onDestroy releases them only when no other EcActivity is on top.
        PhoneListenerUtils.getInstance(this).addPhoneListener(this);
        PackageServiceBridge.getImpl().startSocketService();
        PackageServiceBridge.getImpl().bindSocketService();
        PackageServiceBridge.getImpl().bindPackageService();
    }

    @Override
    public void onResume() {
        super.onResume();
        FloatWindowOnBackgroudManager.getInstance(getApplicationContext()).closeDragWindow();
        long start = System.currentTimeMillis();
        // The root view of the default projection display is redrawn on each resume.
        int displayId = MediaProjectService.getInstance().getDefaultDisplayId();
        View view = IBaseActivityImpl.getInstance(this).getDisplayRootView(displayId);
        if (view != null) {
            view.postInvalidate();
        }
        ECSDKService.getInstance().setCurrentPackageName(getPackageName());
        if (phoneRoot != null) {
            phoneRoot.onActivityResume();
        }
        NiLockFloatManager.get().onActivityResume();
        BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
        if (baseFragment != null) {
            L.d(TAG, baseFragment.getSelfTag());
            if (!(baseFragment instanceof SpeechFragment)) {
                // A route selection started by speech on the map fragment is cancelled when the
                // car link is not connecting or is in mirror mode. This applies only when the top
                // driver code is 5.
                if (baseFragment instanceof AMapFragment && (!PXCService.getInstance(this).getPXCForCar().isConnecting() || PXCService.getInstance(this).getPXCForCar().isMirrorMode())) {
                    AMapFragment aMapFragment = (AMapFragment) baseFragment;
                    int topDriver = aMapFragment.getTopDriver();
                    if (topDriver == 5) {
                        RouteSelectDriver routeSelectDriver = (RouteSelectDriver) aMapFragment.getvMapView().getmCurrentDriver();
                        if (routeSelectDriver != null && routeSelectDriver.isFromSpeech()) {
                            routeSelectDriver.cancelRouteSelectSpeech(false);
                        }
                    }
                }
            }
        }

        final PXCForCar pxcForCar = PXCService.getInstance(this).getPXCForCar();
        // In cover mode, the Bluetooth cover is shown again when it should be shown, bluetooth
        // shades are supported, and it is not already the top cover view.
        if (pxcForCar.isConnecting() && pxcForCar.isCoverMode()) {
            final BluetoothAutoLinkHelper instance = BluetoothAutoLinkHelper.getInstance();
            if (!(getCoverRoot().getTopView() instanceof AutoPairCover) && instance.isShowBluetoothCover() && KeyConfig.sdkConfig().supportBluetoothShade()) {
                instance.showBlueToothCover();
            }
        }
        if (ImTalkingPopup.isTalkingPopupShowing()) {
            ImTalkingPopup.destroy();
        }
        // The recorder is restarted on each resume when wake-up is on and the car link is
        // connecting.
        if (EngineManager.getSettings().isSpeechWakeup() && PXCService.getInstance(this).getPXCForCar().isConnecting()) {
            RecordManager.getManager().startRecorder(this);
        }
        AdbGuideManager.getInstance().dismissDialog();
        final long end = System.currentTimeMillis();
        L.d(TAG, "onResume() cost: " + (end - start));
        getWindow().setBackgroundDrawableResource(R.drawable.splash_bg_60);

    }

    @Override
    public void onStart() {
        super.onStart();
        BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
        // The BLE dispatcher is told whether WrcMainFragment or HUDMainFragment is on top.
        BleDispatcher.get()
                .onHomeActivityStart(topFragment instanceof WrcMainFragment, topFragment instanceof HUDMainFragment);
        if (CustomMadeManager.config().supportNavi()) {
            NaviDataManager.get().onActivityStart();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.d(TAG, "onNewIntent()->>>intent:" + intent);
        processIntent(intent, true);
        // A new intent drops any pending authorization handler, so the next login event starts
        // fresh.
        xmlySsoHandler = null;
    }

    private void processIntent(@Nullable Intent intent, boolean isFromNewIntent) {
        // The body runs inside try, so the finally block's background check runs after every
        // return, including the early ones for a null intent, an empty action and invite links.
        try {
            if (intent == null) return;
            String scheme = intent.getScheme();
            boolean andUri = intent.getData() != null;
            // A data URI with either invite scheme is processed only when the network is open, and
            // handling ends here either way.
            if (andUri && ("carbit".equalsIgnoreCase(scheme) || "edriveneutral".equalsIgnoreCase(scheme))) {
                if (NetUtils.isOpenNetWork(this)) {
                    ShareImRoomUtil.getInstance().processInviteFromUri(this, intent);
                }
                return;
            }
            String action = intent.getAction();
            boolean isAMapOrNaviIntent = Intent.ACTION_VIEW.equals(action) || "net.fennora.sytaren.navi".equals(action);

            // Only the launching intent adds these start layers. A direct talkie start opens the
            // map layer with Type 5 when already in a room, and the room list otherwise, both
            // tagged DIRECT_START. Otherwise, with supportMotoHome and a non-navigation intent,
            // the DIRECT_START extra is removed and a navigation or map layer opens.
            if (!isFromNewIntent) {
                Bundle args = new Bundle();
                if (KeyConfig.sdkConfig().isDirectStartTalkie()) {
                    boolean isInRoom = ImDispatcher.get().getCurrentRoom() != null;
                    L.ps(TAG, "isInRoom:" + isInRoom);
                    args.putString("DIRECT_START", "ec_sdk_talk");
                    if (isInRoom) {
                        args.putInt("Type", 5);
                        LayerManager.get().add(new AMapLayer(), args);
                    } else {
                        LayerManager.get().add(new RoomListLayer(), args);
                    }

                } else if (KeyConfig.sdkConfig().supportMotoHome() && !isAMapOrNaviIntent) {
                    intent.removeExtra("DIRECT_START");
                    if (NaviDataManager.isOnNavigation()) {
                        LayerManager.get().add(new NaviLayer(), args);
                    } else {
                        LayerManager.get().add(new AMapLayer(), args);
                    }
                }
            }

            if (TextUtils.isEmpty(action)) return;
            if ("net.fennora.sytaren.action.home".equals(action)) {
                // For the home action, code -95 broadcasts a center-key click and stops if a
                // speech page is on top. Any other code with ori_guid_code 10000 goes home, but
                // only for a new intent.
                int naviActionCode = intent.getIntExtra("action_code", -1);
                int extraCode = intent.getIntExtra("ori_guid_code", -1);
                switch (naviActionCode) {
                    case -95:
                        sendBroadcast(new Intent("action_click_center_key"));
                        BaseFragment baseFragment = ActivityBridge.getImpl().getTopFragment();
                        if (baseFragment instanceof SpeechFragment) {
                            return;
                        }
                        break;

                    default: {
                        if (extraCode == 10000) {
                            if (isFromNewIntent) back2Home();
                        } else {
                            String strAddress = intent.getStringExtra("address");
                            L.p(TAG, "onNewIntent()->>>address:" + strAddress + ",isFromNewIntent:" + isFromNewIntent);
                        }
                        break;
                    }
                }
            } else if (isAMapOrNaviIntent) {
                MobclickAgent.onAction(NewMotion.GLOBAL_CLICK, Motion.NAVI_FROM_OTHERS_APP.toString());

                // While navigating, the geo intent is handled 600 ms later on the main thread. The
                // fallback layer is allowed only for the launching intent.
                if (NaviDataManager.isOnNavigation()) {
                    CBThreadPoolExecutor.runOnMainThread(() -> handleGeoIntent(intent, !isFromNewIntent), 600L);
                } else {
                    handleGeoIntent(intent, !isFromNewIntent);
                }
            } else if ("net.fennora.sytaren.speech".equals(action)) {
                VoiceBridge.getImpl().showSpeechDialog(-1, 16, null);
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.HOME_MENU_CLICK_VOICE_Y.toString());
            } else if ("net.fennora.sytaren.action.c2p".equalsIgnoreCase(action)) {
                // A type of -1 or a missing extra is ignored. Any other value opens the speech
                // dialog with it.
                final int keyModel = intent.getIntExtra("type", -1);
                if (keyModel != -1) {
                    VoiceBridge.getImpl().showSpeechDialog(keyModel, 8, null);
                }
            } else if (INTENT_ACTION_EC_PAGE.equals(action)) {
                int page = intent.getIntExtra(KEY_EC_PAGE, -1);
                switch (page) {
                    case EC_PAGE_MUSIC:
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("KEY_BACK_FINISH",true);
                        MirrorNativeMusicCard.topClick(bundle,true);
                        break;
                }
            }
        } finally {
            // While projecting in cover mode with no layer on screen, send EC to the background
            PXCForCar pxcForCar = PXCService.getInstance(this).getPXCForCar();
            if (MediaProjectService.getInstance().isProjectionConnected()) {
                if (pxcForCar.isCoverMode()) {
                    boolean isTrueMirror = MediaProjectService.getInstance().isTrueMirror();
                    L.d(TAG, "isWaitToLayer = " + VoiceStateProxy.get().isWaitToLayer());
                    // Every condition must hold: the projection is connected, cover mode,
                    // isDAProduct with a connecting link, not a true mirror, no layer awaited by
                    // voice, isNotOpenApp, and zero layers.
                    if (pxcForCar.isDAProduct() && pxcForCar.isConnecting() && !isTrueMirror && !VoiceStateProxy.get().isWaitToLayer()
                            && isNotOpenApp()) {
                        if (LayerManager.get().getLayerCount() == 0) {
                            pxcForCar.switchEc2Background("processIntent--getLayerCount =0 ");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A showing dialog absorbs the back press. It is dismissed with code 2 when cancelable and
        // kept otherwise.
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            if (mCurrentDialog.cancelable()) {
                mCurrentDialog.dismiss(2);
            }
            L.d(TAG, "onBackPressed() mCurrentDialog: " + mCurrentDialog);
            return;
        }
        KeyboardStatus.hideKeyboard(this);
        if (phoneRoot != null && phoneRoot.onBackPressedByCheckDialog()) return;
        BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
        L.d(TAG, "onBackPressed() topFragment: " + (topFragment == null ? null : topFragment.getSelfTag()));
        // With no fragment, back exits when a direct-start talkie has one layer left, or when the
        // root view does not consume it.
        if (topFragment == null) {
            if (phoneRoot != null &&  LayerManager.get().getLayerCount()==1 && KeyConfig.sdkConfig().isDirectStartTalkie()) {
                exit();
                return;
            }
            if (phoneRoot != null && !phoneRoot.onBackPressed()) {
                exit();
            }
        } else {
            // The IM main fragment clears the whole fragment stack when it does not consume back.
            // Other fragments get first refusal; after that, a navigation map fragment clears all
            // map fragments and anything else pops only itself.
            if (topFragment instanceof ImMainNewFragment) {
                if (!topFragment.onBackPressed()) {
                    ActivityBridge.getImpl().popAllFragment();
                }
            } else {
                if (topFragment.onBackPressed()) {
                    return;
                }
                if (topFragment instanceof NavigationMapFragment) {
                    ActivityBridge.getImpl().popAllAMapFragment();
                    return;
                }
                ActivityBridge.getImpl().popTopFragment();
            }
        }
    }

    @Override
    public void shortCutStartFragment(int product) {
        L.d(TAG, "shortCutStartFragment() type:" + product);
        // Code 126 goes straight to the root view. With a DA product connecting, or cover
        // connecting, the presentation gets the first chance via toSlaverPage. There, code 7
        // switches the car to the main page, and otherwise the app is brought forward and the call
        // is retried after 500 ms through ShortCutRunnable.
        if (product == 126) {
            if (phoneRoot != null) {
                phoneRoot.onExecuteAppPage(product);
            }
            return;
        }
        PXCForCar pxcForCar = PXCService.getInstance(this).getPXCForCar();
        L.d(TAG, "isCoverConnecting = " + isCoverConnecting() + ",this = " + this);
        // Parsed as (isDAProduct and connecting) or isCoverConnecting().
        if (pxcForCar.isDAProduct() && pxcForCar.isConnecting() || isCoverConnecting()) {
            MirrorBasePresentation presentation = getPresentation();
            L.d(TAG, "presentation = " + presentation);
            if (presentation != null)
                L.d(TAG, "presentation isShowing: " + presentation.isShowing());
            if (presentation != null && presentation.toSlaverPage(product)) {
                return;
            }
            if (product == 7) {
                pxcForCar.switchEc2MainPage("shortCutStartFragment:SlaverPage.PAGE_HOME");
                return;
            }
            if (pxcForCar.isConnecting()) {
                pxcForCar.switchEc2Front("shortCutStartFragment: " + product);
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(new ShortCutRunnable(product), 500);
            } else {
                L.d(TAG, "pxcForCar is not Connecting");
            }
        } else if (pxcForCar.isConnecting() && !MediaProjectService.isDataReceiving() && !pxcForCar.isForegroundState()) {
            pxcForCar.switchEc2Front(" shortCutStartFragment " + product + ",not mirroring");
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(new ShortCutRunnable(product), 500);
        } else {
            ActivityBridge.getImpl().popAllFragment();
            if (phoneRoot != null) {
                phoneRoot.onExecuteAppPage(product);
            }
        }
    }

    @Override
    public void showAdapterForMiui13() {
        // Every branch ends in sendInitRecorderCheck, either right away or when the dialog is
        // dismissed, so the init chain starts only after any settings prompt has closed. The
        // dialog's center button also opens the settings page.
        MiUiAdapterUtils.adapterMiui13ForEc(new MiUiAdapterUtils.OnShowOpenSettingListener() {
            @Override
            public void showOpenSetting(boolean show) {
                if (show) {
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        MirrorStandardDialog phoneDialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
                        if (phoneDialog != null) {
                            phoneDialog.setTitle(R.string.please_open_network_to_avoid_connect_fail);
                            phoneDialog.setContent(R.string.please_open_network_content);
                            phoneDialog.setCenterEnterText(R.string.i_know);
                            phoneDialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                                @Override
                                public void onCenterEnterClick() {
                                    super.onCenterEnterClick();
                                    MiUiAdapterUtils.goOpenSetting(EcActivity.this);
                                }
                            });
                            phoneDialog.setOnDismissListener(dialogInterface -> sendInitRecorderCheck());
                            phoneDialog.show();
                        } else {
                            sendInitRecorderCheck();
                        }
                    });
                } else {
                    sendInitRecorderCheck();
                }
            }
        });
    }

    private void sendInitRecorderCheck() {
        // Does nothing once onDestroy has nulled the handler.
        InitHandler handler = getInitHandler(EcActivity.this);
        if (handler != null) {
            handler.sendEmptyMessage(InitHandler.CHECK_INIT_RECORDER_PERMISSION);
        }
    }
}
