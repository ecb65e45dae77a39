/*
 * Hosts the turn-by-turn navigation screen: an AMap navigation map (naviMap) under an overlay of
 * controls and guidance panels (naviView). onCreate builds the map, wires the overlay's button
 * callbacks, and registers a theme listener, a NavigationDataCallback with NaviDataManager, a
 * user-marker helper and a presenter. Sizing is deferred until the map adapter reports
 * onNaviViewLoaded, which runs updateMapLayout. That method computes padding and lock-center
 * fractions, sets mapLoaded and schedules the car-mode state. Junction images are shown only while
 * carMode is on, the layer is not paused and the map is loaded. onDestroy unregisters those
 * listeners and releases the map, the overlay and the helpers.
 */
package net.fennora.sytaren.navi.layer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.AMapModeCrossOverlay;
import com.amap.api.reflect.AMapReflectUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.baidumap.MapEngineController;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MapBaseLayer;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.NavigationCompleteData;
import net.fennora.sytaren.navi.fragment.navi.AMapNaviViewAdapter;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.layer.helper.IMirrorTalkieAction;
import net.fennora.sytaren.navi.layer.helper.UserMarkerHelper;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.presenter.NavigationPathData;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.presenter.overlay.NaviModelCrossOverLay;
import net.fennora.sytaren.navi.state.ActionFrom;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.navi.utils.NavigationUtil;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LocationPermissionManager;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;

public class NaviLayer extends MapBaseLayer implements
        OnThemeChangedListener, INaviLayer, IMirrorTalkieAction, IVoiceController {

    /**
     * Starts true and changes only through applyCarModeState. It gates junction images and chooses
     * how logo and scale controls are laid out.
     */
    private boolean carMode = true;
    /**
     * Starts true, so guidance arriving before the first onResume cannot show junction images. It
     * is cleared by onResume, and by onActivityResume when the context is an Activity.
     */
    private boolean paused = true;
    @NonNull
    private final Rect mapPadding = new Rect();
    @Nullable
    private MirrorNaviMap naviMap;
    private MirrorNaviView naviView;
    private View mapShadowView;
    /**
     * Lock-center fractions of the map's width and height, used unless a junction image is showing
     * in portrait.
     */
    private double centerX;
    private double centerY;
    /**
     * Alternate portrait lock center used while a junction image covers part of the screen. It is
     * set only in the portrait branch of updateMapLayout.
     */
    private double carModeCenterX;
    private double carModeCenterY;
    /**
     * Track whether a plain or a 3D junction image is on screen. The hide callbacks act only when
     * the matching flag is set, and updateLockCenter reads both.
     */
    private boolean crossVisible;
    private boolean modelCrossVisible;
    @Nullable
    private NaviModelCrossOverLay crossOverLay;
    private AMap aMap;
    /**
     * Set true at the end of updateMapLayout and never reset in this class. It gates junction
     * images and getVisibleNaviPageAMap.
     */
    private boolean mapLoaded = false;
    @Nullable
    private MirrorStandardDialog locationDialog;
    private NaviViewAdapter naviViewAdapter;
    private UserMarkerHelper userMarkerHelper;

    private NaviLayerPresenter presenter;

    /**
     * Passed to the settings layer, and reused by headUp and northUp. true selects CAR_UP_MODE and
     * false selects NORTH_UP_MODE, the same as the overlay's own onCarModeClick.
     */
    private final MirrorNaviSettingLayer.OnCarModeActionListener carModeActionListener = new MirrorNaviSettingLayer.OnCarModeActionListener() {
        @Override
        public void onCarModeClick(boolean naviMode) {// 切换锁车/非锁车模式
            if (naviMap != null) {
                naviMap.setNaviMode(naviMode ? AMapNaviView.CAR_UP_MODE : AMapNaviView.NORTH_UP_MODE);
            }
        }
    };

    @Override
    public void onCreate(@NonNull View view) {
        // The order matters here. initMap assigns naviMap, which crossOverLay needs.
        // updateTrafficState dereferences naviView, so it must run after naviView is found.
        super.onCreate(view);
        MapEngineController.get().setPreMapTypeGd();
        initMap(view);
        naviView = view.findViewById(R.id.navi_view);
        naviView.setActionListener(new MirrorNaviView.OnActionListener() {
            @Override
            public void onBackHomeClick() {
                // With motor-home support and an Activity context, the hosting activity is
                // finished. This cast assumes that activity is a BaseActivity. Otherwise the layer
                // manager handles a mirror back press.
                if (KeyConfig.sdkConfig().supportMotoHome() && (getContext() instanceof Activity)) {
                    ((BaseActivity)getContext()).finish();
                } else {
                    getLayerManager().pressMirrorBack();//回到主屏
                }
            }

            @Override
            public void onCarModeClick(boolean naviMode) {// 切换锁车/非锁车模式
                if (naviMap != null) {
                    naviMap.setNaviMode(naviMode ? AMapNaviView.CAR_UP_MODE : AMapNaviView.NORTH_UP_MODE);
                }
            }

            @Override
            public void onPreviewClick(boolean running) {// 进入全览模式
                // The preview prompt is spoken only when TTS is not muted and the text is
                // non-empty. Show mode 2 is set only when the map is not already in overview, and
                // onContinueNaviClick returns to mode 1.
                if (!NavigationUtil.isTTSMute(getContext())) {
                    String tts = NaviDataManager.get().getPreviewTTS();
                    if (tts.length() > 0) {
                        VoiceController.getController().startPlay(getContext(), 1, tts);
                    }
                }
                if ((naviMap!= null) && !naviMap.isRouteOverviewNow()) {
                    naviMap.setShowMode(2);
                }
            }

            @Override
            public void onSettingClick() {// 点击设置
                // Opens the settings layer as page type 3 with the current car type. The listener
                // lets a lock toggle made there reach naviMap.
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_PAGE_TYPE", 3);
                bundle.putString("KEY_CAR_TYPE", NaviDataManager.setting().getCurrentCarType().type());
                MirrorNaviSettingLayer settingLayer = new MirrorNaviSettingLayer();
                settingLayer.setCarModeActionListener(carModeActionListener);
                getLayerManager().add(settingLayer, bundle);
            }

            // Stores the inverse of the map's current traffic state. The map is not touched here;
            // onUpdateNaviSetting applies the traffic line when the setting and aMap disagree.
            @Override
            public void onTrafficClick() {
                // 切换路况信息
                NaviDataManager.get().setNavTrafficOpen(!aMap.isTrafficEnabled());
            }

            @Override
            public void onReqSpeakClick(boolean props) {// 请求讲话
                // Needs a login and a current room, and shows a toast for whichever is missing.
                // With props, the owner-speak request is sent only if the room permission allows
                // advanced speech. Otherwise it recurses once with false, which falls back to a
                // normal speak request and never recurses again.
                if (SpUtil.isOnLogin(getContext())) {
                    IRoom room = ImDispatcher.get().getCurrentRoom();
                    if (null != room ) {
                        if (props) {
                            Permission permission = room.getPermission();
                            if (permission != null && permission.allowAdvancedSpeak()) {
                                ImDispatcher.get().reqOwnerSpeak(2);
                            } else {
                                onReqSpeakClick(false);
                            }
                        } else {
                            ImDispatcher.get().reqSpeak(2);
                        }
                    } else {
                        MToast.show(getContext(), R.string.current_not_in_room);
                    }
                } else {
                    MToast.show(getContext(), R.string.login_first);
                }
            }

            @Override
            public void onRePlanClick() {
                // Replanning happens only when naviMap exists and the network check passes.
                if((naviMap!= null) && GeneralUtil.isNetworkConnectToast(naviMap.getContext())) {
                    NaviDataManager.get().againPlanRoutes(naviMap.getContext());
                }
            }

            @Override
            public void onContinueNaviClick() {
                L.d(TAG(), "onContinueNaviClick: " + naviMap);
                if(naviMap != null) {
                    naviMap.setShowMode(1);
                }
            }

            @Override
            public void onSwitchParallelRoadClick(@Nullable AMapNaviParallelRoadStatus status) {
                NaviDataManager.get().switchParallelRoad(status);
            }

            @Override
            public void onStopNaviClick() {
                NaviDataManager.get().stopNavigation(NavigationPage.MIRROR_NAVI_MAIN, NavigationStopType.CLICK);
            }

            @Override
            public void onZoomInClick() {
                if (naviMap != null) {
                    naviMap.zoomIn();
                }
            }

            @Override
            public void onZoomOutClick() {
                if (naviMap != null) {
                    naviMap.zoomOut();
                }
            }

            @Override
            public void onSwitchElevatedRoadClick(@Nullable AMapNaviParallelRoadStatus data) {
                NaviDataManager.get().switchElevatedRoad(data);
            }

            @Override
            public void onSettingBroadcast(int isBroadcast) {
                // A value of 0 cuts off speech already playing before the new broadcast mode is
                // stored.
                if (isBroadcast == 0) {
                    TTSPresenter.getPresenter(getContext()).stopSpeak();
                }
                NaviDataManager.get().setBroadcastMode(isBroadcast, ActionFrom.FROM_CLICK);
            }
        });
        // Removed again in onDestroy.
        ThemeManager.get().addMapThemeChangeListener(this);
        updateTrafficState();
        if (naviMap != null) {
            // Created only when the map exists. The model-cross callbacks return early while it is
            // null.
            crossOverLay = new NaviModelCrossOverLay(naviMap.getContext(), naviMap.getMap());
        }
        // Unregistered in onDestroy. Until updateMapLayout sets mapLoaded, cross callbacks
        // delivered here are dropped.
        NaviDataManager.get().registerDataCallback(dataCallback);
        // update user marker
        userMarkerHelper = new UserMarkerHelper();
        userMarkerHelper.setCurrentDriver(this);

        // Created last, so updateTalkieState skips the room refresh if it is reached before this
        // point.
        presenter = new NaviLayerPresenter(getContext(), this);

        // Android 10 及以上申请后台定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Uses the top activity because this layer's own context need not be an Activity.
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                LocationPermissionManager.getInstance().requestBackgroundLocationPermission(activity);
            }
        }
    }

    private void initMap(@NonNull View view) {
        if (!(getContext() instanceof Activity)) {
            // Runs only for non-Activity contexts, before any map view is looked up.
            AMapReflectUtil.change2PresentationContext(getContext(), "MirrorNaviLayer initMap");
        }
        // The shadow view covers the map until it loads. CF packages hide it at once; otherwise
        // onMapLoaded or updateMapLayout's delayed task hides it.
        mapShadowView = view.findViewById(R.id.v_map_shadow);
        mapShadowView.setBackgroundColor(AMapReflectUtil.getMapShadowColor());
        if(Config.isCFPackage()) {
            mapShadowView.setVisibility(View.GONE);
        }
        naviMap = view.findViewById(R.id.navi_map);
        if (naviMap != null) {
            naviMap.setOrientation(OrientationManager.get().isLand(getContext()));// 适配横竖屏
            naviMap.setActionListener(new MirrorNaviMap.OnActionListener() {
                @Override
                public void onMapLoaded() {
                    mapShadowView.setVisibility(View.GONE);
                    mapShadowView.setBackgroundColor(0x00000000);
                    // Clears the listener so the shadow is handled on the first load only.
                    naviMap.setActionListener(null);
                }
            });
            naviMap.initViewOptions();
            // The initial orientation comes from the stored head-up flag. The adapter's
            // onNaviMapMode writes later changes back to it.
            naviMap.setNaviMode(NaviDataManager.get().isHeadUp() ? AMapNaviView.CAR_UP_MODE : AMapNaviView.NORTH_UP_MODE);
            // The adapter holds this layer weakly. Its onNaviViewLoaded is what triggers
            // updateMapLayout.
            naviViewAdapter = new NaviViewAdapter(this);
            naviMap.setAMapNaviViewListener(naviViewAdapter);
            // No saved state is passed, so the map always starts fresh.
            naviMap.create(null);
            aMap = naviMap.getMap();
            // Caps map rendering at 15 frames per second.
            aMap.setRenderFps(15);
        }
    }

    @Override
    public int getLayoutId() {
        // The layout is picked by orientation once, when the layer is inflated.
        return OrientationManager.get().isLand(getContext()) ? R.layout.layer_navi_land : R.layout.layer_navi_port;
    }

    /**
     * Runs from the adapter's onNaviViewLoaded, once naviView has real widths. The 500 ms delayed
     * hide covers the case where onMapLoaded has not yet removed the shadow.
     */
    private void updateMapLayout() {
        // 延时隐藏地图遮罩
        if (mapShadowView.getVisibility() == View.VISIBLE) {
            mapShadowView.postDelayed(() -> {
                mapShadowView.setVisibility(View.GONE);
                mapShadowView.setBackgroundColor(0x00000000);
            }, 500);
        }
        // Fixed insets: 108dp on most edges, and 48dp added inside the right panel in landscape.
        int topDistance = DimenUtil.dp2PixelSize(getContext(), 108);
        int topDistanceSmaller = DimenUtil.dp2PixelSize(getContext(), 48);
        if (OrientationManager.get().isLand(getContext())) {
            double width = naviView.getWidth();
            double viewRightWidth = naviView.findViewById(R.id.view_right).getWidth();
            // Landscape example: width 1000 and view_right 400 give (1000 - 200) / 1000 = 0.8, the
            // horizontal middle of that right panel. With a container width of 1000, the left
            // padding is 1000 - 400 + 48 = 648.
            centerX = (width - viewRightWidth / 2) / width;
            centerY = 0.72d;
            mapPadding.left = (int) (getContainerSize().width() - viewRightWidth + topDistanceSmaller);
            mapPadding.top = topDistance;
            mapPadding.right = topDistance;
            mapPadding.bottom = topDistance;
        } else {
            // In portrait the car sits at the horizontal middle, 72% down. It moves to 80% down
            // while a junction image is shown.
            centerX = 0.5D;
            centerY = 0.72D;
            mapPadding.left = topDistance;
            mapPadding.top = topDistance;
            mapPadding.right = topDistance;
            mapPadding.bottom = topDistance;
            // 显示路口放大图时的锁车中心
            carModeCenterX = 0.5D;
            carModeCenterY = 0.8D;
        }
        // Applies the fractions just computed. Landscape never sets the car-mode center, and
        // updateLockCenter ignores it there.
        updateLockCenter();
        if (naviMap != null) {
            // The options object is read, changed and written back; the route overlay rectangle
            // shares mapPadding with the view padding.
            AMapNaviViewOptions options = naviMap.getViewOptions();
            options.setAutoChangeZoom(true);
            options.setDrawBackUpOverlay(true);
            options.getRouteOverlayOptions().setRect(mapPadding);
            naviMap.setViewOptions(options);
            naviMap.setMapViewPadding(mapPadding);
        }
        // Re-requests navigation data so the freshly laid-out overlay gets current values.
        NaviDataManager.get().refreshNavigationData();
        updateTalkieState();
        // Shows the open-location prompt only when the GPS provider is disabled and no earlier
        // prompt is still showing. A null dialog from the factory is skipped.
        Object locationService = getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationService instanceof LocationManager) {
            if (!((LocationManager) locationService).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (locationDialog == null || !locationDialog.isShowing()) {
                    locationDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                    if (null != locationDialog) {
                        locationDialog.setTitle(R.string.open_location);
                        locationDialog.setContent(R.string.open_location_hint_message);
                        locationDialog.setCenterEnterText(R.string.i_know);
                        locationDialog.show();
                    }
                }
            }
        }
        // Marks the map ready only after padding and lock center are in place, so later junction
        // images land on a laid-out map.
        mapLoaded = true;
        // Applies the carMode field as it stands 200 ms later on the main thread. That is true
        // unless onLockMap changed it in the meantime, and the call also refreshes the overlay and
        // logo margins.
        CBThreadPoolExecutor.runOnMainThread(() -> applyCarModeState(carMode), 200);
        if(naviMap != null) {
            // Joins with false on Ni products and with true on every other product.
            if (PXCService.getInstance(getContext()).getPXCForCar().isNiProduct()) {
                naviMap.joinRoom(false);
            } else {
                naviMap.joinRoom(true);
            }
        }
    }

    /**
     * Forwards NaviDataManager updates to naviView and the map. Most methods null-check naviView;
     * onUpdateNaviSetting and notifyParallelRoad do not.
     */
    private final NavigationDataCallback dataCallback = new NavigationDataCallback() {

        @Override
        public void onGpsClose() {
            if (naviView != null) {
                naviView.onGpsClose();
            }
        }

        @Override
        public void onGpsOpen() {

        }

        @Override
        public void onShowLaneInfo(AMapLaneInfo aMapLaneInfo) {
            if (naviView != null) {
                naviView.onShowLaneInfo(aMapLaneInfo);
            }
        }

        @Override
        public void onHideLaneInfo() {
            if (naviView != null) {
                naviView.onHideLaneInfo();
            }
        }

        // Checks run in a fixed order: car mode, then paused, then map loaded. A null cross, a
        // null bitmap or a recycled bitmap becomes a hide. A shown image recomputes the lock
        // center, which in portrait moves it to 0.8.
        @Override
        public void onShowCross(@Nullable AMapNaviCross aMapNaviCross) {
            super.onShowCross(aMapNaviCross);
            if (!carMode) {
                L.w(TAG(), "onShowCross() return because isCarLock false");
                return;
            }
            if (paused) {
                L.w(TAG(), "onShowCross() return because onPause");
                return;
            }
            if (!mapLoaded) {
                L.w(TAG(), "onShowCross() return because isMapLoaded false");
                return;
            }
            if (aMapNaviCross == null) {
                onHideCross();
            } else {
                Bitmap crossBitmap = aMapNaviCross.getBitmap();
                if (crossBitmap != null && !crossBitmap.isRecycled()) {
                    crossVisible = true;
                    if (naviView != null) {
                        naviView.onShowCross(crossBitmap);
                        updateLockCenter();
                    }
                } else {
                    onHideCross();
                }
            }
        }

        @Override
        public void onHideCross() {
            // Acts only when an image is visible, so repeated hides do not redo the lock center.
            if (crossVisible) {
                crossVisible = false;
                if (naviView != null) {
                    naviView.onHideCross();
                    updateLockCenter();
                }
            }
        }

        // Needs the overlay as well as the same three gates. The flag is set before drawing
        // finishes, so a hide arriving meanwhile still cleans up. The draw is posted to naviView's
        // queue and uses its cross area. Error code 0 shows the bitmap; any other code hides the
        // model cross.
        @Override
        public void onShowModelCross(@Nullable AMapModelCross aMapModelCross) {
            if (crossOverLay == null) {
                L.w(TAG(), "onShowModelCross() return because mModelCrossOverLay null");
                return;
            }
            if (!carMode) {
                L.w(TAG(), "onShowModelCross() return because isCarLock false");
                return;
            }
            if (paused) {
                L.w(TAG(), "onShowModelCross() return because onPause");
                return;
            }
            if (!mapLoaded) {
                L.w(TAG(), "onShowModelCross() return because isMapLoaded false");
                return;
            }
            if (aMapModelCross == null) {
                onHideModelCross();
            } else {
                modelCrossVisible = true;
                if (naviView != null) {
                    naviView.post(() -> {
                        L.d(TAG(), "onShowModelCross: area = " + naviView.getCrossArea());
                        naviView.onShowModelCross();
                        crossOverLay.draw(aMapModelCross, naviView.getCrossArea(), false, new AMapModeCrossOverlay.OnCreateBitmapFinish() {
                            @Override
                            public void onGenerateComplete(Bitmap bitmap, int errorCode) {
                                if (errorCode == 0) {
                                    naviView.onShowModelCross(bitmap);
                                    updateLockCenter();
                                } else {
                                    onHideModelCross();
                                }
                            }
                        });
                    });
                }
            }
        }

        @Override
        public void onHideModelCross() {
            // Clears the model cross and its overlay only when one was visible. It then always
            // hides the plain cross view and recomputes the center, although crossVisible itself
            // is left as it was.
            if (modelCrossVisible) {
                modelCrossVisible = false;
                if (naviView != null) {
                    naviView.onHideModelCross();
                    updateLockCenter();
                }
                if (crossOverLay != null) {
                    crossOverLay.removeModelCrossOverLay();
                }
            }
            if (naviView != null) {
                naviView.onHideCross();
                updateLockCenter();
            }
        }

        // Shows a ready-made bitmap without drawing through the overlay, yet still requires the
        // overlay to exist. Unlike the other show paths, it does not recompute the lock center.
        @Override
        public void onShowModelCross(Bitmap bitmap) {
            if (crossOverLay == null) {
                L.w(TAG(), "onShowModelCross() return because mModelCrossOverLay null");
                return;
            }
            if (!carMode) {
                L.w(TAG(), "onShowModelCross() return because isCarLock false");
                return;
            }
            if (paused) {
                L.w(TAG(), "onShowModelCross() return because onPause");
                return;
            }
            if (!mapLoaded) {
                L.w(TAG(), "onShowModelCross() return because isMapLoaded false");
                return;
            }
            if (null != naviView && null != bitmap) {
                naviView.onShowModelCross(bitmap);
                modelCrossVisible = true;
            }
        }

        @Nullable
        @Override
        public AMap getVisibleNaviPageAMap() {
            // Returns null before layout or while paused, so callers only get the map while this
            // page is visible.
            if (mapLoaded && !paused) {
                return aMap;
            }
            return null;
        }

        @Override
        public void onUpdateCamera(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos) {
            if (naviView != null) {
                naviView.updateSpeedCamera(aMapNaviCameraInfos);
            }
        }

        @Override
        public void onUpdateIntervalCameraInfo(AMapNaviCameraInfo mostImportedCamera, AMapNaviCameraInfo mLatelyCamera, int seg) {
            if (naviView != null) {
                naviView.updateIntervalCameraInfo(mostImportedCamera, mLatelyCamera, seg);
            }
        }

        @Override
        public void onUpdateSpeed(float speed) {
            if (naviView != null) {
                naviView.onUpdateSpeed(speed);
            }
        }

        @Override
        public void onUpdateSatellites(int satellites) {
            if (naviView != null) {
                naviView.onUpdateSatellites(satellites);
            }
        }

        @Override
        public void onUpdateNaviSetting(@NonNull NavigationSetting setting) {
            // Updates traffic only when the setting differs from the map's current state. Both the
            // route's traffic line and the overlay's traffic button are then set to the new value.
            naviView.onUpdateNaviSetting(setting);
            boolean showTraffic = setting.isNaviTrafficOpen();
            boolean isTraffic = aMap.isTrafficEnabled();
            if (showTraffic != isTraffic) {
                if (naviMap != null) {
                    AMapNaviViewOptions options = naviMap.getViewOptions();
                    options.setTrafficLine(showTraffic);
                    naviMap.setViewOptions(options);
                }
                naviView.setTrafficEnabled(showTraffic);
            }
        }

        @Override
        public void onNaviInfoUpdate(NavigationPathData data, AMapNaviLocation naviLocation, @NonNull NavigationInfo info) {
            if (naviView != null) {
                naviView.onUpdateNaviInfo(info);
            }
            // Each guidance update also refreshes the traffic bar and the logo margins.
            onTrafficStatusUpdate(data, info);
            updateLogoMargin();
        }

        @Override
        public void onTrafficStatusUpdate(@Nullable NavigationPathData data, @NonNull NavigationInfo info) {
            // Passes the path's total length, the remaining distance and the per-segment traffic
            // statuses. Nothing happens without both a view and a path.
            if ((naviView != null) && (data != null)) {
                AMapNaviPath path = data.getPath();
                if (path != null) {
                    int pathAll = path.getAllLength();
                    List<AMapTrafficStatus> statuses = path.getTrafficStatuses();
                    naviView.onUpdateTraffic(pathAll, info.getRetainAllDistance(), statuses);
                }
            }
        }

        @Override
        public void onNavigationComplete(@Nullable NavigationCompleteData data) {
            // Leaves the page only when the completion carries no follow-up navigation data. A
            // null completion is ignored.
            if (data != null && data.getAgainNaviData() == null) {
                finishByNavigationStop();
            }
        }

        /**
         * 通知用户是否处于主辅路
         */
        @Override
        public void notifyParallelRoad(@Nullable AMapNaviParallelRoadStatus type) {
            naviView.notifyParallelRoad(type);
        }

        /**
         * @param list 服务区信息
         */
        @Override
        public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] list) {
            if (naviView != null) {
                naviView.onServiceAreaUpdate(list);
            }
        }

    };

    /**
     * An Activity context always returns to a fresh AMapLayer. Elsewhere, data still being
     * received also returns to AMapLayer. Otherwise the outcome depends on the car connection: all
     * layers are popped while it is connecting, and AMapLayer replaces them when it is not.
     */
    public void finishByNavigationStop() {
        boolean dataReceiving = MediaProjectService.isDataReceiving();
        L.d(TAG(), "onNavigationComplete() dataReceiving: " + dataReceiving);
        if (getContext() instanceof Activity) {
            getLayerManager().replaceAll(new AMapLayer());
        } else {
            if (dataReceiving) {
                getLayerManager().replaceAll(new AMapLayer());
            } else {// mirror
                if (PXCService.getInstance(getContext()).getPXCForCar().isConnecting()) {
                    getLayerManager().popAll();
                } else {
                    getLayerManager().replaceAll(new AMapLayer());
                }
            }
        }
    }

    /**
     * Reached from onLockMap and from updateMapLayout's delayed call. Leaving car mode hides
     * whichever image is shown, checking the model cross first. It goes through dataCallback so
     * the lock center is recomputed as well.
     */
    private void applyCarModeState(boolean carMode) {
        this.carMode = carMode;
        naviView.onUpdateCarMode(carMode);
        updateLogoMargin();
        if (!carMode) {
            if (modelCrossVisible) {
                dataCallback.onHideModelCross();
            } else if (crossVisible) {
                dataCallback.onHideCross();
            }
        }
    }

    /**
     * Static and weakly referencing the layer, so the map's listener does not keep a destroyed
     * layer alive. clearLayer in onDestroy turns every callback into a no-op.
     */
    public static class NaviViewAdapter extends AMapNaviViewAdapter {

        @NonNull
        private final WeakReference<NaviLayer> layerRef;

        public NaviViewAdapter(NaviLayer layer) {
            this.layerRef = new WeakReference<>(layer);
        }

        public void clearLayer() {
            layerRef.clear();
        }

        @Override
        public void onNaviMapMode(int mode) {
            // A cleared reference means the layer is gone. The top layer is logged for diagnosis
            // and the mode is not stored.
            NaviLayer layer = layerRef.get();
            if (layer == null) {
                Layer topLayer = LayerManager.get().getTop();
                if (topLayer != null) {
                    L.e("NaviLayer", "WeakReference == null , topLayer = " + topLayer + ", isAttach = " + topLayer.getView().isAttachedToWindow());
                } else {
                    L.e("NaviLayer", "WeakReference == null , topLayer = null");
                }
                return;
            }

            // Only CAR_UP_MODE counts as head-up; every other mode stores false.
            NaviDataManager.get().setHeadUp(mode == AMapNaviView.CAR_UP_MODE);
        }

        @Override
        public void onMapTypeChanged(int mapType) {
            L.p("NaviLayer", "onMapTypeChanged()->> type:" + mapType);
            NaviLayer layer = layerRef.get();
            if (layer == null) {
                return;
            }
            layer.updateLogoMargin();
        }

        @Override
        public void onLockMap(boolean isLock) {
            NaviLayer layer = layerRef.get();
            if (layer == null) {
                return;
            }
            layer.applyCarModeState(isLock);
        }

        @Override
        public void onNaviViewLoaded() {
            // The base handler runs even when the layer is gone; layout runs only while it is
            // still alive.
            super.onNaviViewLoaded();
            NaviLayer layer = layerRef.get();
            if (layer == null) {
                return;
            }
            layer.updateMapLayout();
        }
    }

    /**
     * Reads the stored traffic setting and applies it to both the route line and the overlay
     * button. It runs at creation and again on every onResume.
     */
    private void updateTrafficState() {
        boolean naviTraffic = SettingsDao.getInstance(getContext()).queryCurrentNaviTraffic(getContext());
        if (naviMap != null) {
            AMapNaviViewOptions mapOptions = naviMap.getViewOptions();
            mapOptions.setTrafficLine(naviTraffic);
            naviMap.setViewOptions(mapOptions);
        }
        naviView.setTrafficEnabled(naviTraffic);
    }

    public void setTrafficEnabled(boolean enabled) {
        // Writes the setting only when it differs from what the map currently shows.
        if (enabled != aMap.isTrafficEnabled()) {
            NaviDataManager.get().setNavTrafficOpen(enabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing paused lets junction images through and makes getVisibleNaviPageAMap return the
        // map.
        paused = false;
        updateTrafficState();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // The map is paused and resumed with the activity only when it is hosted in an Activity.
        // Under other contexts, paused follows just the layer's own onPause and onResume.
        if (getContext() instanceof Activity) {
            paused = true;
            if(naviMap != null) {
                naviMap.onPause();
            }
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (getContext() instanceof Activity) {
            paused = false;
            if(naviMap != null) {
                naviMap.onResume();
            }
            AMapReflectUtil.printGlThreadField(getAMap(), "NaviLayer onActivityResume");
        }
    }

    /**
     * Returns the camera zoom, or -1 when the map or its camera position is unavailable.
     */
    public float getMapLevel() {
        if (naviMap != null && naviMap.getMap() != null) {
            CameraPosition cameraPosition = naviMap.getMap().getCameraPosition();
            if (cameraPosition != null) {
                return cameraPosition.zoom;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.get().removeMapThemeChangeListener(this);
        NaviDataManager.get().unRegisterDataCallback(dataCallback);
        // Shared map resources are released only when the manager's top layer is not a NaviLayer.
        if (!(getLayerManager().getTop() instanceof NaviLayer)) {
            AMapReflectUtil.releaseResources("NaviLayer onDestroy()");
        }
        // The adapter is cleared before the map is destroyed, so callbacks that arrive late no
        // longer reach this layer.
        if(naviViewAdapter != null) {
            naviViewAdapter.clearLayer();
            naviViewAdapter = null;
        }
        if (naviMap != null) {
            naviMap.setAMapNaviViewListener(null);
            naviMap.destroy();
            naviMap = null;
        }
        if (naviView != null) {
            naviView.setActionListener(null);
            naviView.onDestroy();
        }
        if(null != presenter) {
            presenter.release();
        }
        if(null != userMarkerHelper) {
            userMarkerHelper.setCurrentDriver(null);
            userMarkerHelper.onDestroy();
            userMarkerHelper = null;
        }
        if (null != crossOverLay) {
            crossOverLay.onDestroy();
            crossOverLay = null;
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (naviMap != null) {
            naviMap.onThemeChanged(theme);
        }
        if (naviView != null) {
            naviView.onThemeChanged(theme);
        }
        // Re-requests the navigation setting after both views have taken the new theme.
        NaviDataManager.get().refreshNavigationSetting();
    }

    @Override
    public boolean useThemeListenerBySelf() {
        return true;
    }

    @Override
    public String[] getBizTypes() {
        return naviView.getBizTypes();
    }

    @Override
    public boolean isMapLoaded() {
        return mapLoaded;
    }

    @Override
    public boolean mvwSuccess(String word, IProcessInterceptor processInterceptor) {
        if (naviView != null) {
            return naviView.mvwSuccess(word, processInterceptor);
        }
        return false;
    }

    @Override
    public List<String> getMvwWords() {
        if (naviView != null) {
            return naviView.getMvwWords();
        }
        return null;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "导航漫游";
    }

    @Nullable
    @Override
    public View getMapView() {
        return naviMap;
    }

    public void refreshNavi() {
        NaviDataManager.get().refreshNavigationData();
    }

    public void headUp() {
        // Posted to naviView's queue. If head-up is already active, the "already head-up" prompt
        // is spoken instead of switching.
        naviView.post(() -> {
            if (!NaviDataManager.get().isHeadUp()) {
                carModeActionListener.onCarModeClick(true);
            } else {
                VoiceBridge.getImpl().ttsDirection(MainApplication.getInstance().getString(R.string.speech_navi_head_up_already), true);
            }
        });
    }

    public void northUp() {
        // Same pattern as headUp: it switches to north-up only when head-up is currently set, and
        // otherwise speaks the "already north-up" prompt.
        naviView.post(() -> {
            if (NaviDataManager.get().isHeadUp()) {
                carModeActionListener.onCarModeClick(false);
            } else {
                VoiceBridge.getImpl().ttsDirection(MainApplication.getInstance().getString(R.string.speech_navi_north_up_already), true);
            }
        });
    }

    /**
     * Toggles between overview and guidance: speech preview when not in overview,
     * continue-navigation when in it. It does nothing without a map.
     */
    public void onPreviewSwitch() {
        if (naviMap != null) {
            if (!naviMap.isRouteOverviewNow()) {
                onSpeechPreview();
            } else {
                naviView.post(() -> naviView.onContinueNavi());
            }
        }
    }

    @Override
    public void onPreSeeAll() {

    }

    @Override
    public void onNoLogin() {

    }

    public void onSpeechPreview() {
        // Posted to naviView's queue, like the other speech-driven overlay actions.
        naviView.post(() -> naviView.onSpeechPreview());
    }

    public void onSpeechZoomIn() {
        if(naviMap != null) {
            naviMap.zoomIn();
        }
    }

    public void onSpeechZoomOut() {
        if (naviMap != null) {
            naviMap.zoomOut();
        }
    }

    /**
     * Landscape always uses centerX and centerY. Portrait switches to the car-mode center while
     * either junction image is visible, which moves the car from 72% to 80% down. The same
     * fraction goes to both the point-to-center option and the customized lock center.
     */
    private void updateLockCenter() {
        if (naviMap != null) {
            double x;
            double y;
            if (OrientationManager.get().isLand(getContext())) {
                x = centerX;
                y = centerY;
            } else {
                if (crossVisible || modelCrossVisible) {
                    x = carModeCenterX;
                    y = carModeCenterY;
                } else {
                    x = centerX;
                    y = centerY;
                }
            }
            AMapNaviViewOptions mapOptions = naviMap.getViewOptions();
            mapOptions.setPointToCenter(x, y);
            naviMap.setViewOptions(mapOptions);
            naviMap.setCustomizedLockCenter(x, y);
        }
    }

    private void updateLogoMargin(){
        // In car mode the scale bar is hidden and the logo sits at the left edge, raised above the
        // exit view in portrait. Free mode shows the scale bar and pushes the logo right once the
        // map has a width. The left margin is 0.68 of the width on landscape screen type 1 and
        // 0.72 otherwise, so a width of 1000 gives 680 or 720.
        if (carMode) {
            aMap.getUiSettings().setScaleControlsEnabled(false);
            aMap.getUiSettings().setLogoLeftMargin(0);
            if (OrientationManager.get().isPort(getContext())) {
                aMap.getUiSettings().setLogoBottomMargin(DimenUtil.getDimensionPixelSize(getContext(), R.dimen.mirror_navi_port_exit_view_height));
            }
        } else {
            aMap.getUiSettings().setScaleControlsEnabled(true);
            if (naviMap != null) {
                int mapWidth = naviMap.getWidth();
                if (mapWidth > 0) {
                    if (OrientationManager.get().isLand(getContext())) {
                        if (OrientationManager.get().getMirrorScreenType() == 1) {
                            aMap.getUiSettings().setLogoLeftMargin((int) (mapWidth * 0.68F));
                        } else {
                            aMap.getUiSettings().setLogoLeftMargin((int) (mapWidth * 0.72F));
                        }
                    } else {
                        aMap.getUiSettings().setLogoLeftMargin((int) (mapWidth * 0.72F));
                        aMap.getUiSettings().setLogoBottomMargin(DimenUtil.getDimensionPixelSize(getContext(), R.dimen.mirror_navi_port_exit_view_height));
                    }
                }
            }
        }
    }

    private void updateTalkieState() {
        // Skipped when talkie support is off or before the presenter exists.
        if (KeyConfig.sdkConfig().supportTalkie() && null != presenter) {
            presenter.refreshRoomState();
        }
    }

    @Override
    public void onJoinRoom(@NonNull IRoom room) {
        // The marker reset is posted so it runs after the overlay has switched to its in-room
        // state.
        naviView.onJoinRoom();
        naviView.post(this::resetUserMarkers);
    }

    @Override
    public void onNoInRoom() {
        naviView.onNoInRoom();
    }

    @Override
    public void onSelfOnline(boolean isOnlineInRoom) {
        naviView.onJoinRoom();
        naviView.post(this::resetUserMarkers);
    }

    @Override
    public void onSelfOffline(boolean isOnlineInCar) {
        naviView.onNoInRoom();
        // Markers are removed only when isOnlineInCar is true; otherwise only the overlay leaves
        // the room state.
        if (isOnlineInCar && null != userMarkerHelper) {
            userMarkerHelper.remove();
        }
    }

    @Override
    public void onSelfKickedNtf() {
        updateTalkieState();
        if (null != userMarkerHelper) {
            userMarkerHelper.remove();
        }
    }

    @Override
    public void onSelfLocationSharingChanged(String roomId) {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        // Acts only when the change concerns the room currently joined.
        if (null != room && room.getId().equals(roomId)) {
            userMarkerHelper.onLocationSharingChanged(room, false);
        }
    }

    @Override
    public void onUserListResp() {
        updateTalkieState();
    }

    @Override
    public void onAddUserMarker(@Nullable IUser user) {
        // Add, update and remove all act only for a non-null user in a current room that has
        // location sharing on.
        if (null != user) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (null != room && room.isLocationSharing()) {
                userMarkerHelper.onAddUser(user);
            }
        }
    }

    @Override
    public void onUpdateUserMarker(@Nullable IUser user) {
        if (null != user) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (null != room && room.isLocationSharing()) {
                userMarkerHelper.onUpdateUser(user);
            }
        }
    }

    @Override
    public void onRemoveUserMarker(@Nullable IUser user) {
        if (null != user) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (null != room && room.isLocationSharing()) {
                userMarkerHelper.onRemoveUser(user);
            }
        }
    }

    @Override
    public void onRoomAroundResp(IRoomAroundInfo info) {
        if (null != userMarkerHelper) {
            userMarkerHelper.onRoomAroundResp(info);
        }
    }

    @Override
    public void onRoomAroundRespError() {
        if (null != userMarkerHelper) {
            userMarkerHelper.onRoomAroundRespError();
        }
    }

    private void resetUserMarkers() {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (null != room && null != userMarkerHelper) {
            userMarkerHelper.resetUserMarker(room, false);
        }
    }

    @Override
    public void onUpdateRoomMessage(ImMessage message) {
        naviView.onUpdateRoomMessage(message);
    }

    @Override
    public void onPlayImStart(String userId) {
        // Shows a speaking message only when the speaking user can be resolved from the id.
        IUser user = ImDispatcher.get().getSpeakingUser(userId);
        if (null != user) {
            onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user));
        }
    }

    @Override
    public void onPlayImEnd() {
        onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAK_FINISH));
    }

    @Nullable
    @Override
    public Location getCurrentLocation() {
        // Copies latitude, longitude, speed and bearing into a "gps" Location. It returns null
        // when there is no navigation location or coordinate.
        AMapNaviLocation location = NaviDataManager.get().getCurrentLocation();
        if (null != location) {
            NaviLatLng latLng = location.getCoord();
            if (null != latLng) {
                Location loc = new Location("gps");
                loc.setLatitude(latLng.getLatitude());
                loc.setLongitude(latLng.getLongitude());
                loc.setSpeed(location.getSpeed());
                loc.setBearing(location.getBearing());
                return loc;
            }
        }
        return null;
    }

    @Override
    public AMap getAMap() {
        return aMap;
    }

    @NonNull
    @Override
    public String TAG() {
        return "NaviLayer";
    }

    public void setFromMotoHome(boolean motoHome) {

    }
}
