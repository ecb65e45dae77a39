/*
 * Hosts the projected home screen on a car display: one container holds a map, navigation or
 * POI-selection content, with phone, music and message notices layered above it. NaviDataCallback
 * receives navigation events from NaviDataManager and either rebuilds the content or forwards the
 * data to the current content. Music, QQ music, phone and event-bus sources feed a single
 * weak-referenced Handler, whose messages switch between notices and schedule their automatic
 * hide. The constructor registers the listeners and onDestroy releases them, together with the IM
 * callback that onCreate adds. No content exists until onCreate has called replaceContent, so
 * every forwarding path checks mapContent for null.
 */
package net.fennora.sytaren.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.reflect.AMapReflectUtil;
import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.bridge.EngineBridge;
import net.fennora.sytaren.common.base.IVirtualHomeView;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.inter.IPhoneListener;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.SystemStatusMsgInfo;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.navi.driver.bean.NavigationCompleteData;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.layer.driver.MirrorPoiSelectDriver;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.presenter.NavigationPathData;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.virtual.CircleNaviContent;
import net.fennora.sytaren.navi.virtual.IMapContent;
import net.fennora.sytaren.navi.virtual.IMapParent;
import net.fennora.sytaren.navi.virtual.MapContent;
import net.fennora.sytaren.navi.virtual.NaviContent;
import net.fennora.sytaren.navi.virtual.PoiContent;
import net.fennora.sytaren.permission.CheckingNotificationPermission;
import net.fennora.sytaren.permission.CheckingPermission;
import net.fennora.sytaren.permission.CheckingPermissionEntityUtils;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.task.VoiceHelperTask;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.AnimationUtils;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.Protocol;
import net.fennora.sytaren.utils.SystemStatusMsgManager;
import net.fennora.sytaren.utils.WeakReferenceHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("MissingPermission")
public class VirtualHomeView extends IVirtualHomeView implements IMapParent, OnThemeChangedListener, MVWListener {
    /**
     * Created lazily by getConnectivityManager; it stays null if the system service cannot be
     * obtained.
     */
    @Nullable
    private ConnectivityManager connectivityManager;

    /**
     * The bundle given to onCreate, kept so that each later content rebuild in replaceContent or
     * setPoiSelectResult can pass it to the new content's onCreate.
     */
    private Bundle savedState;
    /**
     * Set to true in onCreate only for Ni products outside the moto configurations; the delayed
     * toast in checkProjectionPermissions reads it to pick its text.
     */
    private boolean notifyEnabled = false;

    /**
     * The map or navigation content currently attached to virtualContainer; replaceContent
     * replaces it and onDestroy sets it to null.
     */
    private IMapContent mapContent;
    /**
     * Overlay that setPoiSelectResult adds above mapContent; replaceContent and onDestroy remove
     * it.
     */
    private PoiContent poiContent;
    @Nullable
    private NaviDataCallback naviDataCallback;
    @Nullable
    private PlayingCallBack playingCallBack;
    @Nullable
    private SongChangeListener songChangeListener;
    private IPhoneListener phoneListener;
    @Nullable
    private VirtualMapImCallback imCallback;
    /**
     * Type name of the active network, or the sentinel "NULL" when there is none; NetworkReceiver
     * compares against it to detect changes.
     */
    private String networkType;
    /**
     * Caller text shown by the round-screen notice; a placeholder replaces it when no number is
     * known, and hidePhone clears it to an empty string.
     */
    private String cachedPhoneNumber;
    private NetworkReceiver networkReceiver;

    /**
     * Parent of the swapped content views; the content classes add their roots here.
     */
    private final FrameLayout virtualContainer;
    /**
     * The notice views are nullable because each of the three layouts chosen in the constructor
     * may leave some of them out, so every use is null-checked.
     */
    @Nullable
    private final VirtualPhoneNotice phoneNotice;
    @Nullable
    private final VirtualMusicNotice musicNotice;
    @Nullable
    private final VirtualMessageNotice messageNotice;
    @Nullable
    private final VirtualCycleShowNoticeLayout cycleNoticeLayout;
    @Nullable
    private final CardView fpsLayout;

    public VirtualHomeView(@NonNull Context context) {
        super(context);
        int res;
        // Round screens always get the circle layout; the portrait layout is used only when the
        // safe area is portrait and navigation is already running at construction time.
        if (OrientationManager.isScreenCircle()) {
            res = R.layout.view_virtual_home_circle;
        } else if (OrientationManager.get().isSafeAreaPort(getContext()) && NaviDataManager.isOnNavigation()) {
            res = R.layout.view_virtual_home_port;
        } else {
            res = R.layout.view_virtual_home;
        }
        inflate(context, res, this);

        virtualContainer = findViewById(R.id.virtual_container);

        phoneNotice = findViewById(R.id.phone_notice);
        musicNotice = findViewById(R.id.music_notice);
        messageNotice = findViewById(R.id.message_notice);
        cycleNoticeLayout = findViewById(R.id.cycle_notice_layout);
        fpsLayout = findViewById(R.id.fps_Layout);

        // These containers are process-wide, so onDestroy resets them to null to keep dialogs,
        // toasts and the speech UI from targeting a detached view.
        DialogFactory.setVirtualMapToastContainer(findViewById(R.id.layer_toast));
        DialogFactory.setVirtualMapDialogContainer(findViewById(R.id.layer_dialog));
        EngineManager.setVirtualMapContainer(findViewById(R.id.mirror_speech_container));

        // The handler must exist before registerMusicCallbacks and checkIncomingCall, because the
        // post helpers drop messages while it is null and checkIncomingCall uses it directly.
        handler = new Handler(this);
        NaviDataManager.get().registerDataCallback(1, naviDataCallback = new NaviDataCallback());
        registerMusicCallbacks();

        registerPhoneListener();
        registerNetworkReceiver();
        ThemeManager.get().addMapThemeChangeListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs last so that a call already in progress when the view is built shows its notice at
        // once.
        checkIncomingCall();
    }

    @Override
    public void showToast(String msg) {
        L.p("VirtualHomeView", "showToast() -> msg:" + msg);
    }

    /**
     * Recovers a call that is already active at construction time. For an outgoing call the number
     * lookup is skipped by short-circuit and the placeholder is cached; for an incoming call the
     * number from PhoneListenerUtils is cached, unless it is empty, in which case the placeholder
     * is used instead.
     */
    private void checkIncomingCall() {
        // SDK builds whose config lacks Ni message-notice support show no phone, music or message
        // notices; the same gate is repeated in each registration path.
        if (Config.isSdk() && !KeyConfig.sdkConfig().supportNiMessageNotice()) {
            return;
        }
        if (isPhoneActive()) {
            if (TextUtils.isEmpty(cachedPhoneNumber)) {
                if (PhoneListenerUtils.getInstance(getContext()).isOutcoming() ||
                        TextUtils.isEmpty(cachedPhoneNumber = PhoneListenerUtils.getInstance(getContext()).getPhoneNumber())) {
                    cachedPhoneNumber = "通话中......";
                }
            }
            handler.sendEmptyMessage(Handler.SHOW_PHONE_TIME);
        }
    }

    /**
     * Registers the phone listener and, when a call is already ringing, shows the call notice at
     * once instead of waiting for the next phone event.
     */
    private void registerPhoneListener() {
        if (Config.isSdk() && !KeyConfig.sdkConfig().supportNiMessageNotice()) {
            return;
        }
        phoneListener = new PhoneStateListener();
        PhoneListenerUtils.getInstance(getContext()).addPhoneListener(phoneListener);
        if (PhoneListenerUtils.getInstance(getContext()).isIncoming()) {
            showPhoneCallNotice();
        }
    }

    /**
     * True while a call is ringing or outgoing; the Handler uses it to bring the phone notice back
     * after a music or message notice hides.
     */
    private boolean isPhoneActive() {
        return PhoneListenerUtils.getInstance(getContext()).isIncoming() ||
                PhoneListenerUtils.getInstance(getContext()).isOutcoming();
    }

    /**
     * Shows the generic in-call notice when a call is answered or already ringing. It is
     * suppressed on moto configurations and when the car client asks not to show call info.
     */
    private void showPhoneCallNotice() {
        if (Config.isMoto()) {
            return;
        }
        ECP_C2P_CLIENT_INFO info = PXCService.getInstance(getContext()).getPXCForCar().getClientInfo();
        if(info !=null && info.isDisableShowCallInfo()) {
            return;
        }
        if (OrientationManager.isScreenCircle()) {
            if (cycleNoticeLayout != null) {
                // The round screen overwrites any cached caller number with the placeholder, so
                // later showPhone calls also show the placeholder.
                cachedPhoneNumber = "通话中......";
                cycleNoticeLayout.showNotice("通话中......", R.drawable.navigating_pop_phone);
                cycleNoticeLayout.hidePhoneLater();
                L.d("VirtualHomeView", "showPhoning cachePhoneNumber = " + cachedPhoneNumber);
            }
        } else if (phoneNotice != null) {
            phoneNotice.showCalling("通话中......");
            if (phoneNotice.getVisibility() != View.VISIBLE) {
                AnimationUtils.showAndHiddenAnimation(phoneNotice, AnimationUtils.AnimationState.STATE_SHOW_DOWN, 300);
            }
        }
    }

    /**
     * Removing every pending message first cancels earlier show requests and any pending 5 s
     * auto-hide, so only the newest music state takes effect. A null song hides the music notice
     * instead of showing it.
     */
    private void postSongMessage(@Nullable Data.Song song) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (song == null) {
                handler.sendEmptyMessage(Handler.HIDE_MUSIC);
            } else {
                Message message = handler.obtainMessage(Handler.SHOW_QQ_MUSIC, song);
                message.sendToTarget();
            }
        }
    }

    /**
     * Same flow as postSongMessage, but for local audio; the payload is dispatched as
     * SHOW_R_MUSIC.
     */
    private void postAudioMessage(@Nullable AudioInfo audioInfo) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (audioInfo == null) {
                handler.sendEmptyMessage(Handler.HIDE_MUSIC);
            } else {
                Message message = handler.obtainMessage(Handler.SHOW_R_MUSIC, audioInfo);
                message.sendToTarget();
            }
        }
    }

    /**
     * Entry point for system status messages: null hides the message notice, otherwise the message
     * is shown and the Handler hides it again after 5 s. Like the music helpers, it first drops
     * every pending message.
     */
    public void checkMsg(SystemStatusMsgInfo info) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (info == null) {
                handler.sendEmptyMessage(Handler.HIDE_MSG);
            } else {
                Message message = handler.obtainMessage(Handler.SHOW_MSG, info);
                message.sendToTarget();
            }
        }
    }

    /**
     * Seeds networkType from the current active network so the receiver can detect transitions. It
     * registers the receiver at most once, then schedules a check 1 s later that warns when there
     * is no network at all.
     */
    private void registerNetworkReceiver() {
        if (getConnectivityManager() == null) {
            return;
        }
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        // An absent or unavailable network is stored as the "NULL" sentinel rather than as a null
        // reference, so TextUtils comparisons can match it.
        networkType = info == null || !info.isAvailable() ? "NULL" : info.getTypeName();
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("ACTION_LOCATION_SUCCESS");
            getContext().registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
        }
        postDelayed(this::showNetworkUnavailable, 1000);
    }

    @Nullable
    public ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * Hooks the music player and the QQ music API so that track starts post music notices, and
     * guards each registration with a null check so that a repeated call does not add a listener
     * twice.
     */
    private void registerMusicCallbacks() {
        if (Config.isSdk() && !KeyConfig.sdkConfig().supportNiMessageNotice()) {
            return;
        }

        MusicPlaying m = MusicPlayingManager.get().getMusicPlaying();
        if (m != null && playingCallBack == null) {
            m.registerPlayingCallBackOnly(playingCallBack = new PlayingCallBack());
            // A track already playing at registration is posted right away; a "qplay" type uses
            // the current QQ song, and any other type uses the player's own audio info.
            if (MusicServiceManager.get().isPlaying()) {
                if (TextUtils.equals("qplay", m.getCurrentMusicType())) {
                    postSongMessage(QQConstant.CURRENT_PLAY_SONG);
                } else {
                    postAudioMessage(m.getPlayingAudioInfo());
                }
            }
        }
        if (songChangeListener == null) {
            QQMusicApi.getInstance(getContext()).addStateChangeListener(songChangeListener = new SongChangeListener());
        }
    }


    /**
     * Rebuilds the main content to match the navigation state, so a navigation start or finish
     * switches between NaviContent (CircleNaviContent on round screens) and MapContent. The new
     * view is added and created before the old one is removed. Any POI overlay is always dropped.
     * Synchronized because navigation callbacks, delayed posts and the POI exit listener can all
     * call it.
     */
    private synchronized void replaceContent() {
        L.d("VirtualHomeView", "replace: ");
        IMapContent old = mapContent;
        if (NaviDataManager.isOnNavigation()) {
            // The AMap context is switched before the content is built, since the new content's
            // map is created in onCreate below.
            AMapReflectUtil.change2PresentationContext(getContext(), "onNavigation by replace NaviContent");
            mapContent = OrientationManager.isScreenCircle()
                    ? new CircleNaviContent(this, ThemeManager.get().getMapTheme().isMapNight())
                    : new NaviContent(this, ThemeManager.get().getMapTheme().isMapNight());

        } else {
            AMapReflectUtil.change2AppContext(getContext(), "onNavigation by replace MapContent");
            mapContent = new MapContent(this, ThemeManager.get().getMapTheme().isMapNight());
        }
        virtualContainer.addView(mapContent.rootView());
        mapContent.onCreate(savedState);
        // onResume posts its work, so the new content resumes on the next main-loop pass, after
        // this method has finished swapping views.
        onResume();
        removeContent(old);
        removeContent(poiContent);
        poiContent = null;

        // The projection view-area config sizes the HUD, cross-enlarge and service-area regions,
        // and it is applied only when the new content is a NaviContent instance; without a config,
        // the same content gets setNoParams instead.
        Protocol.ViewAreaConfig config = MediaProjectService.getInstance().getViewAreaConfig();
        if (config != null) {
            if (mapContent instanceof NaviContent) {
                mapContent.setNaviViewParams(
                        config.getCommonHudWidth(), config.getCommonHudHeight(),
                        config.getCommonMarginStart(), config.getCommonMarginTop(),
                        config.getCommonMarginENd(),
                        config.getCommonCrossEnlargeHeight(), config.getCommonServerAreaHeight());
            }
        } else {
            if (mapContent instanceof NaviContent) {
                mapContent.setNoParams();
            }
        }
    }

    /**
     * Detaches a content's root view and then destroys the content; a null content or missing
     * container only writes a log entry.
     */
    private void removeContent(IMapContent old) {
        if (old != null && virtualContainer != null) {
            virtualContainer.removeView(old.rootView());
            old.onDestroy();
        } else {
            L.d("VirtualHomeView", "content " + old + ",vContainer " + virtualContainer);
        }
    }

    /**
     * Checks the notification permission and, where speech wake-up is supported but the car has no
     * microphone, the phone microphone permission. The voice helper starts only along the
     * microphone branch. After 600 ms a toast reports that projection succeeded.
     */
    private void checkProjectionPermissions() {
        final Context context = getContext();
        List<CheckingPermission> mustPermissions = new ArrayList<>();

        // The numeric type codes select permission entries from CheckingPermissionEntityUtils; the
        // instanceof test guards the cast, which stops the notification check from jumping to
        // WeChat.
        CheckingPermission notificationPermission = CheckingPermissionEntityUtils.getCheckingPermissionFromType(context, 19);
        if (notificationPermission instanceof CheckingNotificationPermission) {
            ((CheckingNotificationPermission) notificationPermission).setJumpWeChat(false);
        }
        CheckingPermission mircoPhonePermission = CheckingPermissionEntityUtils.getCheckingPermissionFromType(context, 2);
        boolean supportSpeechWakeup = EngineBridge.getImpl().supportSpeechWakeup();
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        // The isPermission part of this log is true when the notification permission is not yet
        // granted.
        L.d("VirtualHomeView", "supportSpeechWeakUp = " + supportSpeechWakeup + ",isSupportMic = " + pxcForCar.isSupportMic() + "   isPermission:" + (notificationPermission.checkPermission() != CheckingPermission.PermissionState.STATE_GRANT));
        if (notificationPermission.checkPermission() != CheckingPermission.PermissionState.STATE_GRANT) {
            mustPermissions.add(notificationPermission);
            // The microphone request is chained inside the notification result callback, so both
            // permission prompts never show at once. The voice helper starts here once the
            // microphone is granted or has been requested.
            PermissionCheck.checkFennoRaPermissions(notificationPermission, granted -> {
                if (supportSpeechWakeup && !pxcForCar.isSupportMic()) {
                    if (mircoPhonePermission.checkPermission() != CheckingPermission.PermissionState.STATE_GRANT) {
                        mustPermissions.add(mircoPhonePermission);
                        PermissionCheck.checkFennoRaPermissions(mircoPhonePermission, granted2 -> {
                            VoiceHelperTask.getInstance(false).execute(Boolean.TRUE, Boolean.FALSE);
                        });
                    } else {
                        VoiceHelperTask.getInstance(false).execute(Boolean.TRUE, Boolean.FALSE);
                    }
                }
            });
        } else if (supportSpeechWakeup && !pxcForCar.isSupportMic()) {
            if (mircoPhonePermission.checkPermission() != CheckingPermission.PermissionState.STATE_GRANT) {
                mustPermissions.add(mircoPhonePermission);
                PermissionCheck.checkFennoRaPermissions(mircoPhonePermission, granted -> {
                    VoiceHelperTask.getInstance(false).execute(Boolean.TRUE, Boolean.FALSE);
                });
            } else {
                VoiceHelperTask.getInstance(false).execute(Boolean.TRUE, Boolean.FALSE);
            }
        }

        // The toast reads mustPermissions when it fires, so a microphone entry added from a
        // permission callback is counted only if that callback has run within the 600 ms.
        postDelayed(() -> {
            // needSee is true only when notices are enabled and at least one collected permission
            // is still not OK; it selects the toast that asks the user to finish authorization on
            // the phone.
            boolean needSee = notifyEnabled && !PermissionCheck.isAllPermissionOk(mustPermissions);
            MToast.showOnVirtualMap(needSee ? "投屏成功，请在手机上完成授权" : "投屏成功，请在手机上操作", 3000);
        }, 600);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        replaceContent();
        // 重新布局
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the notice layout is computed
                // only once, after the first layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ECP_C2P_CAR_ROUND_SCREEN_MIRROR_POS.RoundScreenShowParams roundScreenShowParams = PXCService.getInstance(context()).getPXCForCar().getRoundScreenShowParams();
                Protocol.ViewAreaConfig config = MediaProjectService.getInstance().getViewAreaConfig();
                // The round-screen parameters from the car take priority over the projection
                // view-area config; when both are missing, the notice keeps its layout-file
                // position.
                if (roundScreenShowParams != null) {
                    layoutCycleNotice(roundScreenShowParams.getShowHudWidth(), roundScreenShowParams.getDisPlayWidth(), roundScreenShowParams.getTopHudMargin());
                } else if (config != null) {
                    layoutCycleNotice(config.getShowHudWidth(), config.getDisPlayWidth(), config.getTopHudMargin());
                }
            }

            // Pins fpsLayout to the parent's top-end corner and bounds the width of the cycle
            // notice. Example: screenWidth 1920, playHudWidth 1280 and topMargin 40 give
            // rightMargin (1920 - 1280) / 2 = 320, topMargin 40 plus 16 dp, minimum width 480
            // minus 60 dp and maximum width 1152 minus 60 dp.
            private void layoutCycleNotice(int playHudWidth, int screenWidth, int topMargin) {
                if (fpsLayout != null && cycleNoticeLayout != null) {
                    // Copying the old params keeps its width and height, while the constraints are
                    // set below.
                    ConstraintLayout.LayoutParams noticeLayoutParams = new ConstraintLayout.LayoutParams(fpsLayout.getLayoutParams());
                    noticeLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    noticeLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    noticeLayoutParams.topMargin = (int) (topMargin + DimenUtil.dp2Pixel(getContext(), 16));
                    noticeLayoutParams.rightMargin = (screenWidth - playHudWidth) / 2;
                    fpsLayout.setLayoutParams(noticeLayoutParams);
                    cycleNoticeLayout.setMinAndMaxWidth(screenWidth * 0.25f - DimenUtil.dp2Pixel(getContext(), 60), screenWidth * 0.6f - DimenUtil.dp2Pixel(getContext(), 60));
                }
            }
        });
        // Reset on every onCreate, so a non-Ni product or a moto configuration always ends with
        // notices disabled.
        notifyEnabled = false;
        if (PXCService.getInstance(getContext()).getPXCForCar().isNiProduct()) {
            L.d("VirtualHomeView", "supportNiMessageNotice = " + KeyConfig.sdkConfig().supportNiMessageNotice());
            // Registered for every Ni product, even when the SDK gate below returns early;
            // onDestroy unregisters it.
            ImDispatcher.get().registeImCallback(imCallback = new VirtualMapImCallback());
            if (Config.isSdk() && !KeyConfig.sdkConfig().supportNiMessageNotice()) {
                return;
            }
            if (!Config.isMotorGy() && !Config.isMotoOrEasyRide()) {
                notifyEnabled = true;
                checkProjectionPermissions();
            }
        }
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {
        post(() -> {
            if (mapContent != null) {
                mapContent.onResume();
            }
            MVWPresenter.getInstance().updatePageDomain();
        });
    }

    @Override
    public void onDestroy() {

        DialogFactory.setVirtualMapToastContainer(null);
        DialogFactory.setVirtualMapDialogContainer(null);
        EngineManager.setVirtualMapContainer(null);
        removeContent(mapContent);
        mapContent = null;
        removeContent(poiContent);
        poiContent = null;

        ThemeManager.get().removeMapThemeChangeListener(this);
        NaviDataManager.get().unRegisterDataCallback(naviDataCallback);
        naviDataCallback = null;
        MusicPlaying m = MusicPlayingManager.get().getMusicPlaying();
        if (m != null) {
            if (playingCallBack != null) {
                m.unRegisterPlayingCallBack(playingCallBack);
                playingCallBack = null;
            }
        }
        if (songChangeListener != null) {
            QQMusicApi.getInstance(getContext()).removeStateChangeListener(songChangeListener);
            songChangeListener = null;
        }
        PhoneListenerUtils.getInstance(getContext()).removePhoneListener(phoneListener);
        phoneListener = null;
        EngineManager.destroyByVirtualMap();
        if (networkReceiver != null) {
            getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ImDispatcher.get().unRegisteImCallback(imCallback);
        imCallback = null;
        AMapReflectUtil.releaseResources("VirtualHomeView onDestroy()");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    /**
     * Runs on the main thread and shows the network warning only if networkType still holds the
     * "NULL" sentinel when the post runs, after closing dialogs on the virtual map.
     */
    private void showNetworkUnavailable() {
        post(() -> {
            if (TextUtils.equals(networkType, "NULL")) {
                DialogFactory.destroyByVirtualMap();
                MToast.showOnVirtualMap(R.string.stander_network_avoid, 1000);
            }
        });
    }

    /**
     * Declared here but assigned in the constructor before any registration uses it; onDestroy
     * sets it to null.
     */
    private Handler handler;

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (mapContent != null) {
            mapContent.onThemeChanged(theme);
        }
        if (cycleNoticeLayout != null) {
            cycleNoticeLayout.onThemeChanged(theme);
        }
    }

    @Override
    public List<String> getMvwWords() {
        if (mapContent instanceof MVWListener) {
            return ((MVWListener) mapContent).getMvwWords();
        }
        return null;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        if (mapContent instanceof MVWListener) {
            return ((MVWListener) mapContent).getStatFriendlyName();
        }
        return "";
    }

    /**
     * Fills the caller's map from MapContent or NaviContent; for any other content, or no content,
     * the map is left untouched.
     */
    public void getTopFollowState(Map<String, Boolean> map) {
        if (mapContent instanceof MapContent) {
            ((MapContent) mapContent).getTopFollowState(map);
        } else if (mapContent instanceof NaviContent) {
            ((NaviContent) mapContent).getTopFollowState(map);
        }
    }

    @Override
    public boolean mvwSuccess(String str, IProcessInterceptor interceptor) {
        if (mapContent instanceof MVWListener) {
            return ((MVWListener) mapContent).mvwSuccess(str, interceptor);
        }
        return false;
    }

    /**
     * Drives every notice transition on the main thread. It holds the view weakly so that queued
     * delayed messages do not keep a destroyed view alive. Show-music messages fall through to a
     * shared 5 s HIDE_MUSIC; SHOW_MSG schedules its own 5 s HIDE_MSG.
     */
    public static class Handler extends WeakReferenceHandler<VirtualHomeView> {
        public static final int SHOW_R_MUSIC = 1;
        public static final int HIDE_MUSIC = 2;
        public static final int SHOW_QQ_MUSIC = 3;
        public static final int SHOW_MSG = 4;
        public static final int HIDE_MSG = 5;
        public static final int SHOW_PHONE_TIME = 6;

        public Handler(VirtualHomeView target) {
            super(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VirtualHomeView reference = mWeakReferenceInstance.get();
            if (reference != null) {
                Data.Song song;
                AudioInfo audioInfo;
                SystemStatusMsgInfo msgInfo;

                switch (msg.what) {
                    // When a music or message notice hides during an active call, SHOW_PHONE_TIME
                    // is sent so the phone notice comes back. Example: SHOW_QQ_MUSIC hides the
                    // message, shows the song, then 5 s later HIDE_MUSIC hides it and, with a call
                    // active, shows the phone notice.
                    case HIDE_MUSIC:
                        reference.hideMusic();
                        if (reference.isPhoneActive()) {
                            sendEmptyMessage(SHOW_PHONE_TIME);
                        }
                        return;
                    case SHOW_R_MUSIC:
                        audioInfo = (AudioInfo) msg.obj;
                        reference.hideMsg();
                        reference.showMusic(audioInfo);
                        break;
                    case SHOW_QQ_MUSIC:
                        song = (Data.Song) msg.obj;
                        reference.hideMsg();
                        reference.showMusic(song);
                        break;
                    case SHOW_MSG:
                        reference.hideMusic();
                        msgInfo = (SystemStatusMsgInfo) msg.obj;
                        reference.showMsg(msgInfo);
                        // Returns instead of breaking so that the message notice is not followed
                        // by a music hide.
                        sendEmptyMessageDelayed(HIDE_MSG, 5000);
                        return;
                    case HIDE_MSG:
                        reference.hideMsg();
                        if (reference.isPhoneActive()) {
                            sendEmptyMessage(SHOW_PHONE_TIME);
                        }
                        return;
                    case SHOW_PHONE_TIME:
                        reference.showPhone();
                        return;
                    default:
                        return;
                }
                // music notices hide themselves after a while
                sendEmptyMessageDelayed(HIDE_MUSIC, 5000);
            }
        }
    }

    /**
     * Restores the phone notice after another notice hides. On round screens it uses
     * cachedPhoneNumber, skips it only when the value is null, and rechecks that a call is active.
     * Other screens show the fixed in-call text and set the notice visible without animation.
     */
    private void showPhone() {
        if (OrientationManager.isScreenCircle()) {
            if (cycleNoticeLayout != null && isPhoneActive()) {
                if (cachedPhoneNumber != null) {
                    cycleNoticeLayout.showNotice(cachedPhoneNumber, R.drawable.navigating_pop_phone);
                    cycleNoticeLayout.hidePhoneLater();
                } else {
                    L.d("VirtualHomeView", "cachePhoneNumber null");
                }
            }
        } else if (phoneNotice != null) {
            phoneNotice.showCalling("通话中......");
            if (phoneNotice.getVisibility() != View.VISIBLE) {
                phoneNotice.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The background comes from SystemStatusMsgManager and is looked up by the message's package
     * name; round screens use its circle variant inside the shared cycle notice.
     */
    private void showMsg(SystemStatusMsgInfo info) {
        if (info == null) {
            L.e("VirtualHomeView", "showMsg() info = null");
            return;
        }
        if (OrientationManager.isScreenCircle()) {
            if (cycleNoticeLayout != null) {
                cycleNoticeLayout.showNotice(info.getContent(), SystemStatusMsgManager.getInstance().getCircleBgImg(info.getPackageName()));
            }
        } else if (messageNotice != null) {
            messageNotice.setMessage(info);
            messageNotice.setBackgroundResource(SystemStatusMsgManager.getInstance().getBgImg(info.getPackageName()));
            if (messageNotice.getVisibility() != View.VISIBLE) {
                AnimationUtils.showAndHiddenAnimation(messageNotice, AnimationUtils.AnimationState.STATE_SHOW_DOWN, 300);
            }
        }
    }

    /**
     * On round screens the music, message and phone notices share one cycle notice, so any hide
     * clears whatever it currently shows.
     */
    private void hideMsg() {
        if (OrientationManager.isScreenCircle()) {
            if (cycleNoticeLayout != null) {
                cycleNoticeLayout.hideNotice();
            }
        } else if (messageNotice != null && messageNotice.getVisibility() != View.GONE) {
            AnimationUtils.showAndHiddenAnimation(messageNotice, AnimationUtils.AnimationState.STATE_HIDDEN_DOWN, 300);
        }
    }

    /**
     * The song is non-null here, because postSongMessage sends a null song as HIDE_MUSIC instead.
     */
    private void showMusic(Data.Song song) {
        L.d("VirtualHomeView", "showMusic = " + song);
        if (OrientationManager.isScreenCircle()) {
            if (cycleNoticeLayout != null) {
                cycleNoticeLayout.showNotice(song.getTitle(), R.drawable.navigating_pop_music);
            }
        } else if (musicNotice != null) {
            musicNotice.setSong(song);
            if (musicNotice.getVisibility() != View.VISIBLE) {
                AnimationUtils.showAndHiddenAnimation(musicNotice, AnimationUtils.AnimationState.STATE_SHOW_DOWN, 300);
            }
        }
    }

    private void showMusic(AudioInfo audioInfo) {
        L.d("VirtualHomeView", "showMusic = "+audioInfo);
        if (OrientationManager.isScreenCircle()) {
            if (cycleNoticeLayout != null) {
                cycleNoticeLayout.showNotice(audioInfo.getTitle(), R.drawable.navigating_pop_music);
            }

        } else if (musicNotice != null) {
            musicNotice.setAudioInfo(audioInfo);
            if (musicNotice.getVisibility() != View.VISIBLE) {
                AnimationUtils.showAndHiddenAnimation(musicNotice, AnimationUtils.AnimationState.STATE_SHOW_DOWN, 300);
            }
        }
    }

    private void hideMusic() {
        if (OrientationManager.isScreenCircle()) {
            if (cycleNoticeLayout != null) {
                cycleNoticeLayout.hideNotice();
            }
        } else if (musicNotice != null && musicNotice.getVisibility() != View.GONE) {
            AnimationUtils.showAndHiddenAnimation(musicNotice, AnimationUtils.AnimationState.STATE_HIDDEN_DOWN, 300);
        }
    }

    /**
     * Called when a call ends; on round screens the cached number is cleared to an empty string,
     * so a later showPhone is not skipped by its null check.
     */
    private void hidePhone() {
        if (OrientationManager.isScreenCircle()) {
            cachedPhoneNumber = "";
            if (cycleNoticeLayout != null) {
                cycleNoticeLayout.hideNotice();
            }
        } else if (phoneNotice != null && phoneNotice.getVisibility() != View.GONE) {
            AnimationUtils.showAndHiddenAnimation(phoneNotice, AnimationUtils.AnimationState.STATE_HIDDEN_DOWN, 300);
        }
    }

    /**
     * Re-applies the presentation context when a navigation map fragment is created while
     * navigating, matching the context that replaceContent uses for navigation content.
     */
    @Override
    public void onNavigationMapFragmentCreate() {
        if (NaviDataManager.isOnNavigation()) {
            AMapReflectUtil.change2PresentationContext(getContext(), "onNavigation by onNavigationMapFragmentCreate");
        }
    }

    /**
     * Of all these player callbacks, only playingBegin and playingResume act; both post the
     * current local audio as a music notice.
     */
    public class PlayingCallBack implements net.fennora.sytaren.music.view.PlayingCallBack {

        private PlayingCallBack() {
        }

        @Override
        public void playingModel(MusicPlaying.MusicPlayModel model, String url) {

        }

        @Override
        public void playingLength(long length) {

        }

        @Override
        public void playingLastLength(long lastLength) {

        }

        @Override
        public void playingProgress(long progress, int duration) {

        }

        @Override
        public void playingBufferProgress(int progress) {

        }

        @Override
        public void playingLastProgress(long lastProgress, int duration) {

        }

        @Override
        public void playingBegin(AudioAlbum album, AudioInfo audioInfo) {
            L.d("VirtualHomeView", "playingBegin() ->>> isPlaying:" + MusicServiceManager.get().isPlaying());
            postAudioMessage(audioInfo);
        }

        @Override
        public void playingResume() {
            L.d("VirtualHomeView", "playingResume() ->>>");
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            // A resume posts a notice only if the music service reports playback and a player
            // exists.
            if (musicPlaying != null && MusicServiceManager.get().isPlaying()) {
                postAudioMessage(musicPlaying.getPlayingAudioInfo());
            }
        }

        @Override
        public void playingPause(boolean resumePlay) {

        }

        @Override
        public void playingPosition(int position) {

        }

        @Override
        public void onlyRefreshList(List<AudioInfo> audioInfos) {

        }

        @Override
        public void onHlsException() {

        }

        @Override
        public void clearAllPlayingStatus() {

        }

        @Override
        public void requestPlayUrl(String requestMusicName, net.fennora.sytaren.music.manager.Callback<String> callback) {

        }

        @Override
        public void requestAlbum(String url) {

        }
    }

    /**
     * Only onStateChanged acts; for state 4 it posts the current QQ song as a music notice.
     */
    public class SongChangeListener implements QQMusicApi.SongChangeListener {

        private SongChangeListener() {
        }

        @Override
        public void onPlayListChanged() {

        }

        @Override
        public void onPlayModeChanged(int newMode) {

        }

        @Override
        public void onSongChanged(Data.Song song) {
        }

        @Override
        public void onStateChanged(int state) {
            if (state == 4) {
                postSongMessage(QQConstant.CURRENT_PLAY_SONG);
            }
        }

        @Override
        public void onSongPlayError() {

        }
    }

    /**
     * Registered by the constructor and removed by onDestroy. A navigation start or finish
     * rebuilds the content, while guidance updates are forwarded to the current content only when
     * one exists.
     */
    public class NaviDataCallback extends NavigationDataCallback {

        private NaviDataCallback() {
        }

        @Override
        public void onNavigationFinish(@Nullable AgainNavigationData againNavigationData) {
            // Rebuilds right away, so the map content returns as soon as navigation finishes.
            replaceContent();
        }

        @Override
        public void onNavigationStart(@Nullable NavigationPathData data) {
            // The rebuild is delayed 600 ms rather than run inline; replaceContent picks
            // navigation content only if NaviDataManager already reports navigation then.
            postDelayed(VirtualHomeView.this::replaceContent, 600);
        }

        @Override
        public void onNavigationComplete(NavigationCompleteData navigationCompleteData) {
            super.onNavigationComplete(navigationCompleteData);
            // Only the callback at the top of NaviDataManager's order closes the top NaviLayer,
            // and only if the top layer is one.
            if (NaviDataManager.get().isOnTop(this)) {
                Layer layer = LayerManager.get().getTop();
                if (layer instanceof NaviLayer) {
                    ((NaviLayer) layer).finishByNavigationStop();
                }
            }
        }

        @Override
        public void onNaviInfoUpdate(NavigationPathData targetPathData, AMapNaviLocation location, @NonNull NavigationInfo info) {
            if (mapContent != null) {
                mapContent.onNaviInfoUpdate(targetPathData, location, info);
            }
        }

        @Override
        public void onTrafficStatusUpdate(NavigationPathData data, @NonNull NavigationInfo info) {
            if (mapContent != null) {
                mapContent.onTrafficStatusUpdate(data, info);
            }
        }

        @Override
        public void onUpdateCamera(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos) {
            if (mapContent != null) {
                mapContent.onUpdateCamera(aMapNaviCameraInfos);
            }
        }

        @Override
        public void onShowCross(@Nullable AMapNaviCross aMapNaviCross) {
            if (mapContent != null) {
                mapContent.onShowCross(aMapNaviCross);
            }
        }

        @Override
        public void onHideCross() {
            if (mapContent != null) {
                mapContent.onHideCross();
            }
        }

        @Override
        public void onShowLaneInfo(AMapLaneInfo aMapLaneInfo) {
            if (mapContent != null) {
                mapContent.onShowLaneInfo(aMapLaneInfo);
            }
        }

        @Override
        public void onHideLaneInfo() {
            if (mapContent != null) {
                mapContent.onHideLaneInfo();
            }
        }

        @Override
        public void onShowModelCross(@Nullable AMapModelCross aModelMapNaviCross) {
            if (mapContent != null) {
                mapContent.onShowModelCross(aModelMapNaviCross);
            }
        }

        @Override
        public void onShowModelCross(Bitmap bitmap) {
            if (mapContent != null) {
                mapContent.onShowModelCross(bitmap);
            }
        }

        @Override
        public void onHideModelCross() {
            if (mapContent != null) {
                mapContent.onHideModelCross();
            }
        }

        @Override
        public void onUpdateNaviSetting(@NonNull NavigationSetting setting) {
            super.onUpdateNaviSetting(setting);
            if (mapContent != null) {
                mapContent.onUpdateNaviSetting(setting);
            }
        }

        @Override
        public void onUpdateSpeed(float speed) {
            if (mapContent != null) {
                mapContent.onUpdateSpeed(speed);
            }
        }

        @Override
        public void onUpdateSatellites(int satellites) {
            if (mapContent != null) {
                mapContent.onUpdateSatellites(satellites);
            }
        }

        @Override
        public void onUpdateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
            if (mapContent != null) {
                mapContent.onUpdateIntervalCameraInfo(aMapNaviCameraInfo, aMapNaviCameraInfo1, i);
            }
        }

        @Override
        public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] aMapServiceAreaInfos) {
            if (mapContent != null) {
                mapContent.onServiceAreaUpdate(aMapServiceAreaInfos);
            }
        }

        @Override
        public void onGpsOpen() {
            if (mapContent != null) {
                mapContent.onGpsOpen();
            }
        }

        @Override
        public void onGpsClose() {
            if (mapContent != null) {
                mapContent.onGpsClose();
            }
        }

        @Nullable
        @Override
        public AMap getVisibleNaviPageAMap() {
            // Without content there is no visible navigation map, so null is returned.
            if (mapContent != null) {
                return mapContent.getVisibleNaviPageAMap();
            }
            return null;
        }
    }

    /**
     * Bridges phone events to the notices: a call end hides the phone notice, ringing shows the
     * number, and an answered call falls back to showPhoneCallNotice.
     */
    public class PhoneStateListener implements IPhoneListener {

        private PhoneStateListener() {
        }

        @Override
        public void onPhoneEnd() {
            hidePhone();
        }

        @Override
        public void onPhoneRinging(String phoneNumber) {
            // Uses the same moto and client-info gates as showPhoneCallNotice.
            if (!Config.isMoto()) {
                ECP_C2P_CLIENT_INFO info = PXCService.getInstance(getContext()).getPXCForCar().getClientInfo();
                if(info != null && info.isDisableShowCallInfo()) {
                    return;
                }
                if (OrientationManager.isScreenCircle()) {
                    if (cycleNoticeLayout != null) {
                        // On round screens an empty number becomes the placeholder before caching,
                        // so showPhone always has text to show; other screens pass the raw number
                        // to showCalling.
                        if (TextUtils.isEmpty(phoneNumber)) {
                            phoneNumber = "通话中......";
                        }
                        cachedPhoneNumber = phoneNumber;
                        cycleNoticeLayout.showNotice(phoneNumber, R.drawable.navigating_pop_phone);
                        cycleNoticeLayout.hidePhoneLater();
                        L.d("VirtualHomeView", "showPhoning cachePhoneNumber = " + cachedPhoneNumber);
                    }
                } else if (phoneNotice != null) {
                    phoneNotice.showCalling(phoneNumber);
                    if (phoneNotice.getVisibility() != View.VISIBLE) {
                        AnimationUtils.showAndHiddenAnimation(phoneNotice, AnimationUtils.AnimationState.STATE_SHOW_DOWN, 300);
                    }
                }
            }
        }

        @Override
        public void onPhoneAnswer(String phoneNumber) {
            showPhoneCallNotice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter<SystemStatusMsgInfo> eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 1701) {
                L.d("VirtualHomeView", "eventCenter = " + eventCenter.getData());
                if (Config.isSdk() && !KeyConfig.sdkConfig().supportNiMessageNotice()) {
                    return;
                }
                checkMsg(eventCenter.getData());
            }
        }
    }

    /**
     * Tracks connectivity transitions and location-success broadcasts. It locks on the class
     * object while it reads and writes networkType.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        private NetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getConnectivityManager() == null) {
                return;
            }
            synchronized (VirtualHomeView.class) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    // Transitions: "NULL" to a name logs and stores it, an unchanged name returns,
                    // and a different name logs and stores it. Losing the network stores "NULL"
                    // and warns once. Example: WIFI, then loss, warns; a second loss broadcast
                    // finds "NULL" already and does nothing.
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
                        if (info != null && info.isAvailable()) {
                            String name = info.getTypeName();
                            if (TextUtils.equals(networkType, "NULL")) {
                                L.d("VirtualHomeView", "网络状态改变: NULL -> " + name);
                            } else if (TextUtils.equals(networkType, name)) {
                                return;
                            } else {
                                L.d("VirtualHomeView", "网络状态改变: " + networkType + " -> " + name);
                            }
                            networkType = name;
                        } else {
                            if (!TextUtils.equals(networkType, "NULL")) {
                                L.d("VirtualHomeView", "网络状态改变: " + networkType + " -> " + "NULL");
                                networkType = "NULL";
                                showNetworkUnavailable();
                            }
                        }
                    } else if ("ACTION_LOCATION_SUCCESS".equals(action)) {
                        // Location success is only forwarded; the content decides what to do with
                        // it.
                        if (mapContent != null) {
                            mapContent.onLocationSuccess();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the POI-selection overlay for a speech search. The first call builds it above the map
     * content and later calls only refresh its results. Its exit listener runs replaceContent,
     * which rebuilds the map content and removes this overlay.
     */
    public void setPoiSelectResult(MirrorPoiSelectDriver.SpeechPoiSearchListener speechPoiSearchListener) {
        // Switched before the overlay is created, because the POI map needs the app context;
        // replaceContent switches it back according to the navigation state.
        AMapReflectUtil.change2AppContext(context(), "onNavigation by replace PoiSelectContent");
        if (poiContent == null) {
            poiContent = new PoiContent(this, ThemeManager.get().getMapTheme().isMapNight());
            poiContent.setExitListener(this::replaceContent);
            // Added after mapContent, so the overlay draws above it; onResume is posted so it runs
            // after the view is attached.
            virtualContainer.addView(poiContent.rootView());
            poiContent.onCreate(savedState);
            poiContent.setSpeechPoiSearchListener(speechPoiSearchListener);
            post(poiContent::onResume);
        } else {
            poiContent.refreshSpeechPoiSearchContent(speechPoiSearchListener);
        }
    }

}
