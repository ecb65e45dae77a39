/*
 * Root view of the car-side mirror screen: it inflates the layout, hosts layers, dialogs, toasts
 * and speech, and binds its own LayerManagerImpl into the shared LayerManager in onCreate until
 * onDestroy releases it. Page commands from the car arrive through onExecuteAppPage or
 * onExecuteSlaverPage, are recorded in openPage, may be redirected to the danger-permission page,
 * and are then handed to dispatchPage on the main thread. dispatchPage maps numeric codes to layer
 * changes, music, navigation, phone and voice actions. Steering-wheel key handlers share a
 * priority order: close the talkie popup, swallow input while a dialog shows, dismiss speech, then
 * act. mCurrentDialog is tracked through the dialog container's listener and read by back
 * handling, the keys, dispatch and the layer host's resume logic. EventBus registration happens in
 * the constructor and is undone in onDestroy.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.third.api.contract.Data;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.SendMusicInfoManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.ImageMixPresenter;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerHost;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.base.mirror.MirrorCheckedDialog;
import net.fennora.sytaren.common.base.mirror.MirrorDialog;
import net.fennora.sytaren.common.base.mirror.MirrorNaviProtocolDialog;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.base.mirror.Owner;
import net.fennora.sytaren.common.base.mirror.SpeechContainer;
import net.fennora.sytaren.common.base.mirror.ToastContainer;
import net.fennora.sytaren.common.base.mirror.VirtualScreenRootView;
import net.fennora.sytaren.common.base.mirror.VirtualWrcAction;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.bluetoothpair.MirrorAutoPairDialog;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.eventbus.EventCover;
import net.fennora.sytaren.common.ftp.MirrorOtaTransferDialog;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.MirrorSafeDriveDialog;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.game.MirrorGameCenterCard;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.layer.BrowseLayer;
import net.fennora.sytaren.layer.DrivingCoverLayer;
import net.fennora.sytaren.layer.TwinSpaceLauncherLayer;
import net.fennora.sytaren.layer.TwinSpaceMoreAppLayer;
import net.fennora.sytaren.layer.VirtualMachineLayer;
import net.fennora.sytaren.mirror.presenter.DrivingHelper;
import net.fennora.sytaren.mirror.vm.AdbGuideLayer;
import net.fennora.sytaren.mirror.vm.PandaProtocolLayer;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.IConnectedAction;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicHomeLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicListLayer;
import net.fennora.sytaren.music.ui.mirror.radio.RadioMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.alubumlist.XmlyAlbumListLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.collection.XmlyCollectionLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.daily.XmlyDailyListenLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.subscribe.XmlySubscribeLayer;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorTalkieMultiUserDialog;
import net.fennora.sytaren.navi.layer.MirrorTalkieUserDialog;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.layer.driver.MirrorPoiSelectDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.permission.OnlyTrueMirrorDialogLayer;
import net.fennora.sytaren.phone.layer.MirrorPhoneLayer;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_OPEN_BLUETOOTH_PHONE;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.txz.TxzDialogInterceptor;
import net.fennora.sytaren.system.layer.OtaLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.AdbGuideManager;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.JsbManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.ResourcesUtil;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VirtualScreenRootDA extends VirtualScreenRootView implements Owner, VirtualWrcAction, OnImPlayingListener {

    private static final String TAG = "VirtualScreenRootDA";
    /**
     * Passed as the index and offset arguments of the QQ music API calls below.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * The shared LayerManager singleton, assigned in onCreate. The IM fan-out methods, clearStack,
     * onCarBackPressed and onCenterKey dereference it, so they need onCreate to have run.
     */
    private LayerManager mLayerManager;
    @NonNull
    private LayerHost mLayerHost = new LayerHost() {
        @Override
        @NonNull
        public ViewGroup getContainer(int id) {
            // A missing id throws NullPointerException with the resource name, and a view that is
            // not a ViewGroup throws IllegalArgumentException. A wrong container id therefore
            // fails loudly here instead of returning null to the layer.
            View container = findViewById(id);
            if (container instanceof ViewGroup) {
                return (ViewGroup) container;
            }
            if (container == null) {
                throw new NullPointerException("findViewById return is null id: " + ResourcesUtil.getIdName(id));
            } else {
                throw new IllegalArgumentException("findViewById return not ViewGroup view: " + container);
            }
        }

        @Override
        @NonNull
        public Context getContext() {
            return VirtualScreenRootDA.this.getContext();
        }

        @Override
        @NonNull
        public LayerManagerImpl getLayerManager() {
            // Reads the field at call time, so it returns the impl built from this same host once
            // construction has finished.
            return mLayerManagerImpl;
        }

        @Override
        @NonNull
        public Owner getOwner() {
            return VirtualScreenRootDA.this;
        }

        @Override
        public void onBackPressed() {
            // Hardware back on the host goes through the same dialog-then-layer logic as the car
            // back key.
            VirtualScreenRootDA.this.onCarBackPressed();
        }

        @Override
        public void onLayerAdd(@NonNull Layer layer) {
            super.onLayerAdd(layer);

            // The default handling runs first, and then the newly added layer is reported to the
            // scene check.
            JsbManager.getInstance().checkSceneStatus(layer);
        }

        @Override
        public void onLayerPop(@NonNull Layer popLayer) {
            super.onLayerPop(popLayer);
            // After a pop, the scene is checked against the layer now on top, not the one that was
            // removed.
            Layer topLayer = LayerManager.get().getTop();
            JsbManager.getInstance().checkSceneStatus(topLayer);
        }

        @Override
        public void onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
            L.d(TAG, "onLayerResult() requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data);
            super.onLayerResult(requestCode, resultCode, data);
        }

        @Override
        public void onPause(@NonNull Layer topLayer) {
            L.d(TAG, "onPause() topLayer: " + topLayer);
            // The background is switched to the default themed image only when the top layer
            // reports goneTop().
            if (topLayer.goneTop()) {
                updateBackground(true);
            }
        }

        @Override
        public void onResume(@Nullable Layer poppedLayer) {
            // A chain of skip cases, tried in order, that decides whether resuming should ask the
            // car to send this side to the background. Only when none applies are split-screen
            // mode and incoming data checked.
            if (poppedLayer instanceof MirrorOperateOnPhone) {
                L.w(TAG, "skip switch background when openPage is SpeechLayer or MirrorOperateOnPhone");
            } else if (openPage > 100000) {
                L.w(TAG, "skip switch background when openPage is App");
            } else if (openPage == 101) {
                L.w(TAG, "skip switch background when true mirror");
            } else if (poppedLayer instanceof OnlyTrueMirrorDialogLayer) {
                L.w(TAG, "skip switch background when openPage is OnlyTrueMirrorDialogLayer");
            }else if(mCurrentDialog != null && mCurrentDialog instanceof MirrorSafeDriveDialog && mCurrentDialog.isShowing()){
                L.w(TAG, "skip switch background when MirrorSafeDriveDialog isShowing");
            } else {
                boolean isDataReceving = MediaProjectService.isDataReceiving();
                boolean splitScreenMode = MediaProjectService.getInstance().isSplitScreenMode();
                L.d(TAG, "onResume() splitScreenMode: " + splitScreenMode + " isDataReceving: " + isDataReceving);
                // The switch request is sent only when split-screen mode and receiving data both
                // hold; otherwise only a log line is written.
                if (splitScreenMode && isDataReceving) {
                    // On the YQHQ02 channel the request is never sent, even in split-screen mode.
                    if (!ChannelUtil.isYQHQ02Channel()) {
                        PXCService.getInstance(getContext()).getPXCForCar().switchEc2Background("onResume() PXCService.getInstance(getContext()).getPXCForCar().switchEc2Background() poppedLayer: " + poppedLayer);
                    }
                } else {
                    L.ps(TAG, "show black home");
                }
            }
        }
    };
    /**
     * Set by the dialog container's onShow and onResume callbacks and reset to null on every
     * onDismiss, whatever the remaining count. It can therefore be null while other dialogs are
     * still in the container.
     */
    private MirrorDialog mCurrentDialog;
    /**
     * Assigned in onCreate. It supplies both the themed background and the size used to start the
     * VM.
     */
    private ImageView mBackgroundView;
    private SpeechContainer speechContainer;
    private DialogContainer dialogContainer;
    /**
     * Main-looper handler used to post a message during the subscribe flow. onDestroy clears it
     * and sets it to null, which is why its use is null-checked.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    @NonNull
    private final LayerManagerImpl mLayerManagerImpl = new LayerManagerImpl(mLayerHost);
    /**
     * Installed on the EngineManager in onCreate and removed in onDismiss.
     */
    private final TxzDialogInterceptor dialogInterceptor = new TxzDialogInterceptor() {
        @Override
        public void dismissDialog() {
            // 除安全驾驶弹框外全部dismiss
            if (!(mCurrentDialog instanceof MirrorSafeDriveDialog)) {
                // dialogContainer is null before onCreate and after onDestroy, so the interceptor
                // does nothing at those times.
                if (dialogContainer != null) {
                    dialogContainer.dismissAll();
                }

            }
        }
    };
    /**
     * Shows or hides the debug finger-touch view. onCreate calls it once with the current setting
     * before registering it, and the lookup tolerates a layout without that view.
     */
    private DebugManager.Callback debugCallback = new DebugManager.Callback() {
        @Override
        public void onDebugTouchCoordChanged(boolean show) {
            L.d(TAG, "onDebugTouchCoordChanged: " + show);
            View debugFingerTouchView = VirtualScreenRootDA.this.findViewById(R.id.debug_finger_touch_view);
            int visibility = show ? View.VISIBLE : View.GONE;
            L.d(TAG, "onDebugTouchCoordChanged: debugFingerTouchView.setVisibility: " + visibility
                    + " ,debugFingerTouchView=" + debugFingerTouchView);
            if (debugFingerTouchView != null) {
                debugFingerTouchView.setVisibility(visibility);
            }
        }
    };

    /**
     * Opens QQ music's first user folder and, when toPlay is set, plays it. If the QQ music API is
     * already connected, auth is requested straight away. Otherwise the same flow is stored as the
     * controller's connected action and a sync is started, so the flow runs only after the
     * connection comes up. Auth failure speaks a not-logged-in prompt.
     */
    private void openQQMusicLayer(boolean toPlay){
        L.e(TAG, "openQQmusicLayer()");
        if(QQMusicApi.getInstance(MainApplication.getInstance()).isConnected()){
            QQMusicApi.getInstance(MainApplication.getInstance()).requestAuth(new QQMusicApi.AuthListener() {
                @Override
                public void onSuccess() {
                    // A successful auth with no underlying API object speaks a not-synced prompt
                    // and stops.
                    if (QQMusicApi.getInstance(MainApplication.getInstance()).getIqqMusicApi() == null) {
                        TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("QQ音乐未同步");
                    } else {
                        // The query folder has an empty id and type 1. The callback returns JSON
                        // that is parsed into FolderInfo objects with a Gson TypeToken, because
                        // the generic element type is otherwise erased.
                        Data.FolderInfo folderInfo = new Data.FolderInfo();
                        folderInfo.setId("");
                        folderInfo.setType(1);
                        QQMusicApi.getInstance(MainApplication.getInstance()).getUserList(folderInfo, ZERO_VALUE, (state, folderInfos) -> {
                            Type founderType = new TypeToken<List<Data.FolderInfo>>(){}.getType();
                            List<Data.FolderInfo> folderInfoList = (List<Data.FolderInfo>) GsonUtils.fromJson(folderInfos, founderType);
                            // A failed parse or an empty folder list ends silently, with no spoken
                            // feedback.
                            if (folderInfoList == null || folderInfoList.isEmpty()) {
                                return;
                            }
                            // Only the first folder returned is used. Its title, id and type go
                            // into the bundle handed to the list layers.
                            Data.FolderInfo qqFavor = folderInfoList.get(0);
                            if(qqFavor != null){
                                if(toPlay){
                                    playFolderInfo(qqFavor);
                                }

                                Bundle bundle = new Bundle();
                                bundle.putString("title", qqFavor.getMainTitle());
                                bundle.putString("id", qqFavor.getId());
                                bundle.putInt("type", qqFavor.getType());

                                if(toPlay){
                                    // If QQ music is already on top, the list layer is added above
                                    // its home page, and any other inner page is replaced. From
                                    // the other music layers, the whole stack is replaced with QQ
                                    // music on its favourite page.
                                    if (LayerManager.get().getTop() instanceof QQMusicFragmentLayer) {
                                        QQMusicFragmentLayer qqMusicFragmentLayer = (QQMusicFragmentLayer) LayerManager.get().getTop();
                                        if (qqMusicFragmentLayer.getFragmentLayerManager().getTop() instanceof QQMusicHomeLayer) {
                                            qqMusicFragmentLayer.getFragmentLayerManager().add(new QQMusicListLayer(), bundle);
                                        } else {
                                            qqMusicFragmentLayer.getFragmentLayerManager().replace(new QQMusicListLayer(), bundle);
                                        }
                                    } else if (LayerManager.get().getTop() instanceof XmlyMusicFragmentLayer || LayerManager.get().getTop() instanceof MusicPlayingLayer
                                            || LayerManager.get().getTop() instanceof LocalMusicFragmentLayer
                                            || LayerManager.get().getTop() instanceof RadioMusicFragmentLayer || LayerManager.get().getTop() instanceof MusicPlayingLayer) {

                                        bundle.putInt(QQMusicFragmentLayer.KEY_PAGE, QQMusicFragmentLayer.DEFAULT_PAGE_FAVOR);
                                        LayerManager.get().replaceAll(new QQMusicFragmentLayer(), bundle);
                                    }

                                }

                                // This runs whether or not toPlay is set, so every successful path
                                // ends with the stack replaced by a new QQMusicFragmentLayer
                                // carrying the favourite-page key.
                                bundle.putInt(QQMusicFragmentLayer.KEY_PAGE, QQMusicFragmentLayer.DEFAULT_PAGE_FAVOR);
                                LayerManager.get().replaceAll(new QQMusicFragmentLayer(), bundle);
                            }
                        }, 2);
                    }
                }

                @Override
                public void onAuthError() {
                    TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("QQ音乐未登录");
                }
            }, 0);
        } else {
            QQMusicController controller = QQMusicController.getInstance(MainApplication.getInstance());
            // The action repeats the connected path above. It must be set before syncData so it is
            // in place when the connection is reported.
            controller.setConnectedAction(new IConnectedAction() {
                @Override
                public void doAction() {
                    QQMusicApi.getInstance(MainApplication.getInstance()).requestAuth(new QQMusicApi.AuthListener() {
                        @Override
                        public void onSuccess() {
                            if (QQMusicApi.getInstance(MainApplication.getInstance()).getIqqMusicApi() == null) {
                                TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("QQ音乐未同步");
                            } else {
                                Data.FolderInfo folderInfo = new Data.FolderInfo();
                                folderInfo.setId("");
                                folderInfo.setType(1);
                                // Same folder query and JSON parsing as in the connected path.
                                QQMusicApi.getInstance(MainApplication.getInstance()).getUserList(folderInfo, ZERO_VALUE, (state, folderInfos) -> {
                                    Type founderType = new TypeToken<List<Data.FolderInfo>>(){}.getType();
                                    List<Data.FolderInfo> folderInfoList = (List<Data.FolderInfo>) GsonUtils.fromJson(folderInfos, founderType);
                                    if (folderInfoList == null || folderInfoList.isEmpty()) {
                                        return;
                                    }

                                    Data.FolderInfo qqFavor = folderInfoList.get(0);
                                    if(qqFavor != null){
                                        if(toPlay){
                                            playFolderInfo(qqFavor);
                                        }

                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", qqFavor.getMainTitle());
                                        bundle.putString("id", qqFavor.getId());
                                        bundle.putInt("type", qqFavor.getType());

                                        // Same navigation rules as in the connected path: add
                                        // above home, otherwise replace, or replace the whole
                                        // stack from the other music layers.
                                        if(toPlay){
                                            if (LayerManager.get().getTop() instanceof QQMusicFragmentLayer) {
                                                QQMusicFragmentLayer qqMusicFragmentLayer = (QQMusicFragmentLayer) LayerManager.get().getTop();
                                                if (qqMusicFragmentLayer.getFragmentLayerManager().getTop() instanceof QQMusicHomeLayer) {
                                                    qqMusicFragmentLayer.getFragmentLayerManager().add(new QQMusicListLayer(), bundle);
                                                } else {
                                                    qqMusicFragmentLayer.getFragmentLayerManager().replace(new QQMusicListLayer(), bundle);
                                                }
                                            } else if (LayerManager.get().getTop() instanceof XmlyMusicFragmentLayer || LayerManager.get().getTop() instanceof MusicPlayingLayer
                                                    || LayerManager.get().getTop() instanceof LocalMusicFragmentLayer
                                                    || LayerManager.get().getTop() instanceof RadioMusicFragmentLayer || LayerManager.get().getTop() instanceof MusicPlayingLayer) {

                                                bundle.putInt(QQMusicFragmentLayer.KEY_PAGE, QQMusicFragmentLayer.DEFAULT_PAGE_FAVOR);
                                                LayerManager.get().replaceAll(new QQMusicFragmentLayer(), bundle);
                                            }

                                        }

                                        bundle.putInt(QQMusicFragmentLayer.KEY_PAGE, QQMusicFragmentLayer.DEFAULT_PAGE_FAVOR);
                                        LayerManager.get().replaceAll(new QQMusicFragmentLayer(), bundle);
                                    }
                                }, 2);
                            }
                        }

                        @Override
                        public void onAuthError() {
                            TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("QQ音乐未登录");
                        }
                    }, 0);

                }
            });
            // Starts the connection that eventually triggers the stored action.
            controller.syncData();
        }
    }

    /**
     * Forwards the IM playback start to every layer on the stack that implements the listener. A
     * null or empty layer list does nothing.
     */
    @Override
    public void onPlayImStart(String text) {
        List<Layer> layers = mLayerManager.getAllLayer();
        if (layers != null && layers.size() > 0) {
            for (Layer layer : layers) {
                if (layer instanceof OnImPlayingListener) {
                    ((OnImPlayingListener) layer).onPlayImStart(text);
                }
            }
        }
    }

    /**
     * Same fan-out as the start event, for pause.
     */
    @Override
    public void onPlayImPause() {
        List<Layer> layers = mLayerManager.getAllLayer();
        if (layers != null && layers.size() > 0) {
            for (Layer layer : layers) {
                if (layer instanceof OnImPlayingListener) {
                    ((OnImPlayingListener) layer).onPlayImPause();
                }
            }
        }
    }

    /**
     * Same fan-out, for the end of IM playback.
     */
    @Override
    public void onPlayImEnd() {
        List<Layer> layers = mLayerManager.getAllLayer();
        if (layers != null && layers.size() > 0) {
            for (Layer layer : layers) {
                if (layer instanceof OnImPlayingListener) {
                    ((OnImPlayingListener) layer).onPlayImEnd();
                }
            }
        }
    }

    public VirtualScreenRootDA(@NonNull Context context) {
        this(context, null);
    }

    public VirtualScreenRootDA(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the mirror layout into this view on a black background. The isRegistered check
     * keeps a second construction path from registering twice, which EventBus rejects with an
     * exception.
     */
    public VirtualScreenRootDA(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.virtual_screen_da, this);
        setBackgroundColor(Color.BLACK);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * type 0 or 1 comes from pages 121 and 122. Nothing happens during navigation. With no saved
     * destination of that type, the map opens with Type 7 and the type as search_type; otherwise a
     * route to the stored point is attempted.
     */
    private void openDestination(Context context, int type) {
        if (!NaviDataManager.isOnNavigation()) {
            Destination destination = UserDestinationsDao.get().queryItem(context, type);
            if (destination == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("Type", 7);
                bundle.putInt("search_type", type);
                LayerManager.get().replaceAll(new AMapLayer(), bundle);
            } else {
                NaviLatLng location = destination.getLocation();
                routeToLocation(location);
            }
        }
    }

    /**
     * If a phone layer is already on top, it is reused by changing its page type; otherwise the
     * stack is replaced with a new one. In both cases an open-bluetooth-phone command is then
     * queued for the car if it is connected.
     */
    private void openPhoneLayer(int pageType) {
        L.e(TAG, "openLayer  type === " + pageType);
        Layer top = LayerManager.get().getTop();
        if (top instanceof MirrorPhoneLayer) {
            ((MirrorPhoneLayer) top).setPageType(pageType);
        } else {
            MirrorPhoneLayer phoneLayer = new MirrorPhoneLayer();
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_PAGE_TYPE", pageType);
            LayerManager.get().replaceAll(phoneLayer, bundle);
        }
        PXCService.getInstance(getContext()).getPXCForCar()
                .addSendCmdIfConnected(new ECP_P2C_OPEN_BLUETOOTH_PHONE(MainApplication.getInstance()));
    }

    /**
     * Does nothing during navigation or for a null end. The runnable runs immediately on the
     * calling thread.
     */
    private void routeToLocation(final NaviLatLng end) {
        if (!NaviDataManager.isOnNavigation()) {
            if (end != null) {
                Runnable route = () -> {
                    LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
                    int tipRes;
                    // Without a current location, only a failure toast is shown.
                    if (locationInfo == null) {
                        tipRes = net.fennora.sytaren.navi.R.string.current_location_has_failure;
                    } else {
                        LatLng locationInfoPoint = locationInfo.point;
                        float distance = MapUtil.calculateTowPointDistance(
                                locationInfoPoint.latitude, locationInfoPoint.longitude,
                                end.getLatitude(), end.getLongitude());

                        // Written as a negated comparison, so a NaN distance also counts as far
                        // and opens a route. For example, 350 m opens the map with Type 6 and
                        // start/end points, while 150 m shows the destination-nearby toast.
                        if (!(distance <= 200f)) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("Type", 6);
                            bundle.putParcelable("ROUTE_START", locationInfo.naviPoint);
                            bundle.putParcelable("ROUTE_END", end);
                            LayerManager.get().replaceAll(new AMapLayer(), bundle);
                            return;
                        } else {
                            tipRes = net.fennora.sytaren.navi.R.string.destination_is_nearby;
                        }
                    }
                    MToast.show(tipRes);
                };
                route.run();
            }
        }
    }

    /**
     * Without network, only a spoken error is given. Otherwise the daily-listen list is fetched,
     * playback optionally starts from index 0, and the Xmly daily-listen page is shown. Fetch
     * errors are ignored.
     */
    private void openDailyListen(boolean isPlay){
        if (!NetUtils.isOpenNetWork(getContext())) {
            TTSPresenter pt = TTSPresenter.getPresenter(getContext());
            pt.naviSpeak(getContext().getResources().getString(R.string.mirror_net_exception));
        }else{
           MusicSource.get().getDailyListen().subscribe(new SingleObserver<List<AudioInfo>>() {
               @Override
               public void onSubscribe(@NonNull Disposable d) {

               }

               @Override
               public void onSuccess(@NonNull List<AudioInfo> list) {
                   if(isPlay){
                       // Switches the player to the "xmly" type before loading the list at index 0
                       // and playing it with source "ASR".
                       Runnable action = () -> {
                           L.d(TAG, "play music news");
                           MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                           if (musicPlaying != null) {
                               musicPlaying.checkAndSetMusicType("xmly");
                               musicPlaying.setAudioInfoList(list, 0);
                               musicPlaying.play(0, "ASR");
                           }
                       };
                       L.d(TAG, "voice is alive = " + VoicePresenter.getPresenter().isAlive());
                       // While a voice session is alive, playback is deferred until the session is
                       // destroyed. The original-playing flag is cleared first when isPlayingXmly,
                       // which is true when the current type is not "xmly", holds.
                       if (VoicePresenter.getPresenter().isAlive()) {
                           MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                           boolean isPlayingXmly = false;
                           if (musicPlaying != null) {
                               isPlayingXmly = !"xmly".equals(musicPlaying.getCurrentMusicType());
                           }
                           if (MusicPlayerStatusManager.isOriginalPlaying() && isPlayingXmly) {
                               MusicPlayerStatusManager.setOriginalPlaying(false, "ASR");
                           }
                           VoicePresenter.getPresenter().addOnDestroy(action);
                       } else {
                           action.run();
                       }
                   }
                   // Inside the Xmly layer, only its inner page is replaced. From anywhere else,
                   // the stack is replaced with the Xmly layer opened on its daily-listen page.
                   if (LayerManager.get().getTop() instanceof XmlyMusicFragmentLayer) {
                       LayerManager.get().getTop().getFragmentLayerManager().replace(new XmlyDailyListenLayer());
                   } else {
                       Bundle bundle = new Bundle();
                       bundle.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_DAILY_LISTEN);
                       LayerManager.get().replaceAll(new XmlyMusicFragmentLayer(), bundle);
                   }
               }

               @Override
               public void onError(Throwable e) {

               }
           });
        }
    }

    /**
     * Pops every layer first, then dismisses any dialogs while the container exists.
     */
    @Override
    public void clearStack() {
        mLayerManager.popAll();
        if (dialogContainer != null) {
            dialogContainer.dismissAll();
        }
    }

    /**
     * Always returns true, so the car's back key is never passed on.
     */
    @Override
    public boolean onCarBackPressed() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            // For the auto-pair dialog, the dialog itself is left showing and only the layer
            // host's resume logic runs. Other showing dialogs are dismissed only if cancelable.
            if (this.mCurrentDialog instanceof MirrorAutoPairDialog ) {
               mLayerHost.onResume(null);
            } else {
                if (mCurrentDialog.cancelable()) {
                    mCurrentDialog.dismiss();
                }
            }
        }
        // The layer stack gets the back press even after a dialog was handled. When no layer
        // consumes it, the resume logic runs as if the stack had just been resumed.
        if (!mLayerManager.onBackPressed()) {
            mLayerHost.onResume(null);
        }
        return true;
    }

    /**
     * Priority order: close the talkie popup, swallow the key while a dialog shows, dismiss any
     * speech. Returning false lets the caller handle the key in every other case.
     */
    @Override
    public boolean onRightUpKey(int keyCode) {
        if (MirrorTalkiePopup.isTalkingPopupShowing()) {
            MirrorTalkiePopup.destroy();
            return true;
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            return true;
        }
        if (EngineManager.getTop() != null) {
            EngineManager.dismissAllSpeech();
            return true;
        }
        return false;
    }

    /**
     * Same priority checks as the other keys. Otherwise it requests the floor in the IM group when
     * online, or speaks a please-log-in-first prompt. It always returns true.
     */
    @Override
    public boolean onLeftDownKey(int keyCode) {
        if (MirrorTalkiePopup.isTalkingPopupShowing()) {
            MirrorTalkiePopup.destroy();
            return true;
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            return true;
        }
        if (EngineManager.getTop() != null) {
            EngineManager.dismissAllSpeech();
            return true;
        }
        if (ImDispatcher.get().isSelfOnline()) {
            ImDispatcher.get().reqSpeak(2);
        } else {
            VoiceController.getController().startPlay(getContext(), 1, "请登录进群后再试");
        }
        return true;
    }

    /**
     * Unlike the other keys, there is no speech check here, so the key opens the speech dialog
     * even while speech is on top.
     */
    @Override
    public boolean onLeftUpKey(int keyCode) {
        if (MirrorTalkiePopup.isTalkingPopupShowing()) {
            MirrorTalkiePopup.destroy();
            return true;
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            return true;
        }
        VoiceBridge.getImpl().showSpeechDialog(-1, 0, null);
        return true;
    }

    /**
     * Same handling as the right-up key.
     */
    @Override
    public boolean onRightDownKey(int keyCode) {
        if (MirrorTalkiePopup.isTalkingPopupShowing()) {
            MirrorTalkiePopup.destroy();
            return true;
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            return true;
        }

        if (EngineManager.getTop() != null) {
            EngineManager.dismissAllSpeech();
            return true;
        }

        return false;
    }

    /**
     * After the shared checks, the key toggles the stack: any layers are popped, and an empty
     * stack opens the navigation layer during navigation or the map otherwise.
     */
    @Override
    public boolean onCenterKey(int keyCode) {
        if (MirrorTalkiePopup.isTalkingPopupShowing()) {
            MirrorTalkiePopup.destroy();
            return true;
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            return true;
        }
        if (EngineManager.getTop() != null) {
            EngineManager.dismissAllSpeech();
            return true;
        }

        if (mLayerManager.getLayerCount() > 0) {
            mLayerManager.popAll();
        } else {
            if (NaviDataManager.isOnNavigation()) {
                mLayerManager.add(new NaviLayer());
            } else {
                mLayerManager.add(new AMapLayer());
            }
        }
        return true;
    }

    /**
     * Registers the IM callback first, so a replayed left-down key can reach it. The static launch
     * action is replayed with key code -95 and then reset to "DEFAULT", so it fires only once per
     * value set.
     */
    @Override
    public void onShow() {
        super.onShow();
        ImDispatcher.get().registeImCallback(imCallback);
        if (TextUtils.equals(MirrorBasePresentation.LAUNCH_ACTION, "WRC_LEFT_UP")) {
            onLeftUpKey(-95);
        } else if (TextUtils.equals(MirrorBasePresentation.LAUNCH_ACTION, "WRC_LEFT_DOWN")) {
            onLeftDownKey(-95);
        }
        MirrorBasePresentation.LAUNCH_ACTION = "DEFAULT";
        if (MirrorTalkiePopup.isTalkingPopupShowing()) {
            MirrorTalkiePopup.destroy();
        }
    }

    /**
     * Also called from onDestroy, so the interceptor and IM callback are always removed on
     * teardown.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        EngineManager.getInstance().setDialogInterceptor(null);
        ImDispatcher.get().unRegisteImCallback(imCallback);
    }

    /**
     * Delivered on the main thread because it touches layers. A driving event clicks the driving
     * cover only when the twin-space check says it should show, and a stop event finishes the
     * cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCover event) {
        if (TextUtils.equals(event.getEvent(), "event_car_info_driving")) {
            L.d(TAG, "收到消息: 行车状态");
            if (DrivingHelper.getInstance().isShowTwinSpaceDriving(null)) {
                DrivingCoverLayer.topClick();
            }
        } else if (TextUtils.equals(event.getEvent(), "event_car_info_stop")) {
            L.d(TAG, "收到消息: 停车状态 ");
            DrivingCoverLayer.onFinishAndStartLauncher(false);
        }
    }

    /**
     * -1 means reset. It is written before any early return in onExecuteAppPage, so skipped app
     * pages are still recorded for the resume logic. resetOpenPage restores -1.
     */
    private int openPage = -1;

    /**
     * Page -1 and pages above 100000 stop right after being recorded.
     */
    @Override
    public void onExecuteAppPage(int page, int realPage) {
        openPage = page;
        if (page > 100000) {
            L.d(TAG, "skip app");
            return;
        } else if (page == -1) {
            L.d(TAG, "skip when reset !");
            return;
        }
        boolean isFirst = DangerPermissionCheckHelper.isFirstRequest();
        Layer top = LayerManager.get().getTop();

        L.d(TAG, String.format("onExecuteAppPage() page:%s realPage:%s " +
                "isFirst:%s isScreenLock:%s top:%s", page, realPage, isFirst, ScreenBrightnessUtils.isScreenIsLocked(), top));

        // Sampled before the redirect below: the danger page is a MirrorOperateOnPhone showing
        // page 6, the same page that dispatch case -100 adds.
        boolean isOnDangerPage = top instanceof MirrorOperateOnPhone &&
                ((MirrorOperateOnPhone) top).getPage() == 6;
        // On the first danger-permission request, any page is redirected to -100 after a TTS
        // prompt. For example, page 2 becomes -100, and if the danger page is already on top
        // nothing more happens.
        if (page != -100 && isFirst) {
            DangerPermissionCheckHelper.showTTSForPermission(String.format(" page type = %s", -100));
            page = -100;
        }

        if(isOnDangerPage && page == -100){
            //第一次使用危险权限, 如果已经打开, 不需要再次打开
            L.d(TAG, "already show Danger");
            return;
        }

        int finalPage = page;
        // Dispatch always runs on the main thread. realPage passes through unchanged, even when
        // page was redirected.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            // For pages 3 and -100, a top BaseActivity that is not showing is first brought to the
            // front. Dispatch then runs once its resume finishes, and when it was not the first
            // request the fragments are popped and the cover is added first.
            if (finalPage == 3 || finalPage == -100) {
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                if (topActivity instanceof BaseActivity && !((BaseActivity) topActivity).isShowing()) {
                    CheckFrontAppUtils.moveToFront(topActivity);
                    ((BaseActivity) topActivity).runOnceOnResumeFinished(() -> {
                        if (!isFirst) {
                            ActivityBridge.getImpl().popAllFragment();
                            ((BaseActivity) topActivity).getCoverRoot().addToCover();
                        }
                        dispatchPage(finalPage, realPage);
                    });
                    // For -100 the dispatch also runs immediately, so it happens both now and
                    // again after the resume.
                    if (finalPage == -100) {
                        dispatchPage(finalPage, realPage);
                    }
                } else {
                    // When the top activity is not a BaseActivity, or is already showing, dispatch
                    // runs straight away.
                    dispatchPage(finalPage, realPage);
                }
            } else {
                dispatchPage(finalPage, realPage);
            }
        });
    }

    /**
     * Before any page runs, the listed dialog types are dismissed and the safe-drive dialog is
     * closed with dismiss(false); other dialogs stay. The top layer, excluding speech, is sampled
     * once and used by pages 12, 17 and 104.
     */
    private void dispatchPage(int page, int realPage) {
        if (mCurrentDialog != null) {
            if (mCurrentDialog instanceof MirrorStandardDialog || mCurrentDialog instanceof MirrorTalkieMultiUserDialog
                    || mCurrentDialog instanceof MirrorOtaTransferDialog || mCurrentDialog instanceof MirrorTalkieUserDialog
                    || mCurrentDialog instanceof MirrorCheckedDialog || mCurrentDialog instanceof MirrorNaviProtocolDialog) {
                mCurrentDialog.dismiss();
            } else if (mCurrentDialog instanceof MirrorSafeDriveDialog) {
                ((MirrorSafeDriveDialog) mCurrentDialog).dismiss(false);
            }
        }
        Layer top = mLayerManager.getTopExcludeSpeech();
        switch (page) {
            case -500:
                // Only sets the true-mirror flag; no layer changes.
                MediaProjectService.getInstance().setTrueMirror(true);
                break;
            case -100: {
                Bundle data = new Bundle();
                // show_page 6 is the value that onExecuteAppPage tests to detect that the danger
                // page is already open.
                data.putInt("show_page", 6);
                data.putInt("from_which", 2);
                data.putInt("later_add_page", -999);
                mLayerManager.add(new MirrorOperateOnPhone(), data);
                break;
            }
            case 7:
                // All layers are popped before the car is asked to show its main page.
                LayerManager.get().popAll();
                PXCService.getInstance(getContext()).getPXCForCar().switchEc2MainPage("VirtualScreenRoot.FRAGMENT_BACK_HOME");
                break;
            case 1:
                MirrorNaviCard.performTopClick();
                break;
            case 103:
                MirrorPhoneCard.topClick(getContext());
                break;
            case 2: {
                // Music that is playing in the VM is opened through the VM card with its source.
                // Otherwise the last played type stored in shared preferences decides the page,
                // and an empty type opens local music.
                boolean isVM = SendMusicInfoManager.getInstance().isCurrentMusicVM();
                L.d(TAG, "ECP_APP_PAGE_MUSIC: isCurrentMusicVM=" + isVM);
                if (isVM) {
                    String musicSource = SendMusicInfoManager.getInstance().getCurrentMusicSource();
                    L.d(TAG, "ECP_APP_PAGE_MUSIC: musicSource=" + musicSource);
                    MirrorVMCard.setToClickApp(musicSource);
                    MirrorVMCard.topClick();
                } else {
                    String musicType = SpMusicUtil.getString(getContext(), "SP_MUSIC_PLAYED_TYPE", "");
                    QQMusicController controller = QQMusicController.getInstance(getContext());
                    if (TextUtils.isEmpty(musicType)) {
                        mLayerManager.replaceAll(new LocalMusicFragmentLayer());
                    } else {
                        Bundle data = new Bundle();
                        data.putInt("position", -1);
                        data.putString("source", musicType);
                        if (TextUtils.equals("qplay", musicType)) {
                            // For "qplay", a missing app or an unconnected controller opens the QQ
                            // music layer and stops before any playback.
                            if (!QQMusicController.isAppInstalled() || !controller.isConnected()) {
                                mLayerManager.replaceAll(new QQMusicFragmentLayer());
                                return;
                            }
                            data.putBoolean("KEY_ENABLE_ANIM", false);
                            mLayerManager.replaceAll(new MusicPlayingLayer(), data);
                        } else {
                            data.putBoolean("KEY_ENABLE_ANIM", false);
                            mLayerManager.replaceAll(new MusicPlayingLayer(), data);
                        }

                        boolean isNotInDanger = !ActivityBridge.getImpl().isTopDangerFragment();
                        // Playback is not resumed while the Bluetooth cover shows (outside the
                        // first permission request) or while a danger fragment is on top.
                        if ((BluetoothAutoLinkHelper.getInstance().isShowBluetoothCover() && !DangerPermissionCheckHelper.isFirstRequest())
                            || !isNotInDanger) {
                            break;
                        }

                        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                        if (musicPlaying != null) {
                            // Types other than "local" need network; without it a toast is shown
                            // and nothing plays. "qplay" resumes through the QQ controller.
                            // Others, and "local" without any network check, resume the shared
                            // player.
                            if (!TextUtils.equals(musicType, "local")) {
                                if (!NetUtils.isOpenNetWork(getContext())) {
                                    MToast.show(R.string.stander_network_avoid);
                                    return;
                                }
                                if (TextUtils.equals(musicType, "qplay")) {
                                    controller.playOrResume("ECP_EVENT");
                                    return;
                                }
                            }
                            musicPlaying.getAudioInfoList();
                            musicPlaying.playResume("ECP_EVENT");
                        }
                    }
                }
                break;
            }
            case 3:
                // Opens the speech dialog with 8 as its second argument, where the left-up key
                // passes 0.
                VoiceBridge.getImpl().showSpeechDialog(-1, 8, null);
                break;
            case 4:
                // When the talkie is disabled, only an error is logged.
                if (ImDispatcher.get().isTalkieEnabled()) {
                    MirrorTalkieCard.performTopClick(getContext());
                } else {
                    L.e(TAG, "talkie is disable");
                }
                break;
            case 100:
                // The checks run in order: on the JSBD28 channel the panda protocol must be agreed
                // first, then the ADB guide is shown if needed, and only then is the VM or virtual
                // launcher opened.
                if (ChannelUtil.isJSBD28Channel()
                        && !SpUtil.getBoolean(MainApplication.getInstance(), "AGREE_PANDA_PROTOCOL", false)) {
                    mLayerManager.replaceAll(new PandaProtocolLayer());
                    break;
                }
                if (AdbGuideManager.getInstance().getNeedShowAdbGuide()) {
                    mLayerManager.replaceAll(new AdbGuideLayer());
                    break;
                }
                if (Config.supportVirtualLauncher()) {
                    L.d(TAG, "topClick() Config.supportVmSingle()");
                    TwinSpaceLauncherLayer.topClick(false);
                } else {
                    L.d(TAG, "topClick() !Config.supportVmSingle()");
                    // Without virtual-launcher support, split mirroring is stopped before the VM
                    // card opens with realPage.
                    SplitMirrorManager.getInstance().stopMirror(false);
                    MirrorVMCard.topClick(realPage);
                }
                break;
            case 5:
                // Pages 5 and 6 both re-plan the route, passing 0 and 1 respectively.
                MirrorNaviCard.checkAgainPlan(getContext(), 0);
                break;
            case 6:
                MirrorNaviCard.checkAgainPlan(getContext(), 1);
                break;
            case 8:
            case 9:
                // The page number itself, 8 or 9, is passed on to the nearby search.
                MirrorNaviCard.searchNearby(getContext(), page);
                break;
            case 18:
                // An OTA layer already on top is not added twice.
                if (LayerManager.get().getTop() instanceof OtaLayer) {
                    L.e(TAG, "top is OtaLayer");
                    return;
                }
                LayerManager.get().add(new OtaLayer());
                break;
            case 99:
                LayerManager.get().replaceAll(new BrowseLayer());
                break;
            case 102:
                LayerManager.get().replaceAll(new TwinSpaceMoreAppLayer());
                break;
            case 11:
                MirrorXmlyMusicCard.topClick();
                break;
            case 12:{
                // An open QQ music layer is sent back to its home page instead of being recreated.
                if (top instanceof QQMusicFragmentLayer) {
                    QQMusicFragmentLayer qqMusicFragmentLayer = (QQMusicFragmentLayer) top;
                    qqMusicFragmentLayer.toHomeLayer();
                } else {
                    mLayerManager.replaceAll(new QQMusicFragmentLayer());
                }
                break;
            }
            case 13:
                MirrorRadioCard.topClick();
                break;
            case 14:
                MirrorNativeMusicCard.topClick();
                break;
            case 16:
                MirrorPersonalCenterCard.performTopClick();
                break;
            case 17: {
                // While the safe-drive dialog shows, the page does nothing.
                if(mCurrentDialog != null && (mCurrentDialog  instanceof MirrorSafeDriveDialog) && mCurrentDialog.isShowing()) {
                    return;
                }
                MirrorManageAppCard.topClick();
                // Uses the top sampled before the card click. If that was the map or navigation
                // and the car is not in the foreground, one layer is popped unless the safe-drive
                // state has already been shown.
                boolean isNaviPage = top instanceof AMapLayer || top instanceof NaviLayer;
                if (isNaviPage && !PXCService.getInstance(getContext()).getPXCForCar().isForegroundState()) {
                    L.d(TAG, "background click app manager");
                    if (!OpenAndSafeDriveAppState.getInstance().isSafeDriveShowed()) {
                        LayerManager.get().pop();
                    }
                }
                break;
            }
            case 105:
            case 106:
            case 107:
                // Pages 105 to 107 are passed through as the phone page type.
                openPhoneLayer(page);
                break;
            case 123:
                // Replaces the stack only when QQ music is not already on top.
                if (!(LayerManager.get().getTop() instanceof QQMusicFragmentLayer)) {
                    LayerManager.get().replaceAll(new QQMusicFragmentLayer());
                }
                break;
            case 125:
                MirrorWeatherCard.performTopClick();
                break;
            case 124:
                MirrorGameCenterCard.performTopClick();
                break;
            case 121: {
                openDestination(getContext(), 0);
                break;
            }
            case 122: {
                openDestination(getContext(), 1);
                break;
            }
            case 104: {
                // Opens the now-playing page for the current player's type, with radio marked as
                // such. The page is not replaced when the top is already a now-playing layer for
                // the same source. With no player, nothing happens.
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    String musicType = musicPlaying.getCurrentMusicType();
                    Bundle data = new Bundle();
                    data.putString("source", musicType);
                    data.putInt("position", -1);
                    if ("radio".equals(musicType)) {
                        data.putString("xmly_card_type", "radio");
                    }
                    if (top instanceof MusicPlayingLayer && musicType.equals(((MusicPlayingLayer) top).getmPlaySource())) {
                        L.d(TAG, "MusicPlayingLayer is Same with now");
                    } else {
                        mLayerManager.replaceAll(new MusicPlayingLayer(), data);
                    }
                }
                break;
            }
            case 108:
            case 110: {
                openQQMusicLayer(true);
                break;
            }
            case 109: {
                // While the car is connecting and a QQ list is the top inner page, one inner page
                // is popped, or the outer layer when it is the only inner page. QQ music is then
                // paused in every case.
                if (PXCService.getInstance(getContext()).getPXCForCar().isConnecting()
                        && LayerManager.get().getTop() != null
                        && LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof QQMusicListLayer){
                    //退回到音乐列表
                    if (LayerManager.get().getTop().getFragmentLayerManager().getLayerCount() > 1) {
                        LayerManager.get().getTop().getFragmentLayerManager().pop();
                    } else {
                        LayerManager.get().pop();
                    }
                }
                QQMusicApi.getInstance(getContext()).pause("ASR");
                break;
            }
            case 111: {
                Bundle data = new Bundle();
                data.putInt("position", -1);
                // Added on top of the stack, not replacing it, with position -1.
                LayerManager.get().add(new MusicPlayingLayer(), data);
                break;
            }
            case 112:{
                // Pops only when the top, ignoring speech, is the now-playing layer.
                if (LayerManager.get().getTopExcludeSpeech() instanceof MusicPlayingLayer) {
                    LayerManager.get().pop();
                }
                break;
            }
            case 115: {
                // Toggles playback, then backs out of an Xmly subscribe or album-list page in the
                // same way as page 109.
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    musicPlaying.playPause("ECP_EVENT");
                }
                if (PXCService.getInstance(getContext()).getPXCForCar().isConnecting()
                        && LayerManager.get().getTop() != null
                        && (( LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof XmlySubscribeLayer)
                        || LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof XmlyAlbumListLayer)){
                    //退回到音乐列表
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
                L.e(TAG, "playXmlySubscribe   是否在XmlyMusicFragmentLayer === " + (LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer));
                // The top is sampled before the async request; the Xmly branch below also requires
                // the Xmly layer to still be on top at the time of the response.
                boolean isCurrentLayerIsXmly = LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer;
                // Fetches the subscriptions and plays the first album. An empty result or a
                // failure at either step is only spoken, and the page stays as it is.
                MusicSource.get().getSubscribe(0L).subscribe(new SingleObserver<List<AudioAlbum>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull List<AudioAlbum> albums) {
                        if (albums.size() <= 0) {
                            TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("抱歉，订阅节目没有可播放的内容");
                            return;
                        }
                        // The handler is null after onDestroy, so the message is skipped once the
                        // view is torn down.
                        Message message = new Message();
                        message.what = 1;
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                        //播放第一个专辑
                        AudioAlbum album = albums.get(0);
                        //获取订阅节目单
                        MusicSource.get().getTracks(album.getId(), 0, 20, SpMusicUtil.getString(MainApplication.getInstance(), album.getId() + "ALBUM_LIST_MODE", "asc")).subscribe(new SingleObserver<List<AudioInfo>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                                if (audioInfos.size() <= 0) {
                                    TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("抱歉，订阅节目没有可播放的内容");
                                    return;
                                }
                                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                                // Without a shared player, the tracks are dropped and no page is
                                // opened.
                                if (musicPlaying == null) return;
                                musicPlaying.checkAndSetMusicType("xmly");
                                musicPlaying.setAudioAlbum(album);
                                musicPlaying.setAudioInfoList(audioInfos, 0);
                                // The play call runs on the thread pool after 1000 ms, while the
                                // album and track list are set right away.
                                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        musicPlaying.play(0, "ASR");
                                    }
                                }, 1000);
                                SpMusicUtil.put(MainApplication.getInstance(), "ALBUM_XMLY_LIST_MODE", "");
                                //跳转订阅界面, 并且播放当前专辑
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", 0);
                                bundle.putBoolean("need_refresh", true);
                                bundle.putSerializable("album", album);
                                Layer currentTop = LayerManager.get().getTopExcludeSpeech();
                                // An Xmly layer still on top gets a subscribe page added, or its
                                // existing subscribe page reloaded.
                                if(isCurrentLayerIsXmly && currentTop instanceof XmlyMusicFragmentLayer){
                                    XmlyMusicFragmentLayer xmlyMusicFragmentLayer = (XmlyMusicFragmentLayer) currentTop;
                                    if ((!(xmlyMusicFragmentLayer.getFragmentLayerManager().getTop() instanceof XmlySubscribeLayer))) {
                                        xmlyMusicFragmentLayer.getFragmentLayerManager().add(new XmlySubscribeLayer(), bundle);
                                    }else {
                                        ((XmlySubscribeLayer) xmlyMusicFragmentLayer.getFragmentLayerManager().getTop()).initData();
                                    }
                                } else {
                                    // Otherwise the Xmly layer opens on its subscribe page only
                                    // when one of these music layers is on top. From any other
                                    // page, playback starts without navigating.
                                    boolean isFront = LayerManager.get().getTop() instanceof QQMusicFragmentLayer || LayerManager.get().getTop() instanceof MusicPlayingLayer
                                            || LayerManager.get().getTop() instanceof LocalMusicFragmentLayer
                                            || LayerManager.get().getTop() instanceof RadioMusicFragmentLayer;
                                    if (isFront) {
                                        L.e(TAG, "isFront== " + isCurrentLayerIsXmly);
                                        bundle.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_SUBSCRIBE);
                                        LayerManager.get().replaceAll(new XmlyMusicFragmentLayer(), bundle);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("获取节目失败");
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable error) {
                        L.e(TAG, "getSubscribeAlbumList  onError");
                        TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("获取节目失败");
                    }
                });
                break;
            }
            case 117: {
                // Opens the daily-listen page without starting playback; page 119 also plays.
                openDailyListen(false);
                break;
            }
            case 118: {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    // Toggles the shared player without changing layers.
                    musicPlaying.playPause("ECP_EVENT");
                }
                break;
            }
            case 119: {
                openDailyListen(true);
                break;
            }
            case 114:{
                L.e(TAG, "openXmlyFavorLayer() ");
                Bundle data = new Bundle();
                // The page key is used only when a new Xmly layer replaces the stack. An open Xmly
                // layer instead gets a collection page pushed, unless one is already its inner
                // top.
                data.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_FAVOR);
                if (LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer) {
                    XmlyMusicFragmentLayer xmlyMusicFragmentLayer = (XmlyMusicFragmentLayer) LayerManager.get().getTopExcludeSpeech();
                    if ((!(xmlyMusicFragmentLayer.getFragmentLayerManager().getTopExcludeSpeech() instanceof XmlyCollectionLayer))) {
                        xmlyMusicFragmentLayer.getFragmentLayerManager().add(new XmlyCollectionLayer());
                    }
                } else {
                    XmlyMusicFragmentLayer xmlyMusicFragmentLayer = new XmlyMusicFragmentLayer();
                    LayerManager.get().replaceAll(xmlyMusicFragmentLayer, data);
                }
                break;
            }
            case 113:{
                L.e(TAG, "openXmlySubscribeLayer() ");
                Bundle data = new Bundle();
                // Same pattern as page 114, for the subscribe page.
                data.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_SUBSCRIBE);
                if (LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer) {
                    XmlyMusicFragmentLayer xmlyMusicFragmentLayer = (XmlyMusicFragmentLayer) LayerManager.get().getTopExcludeSpeech();
                    if ((!(xmlyMusicFragmentLayer.getFragmentLayerManager().getTopExcludeSpeech() instanceof XmlySubscribeLayer))) {
                        xmlyMusicFragmentLayer.getFragmentLayerManager().add(new XmlySubscribeLayer());
                    }
                } else {
                    XmlyMusicFragmentLayer xmlyMusicFragmentLayer = new XmlyMusicFragmentLayer();
                    LayerManager.get().replaceAll(xmlyMusicFragmentLayer, data);
                }
                break;
            }
            default:
                // Unlisted page codes are ignored after the dialogs above have been closed.
                break;
        }
    }

    /**
     * Fetches the folder's contents with the same user-list call and parses them as songs.
     * Playback then starts at index 0 with source "ASR".
     */
    private void playFolderInfo(Data.FolderInfo folderInfo) {
        QQMusicApi.getInstance(MainApplication.getInstance()).getUserList(folderInfo, ZERO_VALUE, (state, folderInfos) -> {
            Type founderType = new TypeToken<List<Data.Song>>(){}.getType();
            List<Data.Song> songList = (List<Data.Song>) GsonUtils.fromJson(folderInfos, founderType);
            //播放歌曲
            QQMusicApi.getInstance(MainApplication.getInstance()).playSongAtIndex("ASR", songList, ZERO_VALUE, null, ZERO_VALUE);
        }, 2);
    }

    @Override
    public void onExecuteSlaverPage(int page) {
        // Posts to the main thread and uses -1 as realPage. onExecuteAppPage then posts again
        // before dispatching.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            onExecuteAppPage(page, -1);
        });
    }

    @Override
    public void onCreate() {
        // The background view is read here and later sized in the posted VM start, so it must be
        // found first.
        mBackgroundView = findViewById(R.id.v_content);
        // Applies the current debug setting once, then listens for changes.
        debugCallback.onDebugTouchCoordChanged(DebugManager.get().isDebugTouchCoord());
        DebugManager.get().registerCallback(debugCallback);

        dialogContainer = (DialogContainer) findViewById(R.id.layer_dialog);
        // These callbacks are the only writers of mCurrentDialog.
        dialogContainer.setEventListener(new DialogContainer.EventListener() {
            @Override
            public void onResume(MirrorDialog dialog) {
                mCurrentDialog = dialog;
            }

            @Override
            public void onShow(MirrorDialog dialog) {
                mCurrentDialog = dialog;
            }

            @Override
            public void onDismiss(int remaining) {
                mCurrentDialog = null;
            }
        });

        speechContainer = (SpeechContainer) findViewById(R.id.mirror_speech_container);
        // Hands this view's containers to the global factories so car-side dialogs, toasts and
        // speech appear inside it. onDestroy undoes this with the destroyByCar calls.
        DialogFactory.setCarDialogContainer(dialogContainer);
        DialogFactory.setCarToastContainer((ToastContainer) findViewById(R.id.layer_toast));
        EngineManager.setCarSpeechContainer(speechContainer);

        mLayerManager = LayerManager.get();
        // From here on, the shared LayerManager drives this view's LayerManagerImpl; key handling
        // and page dispatch depend on this binding.
        mLayerManager.setCarImpl(mLayerManagerImpl);
        L.d(TAG, "onCreate mLayerManager = " + mLayerManager);
        View container = findViewById(R.id.mirror_container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first layout pass, so the width is taken only once. A zero width
                // then leaves the display width unset. For example, a 1920 px container gives
                // 729.6, truncated to 729.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                double imageW = container.getWidth() * 0.38;
                int w = Double.valueOf(imageW).intValue();
                if (w > 0) {
                    L.d(TAG, "ImageMixPresenter setDisplayWidth w=" + w);
                    ImageMixPresenter.getInstance().setDisplayWidth(w);
                }
            }
        });
        // Paired with the reset in onDismiss.
        EngineManager.getInstance().setDialogInterceptor(dialogInterceptor);

        // Posted so it runs after layout, when the background view has its real size. The VM is
        // started with that width, the height minus the VM navigation bar when a custom bar is
        // configured, and the screen density.
        findViewById(R.id.mirror_map_container).post(new Runnable() {
            @Override
            public void run() {
                if (VMBridge.getImpl().supportVM()) {
                    int vmDpi = getContext().getResources().getDisplayMetrics().densityDpi;
                    int vmHeight = mBackgroundView.getHeight();
                    if (Config.supportCustomNaviBar()) {
                        vmHeight -= VirtualMachineLayer.getVmNaviBarHeight(getContext());
                    }
                    int vmWidth = mBackgroundView.getWidth();
                    L.d(TAG, "startVM: dpi=" + vmDpi + ", width=" + vmWidth + ", height=" + vmHeight);
                    VmFlowManager.getInstance().startVM(new Size(vmWidth, vmHeight), vmDpi, MediaProjectService.getInstance().isDAProduct());
                }
            }
        });
        View viewPlaceHolder = findViewById(R.id.view_placeholder);
        // The placeholder is shown by default and hidden only while the VM reports an inner page
        // on screen.
        if (VmMirrorAppHelper.needHandleViewPlaceHolder()) {
            viewPlaceHolder.setVisibility(View.VISIBLE);
            VMBridge.setVmAppCallback(new VMBridge.VmAppCallback() {
                @Override
                public String TAG() {
                    return VirtualScreenRootDA.TAG;
                }

                @Override
                public void onShowVmInnerPage(boolean isShow) {
                    super.onShowVmInnerPage(isShow);
                    viewPlaceHolder.setVisibility(isShow ? View.GONE : View.VISIBLE);
                    L.d(TAG(), "onShowVmInnerPage: " + isShow);
                }
            });
        }
    }

    /**
     * onDismiss runs first to drop the interceptor and IM callback, and the layer impl is released
     * before the view's other state.
     */
    @Override
    public void onDestroy() {
        onDismiss();
        DebugManager.get().unregisterCallback(debugCallback);
        mLayerManager.releaseCarImpl();
        if (MirrorTalkiePopup.isTalkingPopupShowing()) {
            MirrorTalkiePopup.destroy();
        }

        // Pending messages are removed and the handler set to null, so a late subscribe callback
        // skips sending.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (dialogContainer != null) {
            // The listener is detached before dismissAll, so dismissing dialogs during teardown
            // does not call back into this view.
            dialogContainer.setEventListener(null);
            dialogContainer.dismissAll();
            dialogContainer = null;
        }

        DialogFactory.destroyByCar();
        EngineManager.destroyByCar();

        // The voice presenter is destroyed when it is alive or still has references.
        if (VoicePresenter.getPresenter().isAlive() ||
                VoicePresenter.getPresenter().getReferenceCount() > 0) {
            VoicePresenter.getPresenter().destroy(true);
        }

        // Matches the registration made in the constructor.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registered in onShow and unregistered in onDismiss. It drives the talkie popup from IM
     * floor-request events.
     */
    private final SafeImCallback imCallback = new SafeImCallback() {

        @Override
        public void onBreakSpeakingNtf(int type, String sessionId, String name) {
            onPreStopSpeak();
            // The popup is always closed, but the toast is shown only for type 2.
            if (type == 2) {
                MToast.show(R.string.on_break_speaking); // 打断说话
            }
        }

        @Override
        public void onReqSpeakResp(IResult result, int duration, boolean offline,
                                   String name, String msg, int msgSource, int msgType, int needLog) {
            // Responses for other message types are ignored.
            if (msgType != 2) return;

            if (result.isOk()) {
                MirrorTalkiePopup.showCountdown(name, msg, duration);
            } else {
                // -52 shows a muted toast and then also the error popup. -34 shows a no-permission
                // toast and returns without the popup. Any other code shows only the popup.
                switch (result.errCode) {
                    case -52:
                        MToast.show("你已被禁言");
                        break;
                    case -34:
                        MToast.show(R.string.no_has_speak_permission);
                        return;
                }
                MirrorTalkiePopup.showRequestError(name, msg);
            }
        }

        @Override
        public void onPreStopSpeak() {
            if (MirrorTalkiePopup.isTalkingPopupShowing()) {
                MirrorTalkiePopup.destroy();
            }
        }

        @Override
        public void onPreReqSpeak(int msgType, int page) {
            // The requesting popup appears only for message type 2, matching the response filter.
            if (msgType == 2) {
                MirrorTalkiePopup.showRequesting();
            }
        }
    };

    /**
     * Restores the reset value so the resume logic no longer skips because of the last app page.
     */
    public void resetOpenPage() {
        L.d(TAG, "resetOpenPage , openPage = " + openPage);
        this.openPage = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // On ACTION_DOWN, a live voice session is destroyed and the whole gesture is taken from
        // the children. This does not happen while a POI-select driver is on the map, during
        // multi-select, or when the speech source is ROUTE, WEIXIN or WEIXIN_REPLY.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //手指按下时, 满足条件则销毁语音并拦截事件
            VoicePresenter presenter = VoicePresenter.getPresenter();
            Layer layer = LayerManager.get().getTop();
            SpeechSource speechSource = presenter.getSpeechSource();
            boolean isPoiNotDestroy = layer instanceof AMapLayer && ((AMapLayer) layer).getTopDriver() instanceof MirrorPoiSelectDriver;
            boolean multiSelect = presenter.isMultiSelect();
            final boolean isVoiceAlive = presenter.isAlive();
            boolean needDestroy = isVoiceAlive && !isPoiNotDestroy
                    && !multiSelect
                    && (speechSource != SpeechSource.ROUTE && speechSource != SpeechSource.WEIXIN && speechSource != SpeechSource.WEIXIN_REPLY);
            if (needDestroy) {
                L.d(TAG, "onIntercept destroy voice");
                VoiceStateProxy.get().destroyVoice();
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs every touch that reaches this view, then keeps the default handling.
        L.e(TAG, "onTouchEvent   event == " + event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // A theme change always switches to the default layer background.
        updateBackground(true);
    }

    /**
     * When isDefault is set, the default layer image is used. Otherwise the mirror's landscape or
     * portrait orientation picks the horizontal or vertical home image from the current theme.
     */
    private void updateBackground(boolean isDefault) {
        Theme theme = ThemeManager.get().getTheme(getContext());
        mBackgroundView.setImageDrawable(isDefault
                ? theme.drawable(getContext(), R.drawable.theme_bg_layer_default)
                : OrientationManager.get().isMirrorLand()
                ? theme.drawable(getContext(), R.drawable.theme_ivi_home_img_horizontalbg)
                : theme.drawable(getContext(), R.drawable.theme_ivi_home_img_verticalbg));
    }

    /**
     * Plays index 0 with source "ASR" on the player assigned to its public field. That field must
     * be set before run is called.
     */
    private static class MusicPlayRunnable implements Runnable {
        public MusicPlaying musicPlaying;

        @Override
        public void run() {
            musicPlaying.play(0, "ASR");
        }
    }
}
