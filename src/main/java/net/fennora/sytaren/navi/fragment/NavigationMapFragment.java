/*
 * Runs the turn-by-turn navigation screen. It hosts the map view and the navigation panel laid
 * over it, passes navigation data callbacks on to that panel, and sends the panel's button
 * actions, hardware keys and voice commands to the navigation manager, the room dispatcher or page
 * navigation. onViewCreated configures the map options and reads any launch action,
 * onActivityCreated then creates the map and the helpers that need it, and onDestroyView tears
 * them down and unregisters the callbacks. State shared across methods lives in fields: the map
 * view, the map, the panel, the member marker helper and a locationSharing flag that gates marker
 * updates. The car's on-screen point moves between three positions, depending on head-up mode and
 * on whether a cross image is shown.
 */
package net.fennora.sytaren.navi.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.reflect.AMapReflectUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.amap3d.database.model.FootMarkModel;
import net.fennora.sytaren.amap3d.util.UserFootMarkUtil;
import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.dialog.TalkieShareDialog;
import net.fennora.sytaren.navi.driver.bean.NavigationCompleteData;
import net.fennora.sytaren.navi.driver.bean.NearbyBean;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.model.NearbyDriverModel;
import net.fennora.sytaren.navi.fragment.navi.AMapNaviViewAdapter;
import net.fennora.sytaren.navi.fragment.navi.INavigationUI;
import net.fennora.sytaren.navi.fragment.navi.NaviMapView;
import net.fennora.sytaren.navi.fragment.navi.NavigationMapPresenter;
import net.fennora.sytaren.navi.fragment.navi.NavigationView;
import net.fennora.sytaren.navi.helper.IMarkerAction;
import net.fennora.sytaren.navi.helper.PlanCMarkerHelper;
import net.fennora.sytaren.navi.helper.UserMarkerHelper;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.presenter.NavigationPathData;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.presenter.overlay.NaviModelCrossOverLay;
import net.fennora.sytaren.navi.speech.CMDNAVI;
import net.fennora.sytaren.navi.state.ActionFrom;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.NavigationUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

/**
 * 导航地图界面
 * <p>
 * 包括:
 * 导航地图View
 * 导航的所有View
 * Talkie相关
 * 等...
 * <p>
 */

public class NavigationMapFragment extends BaseFragment implements INavigationUI, IMarkerAction, OnWrcKeyListener, OnThemeChangedListener {
    private static final String TAG = "NavigationMapFragment";

    /**
     * Root layout. onResume uses it to post work that runs later, and on Android Q and later
     * _onPause and _onResume toggle its visibility.
     */
    private View rootView;

    private View shadowView;

    /**
     * Null until onViewCreated finds it and again after onDestroyView, so every use of it in this
     * class checks for null first.
     */
    @Nullable
    private NaviMapView naviMapView;

    /**
     * Set only in onActivityCreated from the map view, so it stays null before then and whenever
     * the map view was not found.
     */
    private AMap aMap;

    private NavigationView navigationView;

    /**
     * Created last in onActivityCreated and only when the map view exists, which is why several
     * callers check it for null.
     */
    private NavigationMapPresenter presenter;
    @Nullable
    private UserMarkerHelper userMarkerHelper;

    /**
     * Copied from the current room by initOnlineUser and onSelfLocationShareChanged. While it is
     * false, member markers are neither added nor updated, but removals still go through.
     */
    private boolean locationSharing;

    @Nullable
    private NaviModelCrossOverLay modelCrossOverLay;

    @Nullable
    private StandardDialog gpsDialog;

    /** A traffic request given before the page opened, applied once the stored setting is shown. */
    @Nullable
    private Boolean pendingTraffic;

    /**
     * Finishes map setup in an order the later steps rely on. create supplies the AMap instance,
     * which the traffic load, the cross overlay and the marker helper all need. The data callback
     * is registered after navigationView was found in onViewCreated, which runs first, because the
     * callback writes straight to the panel. The render rate is capped at 15 frames per second.
     * Whether or not the map exists, a BaseActivity host is told that the fragment was created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (naviMapView != null) {
            naviMapView.create(savedInstanceState);
            aMap = naviMapView.getMap();
            aMap.setRenderFps(15);
            naviMapView.setOnMarkerClickListener((marker) -> {
                // A tapped marker asks the helper which users it stands for, and a non-empty list
                // opens the multi-user dialog. Returning false leaves the click unconsumed, so the
                // map's default marker handling still runs.
                List<IUser> userList = userMarkerHelper != null ? userMarkerHelper.onMarkerClick(marker) : null;
                if (userList != null && !userList.isEmpty()) {
                    presenter.showMultiUserDialog(userList);
                }
                return false;
            });
            // This runs after onViewCreated, so any pendingTraffic taken from the launch arguments
            // is already set when the stored value arrives.
            loadTrafficSetting();
            modelCrossOverLay = new NaviModelCrossOverLay(naviMapView.getContext(), aMap);
            NaviDataManager instance = NaviDataManager.get();
            instance.registerDataCallback(dataCallback);
            // Puts the car point in its head-up or north-up position before any cross image can
            // move it.
            resetMapCenter();
            userMarkerHelper = new PlanCMarkerHelper(naviMapView, aMap, this);
            presenter = new NavigationMapPresenter(mActivity, this);
        }
        if (mActivity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mActivity;
            baseActivity.onNavigationMapFragmentCreate();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_map_port, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.rl_root);
        shadowView = view.findViewById(R.id.v_map_shadow);
        shadowView.setBackgroundColor(AMapReflectUtil.getMapShadowColor());
        naviMapView = view.findViewById(R.id.navi_map_view);
        if (naviMapView != null) {
            // The options object is read, changed and written back as a whole. The built-in
            // layout, traffic bar and both built-in cross displays are switched off, so crosses
            // appear only through the data callbacks below. The map relocks onto the car after a
            // 7000 ms delay.
            AMapNaviViewOptions options = naviMapView.getViewOptions();
            options.setLayoutVisible(false);
            options.setTrafficBarEnabled(false);
            options.setAutoChangeZoom(true);
            options.setModeCrossDisplayShow(false);
            options.setRealCrossDisplayShow(false);
            options.setAfterRouteAutoGray(true);
            options.setAutoLockCar(true);
            options.setLockMapDelayed(7000);
            options.setLeaderLineEnabled(Color.RED);
            // Starts with the current map theme. onThemeChanged switches the style later.
            options.setMapStyle(ThemeManager.get().getMapTheme().isMapNight() ? MapStyle.NIGHT : MapStyle.DAY, null);
            // The start point is drawn with a transparent bitmap. The corner arrow and the end
            // marker come from app drawables.
            options.setStartPointBitmap(MapUtil.createTransparentStartPointBitmap(naviMapView.getContext()));
            options.setFourCornersBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_direction));
            options.setEndPointBitmap(BitmapDescriptorFactory.fromResource(R.drawable.theme_ivi_map_img_end).getBitmap());
            options.setTilt(35);// 倾斜度
            RouteOverlayOptions routeOverLay = new RouteOverlayOptions();
            // 未知路况
            routeOverLay.setUnknownTraffic(BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_custtexture));
            // 畅通路况
            routeOverLay.setSmoothTraffic(BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_custtexture_green));
            // 缓慢
            routeOverLay.setSlowTraffic(BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_custtexture_slow));
            // 拥堵
            routeOverLay.setJamTraffic(BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_custtexture_bad));
            // 重度拥堵
            routeOverLay.setVeryJamTraffic(BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_custtexture_grayred));
            //行驶过的纹理
            routeOverLay.setPassRoute(BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_pass_custtexture));
            // Each traffic level gets its own texture, and the driven part of the route gets a
            // separate pass texture. The line width comes from MapUtil and the resources.
            routeOverLay.setLineWidth(MapUtil.getMapRouteWidth(getResources()));
            options.setRouteOverlayOptions(routeOverLay);
            naviMapView.setViewOptions(options);
            // Mode 0 is used for head-up and mode 1 for north-up. onNaviMapMode reads the same
            // mapping back, and onCarModeClick flips it.
            naviMapView.setNaviMode(NaviDataManager.get().isHeadUp() ? 0 : 1);
            // The adapter holds only a weak reference to this fragment.
            naviMapView.setAMapNaviViewListener(new MapNaviViewAdapter(this));
        }
        navigationView = view.findViewById(R.id.navigation_view);
        navigationView.setActionListener(actionListener);
        // The panel starts in the locked car state with the stored head-up flag. onLockMap updates
        // it afterwards.
        navigationView.onUpdateCarMode(true, NaviDataManager.get().isHeadUp());
        // Without fine location, asks for fine location together with background location on
        // Android Q and later, or together with coarse location on older versions.
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_FINE_LOCATION)) {
            {
                final String[] foreground = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.ACCESS_BACKGROUND_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION};
                PermissionCheck.PermissionsCache cache = new PermissionCheck.PermissionsCache(mActivity.getString(R.string.please_open_location_permission), (Integer) 10020, foreground, null);
                PermissionCheck.startCheckPermissionRunnable(mActivity, cache);
            }
        }
        // A traffic command is held in pendingTraffic because aMap is still null at this point and
        // the stored traffic value, loaded later, would overwrite it. The other actions apply at
        // once. A missing ACTION, -1, or any value not listed does nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int action = bundle.getInt("ACTION", -1);
            if (action != -1 ) {
                if (action == CMDNAVI.OPEN_TRAFFIC.getValue()) {
                    pendingTraffic = true;
                } else if (action == CMDNAVI.CLOSE_TRAFFIC.getValue()) {
                    pendingTraffic = false;
                } else if (action == CMDNAVI.MAP_ENLARGE.getValue()) {
                    onSpeechZoomIn();
                } else if (action == CMDNAVI.MAP_REDUCE.getValue()) {
                    onSpeechZoomOut();
                } else if (action == CMDNAVI.SWITCH_NIGHT.getValue()) {
                    ThemeSetting.setMapMode(mActivity, ThemeMode.DARK);
                } else if (action == CMDNAVI.SWITCH_DAY.getValue()) {
                    ThemeSetting.setMapMode(mActivity, ThemeMode.LIGHT);
                }
            }
        }
        // The listener is removed again in onDestroyView.
        ThemeManager.get().addMapThemeChangeListener(this);
    }

    private void loadTrafficSetting() {
        // The traffic setting is read on the io scheduler when subscribed and delivered on the
        // main thread. Any error falls back to traffic off. A pending traffic request follows it.
        Context context = getContext();
        Observable.fromCallable(() -> SettingsDao.getInstance(context).queryCurrentNaviTraffic(context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(throwable -> false).subscribe(isOpen -> {
            applyTrafficState(isOpen);
            // The pending request goes through onSpeechSetMapTraffic and is then cleared, so it
            // applies only once, and only on top of the stored state.
            if (pendingTraffic != null) {
                onSpeechSetMapTraffic(pendingTraffic);
                pendingTraffic = null;
            }
        });
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (naviMapView != null) {
            AMapNaviViewOptions options = naviMapView.getViewOptions();
            options.setMapStyle(theme.isMapNight() ? MapStyle.NIGHT : MapStyle.DAY, null);
            naviMapView.setViewOptions(options);
        }
        if (this.navigationView != null) {
            this.navigationView.onThemeChanged(theme);
        }
        NaviDataManager.get().refreshNavigationSetting();
    }

    @Override
    public boolean onBackPressed() {
        // Only the panel can consume a back press. Without a panel, the press passes on.
        return navigationView != null && navigationView.onBackPressed();
    }

    @Override
    public int onCenterKey(int code) {
        // The center key and the mini keys are not handled here: each returns 0 or false.
        return 0;
    }

    @Override
    public boolean onMiniLeftKey(int code) {
        return false;
    }

    @Override
    public boolean onMiniRightKey(int code) {
        return false;
    }

    @Override
    public int onMiniCenterKey(int code) {
        return 0;
    }

    @Override
    public boolean useThemeBySelf() {
        return true;
    }

    @NonNull
    private final NavigationDataCallback dataCallback = new NavigationDataCallback() {
        @Override
        public void onGpsClose() {
            navigationView.onGpsClose();
        }

        @Override
        public void onGpsOpen() {
            navigationView.onGpsOpen();
        }

        @Override
        public void onShowLaneInfo(AMapLaneInfo laneInfo) {
            navigationView.onShowLaneInfo(laneInfo);
        }

        @Override
        public void onHideLaneInfo() {
            navigationView.onHideLaneInfo();
        }

        @Override
        public void onShowModelCross(@Nullable AMapModelCross modelCross) {
            // A null model is treated as a hide. Otherwise the panel opens its cross area first,
            // and drawing is queued on the panel so the area is read after that call has been
            // handled.
            super.onShowModelCross(modelCross);
            if (modelCrossOverLay == null) {
                L.w(TAG, "onShowModelCross() return because mNaviModelCrossOverLay null");
                return;
            }
            if (modelCross == null) {
                onHideModelCross();
            } else {
                navigationView.onShowModelCross();
                navigationView.post(() -> {
                    Rect crossRect = navigationView.getCrossArea();
                    // 减去状态栏高度和导航信息栏高度
                    crossRect.offset(0, -ScreenParams.STATUS_BAR_HEIGHT);
                    // For example, with a 60 px status bar, a 200 px info bar and a panel area
                    // whose top is at 300, the overlay is drawn with its top at 40, and its bottom
                    // moves up by the same 260.
                    crossRect.offset(0, (int) -getResources().getDimension(R.dimen.driver_navigation_info_port_height));
                    // If drawing fails, the whole cross state is undone through onHideModelCross,
                    // so the panel is not left with an empty area open.
                    if (modelCrossOverLay.draw(modelCross, crossRect)) {
                        setCrossShowMapCenter();
                    } else {
                        onHideModelCross();
                    }
                });
            }
        }

        @Override
        public void onHideModelCross() {
            navigationView.onHideModelCross();
            resetMapCenter();
            if (modelCrossOverLay != null) {
                modelCrossOverLay.removeModelCrossOverLay();
            }
        }

        @Override
        public void onUpdateIntervalCameraInfo(AMapNaviCameraInfo cameraInfoFront, AMapNaviCameraInfo cameraInfoBack, int updateType) {
            navigationView.updateIntervalCameraInfo(cameraInfoFront, cameraInfoBack, updateType);
        }

        @Override
        public void onUpdateCamera(@Nullable AMapNaviCameraInfo[] navigationCameras) {
            navigationView.updateSpeedCamera(navigationCameras);
        }

        @Override
        public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] areaInfos) {
            navigationView.onServiceAreaUpdate(areaInfos);
        }

        @Override
        public void notifyParallelRoad(@Nullable AMapNaviParallelRoadStatus parallelStatus) {
            navigationView.notifyParallelRoad(parallelStatus);
        }

        @Override
        public void onShowCross(@Nullable AMapNaviCross aMapNaviCross) {
            // The cross image is shown only when its bitmap exists and is not recycled. A null
            // cross or an unusable bitmap goes to onHideCross instead, which also resets the car
            // point.
            super.onShowCross(aMapNaviCross);
            if (aMapNaviCross == null) {
                onHideCross();
            } else {
                Bitmap bitmap = aMapNaviCross.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    navigationView.onShowCross(bitmap);
                    setCrossShowMapCenter();
                } else {
                    onHideCross();
                }
            }
        }

        @Override
        public void onHideCross() {
            navigationView.onHideCross();
            resetMapCenter();
        }

        @Override
        public void onNavigationComplete(@Nullable NavigationCompleteData data) {
            // A null result does nothing. With no follow-up data, the trip ends through
            // finishNavigation. Follow-up data from the gas station or car park page starts a
            // nearby search instead and returns before the auto-end event. Any other follow-up
            // data ends nothing here and only logs the auto-end event when the trip finished
            // automatically.
            if (data != null) {
                AgainNavigationData againNavigationData = data.getAgainNaviData();
                if (againNavigationData == null) {
                    finishNavigation(data);
                } else if ("ECP_APP_PAGE_NAVI_GAS_STATION".equalsIgnoreCase(againNavigationData.getClassFrom()) || "ECP_APP_PAGE_NAVI_CAR_PARK".equalsIgnoreCase(againNavigationData.getClassFrom())) {
                    NearbyBean nearbyBean;
                    if ("ECP_APP_PAGE_NAVI_GAS_STATION".equalsIgnoreCase(againNavigationData.getClassFrom())) {
                        // Both searches use a 5000 m radius. The toast below prints it in km: 5000
                        // / 1000 = 5.
                        nearbyBean = new NearbyBean(R.drawable.driver_nearby_item_gas_station, mActivity.getString(R.string.gas_station), 5000, 1);
                    } else {
                        nearbyBean = new NearbyBean(R.drawable.driver_nearby_item_park, mActivity.getString(R.string.park), 5000, 1);
                    }
                    NearbyDriverModel.getNearbyByPoiName(mActivity, nearbyBean)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((PoiResultData result) -> {
                                int code = result.getCode();
                                // Only code 1000 with at least one address replaces the navigation
                                // page with the search result page. An empty list or any other
                                // code ends the trip as usual and then tells the user why.
                                if (code == 1000) {
                                    List poiResultList = result.getAddresses();
                                    if (poiResultList != null && poiResultList.size() > 0) {
                                        ActivityBridge.getImpl().popTopFragment();
                                        ArrayList recArray = new ArrayList<>(poiResultList);
                                        MapSwitchManager.get().toMapSearchResult(mActivity.getString(R.string.gas_station), recArray);
                                    } else {
                                        finishNavigation(data);
                                        CToast.show(String.format(mActivity.getString(R.string.no_search_nearby), nearbyBean.getRadiusInMeters() / 1000 + "", nearbyBean.getName()));
                                    }
                                } else {
                                    finishNavigation(data);
                                    BaseSearchModel.toastSearchResult(mActivity, code, nearbyBean.getName());
                                }
                            });
                    return;
                }
                if (data.isAuto()) {
                    onStatusAction(NewMotion.GLOBAL_NAVIGATION, Motion.MAP_NAVIGATION_NAVIGATION_END_AUTO.toString());
                }
            }
        }

        private void finishNavigation(@NonNull NavigationCompleteData data) {
            // Without a foot mark model, the whole fragment stack is cleared. With one, the
            // navigation end page shows it.
            FootMarkModel landMark = data.getModel();
            if (landMark == null) {
                ActivityBridge.getImpl().popAllFragment();
            } else {
                MapSwitchManager.get().toMapNavigationEnd(landMark);
            }
        }

        @Override
        public void onUpdateNaviSetting(@NonNull NavigationSetting naviSetting) {
            navigationView.onUpdateNaviSetting(naviSetting);
        }

        @Override
        public void onUpdateSatellites(int satellites) {
            navigationView.onUpdateSatellites(satellites);
        }

        @Override
        public void onUpdateSpeed(float carSpeed) {
            navigationView.onUpdateSpeed(carSpeed);
        }

        @Override
        public void onNaviInfoUpdate(NavigationPathData data, AMapNaviLocation info, @NonNull NavigationInfo setting) {
            // Each info update also refreshes the traffic bar from the same path data.
            navigationView.onUpdateNaviInfo(setting);
            onTrafficStatusUpdate(data, setting);

        }

        @Override
        public void onTrafficStatusUpdate(@Nullable NavigationPathData data, @NonNull NavigationInfo setting) {
            // Nothing is drawn without path data or a path. The bar gets the whole route length,
            // the distance still to go from the navigation info, and the list of traffic statuses.
            if (data != null) {
                AMapNaviPath path = data.getPath();
                if (path != null) {
                    int allLength = path.getAllLength();
                    List<AMapTrafficStatus> statusList = path.getTrafficStatuses();
                    navigationView.onUpdateTraffic(allLength, setting.getRetainAllDistance(), statusList);
                }
            }
        }
    };

    /**
     * Handles the actions the panel reports: map controls, navigation settings, route preview,
     * stopping, and room and talkie actions. The only state it owns is poiMarker.
     */
    private final NavigationView.OnActionListener actionListener = new NavigationView.OnActionListener() {

        @Nullable
        private Marker poiMarker;

        @Override
        public void onAddMapPoiLayer() {
        }

        @Override
        public void onSettingLayerPreviewClick() {
            onPreviewRouteClick(false);
        }

        @Override
        public void onSettingLayerRePlanClick() {
            onRePlanClick(false);
        }

        @Override
        public void onSettingLayerTrafficClick(boolean open) {
            onTrafficClick(open);
        }

        @Override
        public void onSwitchRoadClick(AMapNaviParallelRoadStatus road) {
            NaviDataManager.get().switchParallelRoad(road);
        }

        @Override
        public void onStopNavigationClick(boolean isWholeNavi) {
            StandardDialog standardDialog = VirtualDialogFactory.create(StandardDialog.class);
            if (standardDialog != null) {
                standardDialog.setTitle(R.string.notice);
                standardDialog.setContent(R.string.prompt_exit_navigation);
                standardDialog.setActionListener(new StandardDialog.OnActionListener() {
                    @Override
                    public void onEnterClick() {
                        CBThreadPoolExecutor.runOnSubThread(
                                () -> NaviDataManager.get().stopNavigation(NavigationPage.MAIN_NAVIGATION, NavigationStopType.CLICK));
                    }
                });
                standardDialog.show();
            }
        }

        @Override
        public void onAddSettingLayer() {
            navigationView.onTrafficEnabled(aMap.isTrafficEnabled());
            NaviDataManager.get().refreshNavigationSetting();
            if (presenter != null) {
                presenter.resetTalkie();
            }
            navigationView.setAllRooms(ImDispatcher.get().getAllRooms());
        }

        @Override
        public void onAddMemberActionClick() {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null && !TextUtils.isEmpty(room.getId())) {
                ActivityBridge.getImpl().toTalkieInviteFriendFragment(room.getId(), "NavigationDriver");
            }
        }

        @Override
        public void onSettingLayerDismiss(PathStrategy strategy) {
            L.p(TAG, String.format("onDismiss() pathStrategy:%s", strategy));
            NaviDataManager model = NaviDataManager.get();
            model.updatePathStrategy(strategy, null);
        }

        @Override
        public void onSettingLayerMapModeClick(@NonNull ThemeMode mapMode) {
            L.p(TAG, "onSettingLayerMapModeClick() mapMode:" + mapMode);
            switch (mapMode) {
                case DARK:
                    onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_NAVIGATION_SETTING_CLICK_MAP_NIGHT.toString());
                    break;
                case LIGHT:
                    onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_NAVIGATION_SETTING_CLICK_MAP_LIGHT.toString());
                    break;
                case AUTO:
                    onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_NAVIGATION_SETTING_CLICK_MAP_AUTO.toString());
                    break;
                default:
                    break;
            }
            NaviDataManager.get().setMapMode(mapMode);
        }

        @Override
        public void onMicrophoneClick(boolean press) {
            Page page = Page.MAP_NAVIGATION;
            String from = page.value;
            if (SpUtil.isOnLogin(mActivity)) {
                if (ImDispatcher.get().isSelfOnline()) {
                    if (press) {
                        MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_GENERAL_CLICK_IN_ROOM_F.toString());
                    }
                    if (GeneralUtil.isNetworkConnectToast(mActivity) && SpUtil.isOnLogin(mActivity) && ImDispatcher.get().isSelfOnline()) {
                        ImDispatcher.get().reqSpeak(press ? 1 : 0);
                    }
                } else {
                    if (ImDispatcher.get().isJoinGroup()) {
                        if (press) {
                            // 您已选中一个群，请长按说话
                            VoiceBridge.getImpl().ttsDirection(R.string.please_select_group);
                        }
                    } else {
                        if (press) {
                            // 您已登录，请选择一个群吧
                            VoiceBridge.getImpl().ttsDirection(R.string.please_join_group);
                        }
                    }
                    if (press) {
                        // 登录且未选对讲群
                        MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_GENERAL_CLICK_LOGIN_NO_GROUP_F.toString());
                    }
                    openTalkieFragment(from);
                }
            } else {
                if (press) {
                    // 您还没有登录，请登录后再试吧
                    VoiceBridge.getImpl().ttsDirection(R.string.please_pre_login);
                    MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_GENERAL_CLICK_NO_LOGIN_F.toString());
                } else {
                    ActivityBridge.getImpl().toLoginFragment(from);
                }
            }
        }

        private void openTalkieFragment(String from) {
            // If the bottom back stack entry is named ImMainNewFragment, popping to it with flags
            // 0 removes everything above it but keeps it, so that page is reused instead of
            // stacked again; a failed pop is only logged. Otherwise a new talkie main page opens.
            // mActivity must be a BaseActivity here.
            FragmentManager fm = ((BaseActivity) mActivity).getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            L.p(TAG, "count:" + count);
            if (count >= 1) {
                FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(0);
                String bottomFragment = backStackEntry.getName();
                L.p(TAG, "bottom:" + bottomFragment);
                if ("ImMainNewFragment".equals(bottomFragment)) {
                    try {
                        fm.popBackStackImmediate(bottomFragment, 0);
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                    return;
                }
            }
            ActivityBridge.getImpl().toTalkieMainFragment(from);
        }

        @Override
        public void onImSettingLayerAddActionClick() {
            if (SpUtil.isOnLogin(mActivity)) {
                ActivityBridge.getImpl().toTalkieJoinRoomFragment(Page.MAP_NAVIGATION.value);
            } else {
                ActivityBridge.getImpl().toLoginFragment(Page.MAP_NAVIGATION.value);
            }
        }

        @Override
        public void onImSettingLayerRoomSettingActionClick() {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                ActivityBridge.getImpl().toTalkieSettingFragment(room.getId(), Page.MAP_NAVIGATION.value);
            }
        }

        @Override
        public void onImSettingLayerRoomItemClick(@NonNull IRoomSnapshot roomSnapshot) {
            if (mActivity != null) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null && room.getId().equals(roomSnapshot.getId())) {
                    // 您已在当前房间内
                    CToast.show(R.string.im_add_room_warning);
                    return;
                }
                String roomId = roomSnapshot.getId();
                ImDispatcher.get()._joinRoom(roomId, 1, null);
            }
        }

        @Override
        public void onImSettingLayerSeeAllActionClick() {
            // Passes an empty source, so onSeeAllMemberClick logs no event on this path.
            onSeeAllMemberClick("");
        }

        @Override
        public void onImSettingLayerOfflineActionClick() {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room == null) {
                // 当前不在群内
                CToast.show("当前不在群内");
            } else {
                ImDispatcher.get().offline(room.getId());
            }
        }

        @Override
        public void onImSettingLayerShareActionClick() {
            if (mActivity != null) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room == null) {
                    // 不在房间内
                    CToast.show("不在房间内");
                    return;
                }
                TalkieShareDialog dialog = VirtualDialogFactory.createMapDialog(TalkieShareDialog.class);
                if (dialog != null) {
                    dialog.setRoomId(room.getId());
                    dialog.hideFennoraShare();
                    dialog.show();
                }
            } else {
                CToast.show("分享失败");
            }
        }

        @Override
        public void onImSettingLayerDestinationActionClick() {
            onRoomDestinationClick();
        }

        @Override
        public void onImSettingLayerMuteActionClick(boolean mute) {
            if (mute) {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.IM_MAP_CLICK_ROOM_UN_MUTE.toString());
            } else {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.IM_MAP_CLICK_ROOM_MUTE.toString());
            }
            if (mActivity != null) {
                if (mute) {
                    ImDispatcher.get().gUnmute();
                } else {
                    ImDispatcher.get().gMute();
                }
                SytarenDialogUtil.show();
            } else {
                CToast.show(R.string.gmute_failure);
            }
        }

        @Override
        public void onImSettingLayerMoreActionClick() {
            if (SpUtil.isOnLogin(mActivity)) {
                openTalkieFragment(Page.MAP_NAVIGATION.value);
            } else {
                ActivityBridge.getImpl().toLoginFragment(Page.MAP_NAVIGATION.value);
            }
        }

        @Override
        public void onBackHomeClick() {
            ActivityBridge.getImpl().popAllFragment();
        }

        @Override
        public void onCarModeClick() {
            boolean isHeadUp = NaviDataManager.get().isHeadUp();
            if (isHeadUp) {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_CAR_MODE_HEAD_UP.toString());
            } else {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_CAR_MODE_NORTH_UP.toString());
            }
            if (naviMapView != null) {
                naviMapView.setNaviMode(isHeadUp ? 1 : 0);
            }
        }

        @Override
        public void onPreviewClick() {
            if (naviMapView != null && naviMapView.isRouteOverviewNow()) {
                naviMapView.setShowMode(1);
            } else {
                onPreviewRouteClick(false);
            }
        }

        @Override
        public void onContinueNavigationClick(String from) {
            // The event is logged only when no source is given.
            if (TextUtils.isEmpty(from)) {
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_GENERAL_CLICK_CAR_MODE_LOCATION_F.toString());
            }
            if (naviMapView != null) {
                naviMapView.setShowMode(1);
            }
        }

        @Override
        public void onDisplaySpeakingUserCard(IUser user) {
            if (presenter != null) {
                presenter.detailUserInfo(user);
            }
        }

        @Override
        public void onMicrophoneLongClick(boolean b) {
            if (SpUtil.isOnLogin(mActivity)) {
                if (ImDispatcher.get().isSelfOnline()) {
                    IRoom joinRoom = ImDispatcher.get().getCurrentRoom();
                    if (joinRoom != null) {
                        Permission permission = joinRoom.getPermission();
                        if (permission != null && permission.allowAdvancedSpeak()) {
                            ImDispatcher.get().reqOwnerSpeak(b ? 1 : 0);
                        } else {
                            //普通模式
                            onMicrophoneClick(b);
                        }
                    }
                }
            }
        }

        @Override
        public void onPoiNavigationClick(SearchAddress address) {
            //选中了搜索结果
            LocationInfo current = LocationProviderProxy.get().getCurrentLocation();
            if (current == null) {
                return;
            }
            LatLng destination = address.getLatLng();
        }

        @Override
        public void onSettingLayerBroadcastClick(int mode) {
            NaviDataManager.get().setBroadcastMode(mode, ActionFrom.FROM_CLICK);
        }

        @Override
        public void onMapPoiViewDismiss() {
            if (poiMarker != null) {
                MapUtil.onDestroyMarker(poiMarker);
                poiMarker = null;
            }
        }

        //点击定位终点到总览中心点
        @Override
        public void onRoomDestinationClick() {
            // A destination is built only when the room has both a location string and a name and
            // the location parses to a point. The district is copied as it is.
            RoomDestination destination = null;
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            if (currentRoom != null) {
                String address = currentRoom.getDestLocation();
                String destName = currentRoom.getDestName();
                String district = currentRoom.getDestDistrict();
                LatLng point = null;
                if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(destName)) {
                    point = UserFootMarkUtil.getLatLngPoint(address);
                }
                if (point != null) {
                    destination = new RoomDestination();
                    destination.setName(destName);
                    destination.setDistrict(district);
                    destination.setPoint(point);
                }
            }
            // Without a destination, only users who lack edit permission see a toast; a user who
            // may edit gets no response here.
            if (destination == null) {
                boolean allow = false;
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (room != null) {
                    Permission permission = room.getPermission();
                    if (permission != null) {
                        allow = permission.allowEditRoomDestination();
                    }
                }
                if (!allow) {
                    CToast.show(R.string.im_not_allow_edit_group_addr2);
                }
            } else {
                // The current location is needed as well, because the panel receives it together
                // with the destination. Without it a toast is shown and the camera stays where it
                // is.
                LocationInfo current = LocationProviderProxy.get().getCurrentLocation();
                if (current == null) {
                    //当前位置获取失败
                    CToast.show(R.string.current_location_has_failure);
                    return;
                }
                // The map switches to mode 3 before the camera moves onto the destination. Any
                // earlier destination marker is removed, so only one stays on the map.
                onPreSeeAll();
                LatLng destination2 = destination.getPoint();
                if (poiMarker != null) {
                    MapUtil.onDestroyMarker(poiMarker);
                    poiMarker = null;
                }
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(destination2));
                // Anchor 0.2, 0.95 places the destination at 20% from the icon's left edge and 95%
                // down its height. zIndex 0.8 sets its drawing order among the map overlays.
                poiMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.general_map_marker_room_destination))
                        .anchor(0.2f, 0.95f)
                        .position(destination2)
                        .zIndex(0.8f)
                        .visible(true));
                //更新当前点到navigationView
                destination.setCurrentPoint(current.point);
                navigationView.onUpdateRoomDestination(destination);
                navigationView.dismissSettingLayer();
            }
        }

        @Override
        public void onTrafficClick(boolean isOpen) {
            if (isOpen) {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_TRAFFIC_OPEN.toString());
            } else {
                onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_TRAFFIC_CLOSE.toString());
            }
            applyTrafficState(isOpen);
            Context context = getContext();
            if (context != null) {
                // The new value is written on the io scheduler when subscribed, and only the
                // result is logged. A failed write logs 0.
                Observable.fromCallable(() -> SettingsDao.getInstance(context).update(context, "current_navi_traffic", isOpen)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(throwable -> 0).subscribe(result -> L.v(TAG, "setTrafficEnabled() ret:" + result));
            }
        }

        @Override
        public void onSeeAllMemberClick(String from) {
            if (!TextUtils.isEmpty(from)) {
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.IM_MAP_CLICK_LOOK_ALL_FRIEND_F.toString());
            }
            if (SpUtil.isOnLogin(mActivity)) {
                IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
                if (currentRoom != null) {
                    if (currentRoom.isLocationSharing()) {
                        if (userMarkerHelper != null) {
                            userMarkerHelper.onSeeAllClick();
                        }
                    } else {
                        CToast.show(R.string.open_location_share_can_look_friend);
                    }
                } else {
                    // 未选中一个群聊
                    CToast.show(R.string.please_join_group);
                }
            } else {
                // 您还没有登录，请登录后再试吧
                CToast.show(R.string.please_pre_login);
            }
        }

        @Override
        public void onZoomInClick() {
            if (naviMapView != null) {
                naviMapView.zoomIn();
            }
        }

        @Override
        public void onZoomOutClick() {
            if (naviMapView != null) {
                naviMapView.zoomOut();
            }
        }

        @Override
        public void onRePlanClick(boolean isWrc) {
            if (GeneralUtil.isNetworkConnectToast(mActivity)) {
                NaviDataManager.get().againPlanRoutes();
                if (isWrc) {
                    onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_NAVIGATION_CLICK_AGAIN_PLAN_F.toString());
                }
            }
        }

        @Override
        public void onPreviewRouteClick(boolean isWrc) {
            if (isWrc) {
                onStatusAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MAP_NAVIGATION_CLICK_PREVIEW_WHOLE_ROUTE_F.toString());
            }
            if (!NavigationUtil.isTTSMute(mActivity)) {
                String tips = NaviDataManager.get().getPreviewTTS();
                if (tips.length() > 0) {
                    VoiceBridge.getImpl().ttsDirection(tips, true);
                }
            }
            if (naviMapView != null && !naviMapView.isRouteOverviewNow()) {
                naviMapView.setShowMode(2);
            }
        }
    };

    /**
     * Called from onNaviViewLoaded. A notice is shown only when the GPS provider is off, and not
     * while an earlier notice is still showing. A notice that has been closed is replaced by a new
     * one the next time.
     */
    private void showLocationSettingDialog() {
        Context cxt = getContext();
        if (cxt != null) {
            LocationManager locationManager = (LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (gpsDialog == null || !gpsDialog.isShowing()) {
                    gpsDialog = VirtualDialogFactory.create(StandardDialog.class);
                    if (gpsDialog != null) {
                        gpsDialog.setTitle(R.string.open_location);
                        gpsDialog.setContent(R.string.open_location_hint_message);
                        gpsDialog.setCenterEnterText(R.string.i_know);
                        gpsDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Sets the route's traffic line in the map options and the panel's traffic switch together. It
     * is used both for the stored value and for clicks, and any missing view is skipped.
     */
    private void applyTrafficState(boolean traffic) {
        if (naviMapView != null) {
            AMapNaviViewOptions options = naviMapView.getViewOptions();
            options.setTrafficLine(traffic);
            naviMapView.setViewOptions(options);
        }
        if (navigationView != null) {
            navigationView.onTrafficEnabled(traffic);
        }
    }

    @Override
    @Nullable
    public AMapNaviLocation getCurrentLocation() {
        return NaviDataManager.get().getCurrentLocation();
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public int getCurrentDriverType() {
        return 6;
    }

    @Override
    public void onTopFragmentPop(int type, String sticky) {
    }

    @Override
    public void onZoomInFinish(float zoom) {
    }

    @Override
    public void onResume() {
        super.onResume();
        _onResume();
        if (!NaviDataManager.isOnNavigation()) {
            if (mActivity instanceof BaseActivity) {
                if (rootView != null) {
                    rootView.post(() -> ActivityBridge.getImpl().popAllFragment());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        _onPause();
    }

    @Override
    public void _onPause() {
        super._onPause();
        L.d(TAG, "_onPause()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && rootView != null) {
            rootView.post(() -> {
                if (mActivity instanceof BaseActivity) {
                    BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
                    if (topFragment != null && !topFragment.isBackgroundTransparent() && !(topFragment instanceof NavigationMapFragment)) {
                        rootView.setVisibility(View.GONE);
                        L.d(TAG, "vRoot.setVisibility GONE topFragment is " + topFragment);
                    }
                }
            });
        }
    }

    @Override
    public void _onResume() {
        super._onResume();
        L.d(TAG, "_onResume()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && rootView != null) {
            rootView.post(() -> rootView.setVisibility(View.VISIBLE));
        }
    }

    @Override
    public void onUpdateMicrophoneState(int state) {
    }

    /**
     * Listens to the map view and holds the fragment only through a WeakReference, so the view's
     * listener does not keep a destroyed fragment reachable. Each callback that needs the fragment
     * returns early once the fragment has been collected.
     */
    public static class MapNaviViewAdapter extends AMapNaviViewAdapter {
        @NonNull
        private final WeakReference<NavigationMapFragment> fragmentRef;

        public MapNaviViewAdapter(@NonNull NavigationMapFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onNaviViewLoaded() {
            super.onNaviViewLoaded();
            NavigationMapFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.resetTalkie();
            fragment.showLocationSettingDialog();
        }

        @Override
        public void onNaviMapMode(int isLock) {
            NavigationMapFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            L.p(TAG, "onNaviMapMode()->> mode:" + isLock);
            NaviDataManager.get().setHeadUp(isLock == 0);
            NaviDataManager.get().refreshNavigationData();
            fragment.resetMapCenter();
        }

        @Override
        public void onLockMap(boolean isLock) {
            L.p(TAG, "onLockMap()->> isLock:" + isLock);
            NavigationMapFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.navigationView.onUpdateCarMode(isLock, NaviDataManager.get().isHeadUp());
            if (isLock) {
                fragment.aMap.getUiSettings().setScaleControlsEnabled(false);
            } else {
                fragment.aMap.getUiSettings().setScaleControlsEnabled(true);
                if (fragment.navigationView.onShowCross()) {
                    fragment.dataCallback.onHideModelCross();
                    fragment.dataCallback.onHideCross();
                }
            }
        }

        @Override
        public void onMapTypeChanged(int aMapType) {
            L.p(TAG, "onMapTypeChanged()->> type:" + aMapType);
        }

    }

    @Override
    public void onRoomAroundResp(IRoomAroundInfo aroundInfo) {
        if (userMarkerHelper != null) {
            userMarkerHelper.onRoomAroundResp(aroundInfo);
        }
    }

    @Override
    public void onRoomAroundRespError() {
        if (userMarkerHelper != null) {
            userMarkerHelper.onRoomAroundRespError();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (naviMapView != null) {
            naviMapView.destroy();
            naviMapView = null;
        }
        navigationView.setActionListener(null);
        if (mActivity != null && !mActivity.isDestroyed()) {
            navigationView.onRemove();
        }
        ThemeManager.get().removeMapThemeChangeListener(this);
        NaviDataManager.get().unRegisterDataCallback(dataCallback);
        if (userMarkerHelper != null) {
            userMarkerHelper.onDestroy();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (modelCrossOverLay != null) {
            modelCrossOverLay.onDestroy();
        }
    }

    @Override
    public void onEasyConnect(boolean connected) {
        super.onEasyConnect(connected);
        if (navigationView != null) {
            navigationView.onEasyConnect(connected);
        }
    }

    @Override
    public void onJoinRoom() {
        navigationView.onJoinRoom();
        navigationView.post(() -> initOnlineUser(false));
    }

    @Override
    public void onJoinRoomResp() {
        onSelfOnline(1);
    }

    @Override
    public void onRoomLocationSharingChange(boolean sharing) {
        navigationView.post(() -> initOnlineUser(true));
    }

    @Override
    public void onNoInRoom() {
        navigationView.onNoInRoom();
    }

    @Override
    public void onNoLogin() {
        navigationView.onNoInRoom();
    }

    @Override
    public boolean onRightUpKey(int code) {
        return navigationView.onRightUpClick();
    }

    @Override
    public boolean onLeftUpKey(int code) {
        return navigationView.onLeftUpClick();
    }

    @Override
    public boolean onRightDownKey(int code) {
        return navigationView.onRightDownClick();
    }

    @Override
    public boolean onLeftDownKey(int code) {
        return navigationView.onLeftDownClick();
    }

    @Override
    public void onUpdateRoomUserMarker(@Nullable IUser marker) {
        // The only method here that locks on the class object. Updates go through only while
        // location sharing is on and a helper and user exist.
        synchronized (NavigationMapFragment.class) {
            if (locationSharing && marker != null && userMarkerHelper != null) {
                userMarkerHelper.onUserUpdateLocation(marker);
            }
        }
    }

    @Override
    public void onRemoveRoomUserMarker(@Nullable IUser user) {
        // Removal does not depend on locationSharing, so markers can still be cleared after
        // sharing stops.
        if (user != null && userMarkerHelper != null) {
            userMarkerHelper.onRemoveUser(user);
        }
    }

    @Override
    public void onAddRoomUserMarker(@Nullable IUser user) {
        if (locationSharing && user != null && userMarkerHelper != null) {
            userMarkerHelper.onAddUser(user);
        }
    }

    @Override
    public void onPlayImStart(String uid) {
        // The speaking user is looked up by uid and shown as a room message. An unknown uid shows
        // nothing.
        IUser user = ImDispatcher.get().getSpeakingUser(uid);
        if (user != null) {
            onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user));
        }
    }

    @Override
    public void onPlayImEnd() {
        onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAK_FINISH));
    }

    @Override
    public void onUserInfoResp(IUser user) {
        if (presenter != null) {
            presenter.showTalkieUserDialog(user);
        }
    }

    @Override
    public void onSelfKickedNtf() {
        // Resets the talkie state and always removes the driver's marker. onSelfOffline does the
        // same but removes the marker only when kicked.
        resetTalkie();
        if (userMarkerHelper != null) {
            userMarkerHelper.onDriverRemove();
        }
    }

    @Override
    public void onSelfLocationShareChanged(String roomId) {
        // Only a change for the current room counts; other room ids are ignored. The current
        // room's id must be non-null for the comparison.
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null && room.getId().equals(roomId)) {
            locationSharing = room.isLocationSharing();
            if (userMarkerHelper != null) {
                userMarkerHelper.onRoomLocationSharingChange(room);
            }
        }
    }

    @Override
    public void onSelfOffline(boolean kicked) {
        resetTalkie();
        if (kicked && userMarkerHelper != null) {
            userMarkerHelper.onDriverRemove();
        }
    }

    @Override
    public void onSelfOnline(int type) {
        // Dismisses the dialog opened by the mute action, resets the talkie state, and reloads
        // members on the panel's queue. Type 1 marks a first load.
        SytarenDialogUtil.dismiss();
        resetTalkie();
        navigationView.post(() -> initOnlineUser(type == 1));
    }

    private void initOnlineUser(boolean first) {
        // Refreshes locationSharing from the current room before the helper loads members, so the
        // add and update gates match the room. With no room, the flag keeps its old value and the
        // helper receives null.
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            locationSharing = room.isLocationSharing();
        }
        if (userMarkerHelper != null) {
            userMarkerHelper.initOnlineUser(ImDispatcher.get().getCurrentRoom(), first);
        }
    }

    public void onSpeechSetMapTraffic(boolean isOpen) {
        // Acts only when the requested state differs from the map's traffic flag; it then updates
        // the panel's switch and lets the panel handle the voice request. aMap is null before
        // onActivityCreated, so calls made earlier are dropped, which is why launch requests wait
        // in pendingTraffic.
        if (aMap != null && aMap.isTrafficEnabled() != isOpen) {
            navigationView.onTrafficEnabled(isOpen);
            navigationView.onSpeechTraffic(isOpen);
        }
    }

    public void onSpeechCarModeClick() {
        // Queued on the panel so that the head-up setting runs after the panel's current work.
        navigationView.post(() -> navigationView.onSpeechSettingLayerCarHeadUp());
    }

    public void onSpeechPreviewRoute() {
        // Goes through the panel's settings listener, the same path onPreviewSwitch uses.
        navigationView.getNavigationSettingViewActionClickListener().onPreviewClick();
    }

    public void onSpeechZoomIn() {
        if (naviMapView != null) {
            naviMapView.zoomIn();
        }
    }

    public void onSpeechZoomOut() {
        if (naviMapView != null) {
            naviMapView.zoomOut();
        }
    }

    /**
     * Event logging shortcut used by most actions in this class.
     */
    public void onStatusAction(@NonNull NewMotion motion, String action) {
        MobclickAgent.onAction(motion, action);
    }

    private void resetTalkie() {
        if (presenter != null) {
            presenter.resetTalkie();
        }
    }

    @Override
    public void onUserListResp() {
        resetTalkie();
    }

    @Override
    public void onUpdateRoomId(String id) {
        navigationView.onUpdateRoomId(id);
    }

    @Override
    public void onUpdateRoomName(String name) {
        navigationView.onUpdateRoomName(name);
    }

    @Override
    public void onUpdateRoomMember(String member) {
        navigationView.onUpdateRoomMember(member);
    }

    @Override
    public void onUpdateRoomMessage(@NonNull ImMessage message) {
        navigationView.onUpdateRoomMessage(message);
    }

    @Override
    public void onUpdateGMute(boolean gMute, boolean fromUser) {
        navigationView.onUpdateGMute(gMute);
    }

    /**
     * Places the car at half the width of the view. In head-up mode it sits about two thirds down
     * (0.6666666); in north-up mode it is centred at 0.5. It runs at setup, after crosses close
     * and when the mode changes.
     */
    private void resetMapCenter() {
        L.d(TAG, "resetMapCenter() isHeadUp: " + NaviDataManager.get().isHeadUp());
        if (naviMapView != null) {
            AMapNaviViewOptions options = naviMapView.getViewOptions();
            if (NaviDataManager.get().isHeadUp()) {
                options.setPointToCenter(0.5, 0.6666666);
                naviMapView.setViewOptions(options);
            } else {
                options.setPointToCenter(0.5, 0.5);
                naviMapView.setViewOptions(options);
            }
        }
    }

    /**
     * While a cross is showing, the car point moves further down, to about 77% of the height.
     * resetMapCenter puts it back once the cross is hidden.
     */
    private void setCrossShowMapCenter() {
        L.d(TAG, "setCrossShowMapCenter()");
        if (naviMapView != null) {
            AMapNaviViewOptions options = naviMapView.getViewOptions();
            options.setPointToCenter(0.5, 0.7666666);
            naviMapView.setViewOptions(options);
        }
    }

    @Override
    public void onPreSeeAll() {
        if (naviMapView != null) {
            naviMapView.setShowMode(3);
        }
    }

    /**
     * Toggles through the panel's listener: outside overview it starts the preview, and during
     * overview it continues navigation. Without a map view it does nothing.
     */
    public void onPreviewSwitch() {
        if (this.naviMapView != null) {
            if (!this.naviMapView.isRouteOverviewNow()) {
                this.navigationView.getNavigationSettingViewActionClickListener().onPreviewClick();
            } else {
                this.navigationView.getNavigationSettingViewActionClickListener().onContinueClick();
            }
        }
    }

    /**
     * Returns the camera zoom, or -1 when there is no map or no camera position.
     */
    public float getMapLevel() {
        if (aMap != null) {
            CameraPosition position = aMap.getCameraPosition();
            if (position != null) {
                return position.zoom;
            }
        }
        return -1;
    }
}
