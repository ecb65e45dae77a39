/*
 * Acts as the root view of the phone-side UI. It inflates one of two layouts, depending on whether
 * moto home is supported, and connects that layout's pieces: a layer stack, a side navigation bar,
 * an optional paged grid, dialog, toast and speech containers, and an optional Baidu map
 * container. The layer stack reports pushes, pops, pauses and resumes through `layerHost`, which
 * keeps the navigation bar selection, the content background and the connection float in step with
 * the top layer. Integer page commands from `onExecuteAppPage` pass through `handleCommand`, which
 * opens layers or drives music, navigation and talkie actions. The constructor registers with
 * global singletons and `onCreate` registers the IM callback; `onDestroy` undoes both, and global
 * state is released only when `keepGlobal` is false.
 */
package net.fennora.sytaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.third.api.contract.Data;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sytaren.engine.map.MapManager;
import net.sytaren.engine.map.baidu.bridge.EngineBaiduBridgeImpl;
import net.fennora.sytaren.baidumap.MapEngineController;
import net.fennora.sytaren.baidumap.layer.BaiduMapBaseLayer;
import net.fennora.sytaren.baidumap.view.BaiduMapView;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.OpenMirrorAppBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.FragmentLayer;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerHost;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MapBaseLayer;
import net.fennora.sytaren.common.base.mirror.MirrorDialog;
import net.fennora.sytaren.common.base.mirror.MotoLayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MusicBaseLayer;
import net.fennora.sytaren.common.base.mirror.Owner;
import net.fennora.sytaren.common.base.mirror.SpeechBaseLayer;
import net.fennora.sytaren.common.base.mirror.SpeechContainer;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.bluetoothpair.MirrorAutoPairDialog;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.httpapi.response.CustomMadeResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.game.MirrorGameCenterCard;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.view.ImTalkingPopup;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.layer.MirrorHomeMotoLayer;
import net.fennora.sytaren.layer.TwinSpaceLauncherLayer;
import net.fennora.sytaren.layer.VmBaseLayer;
import net.fennora.sytaren.mirror.MirrorManageAppCard;
import net.fennora.sytaren.mirror.MirrorNativeMusicCard;
import net.fennora.sytaren.mirror.MirrorNaviCard;
import net.fennora.sytaren.mirror.MirrorOperateOnPhone;
import net.fennora.sytaren.mirror.MirrorPersonalCenterCard;
import net.fennora.sytaren.mirror.MirrorPhoneCard;
import net.fennora.sytaren.mirror.MirrorQQMusicCard;
import net.fennora.sytaren.mirror.MirrorRadioCard;
import net.fennora.sytaren.mirror.MirrorTalkieCard;
import net.fennora.sytaren.mirror.MirrorWeatherCard;
import net.fennora.sytaren.mirror.MirrorXmlyMusicCard;
import net.fennora.sytaren.mirror.PageContainerManager;
import net.fennora.sytaren.mirror.PalaceGridContainerManager;
import net.fennora.sytaren.mirror.SplitScreenNavigationBar;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicListLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.alubumlist.XmlyAlbumListLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.collection.XmlyCollectionLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.daily.XmlyDailyListenLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.subscribe.XmlySubscribeLayer;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorNaviSettingLayer;
import net.fennora.sytaren.navi.layer.NavigationLineSettingLayer;
import net.fennora.sytaren.navi.layer.driver.MirrorTalkieDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.phone.layer.MirrorPhoneLayer;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_OPEN_BLUETOOTH_PHONE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_STOP_SERVICE;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.mirror.CircleSlideSpeechLayer;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.system.layer.OtaLayer;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.Wallpaper;
import net.fennora.sytaren.theme.WallpaperManager;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.ResourcesUtil;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.ConnectStatusFloatLayout;
import net.fennora.sytaren.view.MotoKeyInvalidView;
import net.fennora.sytaren.view.NiLockFloatLayout;

/**
 * Serves as the `Owner` and phone root that the activity drives: lifecycle, back and home calls
 * come in through `IPhoneRoot` and `Owner`. Theme, wallpaper and IM playback changes arrive
 * through the listener interfaces it registers for itself.
 */
public class PhonePalaceGridRoot extends ConstraintLayout implements Owner, OnThemeChangedListener, OnImPlayingListener, WallpaperManager.OnWallpaperChangedCallback, IPhoneRoot {
    private static final String TAG = "PhonePalaceGridRoot";
    public final static int defaultValue = 0;
    /**
     * Full-area background image. `refreshContentBg` switches it between the theme's layer
     * background, the current wallpaper, or hidden.
     */
    private final ImageView contentBgView;
    @Nullable
    private PhoneStatusBar statusBar;
    @Nullable
    private ConnectStatusFloatLayout connectStatusFloatLayout;
    /**
     * Used without null checks in most methods, so both layouts are expected to contain
     * `navigation_bar`.
     */
    private final SplitScreenNavigationBar navigationBar;
    @Nullable
    private PageContainerManager pageContainerManager;
    @NonNull
    private final ViewStub motoInvalidViewStub;
    @Nullable
    private MotoKeyInvalidView motoKeyInvalidView;
    /**
     * Uptime of the last exit press that only showed the "press again" toast. `exit` compares the
     * next press against it using a 2000 ms window.
     */
    private long lastExitClickTime;
    private DialogContainer dialogContainer;
    /**
     * Tracks the dialog shown in `dialogContainer` through its event listener. It is set on show
     * or resume and cleared on dismiss; back handling and connection callbacks read it.
     */
    private MirrorDialog currentDialog;
    /**
     * Shared layer arguments carrying `isRemainLast`, reused by home and music commands.
     * `onDestroy` clears it.
     */
    private Bundle bundle;
    /**
     * The process-wide `LayerManager`. The constructor registers this root's `layerManagerImpl`
     * with it as the phone implementation.
     */
    private final LayerManager layerManager;
    /**
     * Registered with `MusicPlayingManager` in the constructor, then removed and set to null in
     * `onDestroy` so the manager no longer holds this root.
     */
    private MusicPlayingManager.MusicSourceListener musicSourceListener = musicPlaying -> {
        // Treats the link as connected when either the car link is connecting or a media
        // projection is connected.
        boolean isConnect = PXCService.getInstance(getContext()).getPXCForCar().isConnecting() || MediaProjectService.getInstance().isProjectionConnected();
        if (!isConnect) {
            List<Layer> allLayer = LayerManager.get().getAllLayer();
            if (allLayer != null) {
                for (Layer layer : allLayer) {
                    if (layer instanceof MusicBaseLayer) {
                        break;
                    }
                }
            }
        }
    };
    @NonNull
    private final LayerHost layerHost = new LayerHost() {
        @Override
        public void visible() {
            L.d(TAG, "visible()");
            if (pageContainerManager != null) {
                pageContainerManager.setVisibility(VISIBLE);
            }
            if (statusBar != null) {
                statusBar.setVisibility(VISIBLE);
            }
        }

        @Override
        public void gone() {
            L.d(TAG, "gone()");
            if (pageContainerManager != null) {
                pageContainerManager.setVisibility(GONE);
            }
            if (statusBar != null) {
                statusBar.setVisibility(GONE);
            }
        }

        @Override
        public void onLayerAdd(@NonNull Layer topLayer) {
            L.d(TAG, "onLayerAdd() topLayer:" + topLayer);
            checkNaviBarStatus2(topLayer);
            if (KeyConfig.sdkConfig().supportMotoHome()) {
                refreshContentBg(!"MirrorHomeMotoLayer".equals(topLayer.TAG()));
            }
            refreshConnectStatusVisible();
        }

        @Override
        public void onLayerPop(@NonNull Layer poppedLayer) {
            // After a pop the stack may be empty, leaving `topLayer` null.
            // `checkNaviBarStatus2(null)` then resets the selection unless the Baidu map is
            // visible, and the moto-home background falls back to the wallpaper.
            Layer topLayer = layerManager.getTop();
            checkNaviBarStatus2(topLayer);
            if (KeyConfig.sdkConfig().supportMotoHome()) {
                refreshContentBg(topLayer != null && !"MirrorHomeMotoLayer".equals(topLayer.TAG()));
            }
            refreshConnectStatusVisible();
        }

        @Override
        public void onResume(@Nullable Layer poppedLayer) {
            // Runs when the stack returns to the grid. It resumes the grid and the floating views,
            // and passes `false` so the wallpaper is drawn again.
            L.d(TAG, "onResume() poppedLayer: " + poppedLayer);
            // A layout without mirror_baidu_map is treated as a hidden Baidu map.
            if (baiduMapContainer == null || baiduMapContainer.getVisibility() == GONE) {
                navigationBar.setMenuStatus(1);
            }
            if (pageContainerManager != null) {
                pageContainerManager.refreshMenuIconType(false);
                pageContainerManager.onResume();
                pageContainerManager.refreshFennoraPermissionItem();
            }
            if (statusBar != null) {
                statusBar.onResume();
            }
            if (null != connectStatusFloatLayout) {
                connectStatusFloatLayout.onResume();
            }
            refreshContentBg(false);
        }

        @Override
        public void onPause(@NonNull Layer topLayer) {
            L.d(TAG, "onPause() topLayer: " + topLayer);
            navigationBar.setMenuStatus(2);
            if (pageContainerManager != null) {
                pageContainerManager.refreshMenuIconType(true);
                pageContainerManager.onPause();
            }
            if (topLayer.goneTop()) {
                if (KeyConfig.sdkConfig().supportMotoHome()) {
                    refreshContentBg(!"MirrorHomeMotoLayer".equals(topLayer.TAG()));
                } else {
                    refreshContentBg(true);
                }
            }
        }

        @Override
        public void onBackPressed() {
            if (KeyConfig.sdkConfig().isDirectStartTalkie() && layerManager.getLayerCount() == 1) {
                ((Activity) getContext()).finish();
            } else {
                // Otherwise it runs the root's full back chain. With moto home, an unhandled back
                // on a lone `AMapLayer` or `NaviLayer` (matched by tag) finishes the activity.
                boolean backAction = PhonePalaceGridRoot.this.onBackPressed();
                L.d(TAG, "backAction = " + backAction);
                if (KeyConfig.sdkConfig().supportMotoHome() && !backAction) {
                    Layer topLayer = layerManager.getTop();
                    if (topLayer != null && ("AMapLayer".equals(topLayer.TAG()) || "NaviLayer".equals(topLayer.TAG()))) {
                        if (getContext() instanceof Activity && layerManager.getLayerCount() == 1) {
                            ((Activity) getContext()).finish();
                        }
                    }
                }
            }
        }

        @NonNull
        @Override
        public ViewGroup getContainer(final int resId) {
            final View view = PhonePalaceGridRoot.this.findViewById(resId);
            if (view instanceof ViewGroup) {
                return (ViewGroup) view;
            }
            if (view == null) {
                throw new NullPointerException("findViewById return is null id: " + ResourcesUtil.getIdName(resId));
            } else {
                throw new IllegalArgumentException("findViewById return not ViewGroup view: " + view);
            }
        }

        @NonNull
        @Override
        public LayerManagerImpl getLayerManager() {
            // Returns the implementation created just below; by the time the layer manager calls
            // this, field initialization has finished.
            return layerManagerImpl;
        }

        @NonNull
        @Override
        public Owner getOwner() {
            return PhonePalaceGridRoot.this;
        }

        @NonNull
        @Override
        public Context getContext() {
            return PhonePalaceGridRoot.this.getContext();
        }
    };
    /**
     * Moto home uses `MotoLayerManagerImpl`, built with the same host plus the argument 1;
     * otherwise a plain `LayerManagerImpl` is used.
     */
    @NonNull
    private final LayerManagerImpl layerManagerImpl = KeyConfig.sdkConfig().supportMotoHome() ? new MotoLayerManagerImpl(layerHost, 1) : new LayerManagerImpl(layerHost);

    @NonNull
    private final SplitScreenNavigationBar.OnActionListener navigationActionListener = new SplitScreenNavigationBar.OnActionListener() {

        @Override
        public void onHomeClick() {
            hideBaiduMapView();
            if (layerManager.getLayerCount() > 0) {
                if (KeyConfig.sdkConfig().supportMotoHome()) {
                    // With moto home, "home" means a fresh `MirrorHomeMotoLayer` replacing the
                    // whole stack instead of an empty stack. It is kept in `motoHomeLayer` so
                    // connection changes can reach it.
                    motoHomeLayer = new MirrorHomeMotoLayer();
                    motoHomeLayer.setOnPalaceGridClickListener(navigationBar);
                    layerManager.replaceAll(motoHomeLayer, bundle);
                } else {
                    layerManager.popAll();
                }
            }
            EngineManager.dismissAllSpeech();
        }

        @Override
        public void onMirrorClick(int mirrorAppId) {
            L.d("PhonePalaceGridRoot", "onMirrorClick");
            OpenMirrorAppBridge.getImpl().openMirror(getContext());
        }

        @Override
        public void onSpeechClick() {
            VoiceBridge.getImpl().showSpeechDialog(-1, -100, null);
        }

        @Override
        public void onNaviClick() {
            if (KeyConfig.sdkConfig().supportMotoHome()) {
                MirrorNaviCard.performTopClick(true);
            } else if (MapEngineController.get().isPreMapTypeBd()) {
                showBaiduMapView();
            } else {
                MirrorNaviCard.performTopClick();
            }
        }

        @Override
        public void onTwinSpaceClick() {
            L.d("PhonePalaceGridRoot", "onTwinSpaceClick");
            TwinSpaceLauncherLayer.topClick(false);
        }

        @Override
        public void onLocalTypeClick(int type) {
            hideBaiduMapView();
            switch (type) {
                case 10:
                    MirrorNativeMusicCard.topClick();
                    break;
                case 11:
                    MirrorQQMusicCard.topClick(getContext());
                    break;
                case 12:
                    MirrorXmlyMusicCard.topClick();
                    break;
                case 13:
                    MirrorRadioCard.topClick();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTwinSpaceAppClick(@NonNull String pkg) {
        }

        @Override
        public void onMirrorAppClick(@NonNull String pkg) {
            OpenMirrorAppBridge.getImpl().openMirrorApp(getContext(), pkg);
        }

        @Override
        public void onSwitchPageClick() {
            L.d("PhonePalaceGridRoot", "onSwitchPageClick");
            if (pageContainerManager != null) {
                pageContainerManager.switchPage();
            }
        }
    };
    /**
     * Handles the debug touch-coordinate switch. The first time it is enabled, the stub is
     * inflated; later calls find `debug_finger_touch` directly and only toggle its visibility.
     */
    private final DebugManager.Callback debugTouchCallback = new DebugManager.Callback() {
        @Override
        public void onDebugTouchCoordChanged(boolean isTouchCoord) {
            final View v = findViewById(R.id.debug_finger_touch);
            L.d(TAG, "onDebugTouchCoordChanged: " + isTouchCoord + ", v:" + v);
            // Before inflation only the stub exists. Turning the option off while still uninflated
            // just logs, so no view is created.
            if (v == null) {
                final View stub = findViewById(R.id.debug_finger_touch_stub);
                if (isTouchCoord && stub != null) {
                    ((ViewStub) stub).inflate();
                } else {
                    L.d(TAG, "isTouchCoord = " + isTouchCoord + ", stub = " + stub);
                }
            } else {
                v.setVisibility(isTouchCoord ? VISIBLE : GONE);
            }
        }
    };
    /**
     * Last flag passed to `refreshContentBg`. Theme and wallpaper changes reapply it so the same
     * kind of background is redrawn with the new drawables.
     */
    private boolean layerBgEnabled = false;
    @Nullable
    private MirrorHomeMotoLayer motoHomeLayer;
    /**
     * Created lazily by `showBaiduMapView`. `hideBaiduMapView` destroys and nulls it unless Baidu
     * is unsupported or a Baidu navigation is running.
     */
    private BaiduMapView baiduMapView;
    @Nullable
    private FrameLayout baiduMapContainer;
    /**
     * Registered in `onCreate` and unregistered in `onDestroy`. Its popup handling applies only to
     * talk type 2.
     */
    private final SafeImCallback imCallback = new SafeImCallback() {
        @Override
        public void onBreakSpeakingNtf(int talkType, String speakerId, String speakerName) {
            // Closes any talking popup first; the interruption toast is shown only for talk type
            // 2.
            onPreStopSpeak();
            if (talkType == 2) {
                MToast.show(R.string.on_break_speaking);
            }
        }

        @Override
        public void onReqSpeakResp(IResult result, int countdown, boolean reqForceSpeak, String speakerId, String speakerName, int audioType, int talkType, int uiType) {
            // Responses for any other talk type are ignored entirely.
            if (talkType != 2) {
                return;
            }
            if (result.isOk()) {
                if (isTalkieOnTop()) {
                    MirrorTalkiePopup.showCountdown(speakerId, speakerName, countdown);
                }
            } else {
                // Error -52 shows a fixed toast text and then falls through to the error popup.
                // Error -34 shows its toast and returns without a popup. Any other error code only
                // shows the popup.
                if (result.errCode == -52) {
                    MToast.show("你已被禁言");
                } else if (result.errCode == -34) {
                    MToast.show(R.string.no_has_speak_permission);
                    return;
                }
                // Popups appear only while `isTalkieOnTop` holds, so talkie UI does not cover an
                // unrelated screen.
                if (isTalkieOnTop()) {
                    MirrorTalkiePopup.showRequestError(speakerId, speakerName);
                }
            }
        }
        private boolean isTalkieOnTop() {
            // Outside SDK mode it returns true. In SDK mode it returns false only when a phone
            // implementation exists and its top is not an `AMapLayer` driven by
            // `MirrorTalkieDriver`; without a phone implementation it stays true.
            if (Config.isSdk()) {
                boolean isTop = true;
                LayerManagerImpl phoneImpl = LayerManager.get().getPhoneImpl();
                if (phoneImpl != null) {
                    Layer top = phoneImpl.getTop();
                    if (!(top instanceof AMapLayer) || !(((AMapLayer) top).getTopDriver() instanceof MirrorTalkieDriver)) {
                        isTop = false;
                    }
                }
                return isTop;
            }
            return true;
        }

        @Override
        public void onPreReqSpeak(int talkType, int audioType) {
            if (talkType == 2 && isTalkieOnTop()) {
                MirrorTalkiePopup.showRequesting();
            }
        }

        @Override
        public void onPreStopSpeak() {
            if (MirrorTalkiePopup.isTalkingPopupShowing()) {
                MirrorTalkiePopup.destroy();
            }
        }
    };

    public PhonePalaceGridRoot(@NonNull Context context) {
        this(context, null);
    }

    public PhonePalaceGridRoot(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Setup order matters. The phone implementation is registered before inflation so that layers
     * restored by child views find it. Containers are published to `DialogFactory` and
     * `EngineManager` before any dialog or speech can be shown, and the Baidu container is read
     * last.
     */
    public PhonePalaceGridRoot(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        long start = System.currentTimeMillis();
        // The timestamp taken here measures constructor cost for the log line at the end.
        layerManager = LayerManager.get();
        // Makes the global manager route phone-side operations to this root's stack. `onDestroy`
        // releases it only when `keepGlobal` is false.
        layerManager.setPhoneImpl(layerManagerImpl);
        // The moto layout and the palace-grid layout provide different subsets of the ids looked
        // up below, which is why several of these fields are nullable.
        View.inflate(context, KeyConfig.sdkConfig().supportMotoHome() ? R.layout.phone_moto_root : R.layout.phone_palace_grid_root, this);
        contentBgView = findViewById(R.id.v_content_bg);
        statusBar = findViewById(R.id.status_bar);
        navigationBar = findViewById(R.id.navigation_bar);
        motoInvalidViewStub = findViewById(R.id.moto_invalid_view);
        // Applies the current debug state once before registering, so the view is correct from the
        // start and not only after the next change.
        debugTouchCallback.onDebugTouchCoordChanged(DebugManager.get().isDebugTouchCoord());
        DebugManager.get().registerCallback(debugTouchCallback);
        dialogContainer = findViewById(R.id.layer_dialog);
        // This listener is the only writer of `currentDialog`; a dismiss with any status clears
        // it.
        dialogContainer.setEventListener(new DialogContainer.EventListener() {
            @Override
            public void onShow(MirrorDialog dialog) {
                currentDialog = dialog;
            }

            @Override
            public void onResume(MirrorDialog dialog) {
                currentDialog = dialog;
            }

            @Override
            public void onDismiss(int status) {
                currentDialog = null;
            }
        });
        // The speech container and the dialog and toast containers are handed to static factories,
        // so later code can show UI on the phone without a reference to this root.
        SpeechContainer speechContainer = findViewById(R.id.mirror_speech_container);
        DialogFactory.setPhoneDialogLayer(dialogContainer);
        DialogFactory.setPhoneToastContainer(findViewById(R.id.layer_toast));
        EngineManager.setPhoneSpeechContainer(speechContainer);
        FrameLayout pageContainer = findViewById(R.id.page_container);
        // Without a page container there is no grid, and page-change icon updates never reach the
        // navigation bar.
        if (pageContainer != null) {
            pageContainerManager = new PalaceGridContainerManager(pageContainer);
            pageContainerManager.setOnPageChangedListener(navigationBar::setMenuIconType);
        }
        navigationBar.setActionListener(navigationActionListener);
        MusicPlayingManager.get().addMusicChangeListener(musicSourceListener);
        // Applies the locally known custom-made configuration. `applyCustomMade` applies it again
        // after client info arrives from the car.
        applyPolymerize(CustomMadeManager.config().isPolymerize2(getContext()));
        applySideBar(CustomMadeManager.config().showSideBar(getContext()));
        showNavi(CustomMadeManager.config().supportNavi());
        refreshSpeechVisible();
        // Assigned after `applySideBar` and the other setup calls; this does not matter there,
        // because none of them touch the float layout.
        connectStatusFloatLayout = findViewById(R.id.connect_status_layout);
        final NiLockFloatLayout niLockFloatLayout = findViewById(R.id.ni_float_layout);
        NiLockFloatManager.get().initView(niLockFloatLayout);
        long cost = System.currentTimeMillis() - start;
        L.d(TAG, "onCreate() cost: " + cost);

        // Registers this root for theme and wallpaper changes; `onDestroy` removes both
        // registrations.
        ThemeManager.get().addThemeChangeListener(this);
        WallpaperManager.get().addOnWallpaperChangedCallback(this);
        // Runs after `applySideBar`, which can show the bar, so direct talkie mode still ends with
        // the bar hidden.
        hideNavBarIfDirectTalkie();
        checkKeyValid();
        // With moto home, `isRemainLast` is true, and every `replaceAll` that uses this bundle
        // carries that flag to the layer manager.
        bundle = new Bundle();
        bundle.putBoolean("isRemainLast", KeyConfig.sdkConfig().supportMotoHome());
        // Assigned last in the constructor; until then the layerHost callbacks see null and treat
        // the Baidu map as hidden.
        baiduMapContainer = findViewById(R.id.mirror_baidu_map);
    }

    /**
     * Only applies when the context is an `Activity`; in other contexts the bar keeps whatever
     * visibility `applySideBar` set.
     */
    private void hideNavBarIfDirectTalkie() {
        if (getContext() instanceof Activity) {
            if (KeyConfig.sdkConfig().isDirectStartTalkie()) {
                navigationBar.setVisibility(GONE);
            }
        }
    }

    /**
     * Checked only in SDK builds. An invalid key shows `MotoKeyInvalidView` over the content, and
     * a valid key leaves it untouched.
     */
    private void checkKeyValid() {
        if (Config.isSdk()) {
            boolean isKeyValid = KeyConfig.sdkConfig().isKeyValid();
            L.d(TAG, "isKeyValid = " + isKeyValid);
            if (!isKeyValid) {
                if (motoKeyInvalidView == null) {
                    try {
                        // If inflation throws, the error is logged and the field stays null, so
                        // nothing is shown and the next call tries again.
                        motoKeyInvalidView = (MotoKeyInvalidView) motoInvalidViewStub.inflate();
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
                if (motoKeyInvalidView != null) {
                    motoKeyInvalidView.setVisibility(VISIBLE);
                    // Making the overlay clickable lets it consume touches, so views underneath do
                    // not react while the key is invalid.
                    motoKeyInvalidView.setClickable(true);
                }
            }
        }
    }

    /**
     * Without moto home, the float is visible only on the bare grid (empty stack) and hidden under
     * any layer. With moto home, it is visible only while a `MapBaseLayer` is on top. Direct
     * talkie mode hides it in every case.
     */
    private void refreshConnectStatusVisible() {
        if (connectStatusFloatLayout == null) return;
        if (KeyConfig.sdkConfig().isDirectStartTalkie()) {
            connectStatusFloatLayout.setVisibility(GONE);
        } else {
            Layer topLayer = layerManagerImpl.getTop();
            L.d(TAG, "checkConnectStatusFloatLayoutVisible, top: " + topLayer + ", supportMotoHome: " + KeyConfig.sdkConfig().supportMotoHome());
            if (KeyConfig.sdkConfig().supportMotoHome()) {
                if (topLayer instanceof MapBaseLayer) {
                    connectStatusFloatLayout.setVisibility(VISIBLE);
                } else {
                    connectStatusFloatLayout.setVisibility(GONE);
                }
            } else {
                // Here it checks `layerManagerImpl` directly, not the global manager, so only the
                // phone stack decides.
                connectStatusFloatLayout.setVisibility(topLayer == null ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Picks the selected navigation button from the top layer. Map layers take precedence, then
     * the Baidu layer or a visible Baidu container, then music, then twin space.
     */
    private void checkNaviBarStatus2(@Nullable Layer topLayer) {
        L.d(TAG, "checkNaviBarStatus() topLayer: " + topLayer);
        // A map layer also refreshes the connection float, because moto home shows that float only
        // over maps.
        if (topLayer instanceof MapBaseLayer) {
            refreshConnectStatusVisible();
            this.navigationBar.setNaviChecked();
        } else if (topLayer instanceof BaiduMapBaseLayer || (baiduMapContainer != null && baiduMapContainer.getVisibility() == VISIBLE)) {//百度地图View优先级高于图层
            this.navigationBar.setNaviChecked();
        } else if (topLayer instanceof MusicBaseLayer) {
            this.navigationBar.setMusicChecked();
        } else if (topLayer instanceof VmBaseLayer) {
            this.navigationBar.setTwinSpaceChecked();
        } else if (!(topLayer instanceof SpeechBaseLayer)) {
            this.navigationBar.resetChecked();
        }
    }

    /**
     * Opens the phone layer on page `type`, which is one of the `handleCommand` codes 105 to 107.
     */
    private void openPhoneLayer(int type) {
        L.e(TAG, "openLayer  type === " + type);
        final Layer top = LayerManager.get().getTop();
        // If the phone layer is already on top, only its page changes, so no second instance is
        // stacked.
        if (top instanceof MirrorPhoneLayer) {
            ((MirrorPhoneLayer) top).setPageType(type);
        } else {
            Layer layer = new MirrorPhoneLayer();
            // The requested page type is handed to the new layer in this local bundle.
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_PAGE_TYPE", type);
            // With moto home inside an `Activity`, the new layer is pushed on top of the stack;
            // otherwise it replaces the whole stack.
            if (KeyConfig.sdkConfig().supportMotoHome() && getContext() instanceof Activity) {
                LayerManager.get().add(layer, bundle);
            } else {
                LayerManager.get().replaceAll(layer, bundle);
            }
        }
        // The open-Bluetooth-phone command reaches the car only when the link is connected; it is
        // sent both when a layer is reused and when one is created.
        PXCService.getInstance(getContext()).getPXCForCar().addSendCmdIfConnected(new ECP_P2C_OPEN_BLUETOOTH_PHONE(MainApplication.getInstance()));
    }

    /**
     * Maps integer command codes from `onExecuteAppPage` to UI actions. Codes without a case do
     * nothing.
     */
    private void handleCommand(int command) {
        switch (command) {
            case -100: {
                // no page requested: ask the user to operate on the phone
                final Bundle bundle = new Bundle();
                bundle.putInt("show_page", 6);
                bundle.putInt("from_which", 2);
                bundle.putInt("later_add_page", -999);
                bundle.putBoolean("isRemainLast", KeyConfig.sdkConfig().supportMotoHome());
                layerManager.replaceAll(
                        new MirrorOperateOnPhone(),
                        bundle);
                break;
            }
            case 1:
                MirrorNaviCard.performTopClick();
                break;
            case 2: {
                // Music entry: the last played type comes from preferences, with an empty string
                // as the default. An empty value opens the local music list; a stored value opens
                // the playing screen and may resume playback.
                String lastType = SpMusicUtil.getString(getContext(), "SP_MUSIC_PLAYED_TYPE", "");
                QQMusicController qqMusicController = QQMusicController.getInstance(getContext());
                // For example, when nothing has been played yet the stored type is "", so
                // `LocalMusicFragmentLayer` replaces the stack and no playback is attempted.
                if (TextUtils.isEmpty(lastType)) {
                    layerManager.replaceAll(
                            new LocalMusicFragmentLayer(),
                            this.bundle);
                } else {
                    final Bundle playingArgs = new Bundle();
                    playingArgs.putInt("position", -1);
                    playingArgs.putBoolean("isRemainLast", KeyConfig.sdkConfig().supportMotoHome());
                    // For "qplay", when the QQ app is missing or the controller is not connected,
                    // the QQ Music page opens instead. The `return` also leaves `handleCommand`,
                    // since nothing follows the switch.
                    if (TextUtils.equals("qplay", lastType)
                            && !(QQMusicController.isAppInstalled() && qqMusicController.isConnected())) {
                        layerManager.replaceAll(new QQMusicFragmentLayer(), this.bundle);
                        return;
                    }
                    // `playingArgs` uses `position` -1 and its own copy of `isRemainLast`, not the
                    // shared bundle.
                    layerManager.replaceAll(new MusicPlayingLayer(), playingArgs);

                    // Resuming is suppressed when a danger fragment is on top. It is also
                    // suppressed when the Bluetooth cover is showing and the danger-permission
                    // request has already been made.
                    boolean setVolumeEnable = !ActivityBridge.getImpl()
                            .isTopDangerFragment();
                    if (BluetoothAutoLinkHelper.getInstance().isShowBluetoothCover()
                            && !DangerPermissionCheckHelper.isFirstRequest()) {
                        setVolumeEnable = false;
                    }
                    // Without a current `MusicPlaying` nothing resumes. Online sources need a
                    // network, otherwise only a toast appears; "local" resumes without checking
                    // the network.
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null && setVolumeEnable) {
                        // Online sources split further: "qplay" resumes through the QQ Music
                        // controller, and the others resume through `MusicPlaying`.
                        if (!TextUtils.equals(lastType, "local")) {
                            if (NetUtils.isOpenNetWork(getContext())) {
                                if (TextUtils.equals(lastType, "qplay")) {
                                    qqMusicController.playOrResume("ECP_EVENT");
                                } else {
                                    musicPlaying.getAudioInfoList();
                                    musicPlaying.playResume("ECP_EVENT");
                                }
                            } else {
                                CToast.show(R.string.stander_network_avoid);
                            }
                        } else {
                            musicPlaying.getAudioInfoList();
                            musicPlaying.playResume("ECP_EVENT");
                        }
                    }
                }
                break;
            }
            case 3:
                VoiceBridge.getImpl().showSpeechDialog(-1, 2, null);
                break;
            // Whether talkie is enabled is read from the SDK-specific flag in SDK builds and from
            // the general flag otherwise. When disabled, the command is only logged.
            case 4: {
                boolean isTalkieEnabled;
                if (Config.isSdk()) {
                    isTalkieEnabled = ImDispatcher.get().isTalkieEnabledOnSdk();
                } else {
                    isTalkieEnabled = ImDispatcher.get().isTalkieEnabled();
                }
                if (isTalkieEnabled) {
                    MirrorTalkieCard.performTopClick(getContext());
                } else {
                    L.e(TAG, "talkie is disable");
                }
                break;
            }
            case 5:
                MirrorNaviCard.checkPlan(getContext(), 0);
                break;
            case 6:
                MirrorNaviCard.checkPlan(getContext(), 1);
                break;
            case 7:
                this.layerManager.popAll();
                break;
            case 8:
            // Codes 8 and 9 pass the command itself to `searchNearby`, so the card receives the
            // original code.
            case 9:
                MirrorNaviCard.searchNearby(getContext(), command);
                break;
            case 11:
                MirrorXmlyMusicCard.topClick();
                break;
            case 12:
                MirrorQQMusicCard.topClick(getContext());
                break;
            case 13:
                MirrorRadioCard.topClick();
                break;
            case 14:
                MirrorNativeMusicCard.topClick();
                break;
            case 16:
                MirrorPersonalCenterCard.performTopClick(false);
                break;
            case 17:
                MirrorManageAppCard.topClick();
                break;
            case 18:
                LayerManager.get().add(new OtaLayer());
                break;
            case 103:
                MirrorPhoneCard.topClick(getContext());
                break;
            // Reopens the playing screen for the current source. A "radio" source adds
            // `xmly_card_type` so the screen opens in radio form.
            case 104: {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    String currentMusicType = musicPlaying.getCurrentMusicType();
                    Bundle args = new Bundle();
                    args.putInt("position", -1);
                    args.putBoolean("isRemainLast", KeyConfig.sdkConfig().supportMotoHome());
                    if ("radio".equals(currentMusicType)) {
                        args.putString("xmly_card_type", "radio");
                    }
                    // A playing layer for the same source that is already on top, ignoring speech
                    // layers, is left as is, so repeated commands do not rebuild it.
                    Layer topExcludeSpeech = LayerManager.get().getTopExcludeSpeech();
                    if (topExcludeSpeech instanceof MusicPlayingLayer
                            && currentMusicType.equals(((MusicPlayingLayer) topExcludeSpeech).getmPlaySource())) {
                        L.d(TAG, "MusicPlayingLayer is Same with now");
                    } else {
                        this.layerManager.replaceAll(new MusicPlayingLayer(), args);
                    }
                }
                break;
            }
            // The three phone page codes are forwarded as the page type in `openPhoneLayer`.
            case 105:
            case 106:
            case 107:
                openPhoneLayer(command);
                break;
            case 108:
                openQQMusicAuth(false);
                break;
            case 109:
                // While connected, a QQ Music list page on top is closed first. The inner fragment
                // is popped if the fragment stack has more than one entry; otherwise the whole top
                // layer is popped.
                if (PXCService.getInstance(getContext()).getPXCForCar().isConnecting()
                        && LayerManager.get().getTop() != null
                        && LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof QQMusicListLayer) {
                    if (LayerManager.get().getTop().getFragmentLayerManager().getLayerCount() > 1) {
                        LayerManager.get().getTop().getFragmentLayerManager().pop();
                    } else {
                        LayerManager.get().pop();
                    }
                }
                // QQ Music is paused in every case, even when no page was closed.
                QQMusicApi.getInstance(getContext()).pause("ASR");
                break;
            case 110:
                openQQMusicAuth(true);
                break;
            // Pushes a playing screen on top of the stack rather than replacing it, so back
            // returns to the previous layer.
            case 111: {
                Bundle args = new Bundle();
                args.putInt("position", -1);
                LayerManager.get().add(new MusicPlayingLayer(), args);
                break;
            }
            // Pops only when the top, ignoring speech layers, is the playing screen; otherwise the
            // command does nothing.
            case 112:
                if (LayerManager.get().getTopExcludeSpeech() instanceof MusicPlayingLayer) {
                    LayerManager.get().pop();
                }
                break;
            case 113: {
                L.e(TAG, "openXmlySubscribeLayer() ");
                Bundle args = new Bundle();
                args.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_SUBSCRIBE);
                // If the Xmly root is already on top, the subscription page is pushed into its
                // fragment stack unless it is already there, and `args` goes unused. Otherwise a
                // new root replaces the stack and opens on that page through `KEY_PAGE`.
                if (LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer) {
                    XmlyMusicFragmentLayer xmlyRootLayer = (XmlyMusicFragmentLayer) LayerManager.get().getTopExcludeSpeech();
                    if (!(xmlyRootLayer.getFragmentLayerManager().getTopExcludeSpeech() instanceof XmlySubscribeLayer)) {
                        xmlyRootLayer.getFragmentLayerManager().add(new XmlySubscribeLayer());
                    }
                } else {
                    XmlyMusicFragmentLayer layer = new XmlyMusicFragmentLayer();
                    LayerManager.get().replaceAll(layer, args);
                }
                break;
            }
            case 114: {
                L.e(TAG, "openXmlyFavorLayer() ");
                Bundle args = new Bundle();
                args.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_FAVOR);
                if (LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer) {
                    XmlyMusicFragmentLayer xmlyRootLayer = (XmlyMusicFragmentLayer) LayerManager.get().getTopExcludeSpeech();
                    if (!(xmlyRootLayer.getFragmentLayerManager().getTopExcludeSpeech() instanceof XmlyCollectionLayer)) {
                        xmlyRootLayer.getFragmentLayerManager().add(new XmlyCollectionLayer());
                    }
                } else {
                    XmlyMusicFragmentLayer layer = new XmlyMusicFragmentLayer();
                    LayerManager.get().replaceAll(layer, args);
                }
                break;
            }
            case 115: {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    musicPlaying.playPause("ECP_EVENT");
                }
                // After toggling playback, a subscription or album list page is closed while
                // connected, with the same rule as code 109: pop the inner fragment when there are
                // more than one, otherwise pop the top layer.
                if (PXCService.getInstance(getContext()).getPXCForCar().isConnecting()
                        && LayerManager.get().getTop() != null
                        && (LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof XmlySubscribeLayer
                        || LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof XmlyAlbumListLayer)) {
                    if (LayerManager.get().getTop().getFragmentLayerManager().getLayerCount() > 1) {
                        LayerManager.get().getTop().getFragmentLayerManager().pop();
                    } else {
                        LayerManager.get().pop();
                    }
                }
                break;
            }
            case 116: {
                L.e(TAG, "playXmlySubscribe ");
                // Captured before the asynchronous request, so the later pop follows the screen
                // that was on top when the command arrived.
                boolean supportMirrorHomeLayer = LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer;
                // Chains two requests: it first fetches subscriptions starting at 0, and an empty
                // result becomes an empty track list. Otherwise it fetches tracks of the first
                // album with 0 and 20 and the sort order saved under that album's id plus
                // `ALBUM_LIST_MODE`, defaulting to "asc".
                MusicSource.get().getSubscribe(0L).flatMap(albums -> albums.isEmpty() ? Single.<List<AudioInfo>>just(new ArrayList<>()) : MusicSource.get().getTracks(albums.get(0).getId(), 0, 20, SpMusicUtil.getString(MainApplication.getInstance(), albums.get(0).getId() + "ALBUM_LIST_MODE", "asc")))
                        .subscribe(new SingleObserver<List<AudioInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull List<AudioInfo> audioInfoList) {
                        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                        if (musicPlaying != null) {
                            if (!audioInfoList.isEmpty()) {
                                musicPlaying.setAudioInfoList(audioInfoList, 0);
                                musicPlaying.play(0, "ASR");

                                // After playback starts, an inner fragment is popped only if the
                                // Xmly root had been on top and its fragment stack has more than
                                // one entry.
                                if (supportMirrorHomeLayer
                                        && LayerManager.get().getTop() != null
                                        && LayerManager.get().getTop().getFragmentLayerManager().getLayerCount() > 1) {
                                    LayerManager.get().getTop().getFragmentLayerManager().pop();
                                }
                            } else {
                                // Uses the application context for the string, since this callback
                                // may run after the view is detached.
                                Context context = MainApplication.getInstance().getApplicationContext();
                                CToast.show(context.getResources().getString(R.string.subscription_list_empty));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
                break;
            }
            case 117:
                playDailyListen(false);
                break;
            case 118: {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    musicPlaying.playPause("ECP_EVENT");
                }
                break;
            }
            case 119:
                playDailyListen(true);
                break;
            case 121:
                openNaviDestination(getContext(), 0);
                break;
            case 122:
                openNaviDestination(getContext(), 1);
                break;
            case 123:
                if (!(LayerManager.get().getTop() instanceof QQMusicFragmentLayer)) {
                    LayerManager.get().add(new QQMusicFragmentLayer());
                }
                break;
            case 124:
                MirrorGameCenterCard.performTopClick();
                break;
            case 125:
                MirrorWeatherCard.performTopClick(true);
                break;
            default:
                break;
        }

    }

    /**
     * Requests QQ Music authorization and then either shows the account page or plays the daily
     * mix, depending on `play`. If the service is not connected, it binds first and sends the
     * request from `onConnect`; otherwise it sends the request at once.
     */
    private void openQQMusicAuth(boolean play) {
        // The handler inside `onConnect` matches the one in the else branch, so the result is the
        // same whichever path connects.
        if (!QQMusicApi.getInstance(MainApplication.getInstance()).isServiceConnected()) {
            QQMusicApi.getInstance(MainApplication.getInstance()).bindService();
            QQMusicApi.getInstance(MainApplication.getInstance()).addConnectListener(new QQMusicApi.OnConnectListener() {
                @Override
                public void onConnecting() {

                }

                @Override
                public void onConnect() {
                    // The lambda's first argument is a boolean. False leads to the account page,
                    // and true leads to playing.
                    QQMusicApi.getInstance(MainApplication.getInstance()).requestAuth((uin, mKey) -> {
                        L.e(TAG, String.format("playQQFm() uin: %s", uin));
                        // When unauthorized, an existing QQ Music page on top, ignoring speech,
                        // rechecks the account status; otherwise a new QQ Music page is pushed.
                        // Nothing happens when the stack is empty.
                        if (!uin) {
                            QQMusicFragmentLayer qqMusicFragmentLayer = new QQMusicFragmentLayer();
                            if (LayerManager.get().getTop() != null) {
                                final Layer topLayer = LayerManager.get().getTop().getFragmentLayerManager().getTopExcludeSpeech();
                                if (topLayer instanceof QQMusicFragmentLayer) {
                                    QQMusicFragmentLayer qqMusicLayer = (QQMusicFragmentLayer) topLayer;
                                    qqMusicLayer.checkQQMusicAccountStatus();
                                } else {
                                    LayerManager.get().add(qqMusicFragmentLayer);
                                }
                            }
                        } else {
                            // When authorized, `QQMusicListLayer` is pushed if it is not already
                            // the fragment top. The daily mix then starts after 2000 ms in that
                            // case, or after 0 ms when the list was already showing.
                            if (LayerManager.get().getTop() != null) {
                                long second = 0;
                                if (!(LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof QQMusicListLayer)) {
                                    QQMusicListLayer qqMusicLayer = new QQMusicListLayer();
                                    LayerManager.get().add(qqMusicLayer);
                                    // The delay gives the newly pushed list layer time to come up
                                    // before playback starts.
                                    second = 2000;
                                }
                                final long delayMillis = second;
                                // `delayMillis` copies `second` because a lambda can capture only
                                // effectively final locals.
                                CBThreadPoolExecutor.runOnMainThread(() -> {
                                    QQMusicListLayer homeLayer = new QQMusicListLayer();
                                    homeLayer.playDailyMix(play);
                                }, delayMillis);
                            }
                        }
                    }, 0);
                }

                @Override
                public void onDisconnect() {

                }

                @Override
                public void onConnectFailed() {

                }
            });
        } else {
            // The already-connected path. It runs the same unauthorized and authorized handling
            // immediately, without waiting for a bind.
            QQMusicApi.getInstance(MainApplication.getInstance()).requestAuth((uin, mKey) -> {
                L.e(TAG, String.format("playQQFm() uin: %s", uin));
                if (!uin) {
                    QQMusicFragmentLayer qqMusicFragmentLayer = new QQMusicFragmentLayer();
                    if (LayerManager.get().getTop() != null) {
                        final Layer topLayer = LayerManager.get().getTop().getFragmentLayerManager().getTopExcludeSpeech();
                        if (topLayer instanceof QQMusicFragmentLayer) {
                            QQMusicFragmentLayer qqMusicLayer = (QQMusicFragmentLayer) topLayer;
                            qqMusicLayer.checkQQMusicAccountStatus();
                        } else {
                            LayerManager.get().add(qqMusicFragmentLayer);
                        }
                    }
                } else {
                    if (LayerManager.get().getTop() != null) {
                        long second = 0;
                        if (!(LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof QQMusicListLayer)) {
                            QQMusicListLayer qqMusicLayer = new QQMusicListLayer();
                            LayerManager.get().add(qqMusicLayer);
                            second = 2000;
                        }
                        final long delayMillis = second;
                        CBThreadPoolExecutor.runOnMainThread(() -> {
                            QQMusicListLayer homeLayer = new QQMusicListLayer();
                            homeLayer.playDailyMix(play);
                        }, delayMillis);
                    }
                }
            }, 0);
        }
    }

    /** Plays a QQ Music folder for the listener pieces of this class (PhonePalaceQQFolderListListener). */
    static void playFolderFor(@NonNull PhonePalaceGridRoot root, Data.FolderInfo folder) {
        root.playFolder(folder);
    }

    /**
     * Fetches the songs of `folder` with the arguments 0 and 2, parses the response into songs,
     * and plays from index 0 with "ASR" as the source tag.
     */
    private void playFolder(Data.FolderInfo folder) {
        QQMusicApi.getInstance(MainApplication.getInstance()).getUserList(folder, 0, (responseStatus, response) -> {
            // The anonymous `TypeToken` subclass keeps the generic element type at runtime, so
            // Gson can build a `List<Data.Song>` despite type erasure.
            Type listType = new TypeToken<List<Data.Song>>() {
            }.getType();
            List<Data.Song> list = GsonUtils.fromJson(response, listType);
            QQMusicApi.getInstance(MainApplication.getInstance()).playSongAtIndex("ASR", list, 0, null, 0);
        }, 2);
    }


    /**
     * Opens the saved destination of `type`, which is 0 for code 121 and 1 for code 122. It does
     * nothing while a navigation is in progress.
     */
    private static void openNaviDestination(Context context, int type) {
        if (NaviDataManager.isOnNavigation()) {
            return;
        }
        // If no destination of that type is saved, a map layer replaces the stack with `Type` 7
        // and `search_type` set to the type. Otherwise the route starts from the current location.
        Destination destination = UserDestinationsDao.get().queryItem(context, type);
        if (destination == null) {
            final Bundle bundle = new Bundle();
            bundle.putInt("Type", 7);
            bundle.putInt("search_type", type);
            LayerManager.get().replaceAll(
                    new AMapLayer(),
                    bundle);
        } else {
            navigateToLocation(destination.getLocation());
        }
    }

    /**
     * Requires a network; without one, the failure is spoken through TTS and nothing is fetched.
     * On success, the daily-listen page is always shown, and `showUi` true also starts playback.
     */
    private void playDailyListen(boolean showUi) {
        if (NetUtils.isOpenNetWork(getContext())) {
            MusicSource musicSource = MusicSource.get();
            musicSource.getDailyListen().subscribe(new SingleObserver<List<AudioInfo>>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull List<AudioInfo> audioInfoList) {
                    // With `showUi` true, playback of the fetched list from index 0 is wrapped in
                    // a runnable so it can be run now or deferred.
                    if (showUi) {
                        final Runnable listener = () -> {
                            L.d("PhonePalaceGridRoot", "play music news");
                            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                            if (musicPlaying != null) {
                                musicPlaying.checkAndSetMusicType("xmly");
                                musicPlaying.setAudioInfoList(audioInfoList, 0);
                                musicPlaying.play(0, "ASR");
                            }
                        };
                        L.d(TAG, "voice is alive = " + VoicePresenter.getPresenter().isAlive());
                        // While a voice session is alive, playback is deferred until the session
                        // is destroyed, so it does not talk over speech. The earlier playing state
                        // is cleared first when a non-Xmly source is playing.
                        if (VoicePresenter.getPresenter().isAlive()) {
                            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                            // Evaluates to false when there is no `MusicPlaying`, so the playing
                            // state is cleared only when a current player exists and its type is
                            // not "xmly".
                            boolean notXmlyPlaying = musicPlaying != null && !"xmly".equals(musicPlaying.getCurrentMusicType());
                            if (MusicPlayerStatusManager.isOriginalPlaying() && notXmlyPlaying) {
                                MusicPlayerStatusManager.setOriginalPlaying(false, "ASR");
                            }
                            VoicePresenter.getPresenter().addOnDestroy(listener);
                        } else {
                            listener.run();
                        }
                    }

                    // If the Xmly root is on top, only its fragment is replaced with the
                    // daily-listen page. Otherwise a new root replaces the stack and opens on
                    // `DEFAULT_PAGE_DAILY_LISTEN`.
                    if (LayerManager.get().getTop() instanceof XmlyMusicFragmentLayer) {
                        LayerManager.get().getTop().getFragmentLayerManager().replace(new XmlyDailyListenLayer());
                    } else {
                        Bundle args = new Bundle();
                        args.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_DAILY_LISTEN);
                        LayerManager.get().replaceAll(
                                new XmlyMusicFragmentLayer(),
                                args);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } else {
            // The network-exception text is spoken through the navigation TTS, so the user hears
            // the failure without looking at the screen.
            TTSPresenter.getPresenter(getContext()).naviSpeak(getContext().getResources().getString(R.string.mirror_net_exception));
        }
    }

    private void refreshSpeechVisible() {
        navigationBar.refreshSpeechVisible();
    }

    /**
     * Shows or hides the polymerized grid and its navigation bar entry. It then refreshes the
     * permission items, since the grid content may have changed.
     */
    private void applyPolymerize(boolean polymerize) {
        if (getContext() instanceof Activity) {
            Intent intent = ((Activity) getContext()).getIntent();
            // An activity opened with a `KEY_EC_PAGE` extra other than -1 keeps its current
            // layout, so this call changes nothing.
            if (intent != null && intent.getIntExtra("KEY_EC_PAGE", -1) != -1) {
                return;
            }
        }
        if (pageContainerManager != null) {
            pageContainerManager.show(polymerize);
            pageContainerManager.refreshFennoraPermissionItem();
            pageContainerManager.refreshAutoLaunchPermissionItem();
        }
        if (navigationBar != null) {
            navigationBar.showPolymerize(polymerize);
        }
    }

    /**
     * Sets the side bar's visibility from `sideBar`. It is hidden without checking `sideBar` when
     * the activity was opened on a specific page or runs in direct talkie mode.
     */
    private void applySideBar(boolean sideBar) {
        if (getContext() instanceof Activity) {
            Intent intent = ((Activity) getContext()).getIntent();
            // Since `&&` binds tighter than `||`, this reads as "(intent present and page extra
            // set) or direct talkie". Direct talkie therefore hides the bar even without an
            // intent.
            if (intent != null && intent.getIntExtra("KEY_EC_PAGE", -1) != -1
                    || KeyConfig.sdkConfig().isDirectStartTalkie()) {
                navigationBar.setVisibility(GONE);
                return;
            }
        }
        navigationBar.setVisibility(sideBar ? VISIBLE : GONE);
    }

    private void showNavi(boolean showNavi) {
        navigationBar.showNavi(showNavi);
    }

    /**
     * Reapplies grid, side bar and navigation settings from a fresh configuration. It is called on
     * the main thread from `onReceiveClientInfo`.
     */
    private void applyCustomMade(CustomMadeResponse config) {
        applyPolymerize(config.isPolymerize2(getContext()));
        applySideBar(config.showSideBar(getContext()));
        boolean showNvi = config.supportNavi();
        showNavi(showNvi);
        if (statusBar != null) {
            // `onConnect` is sent to the status bar here, after the configuration is applied.
            statusBar.onConnect();
        }
    }

    /**
     * Needs two presses within 2000 ms. For example, a press at uptime 10000 shows the toast and
     * records 10000; a press at 11500 gives 1500 < 2000, so the stop command is sent.
     */
    public boolean exit() {
        long now = SystemClock.uptimeMillis();
        L.e(TAG, "time: " + now);
        // `lastExitClickTime` is not updated on the second press, so more presses within the same
        // window send the stop command again.
        if (now - lastExitClickTime < 2000) {
            L.e(TAG, "send ECP_P2C_STOP_SERVICE");
            // In LHU builds the second press returns false without sending anything, leaving it to
            // the caller.
            if (Config.isLHU()) {
                return false;
            }
            //向车机发送停止服务指令，并告诉车机手机已到后台
            PXCForCar pxcForCar = PXCService.getInstance(getContext()).getPXCForCar();
            pxcForCar.switchEc2Background("exit");
            pxcForCar.addSendCmdIfConnected(new ECP_P2C_STOP_SERVICE(getContext()));
        } else {
            // The toast text differs between LHU and other builds. The press is consumed either
            // way.
            MToast.show(Config.isLHU() ? R.string.again_click_exit : R.string.again_click_exit_ec);
            lastExitClickTime = now;
        }
        return true;
    }

    public MirrorDialog getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * When a layer is showing, only the top layer is paused; the grid is paused only when the
     * stack is empty, because it is hidden otherwise.
     */
    @Override
    public void onActivityPause() {
        final Layer topLayer = layerManager.getTop();
        if (topLayer != null) {
            topLayer.onActivityPause();
        } else if (pageContainerManager != null) {
            pageContainerManager.onPause();
        }
    }

    @Override
    public void onActivityResume() {
        final Layer topLayer = layerManager.getTop();
        if (topLayer != null) {
            topLayer.onActivityResume();
        } else if (pageContainerManager != null) {
            pageContainerManager.onResume();
            pageContainerManager.refreshFennoraPermissionItem();
        }
    }

    /**
     * Back handling chain, stopping at the first step that consumes it: dialog, speech engine, LHU
     * reversing, cover root, layer stack, Baidu map, then the status-bar-back flag and the lock
     * view.
     */
    @Override
    public boolean onBackPressed() {
        // An auto-pair dialog turns back into the double-press exit. Any other showing dialog
        // consumes back and is dismissed only when it is cancelable.
        if (currentDialog != null && currentDialog.isShowing()) {
            if (currentDialog instanceof MirrorAutoPairDialog) {
                return exit();
            } else {
                if (currentDialog.cancelable()) {
                    currentDialog.dismiss();
                }
                return true;
            }
        }

        // A speech UI consumes back before any layer, so back closes speech first.
        if (EngineManager.onBackPressed()) {
            return true;
        }
        Context context = getContext();
        // Only a `BaseActivity` host gets these two steps. While an LHU build is reversing, back
        // is swallowed.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            if (baseActivity.isLHUReversing() && Config.isLHU()) {
                return true;
            }
            if (baseActivity.getCoverRoot().onBackPressed()) {
                return true;
            }
        }
        // Layer pops happen here; only after the stack declines is the Baidu map checked.
        if (layerManager.onPhoneBackPressed()) {
            return true;
        }
        // A visible Baidu map always consumes back. The map view handles it first, and the
        // container is hidden only when the view does not.
        if (baiduMapContainer != null && baiduMapContainer.getVisibility() == VISIBLE) {
            if (baiduMapView != null && !baiduMapView.onBackPressed()) {
                hideBaiduMapView();
            }
            return true;
        }
        // With status-bar back supported, an unhandled back returns false so the caller can act on
        // it. Otherwise back is consumed only while the lock view is showing.
        if (KeyConfig.sdkConfig().supportPhoneStatusBarBack()) {
            return false;
        }
        return NiLockFloatManager.get().isShowingLockView();
    }

    /**
     * Runs only the dialog step of `onBackPressed` and returns false when no dialog is showing.
     */
    @Override
    public boolean onBackPressedByCheckDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            if (currentDialog instanceof MirrorAutoPairDialog) {
                return exit();
            } else {
                if (currentDialog.cancelable()) {
                    currentDialog.dismiss();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Registers for IM events once the host is created. A talking popup left from an earlier root
     * is destroyed so it does not linger over this one.
     */
    @Override
    public void onCreate() {
        ImDispatcher.get().registeImCallback(imCallback);
        if (ImTalkingPopup.isTalkingPopupShowing()) {
            ImTalkingPopup.destroy();
        }
    }

    /**
     * Undoes the constructor and `onCreate` registrations and destroys child views that hold
     * resources. With `keepGlobal` true, the phone implementation, dialog container and static
     * phone containers are left in place for another root to use.
     */
    @Override
    public void onDestroy(boolean keepGlobal) {
        DebugManager.get().unregisterCallback(debugTouchCallback);
        ThemeManager.get().removeThemeChangeListener(this);
        WallpaperManager.get().removeWallpaperChangedCallback(this);
        // This clears the shared `bundle` field, not the local bundles built in `openPhoneLayer`
        // or `handleCommand`.
        this.bundle.clear();
        ImDispatcher.get().unRegisteImCallback(imCallback);
        MusicPlayingManager.get().removeMusicChangeListener(musicSourceListener);
        musicSourceListener = null;
        if (null != statusBar) {
            statusBar.onDestroy();
            statusBar = null;
        }
        if (null != connectStatusFloatLayout) {
            connectStatusFloatLayout.onDestroy();
            connectStatusFloatLayout = null;
        }

        if (null != pageContainerManager) {
            pageContainerManager.onDestroy();
            pageContainerManager = null;
        }
        if (null != motoKeyInvalidView) {
            motoKeyInvalidView.onDestroy();
            motoKeyInvalidView = null;
        }
        if (MirrorTalkiePopup.isTalkingPopupShowing()) {
            MirrorTalkiePopup.destroy();
        }
        L.d(TAG, "mLayerManager = " + layerManager);
        // The global release happens only when `keepGlobal` is false. Releasing here while another
        // root still relies on the phone implementation would leave it without a stack.
        if (!keepGlobal) {
            layerManager.releasePhoneImpl();
            if (null != dialogContainer) {
                dialogContainer.setEventListener(null);
                dialogContainer = null;
            }
            DialogFactory.destroyByPhone();
            EngineManager.destroyByPhone();
        }
        // The voice presenter is destroyed if it is alive or still referenced, so no voice session
        // outlives this root.
        if (VoicePresenter.getPresenter().isAlive() || VoicePresenter.getPresenter().getReferenceCount() > 0) {
            VoicePresenter.getPresenter().destroy(true);
        }
    }

    /**
     * The hardware or system home key behaves exactly like the navigation bar's home button.
     */
    @Override
    public void onHomePressed() {
        navigationActionListener.onHomeClick();
    }

    /**
     * Only `ACTION_DOWN` gets extra handling. Every path returns the default result, so children
     * still receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (connectStatusFloatLayout != null) {
                // Raw screen coordinates are used because `isInClickField` is given screen
                // positions, not positions relative to this root.
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // collapse the expanded float layout when touching outside of it
                if (!connectStatusFloatLayout.isInClickField(rawX, rawY) && connectStatusFloatLayout.isExpandState()) {
                    connectStatusFloatLayout.collapseView();
                }
            }
            // A down event while a circle-slide speech layer is on top ends the voice session,
            // unless the lock view is showing.
            SpeechBaseLayer top = EngineManager.getTop();
            if (top instanceof CircleSlideSpeechLayer) {
                if (!NiLockFloatManager.get().isShowingLockView()) {
                    VoiceStateProxy.get().destroyVoice();
                }
                return super.onInterceptTouchEvent(event);
            }
            // Any other speech layer on top gets no side effects here.
            if (top != null) {
                return super.onInterceptTouchEvent(event);
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Sends the IM playback start to the grid and to every layer in the stack that implements
     * `OnImPlayingListener`. Pause and end below follow the same fan-out.
     */
    @Override
    public void onPlayImStart(String refPath) {
        if (null != pageContainerManager) {
            pageContainerManager.onPlayImStart(refPath);
        }
        List<Layer> all = layerManager.getAllLayer();
        if (null != all) {
            // Layers that do not implement the listener are skipped, so only layers that show IM
            // playback state are notified.
            for (Layer allByReverse : all) {
                if (allByReverse instanceof OnImPlayingListener) {
                    ((OnImPlayingListener) allByReverse).onPlayImStart(refPath);
                }
            }
        }
    }

    @Override
    public void onPlayImPause() {
        if (null != pageContainerManager) {
            pageContainerManager.onPlayImPause();
        }
        List<Layer> all = layerManager.getAllLayer();
        if (null != all) {
            for (Layer allByReverse : all) {
                if (allByReverse instanceof OnImPlayingListener) {
                    ((OnImPlayingListener) allByReverse).onPlayImPause();
                }
            }
        }
    }

    @Override
    public void onPlayImEnd() {
        if (null != pageContainerManager) {
            pageContainerManager.onPlayImEnd();
        }
        List<Layer> all = layerManager.getAllLayer();
        if (null != all) {
            for (Layer allByReverse : all) {
                if (allByReverse instanceof OnImPlayingListener) {
                    ((OnImPlayingListener) allByReverse).onPlayImEnd();
                }
            }
        }
    }

    /**
     * Passes the car-link state to the float, the grid and the moto home layer. It then closes
     * dialogs marked to close on connect, and on disconnect reports state -1 to the grid.
     */
    @Override
    public void onPXCConnectStateChange(boolean connect) {
        if (null != connectStatusFloatLayout) {
            connectStatusFloatLayout.onPXCConnectStateChange();
        }
        if (null != pageContainerManager) {
            pageContainerManager.onPXCConnectStateChange(connect);
        }

        if (null != motoHomeLayer) {
            motoHomeLayer.onPXCConnectStateChange(connect);
        }

        // Only dialogs that opt in through `dismissOnPXCConnected` and are still showing are
        // dismissed.
        if (connect) {
            if (currentDialog != null) {
                if (currentDialog.dismissOnPXCConnected() && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
            }
        }

        if (!connect) {
            if (null != pageContainerManager) {
                pageContainerManager.onReceivePxcState(-1);
            }
        }

        // The navi settings layer is told after 500 ms on connect and right away on disconnect.
        // The top layer is read when the task runs, so a layer that replaced it in the meantime
        // gets no call.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            final Layer topLayer = layerManager.getTop();
            if (topLayer instanceof MirrorNaviSettingLayer) {
                ((MirrorNaviSettingLayer) topLayer).onPxcConnected(connect);
            }
        }, connect ? 500L : 0L);
    }

    /**
     * Updates the float and the permission item right away, and refreshes the speech entry after
     * the custom-made configuration is fetched again.
     */
    @Override
    public void onProjectionStatusChanged(boolean isConnecting) {
        if (null != connectStatusFloatLayout) {
            connectStatusFloatLayout.onProjectionStatusChanged(isConnecting);
        }
        if (null != pageContainerManager) {
            pageContainerManager.refreshFennoraPermissionItem();
        }

        // The fetch callback can arrive off the main thread, so the navigation bar is touched only
        // inside `runOnMainThread`.
        CustomMadeManager.get().getCustomMade(customMadeResponse -> CBThreadPoolExecutor.runOnMainThread(() -> {
            if (null != navigationBar) {
                navigationBar.refreshSpeechVisible();
            }
        }));
        // On projection connect, only dialogs marked with `dismissOnProjectionConnected` that are
        // still showing are closed.
        if (isConnecting) {
            if (currentDialog != null) {
                if (currentDialog.dismissOnProjectionConnected() && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
            }
        }
    }

    /**
     * Stores what the car reports: the client info, the back-to-desktop setting and the
     * screen-mirroring flag. It then updates the grid and speech entry and reapplies the
     * custom-made layout.
     */
    @Override
    public void onReceiveClientInfo(ECP_C2P_CLIENT_INFO clientInfo) {
        AppInfoManager.getInstance().saveClientInfo(clientInfo);
        // `key_car_desktop` in settings follows `supportBackDesktop`, and `support_mirror` in
        // shared preferences follows the mirroring flag.
        SettingsDao.getInstance(getContext()).update(getContext(), "key_car_desktop", clientInfo.supportBackDesktop());
        SpUtil.put(MainApplication.getInstance(), "support_mirror", clientInfo.isSupportScreenMirroring());
        if (null != pageContainerManager) {
            // Reports state 65552 to the grid; disconnects report -1 from
            // `onPXCConnectStateChange`.
            pageContainerManager.onReceivePxcState(65552);
        }
        if (null != navigationBar) {
            navigationBar.refreshSpeechVisible();
        }
        // `applyCustomMade` updates views, so it is posted to the main thread instead of running
        // inside the fetch callback.
        CustomMadeManager.get().getCustomMade(customMadeResponse -> CBThreadPoolExecutor.runOnMainThread(() -> applyCustomMade(customMadeResponse)));
    }

    public void login() {
    }

    public void logout() {
    }

    @Override
    public void refreshConnectState() {
        if (null != connectStatusFloatLayout) {
            connectStatusFloatLayout.refreshConnectState();
        }
    }

    /**
     * Returns -100 when the layout has no grid, so callers can tell "no grid" apart from a real
     * page index.
     */
    public int getPageIndex() {
        return null != pageContainerManager ? pageContainerManager.getPageIndex() : -100;
    }

    /**
     * Returns -100 in the same no-grid case as `getPageIndex`.
     */
    public int getPageSize() {
        return null != pageContainerManager ? pageContainerManager.getPageSize() : -100;
    }

    @Override
    public void onAutoLaunchStatusChanged() {
        if (pageContainerManager != null) {
            pageContainerManager.refreshAutoLaunchPermissionItem();
        }
    }

    @Override
    public void onStop() {
    }

    /**
     * Entry point for page commands. It needs a `BaseActivity` at the top of the activity stack
     * and only logs otherwise. The command may be redirected or skipped, and then runs on the main
     * thread through `handleCommand`.
     */
    @Override
    public void onExecuteAppPage(int page) {
        final Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
        final PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        if (currentActivity instanceof BaseActivity) {
            final boolean isFirst = DangerPermissionCheckHelper.isFirstRequest();
            Layer topLayer = LayerManager.get().getTop();
            L.d(TAG, String.format("onExecuteAppPage() page:%s " +
                            "isFirst:%s isScreenLock:%s top:%s",
                    page,
                    isFirst,
                    ScreenBrightnessUtils.isScreenIsLocked(),
                    topLayer));
            // True when the screen asking the user to operate on the phone is already up with page
            // 6.
            boolean isTopMirrorOperateOnPhoneWithDangerous = topLayer instanceof MirrorOperateOnPhone && ((MirrorOperateOnPhone) topLayer).getPage() == 6;
            // Cover mode counts only while the car link is also connecting.
            boolean isCoverConnected = pxcForCar.isCoverMode() && pxcForCar.isConnecting();
            // On the first danger-permission request in connected cover mode, any other page is
            // redirected to -100 after a TTS prompt, so permissions are handled first.
            if (page != -100 && isFirst && isCoverConnected) {
                DangerPermissionCheckHelper.showTTSForPermission(String.format(" page type = %s", -100));
                page = -100;
            }
            // Skips a -100 that would rebuild the same operate-on-phone screen already on top.
            if (isTopMirrorOperateOnPhoneWithDangerous && page == -100) {
                L.d(TAG, "already show Danger");
                return;
            }
            BaseActivity baseActivity = (BaseActivity) currentActivity;
            // `page` may have been reassigned above, so a final copy is needed for the lambda.
            final int finalPage = page;
            // Example: page 2, first request and connected cover mode. It is redirected to -100,
            // and if the activity is not showing, the activity is moved to the front and
            // `handleCommand(-100)` runs after resume without popping fragments.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if ((finalPage == 3
                        || finalPage == -100)
                        && !baseActivity.isShowing()) {
                    CheckFrontAppUtils.moveToFront(baseActivity);
                    // Pages 3 and -100 must run on a resumed activity. The command waits for the
                    // resume to finish, and fragments are cleared and the root added to the cover
                    // only when this is not the first permission request.
                    baseActivity.runOnceOnResumeFinished(() -> {
                        if (!isFirst) {
                            ActivityBridge.getImpl().popAllFragment();
                            baseActivity.getCoverRoot().addToCover();
                        }
                        handleCommand(finalPage);
                    });
                } else {
                    handleCommand(finalPage);
                }
            });
        } else {
            L.e(TAG, "currentActivity not BaseActivity " + currentActivity);
        }
    }

    /**
     * Sends the new theme to each themed child and redraws the background with the same layer or
     * wallpaper choice as before.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        navigationBar.onThemeChanged(theme);
        // Passing the stored flag keeps the current kind of background and swaps in drawables from
        // the new theme.
        refreshContentBg(layerBgEnabled);
        if (statusBar != null) {
            statusBar.onThemeChanged(theme);
        }
        if (null != connectStatusFloatLayout) {
            connectStatusFloatLayout.onThemeChanged(theme);
        }
        if (null != pageContainerManager) {
            pageContainerManager.onThemeChanged(theme);
        }
    }

    @Override
    public void onWallpaperChanged(@NonNull Wallpaper wallpaper) {
        refreshContentBg(layerBgEnabled);
    }

    /**
     * Sets `contentBgView` to one of three states. It is hidden when moto home shows a map layer
     * on top, shows the theme's layer background when `flag` is true, and otherwise shows the
     * current wallpaper's vertical image through the theme.
     */
    private void refreshContentBg(boolean flag) {
        boolean ignore = false;
        // With moto home, the menu button is marked checked for any top layer other than the moto
        // home layer, including an empty stack.
        if (KeyConfig.sdkConfig().supportMotoHome()) {
            final Layer topLayer = LayerManager.get().getTop();
            ignore = topLayer instanceof MapBaseLayer;
            navigationBar.setMotoMenuChecked(!(topLayer instanceof MirrorHomeMotoLayer));
        }
        // The flag is stored even when the view is hidden for a map layer, so a later theme or
        // wallpaper change redraws the intended kind.
        layerBgEnabled = flag;
        L.d(TAG, "refreshContentBg useLayerBg = " + flag + ", goneLayerBg = " + ignore);
        final Theme currentTheme = ThemeManager.get().getTheme();
        // For example, with moto home and `AMapLayer` on top, `flag` true still hides the view,
        // because map layers draw their own background.
        if (ignore) {
            contentBgView.setVisibility(GONE);
        } else if (flag) {
            contentBgView.setVisibility(VISIBLE);
            contentBgView.setImageDrawable(currentTheme.drawable(getContext(), R.drawable.theme_bg_layer_default_phone));
        } else {
            contentBgView.setVisibility(VISIBLE);
            final Wallpaper currentWallpaper = WallpaperManager.get().getCurrentWallpaper();
            // Without a current wallpaper the view is made visible but keeps its previous image. A
            // missing drawable only logs and also leaves the old image.
            if (currentWallpaper == null) {
                return;
            }
            Drawable wallpaper = currentTheme.drawable(getContext(), currentWallpaper.getVertical());
            if (wallpaper != null) {
                contentBgView.setImageDrawable(wallpaper);
            } else {
                L.ps("PhonePalaceGridRoot", "wallpaper not found " + currentWallpaper);
            }
        }
    }

    /**
     * Starts a route to `naviLatLng` from the current location. It does nothing during navigation
     * or for a null target, and shows toasts when the location is unknown or the target is too
     * close.
     */
    private static void navigateToLocation(NaviLatLng naviLatLng) {
        if (NaviDataManager.isOnNavigation()) {
            return;
        }
        if (naviLatLng == null) {
            return;
        }
        // Built as a runnable and run immediately on the caller's thread; nothing defers it.
        Runnable runnable = () -> {
            final LocationInfo currentLocation = LocationProviderProxy.get().getCurrentLocation();
            if (currentLocation == null) {
                MToast.show(net.fennora.sytaren.navi.R.string.current_location_has_failure);
                return;
            } else {
                final LatLng point = currentLocation.point;
                final float distance = MapUtil.calculateTowPointDistance(point.latitude, point.longitude,
                        naviLatLng.getLatitude(), naviLatLng.getLongitude());
                // A distance of 200 or less from `calculateTowPointDistance` counts as nearby, so
                // only a toast is shown and no route layer is opened.
                if (distance <= 200) {
                    MToast.show(net.fennora.sytaren.navi.R.string.destination_is_nearby);
                    return;
                }
            }
            // The map layer replaces the stack with `Type` 6 and receives the current location's
            // navi point as the start and the target as the end.
            final Bundle bundle = new Bundle();
            bundle.putInt("Type", 6);
            bundle.putParcelable("ROUTE_START", currentLocation.naviPoint);
            bundle.putParcelable("ROUTE_END", naviLatLng);
            LayerManager.get().replaceAll(
                    new AMapLayer(),
                    bundle);
        };
        // Runs the route setup synchronously.
        runnable.run();
    }

    /**
     * Hides the Baidu map and restores the navigation bar for the bare grid when the stack is
     * empty. The map view is then destroyed to free it, except when Baidu is unsupported or a
     * Baidu navigation is running.
     */
    public void hideBaiduMapView() {
        L.d(TAG, "hideBaiduMapView");
        if (baiduMapContainer == null) {
            L.e(TAG, "hideBaiduMapView: vBaiduMapContainer is null");
            return;
        }
        // A route-line settings layer on top belongs to the map, so it is popped before the map is
        // hidden.
        if (LayerManager.get().getTop() instanceof NavigationLineSettingLayer) {
            LayerManager.get().pop();
        }
        baiduMapContainer.setVisibility(GONE);
        // Only an empty stack resets the menu to status 1 and icon type 4; layers on top keep
        // their own selection.
        if (LayerManager.get().getTop() == null) {
            navigationBar.setMenuStatus(1);
            navigationBar.setMenuIconType(4);
            checkNaviBarStatus2(null);
        }
        // The map view is kept when Baidu is unsupported or a navigation is running, so an active
        // navigation survives hiding. `showBaiduMapView` then reuses it.
        if (!MapManager.get().isSupportBaiduMap() || EngineBaiduBridgeImpl.isNavigation) {
            return;
        }
        // Detaches the view from its container before pausing and destroying it. The field is set
        // to null so the next show creates a fresh view.
        if (baiduMapView != null) {
            baiduMapContainer.removeView(baiduMapView);
            baiduMapView.onPause();
            baiduMapView.onDestroy();
            baiduMapView = null;
        }
    }

    /**
     * Shows the Baidu map in place of every layer. It clears the stack, selects the navigation
     * button, and creates the map view only if none is kept from before.
     */
    public void showBaiduMapView() {
        L.d(TAG, "showBaiduMapView");
        if (baiduMapContainer == null) {
            L.e(TAG, "showBaiduMapView: vBaiduMapContainer is null");
            return;
        }
        // The stack is emptied first, so the container is the top content and back goes to the
        // map.
        LayerManager.get().popAll();
        baiduMapContainer.setVisibility(VISIBLE);
        // Called with a null top after the container becomes visible, which makes
        // `checkNaviBarStatus2` select the navigation button.
        checkNaviBarStatus2(null);
        navigationBar.setMenuStatus(2);
        navigationBar.setMenuIconType(3);
        // A view kept by `hideBaiduMapView` during navigation is reused rather than added twice to
        // the container.
        if (baiduMapView == null) {
            baiduMapView = new BaiduMapView(getContext());
            baiduMapContainer.addView(baiduMapView);
        }
    }
}
