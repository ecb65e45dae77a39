/*
 * Runs the map screen that follows the car when no route is active. The car is drawn from one of
 * two location listeners fed by NaviDataManager: a follow listener, or an aimless listener that
 * also drives the aimless layout, the speed readout and the camera markers. Drags, long presses,
 * POI taps and favorite-marker taps pick a point. The point gets a pin or a crosshair, a leader
 * line from the car and a card. MapTouchHandler messages then unlock the car or lock it back after
 * a delay. Map listeners are added in onResume and removed in onPause, and recognized voice text
 * replays button clicks.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.geohash.GeoHash;
import net.fennora.sytaren.geohash.WGS84Point;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.PoiItemSearchResult;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.MirrorMapView;
import net.fennora.sytaren.navi.layer.MirrorNaviSettingLayer;
import net.fennora.sytaren.navi.layer.WechatSendLocationGuideLayer;
import net.fennora.sytaren.navi.layer.helper.FavoriteMarkerHelper;
import net.fennora.sytaren.navi.layer.helper.LeaderLineManager;
import net.fennora.sytaren.navi.layer.helper.MirrorImHelper;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.navi.layer.view.MirrorMapPoiCard;
import net.fennora.sytaren.navi.layer.view.MirrorMapPoiCardLand;
import net.fennora.sytaren.navi.layer.view.MirrorTalkieNotifyView;
import net.fennora.sytaren.navi.layer.view.MirrorTrafficView;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.presenter.inter.listener.IAimlessModeListener;
import net.fennora.sytaren.navi.presenter.inter.listener.IFollowLocationListener;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.speech.DestinationUpdateEntity;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the views, map listeners and selection state for one follow screen. Car lock and
 * orientation live in followOverlay, and lock changes made here go through setCarLock2 so the
 * location icon and the selection UI change together.
 */
public class MirrorFollowDriver extends MirrorBaseDriver {
    // -------------------------------- Variables --------------------------------
    public static final String CALL_BACK_TYPE = "call_back_type";

    /**
     * Read and written only through getCarMarker and setCarMarker at the end of the class;
     * onResume shows it and onPause hides it whenever it is set.
     */
    private Marker carMarker;
    /**
     * Pin for a point chosen by long press or POI tap. setCenterMarkerPosition creates it lazily;
     * clearCenterMarker removes it from the map and nulls it, so null means no pin is on the map.
     */
    @Nullable
    private Marker centerMarker;
    private View rightAnchorView;
    private ImageView searchIconView;
    private TextView searchLabel;
    private TextView homeLabel;
    private TextView companyLabel;
    private ImageView speakView;
    private ImageView roomDestView;
    private View redDotView;
    private ImageView zoomInView;
    private ImageView zoomOutView;
    private ImageView locationView;
    private MirrorTrafficView trafficView;
    private ImageView backHomeView;
    private ImageView settingView;
    private TextView speedView;
    private ImageView broadcastView;
    private ViewGroup speedParent;
    private TextView exitView;
    private View antiDisconnectView;
    private TextView antiDisconnectText;
    private ImageView antiDisconnectIcon;
    private TextView exitAimlessView;
    /**
     * Local copy of the traffic layer state. onResume loads it from SettingsDao, the traffic
     * button flips it, and setTrafficEnabled overwrites it. The open/close traffic voice commands
     * click the button only when this flag differs from the request.
     */
    private boolean trafficOn;

    private LinearLayout portHomeLayout;
    /**
     * Home entry cached from UserDestinationsDao slot 0 by refreshDestinationLabels; while null,
     * the home button opens a search for a result instead of routing.
     */
    @Nullable
    private Destination homeDestination;
    /**
     * Company entry cached from UserDestinationsDao slot 1; null makes the company button open a
     * search with search_type 1.
     */
    @Nullable
    private Destination companyDestination;
    private MirrorTalkieNotifyView notifyView;
    /**
     * Starts at -1 and is changed only through getPendingIndex and setPendingIndex.
     */
    private int pendingIndex = -1;
    /**
     * Starts at -1 and is changed only through getCachedType and setCachedType.
     */
    private int cachedType = -1;

    /**
     * One handler carries every delayed lock and unlock message. Callers often remove a message
     * kind before sending it again, which restarts that timer instead of queuing a second copy.
     */
    @NonNull
    private final MapTouchHandler touchHandler = new MapTouchHandler(this);
    /**
     * -1 until the first navigation setting arrives, and updateBroadcastIcon does nothing while it
     * is -1. Per the broadcast button, 0 means muted and any other value means broadcasting.
     */
    private int broadcastMode = -1;
    /**
     * True only between enterAimlessMode and either the exit button or stopNavigationListeners.
     * While it is true, long presses, POI taps and the show card methods return early, and
     * favorite marker taps are not handled.
     */
    private boolean aimless = false;
    /**
     * mvwSuccess tests these with matches(), so the whole recognized text has to fit a pattern,
     * not just contain it. Optional groups such as the middle group here let one pattern accept a
     * short and a longer phrasing.
     */
    private static final Pattern closeTrafficPattern = Pattern.compile("关闭(实时)?路况");
    private static final Pattern openTrafficPattern = Pattern.compile("打开(实时)?路况");
    private static final Pattern openSearchPattern = Pattern.compile("打开搜索");
    private static final Pattern zoomInPattern = Pattern.compile("放大地图");
    private static final Pattern zoomOutPattern = Pattern.compile("缩小地图");
    private static final Pattern headUpPattern = Pattern.compile("车头向上|车头朝上");
    private static final Pattern northUpPattern = Pattern.compile("正?北向上|正?北朝上");
    private static final Pattern autoModePattern = Pattern.compile("自动模式");
    private static final Pattern dayModePattern = Pattern.compile("白天模式");
    private static final Pattern nightModePattern = Pattern.compile("((夜晚)|(夜间))(模式)");
    private static final Pattern favoritePattern = Pattern.compile("((打开)|(我的))?(收藏)");
    private static final Pattern nearbyPattern = Pattern.compile("((打开)|(我的))?(周边)");
    /**
     * Its alternatives cover several phrasings, and every match leads to lockCarMode.
     */
    private static final Pattern recenterPattern = Pattern.compile("(回自车|(返回|回到)(当前|车辆|自车)位置)|退出移图|取消移图");
    private static final Pattern settingsPattern = Pattern.compile("((打开)|(我的)|(导航))?(设置)");
    private static final Pattern destinationSearchPattern = Pattern.compile("目的地?(搜索)");
    private static final Pattern goHerePattern = Pattern.compile("((到)|(去))(这里)");
    private static final Pattern favoriteHerePattern = Pattern.compile("收藏这里");
    private static final Pattern openBroadcastPattern = Pattern.compile("打开(语音)?播报");
    private static final Pattern closeBroadcastPattern = Pattern.compile("关闭(语音)?播报");
    private static final Pattern homePattern = Pattern.compile("我?要?([回的])?家");
    private static final Pattern companyPattern = Pattern.compile("我?要?([去回的])?公司");
    private static final Pattern stopNaviPattern = Pattern.compile("((停止)|(退出)|(取消)|(关闭))(导航)?");
    /**
     * Holds the POI lookups started by handleSearchAddress and handlePoiClick so onDestroy can
     * clear them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @NonNull
    private final NavigationDataCallback navigationCallback = new NavigationDataCallback() {
        @Override
        public void onUpdateNaviSetting(@NonNull NavigationSetting naviSetting) {
            broadcastMode = naviSetting.broadcastMode();
            boolean enabled = naviSetting.isCurrentTrafficOpen();
            MirrorFollowDriver.this.setTrafficEnabled(enabled);
            MirrorMapView mapView = MirrorFollowDriver.this.getMapView();
            if (mapView != null) {
                AMap aMap = mapView.getMap();
                if (aMap != null) {
                    aMap.setTrafficEnabled(enabled);
                }
            }
        }
    };

    /**
     * Crosshair shown while the map center is the selection, during a drag or after a favorite
     * tap. updateLeaderEnd moves the leader line only while this view is visible.
     */
    private ImageView centerSelectView;
    @Nullable
    private FollowOverlayManager followOverlay;
    @Nullable
    private LeaderLineManager leaderLine;
    @Nullable
    private FavoriteMarkerHelper favoriteHelper;
    @Nullable
    private MirrorMapPoiCard poiCard;

    private LinearLayout backgroundLayout;
    private ViewGroup settingRoot;
    /**
     * Camera markers added in aimless mode. clearMarkers removes each one from both the map and
     * this list.
     */
    @NonNull
    private final List<Marker> markerList = new ArrayList<>();
    /**
     * Shared by both exit buttons. It clears the aimless flag and the camera markers, then
     * restores the normal layout with a locked car. It stops the aimless listener and registers it
     * again with mode 3.
     */
    public OnSingleClickListener exitClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (v.getId() == R.id.tv_exit || v.getId() == R.id.tv_exit_aimless_port) {
                MirrorFollowDriver.this.aimless = false;
                MirrorFollowDriver.this.clearMarkers();
                MirrorFollowDriver.this.setNormalLayout(true);
                NaviDataManager.get().stopAimless(MirrorFollowDriver.this.aimlessListener);
                NaviDataManager.get().startAimless(3, aimlessListener);
            }
        }
    };
    @NonNull
    private final OnSingleClickListener mapClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            // Hides the card and drops every pending handler message first, so an old relock or
            // unlock timer cannot undo this click. With the car locked the click toggles head-up
            // and north-up; otherwise it only locks the car.
            if (v.getId() == R.id.iv_location) {
                // 定位, 切换follow或者锁车
                if (poiCard != null) {
                    poiCard.hidden();
                    // The land card and backgroundLayout take turns on screen, so hiding the card
                    // brings the bar back unless aimless mode keeps it hidden.
                    if (poiCard instanceof MirrorMapPoiCardLand && !aimless) {
                        backgroundLayout.setVisibility(View.VISIBLE);
                    }
                }
                touchHandler.removeCallbacksAndMessages(null);
                // 切换头北or车头
                if (followOverlay != null) {
                    if (followOverlay.isCarLock()) {
                        if (followOverlay.isHeadUp()) {
                            followOverlay.setNorthUp();
                        } else {
                            followOverlay.setHeadUp();
                        }
                        updateLocationIcon();
                    } else {
                        applyCarLock(true);
                    }
                }
            } else if (v.getId() == R.id.iv_traffic) {
                // Flips the flag, applies it to the map view and the button, then arms the default
                // relock of NAVI_MAP_RESET_STATUS_DELAY, which is 10 * 1000 = 10000 ms.
                // delayCarLockTime2 does nothing while the car is already locked.
                MirrorFollowDriver.this.trafficOn = !MirrorFollowDriver.this.trafficOn;
                if (MirrorFollowDriver.this.getMapView() != null) {
                    MirrorFollowDriver.this.getMapView().setTrafficEnable(MirrorFollowDriver.this.trafficOn);
                }
                updateTrafficView();
                delayCarLockDefault("onTrafficClick()");
            } else if (v.getId() == R.id.zoom_in) {
                // 放大
                MirrorMapView mapView = getMapView();
                // Needs both the map view and followOverlay. When preMapZoom returns true the zoom
                // step is posted 100 ms later; otherwise it runs at once.
                if (mapView != null && followOverlay != null) {
                    if (followOverlay.preMapZoom()) {
                        mapView.postDelayed(mapView::zoomIn, 100);
                    } else {
                        mapView.zoomIn();
                    }
                }
            } else if (v.getId() == R.id.zoom_out) {
                // 缩小
                MirrorMapView mapView = getMapView();
                if (mapView != null && followOverlay != null) {
                    if (followOverlay.preMapZoom()) {
                        mapView.postDelayed(mapView::zoomOut, 100);
                    } else {
                        mapView.zoomOut();
                    }
                }
            } else if (v.getId() == R.id.ll_search) {
                // 搜索
                if (getDriverManager() != null) {
                    // Activity contexts open MirrorSearchNewDriver; any other context opens
                    // MirrorDestinationDriver.
                    if (getContext() instanceof Activity) {
                        getDriverManager().add(new MirrorSearchNewDriver());
                    } else {
                        getDriverManager().add(new MirrorDestinationDriver());
                    }
                }
            } else if (R.id.tv_home == v.getId()) {
                // With no saved home, it opens MirrorSearchDriver for a result with search_type 0,
                // the slot that refreshDestinationLabels reads for home. onLayerResult refreshes
                // the labels when that screen returns. With a saved home, it routes from the
                // current location, or shows a toast and stops when no location is known.
                if (homeDestination == null) {
                    // 未设置, 进入添加界面
                    Bundle args = new Bundle();
                    args.putInt("search_type", 0);
                    if (getDriverManager() != null) {
                        getDriverManager().startForResult(new MirrorSearchDriver(), args, 0);
                    }
                } else {
                    // 已经有数据, 跳转
                    LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
                    if (info == null) {
                        MToast.show(getContext(), R.string.current_location_has_failure);
                        return;
                    }

                    NaviLatLng start = info.naviPoint;
                    NaviLatLng end = homeDestination.getLocation();
                    SearchAddress searchAddress = SearchResultUtil.convert(homeDestination);
                    // clearNearby is false, so startRouteFrom leaves ROUTE_DESTINATION_INFO out of
                    // the route bundle.
                    startRouteFrom(start, end, searchAddress, false);
                }
            } else if (R.id.tv_company == v.getId()) {
                // Same flow as the home button, using search_type 1 and the company entry.
                if (companyDestination == null) {
                    Bundle args = new Bundle();
                    args.putInt("search_type", 1);
                    if (getDriverManager() != null) {
                        getDriverManager().startForResult(new MirrorSearchDriver(), args, 0);
                    }
                } else {
                    LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
                    if (info == null) {
                        MToast.show(getContext(), R.string.current_location_has_failure);
                        return;
                    }
                    // 开始规划路线
                    startRouteFrom(info.naviPoint, companyDestination.getLocation(),
                            SearchResultUtil.convert(companyDestination), false);
                }
            } else if (R.id.iv_speak_view == v.getId()) {
                // 按住说话
                if (getImHelper() != null) {
                    getImHelper().onMicrophoneClick();
                }
            } else if (R.id.iv_room_dest == v.getId()) {
                // 路线规划
                Object tag = roomDestView.getTag();
                // The tag is the room destination string that refreshRoomViews stores. The decoded
                // point only has to be non-null; the route end comes from
                // helper.getRoomEndLocation(). A missing current coordinate, helper, decoded point
                // or room end ends the click without a message.
                if (tag instanceof String) {
                    MirrorMapView mapView = getMapView();
                    if (mapView != null) {
                        LatLng current = mapView.getCurrentCoord();
                        if (current == null) {
                            return;
                        }

                        String geoHash = ((String) tag);
                        WGS84Point wgs84Point = GeoHash.getCoordinate(geoHash);
                        MirrorImHelper helper = getImHelper();
                        if (helper == null) {
                            return;
                        }
                        RoomDestination destination = helper.getRoomEndLocation();
                        if (wgs84Point == null || destination == null) {
                            return;
                        }
                        NaviLatLng start = new NaviLatLng(current.latitude, current.longitude);
                        NaviLatLng end = new NaviLatLng(destination.getPoint().latitude, destination.getPoint().longitude);
                        startRouteFrom(start, end, SearchResultUtil.convert(destination), false);
                    }
                }
            } else if (R.id.iv_back_home == v.getId()) {
                // Stops the follow and aimless updates before LayerManager leaves the mirror
                // screen.
                stopNavigationListeners();
                LayerManager.get().pressMirrorBack();
            }
        }
    };

    @NonNull
    private final IFollowLocationListener followListener = new IFollowLocationListener() {
        @Override
        public void onGpsLocationProvider(@Nullable AMapNaviLocation location) {
            if (location == null) {
                return;
            }
            NaviLatLng currentCoord = location.getCoord();
            if (currentCoord == null) {
                return;
            }
            if (followOverlay != null) {
                followOverlay.drawCarOverlay(currentCoord.getLatitude(), currentCoord.getLongitude(), location.getBearing());
            }
            if (leaderLine != null) {
                leaderLine.updateStart(new LatLng(currentCoord.getLatitude(), currentCoord.getLongitude()));
            }
        }
    };

    @NonNull
    private final IAimlessModeListener aimlessListener = new IAimlessModeListener() {
        @Override
        public void onGpsLocationProvider(@Nullable AMapNaviLocation location) {
            if (location == null) {
                return;
            }

            // The speed is cast to int for display, so 36.8 shows as 36. The text is set even when
            // the fix has no coordinate.
            speedView.setText(String.valueOf((int) location.getSpeed()));
            NaviLatLng coord = location.getCoord();
            if (coord != null) {
                if (followOverlay != null) {
                    followOverlay.drawCarOverlay(coord.getLatitude(), coord.getLongitude(), location.getBearing());
                }
                if (leaderLine != null) {
                    leaderLine.updateStart(new LatLng(coord.getLatitude(), coord.getLongitude()));
                }
            }
        }

        @Override
        public void onUpdateAimlessModeElecCameraInfo(AMapNaviTrafficFacilityInfo[] info) {
            // Only entries with broadcast type 5 become markers, and nothing is added without an
            // AMap. coorY is used as latitude and coorX as longitude, and the icon is anchored at
            // its bottom-left corner (0, 1). When an entry's position equals an existing marker's
            // position, the method returns at once. A null or empty array removes all camera
            // markers.
            if (info != null && info.length > 0) {
                for (AMapNaviTrafficFacilityInfo naviTrafficFacilityInfo : info) {
                    if (naviTrafficFacilityInfo.getBroadcastType() != 5 || getAMap() == null) {
                        continue;
                    }
                    LatLng latLng = new LatLng(naviTrafficFacilityInfo.getCoorY(), naviTrafficFacilityInfo.getCoorX());
                    for(Marker marker : markerList) {
                        if (latLng.equals(marker.getPosition())) {
                            return;
                        }
                    }

                    Marker tempMarker = getAMap().addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ec_amap_navi_camera)).anchor(0f, 1f)
                            .position(latLng));
                    markerList.add(tempMarker);
                    L.d(TAG(), "onUpdateAimlessModeElecCameraInfo, add marker to map");
                }
            } else {
                clearMarkers();
            }
        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {

        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
            // Any non-null statistics update enters aimless mode when the autoAimless setting is
            // on. Repeated updates do nothing more, because enterAimlessMode returns when the
            // aimless flag is already set.
            if (aimLessModeStat == null) {
                return;
            }

            if (NaviDataManager.setting().autoAimless()) {
                enterAimlessMode();
            }
        }

        @Override
        public void onUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfos) {
        }
    };

    /**
     * Limits the location-failure toast in centerMapAt to once per driver while a network is open;
     * the no-network toast has no such limit.
     */
    private boolean locationToastPending = true;
    /**
     * Set by split-mirror start and stop. The next camera change clears it and returns before the
     * card-hiding check.
     */
    private boolean splitMirror;

    /**
     * Zoom from the last finished camera change. onCameraChange compares against it so that only a
     * move at the same zoom, a pan, hides the card.
     */
    public float currentZoom = 0;
    @NonNull
    private final AMap.OnMapTouchListener mapTouchListener = this::handleTouchEvent;

    /**
     * Set just before moveCarIfInside animates the map. While it is set, onCameraChange skips card
     * hiding and onCameraChangeFinish clears it and skips the drag handling, so the animation is
     * not taken as a user pick.
     */
    private boolean forceMove;
    private final AMap.OnCameraChangeListener cameraListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            L.v(TAG(), "onCameraChange() cameraPosition:" + cameraPosition + ", forceMove:" + MirrorFollowDriver.this.forceMove);
            // Any camera movement cancels a relock queued by a marker tap.
            touchHandler.removeMessages(NAVI_MAP_CHOOSE_POI_NOT_UPDATE);
            // During a drag the leader line end follows the map center on each change, but only
            // while the crosshair is visible.
            if (mapDragging) {
                updateLeaderEnd(cameraPosition.target);
            }

            if (splitMirror) {
                splitMirror = false;
                return;
            }
            if (MirrorFollowDriver.this.forceMove) {
                return;
            }
            // Example: currentZoom 15 with a position at zoom 15 means a pan, so a shown card is
            // hidden; 15 against 16 is a zoom, so the card stays.
            if (poiCard != null && MirrorFollowDriver.this.currentZoom == cameraPosition.zoom && poiCard.isDisplay()) {
                poiCard.hidden();
            }
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            L.d(TAG(), "onCameraChangeFinish() cameraPosition:" + cameraPosition + ", forceMove:" + MirrorFollowDriver.this.forceMove);
            touchHandler.removeMessages(NAVI_MAP_CHOOSE_POI_NOT_UPDATE);

            // Stored before the forceMove check so currentZoom is up to date even after an
            // animated move.
            currentZoom = cameraPosition.zoom;
            if (MirrorFollowDriver.this.forceMove) {
                MirrorFollowDriver.this.forceMove = false;
                return;
            }

            // At the end of a drag, the final center becomes the leader end and is looked up as an
            // address, and a non-null result opens a location card. mapDragging is cleared here,
            // whenever the address result arrives.
            if (mapDragging) {
                L.d(TAG(), "updateMapCenterPoint = " + cameraPosition.target);
                updateLeaderEnd(cameraPosition.target);
                BaseSearchModel.getAddressByPoint(getContext(), cameraPosition.target)
                        .subscribe(result -> {
                            LocationInfo info = result;
                            if (info != null) {
                                showLocationCard(info);
                            }
                        });
                mapDragging = false;
            }
        }
    };
    private boolean searching = false;

    /**
     * Destination and favorite markers pick their place when not in aimless mode. The crosshair is
     * shown first because updateLeaderEnd only accepts a point while it is visible. Every marker
     * click returns true, so the map's own marker handling never runs.
     */
    private final AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            L.d(TAG(), "onMarkerClick: " + marker.getId());

            if (favoriteHelper != null && !aimless) {
                // 收藏点
                if (favoriteHelper.isDestinationMarkerClick(marker)) {
                    Object object = marker.getObject();
                    if (object instanceof Destination) {
                        mapDragging = false;
                        centerSelectView.setVisibility(View.VISIBLE);
                        moveToSelectedPoint(((Destination) object).getPoint());
                        showDestinationCard(((Destination) object));
                    }
                    return true;
                } else if (favoriteHelper.isFavoriteMarkerClick(marker)) {
                    Object object = marker.getObject();
                    if (object instanceof SearchAddress) {
                        mapDragging = false;
                        centerSelectView.setVisibility(View.VISIBLE);
                        handleSearchAddress(((SearchAddress) object));
                    }
                    return true;
                }
            }

            // Any other marker tap queues a relock 400 ms later. It is skipped when a card is up,
            // when the bar is hidden or while a POI lookup runs. Camera changes, long presses and
            // POI taps cancel it.
            if (poiCard != null && !poiCard.isDisplay()
                    && backgroundLayout.getVisibility() == View.GONE
                    && !searching) {
                L.d(TAG(), "send delay reset action");
                touchHandler.sendEmptyMessageDelayed(NAVI_MAP_CHOOSE_POI_NOT_UPDATE, NAVI_MAP_SEARCH_RESET_STATUS_DELAY);
            }
            return true;
        }
    };
    /**
     * Pins the pressed point with the marker instead of the crosshair, unlocks the car and looks
     * up the address to open a location card. It is ignored in aimless mode or with a null point.
     */
    private final AMap.OnMapLongClickListener longClickListener = new AMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng latLng) {
            L.d(TAG(), "onMapLongClick() coordinate: " + latLng + ", mIsAimless:" + aimless);
            if (latLng == null || aimless) {
                return;
            }
            mapDragging = false;
            followOverlay.setCarLock(false);
            centerSelectView.setVisibility(View.GONE);
            // 移到手指点击位置
            setCenterMarkerPosition(latLng);
            setLeaderEnd(latLng);
            touchHandler.removeMessages(NAVI_MAP_CHOOSE_POI_NOT_UPDATE);
            BaseSearchModel.getAddressByPoint(getContext(), latLng)
                    .subscribe(result -> {
                        LocationInfo info = result;
                        if (info != null) {
                            showLocationCard(info);
                        }
                    });
        }
    };
    private final AMap.OnPOIClickListener poiClickListener = new AMap.OnPOIClickListener() {
        @Override
        public void onPOIClick(Poi poi) {
            L.d(TAG(), "onPOIClick() poi: " + poi);
            // Ignored for a null POI, an empty id or aimless mode. Tapping the POI whose card is
            // already shown returns early, so the card is not rebuilt.
            if (poi == null || poi.getPoiId().length() <= 0 || aimless) {
                return;
            }
            // 重复点击同一个item不做处理
            if (poiCard != null) {
                PoiItem oldPoi = poiCard.getPoiItem();
                if (oldPoi != null && TextUtils.equals(poi.getPoiId(), oldPoi.getPoiId())
                        && poiCard.isDisplay()) {
                    L.d(TAG(), "click same poi item");
                    return;
                }
            }
            mapDragging = false;
            centerSelectView.setVisibility(View.GONE);
            setCenterMarkerPosition(poi.getCoordinate());
            setLeaderEnd(poi.getCoordinate());
            touchHandler.removeMessages(NAVI_MAP_CHOOSE_POI_NOT_UPDATE);
            handlePoiClick(poi);
        }
    };

    /**
     * Zero means no position is recorded, so a MOVE without a recorded DOWN takes its own position
     * as the origin.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;
    private boolean multiTouching;
    /**
     * 10000 ms after a touch or zoom before the car relocks; 400 ms after a plain marker tap.
     */
    private static final int NAVI_MAP_RESET_STATUS_DELAY = 10 * 1000;
    private static final int NAVI_MAP_SEARCH_RESET_STATUS_DELAY = 400;
    private boolean mapDragging;

    /**
     * Message codes for MapTouchHandler. 1 and 2 unlock the car, 3 locks it, 5 locks it unless a
     * lookup is running, and 4 only hides the card during a drag.
     */
    private static final int NAVI_MAP_100_MOVE_MEG = 1;

    private static final int NAVI_MAP_500_MOVE_MEG = 2;

    private static final int NAVI_MAP_STOP_UPDATE = 3;

    private static final int NAVI_MAP_1500_DELAY_CARLOCK_MEG = 4;

    private static final int NAVI_MAP_CHOOSE_POI_NOT_UPDATE = 5;

    private View searchLayout;
    private View topLine;
    private View bottomLine;
    private ImageView backView;

    // -------------------------------- Lifecycle --------------------------------

    @Override
    public void onCreate(@NonNull View driverView) {
        // Binds the views for whichever layout getLayoutId chose. It wires the click listeners and
        // starts the overlay unlocked, and it creates the leader line and favorite helper only
        // when a map exists. It then subscribes to EventBus and navigation setting updates;
        // onDestroy undoes the last two.
        super.onCreate(driverView);

        changeCardConstrainRadio(driverView, R.id.v_left);

        // top bar
        backView = driverView.findViewById(R.id.iv_back);
        // Back pops this driver off the driver stack.
        backView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                if (getDriverManager() != null) {
                    getDriverManager().popDriver();
                }
            }

        });
        backgroundLayout = driverView.findViewById(R.id.ll_bg);
        rightAnchorView = driverView.findViewById(R.id.v_right);
        searchLayout = driverView.findViewById(R.id.ll_search);
        searchIconView = driverView.findViewById(R.id.iv_search_icon);
        searchLabel = driverView.findViewById(R.id.tv_search);
        homeLabel = driverView.findViewById(R.id.tv_home);
        companyLabel = driverView.findViewById(R.id.tv_company);
        topLine = driverView.findViewById(R.id.top_line);
        bottomLine = driverView.findViewById(R.id.bottom_line);

        portHomeLayout = driverView.findViewById(R.id.ll_port_home_commpay);
        // right side bar
        speakView = driverView.findViewById(R.id.iv_speak_view);
        notifyView = driverView.findViewById(R.id.follow_notify_view);
        roomDestView = driverView.findViewById(R.id.iv_room_dest);
        zoomInView = driverView.findViewById(R.id.zoom_in);
        zoomOutView = driverView.findViewById(R.id.zoom_out);
        locationView = driverView.findViewById(R.id.iv_location);
        trafficView = driverView.findViewById(R.id.iv_traffic);

        backHomeView = driverView.findViewById(R.id.iv_back_home);
        settingView = driverView.findViewById(R.id.iv_setting);
        settingRoot = driverView.findViewById(R.id.v_setting_root);
        poiCard = driverView.findViewById(R.id.poi_card);
        centerSelectView = driverView.findViewById(R.id.iv_center_select);

        // Hides the card and queues a relock with delay 0 when the car is unlocked. It then opens
        // the setting layer with page type 1 and the current car type.
        settingView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 导航设置
                if (poiCard != null) {
                    poiCard.hidden();
                }

                delayCarLockTime2("setting click", 0);
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_PAGE_TYPE", 1);
                bundle.putString("KEY_CAR_TYPE", NaviDataManager.setting().getCurrentCarType().type());
                LayerManager.get().add(new MirrorNaviSettingLayer(), bundle);
            }
        });

        exitView = driverView.findViewById(R.id.tv_exit);
        exitView.setOnClickListener(exitClickListener);
        exitAimlessView = driverView.findViewById(R.id.tv_exit_aimless_port);
        if (exitAimlessView != null) {
            exitAimlessView.setOnClickListener(exitClickListener);
        }
        speedParent = driverView.findViewById(R.id.ll_speed_parent);
        speedView = driverView.findViewById(R.id.tv_speed);
        broadcastView = driverView.findViewById(R.id.iv_broadcast);
        // Chooses mute or unmute from the cached broadcastMode, not from the icon, and stores the
        // choice in SpUtil. broadcastMode is not changed here; it changes when navigationCallback
        // receives a new setting.
        broadcastView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 0 为静音, 其余为播报
                if (broadcastMode != 0) {
                    NaviDataManager.get().muteBroadCast();
                    SpUtil.putBoolean(v.getContext(), SpUtil.KEY_ENABLE_BROADCAST, false);
                } else {
                    NaviDataManager.get().unMuteBroadCast();
                    SpUtil.putBoolean(v.getContext(), SpUtil.KEY_ENABLE_BROADCAST, true);
                }
                NaviDataManager.get().refreshNavigationSetting();
            }
        });
        redDotView = driverView.findViewById(R.id.v_red_dot);
        // The zoom buttons are hidden for Activity contexts.
        if (getContext() instanceof Activity) {
            zoomOutView.setVisibility(View.GONE);
            zoomInView.setVisibility(View.GONE);
        }
        // The anti-disconnect entry is looked up only for an Activity context in an SDK build
        // whose config supports it. Otherwise antiDisconnectView stays null, and onThemeChanged
        // checks for that.
        if ((getContext() instanceof Activity) && Config.isSdk() && KeyConfig.sdkConfig().supportAntiDisconnectionOnMap()) {
            antiDisconnectView = driverView.findViewById(R.id.v_anti_disconnect_setting);
            antiDisconnectText = antiDisconnectView.findViewById(R.id.tv_anti_disconnect_setting);
            antiDisconnectIcon = antiDisconnectView.findViewById(R.id.iv_anti_disconnect_setting);
            if (antiDisconnectView != null) {
                OutlineProvider.clipRoundRect(antiDisconnectView, R.dimen.r_5);
                antiDisconnectView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(@NonNull View v) {
                        if (getDriverManager() != null) {
                            getDriverManager().add(new MirrorAntiDisconnectDriver());
                        }
                    }
                });
            }
        }

        // 注册Listener
        searchLayout.setOnClickListener(mapClickListener);
        locationView.setOnClickListener(mapClickListener);
        trafficView.setOnClickListener(mapClickListener);
        backHomeView.setOnClickListener(mapClickListener);
        zoomInView.setOnClickListener(mapClickListener);
        zoomOutView.setOnClickListener(mapClickListener);
        homeLabel.setOnClickListener(mapClickListener);
        companyLabel.setOnClickListener(mapClickListener);
        speakView.setOnClickListener(mapClickListener);
        roomDestView.setOnClickListener(mapClickListener);
        if (poiCard != null) {
            // Every route action starts from the current location and goes through startRoute,
            // which passes clearNearby true so the destination info goes into the route bundle.
            // With no location known, it shows a toast instead.
            poiCard.setActionListener(new MirrorMapPoiCard.PoiCardActionListener() {

                @Override
                public void onRouteToLocation(@NonNull LocationInfo info) {
                    LocationInfo start = LocationProviderProxy.get().getCurrentLocation();
                    if (start == null) {
                        MToast.show(getContext(), R.string.current_location_has_failure);
                        return;
                    }
                    startRoute(start.naviPoint, info.naviPoint, SearchResultUtil.convert(info));
                }

                @Override
                public void onRouteToDestination(@NonNull Destination destination) {
                    LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
                    if (info == null) {
                        MToast.show(getContext(), R.string.current_location_has_failure);
                        return;
                    }
                    startRoute(info.naviPoint, destination.getLocation(), SearchResultUtil.convert(destination));
                }

                @Override
                public void onRouteToPoi(@NonNull PoiItem poiItem) {
                    LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
                    if (info == null) {
                        MToast.show(getContext(), R.string.current_location_has_failure);
                        return;
                    }

                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    NaviLatLng end = new NaviLatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());

                    SearchAddress searchAddress = SearchResultUtil.convert(poiItem);
                    startRoute(info.naviPoint, end, searchAddress);
                }

                // Drops the pending 10 s relock without arming a new one, so the map stays
                // unlocked.
                @Override
                public void pauseLocationUpdate() {
                    touchHandler.removeMessages(NAVI_MAP_STOP_UPDATE);
                }

                @Override
                public void onFavoriteDestination(@NonNull Destination destination) {
                    showDestinationCard(destination);
                }

                @Override
                public void onFavoritePoi(@NonNull PoiItem poiItem) {
                    showPoiCard(poiItem, false);
                }
            });
        }
        // Starts unlocked; onResume ends by locking the car through setCarLock2.
        followOverlay = getFollowOverLay();
        if (followOverlay != null) {
            followOverlay.setCarLock(false);
        }
        AMap map = getAMap();
        if (map != null) {
            leaderLine = new LeaderLineManager(map);
        }

        refreshDestinationLabels();

        // EventBus throws when the same subscriber registers twice, so the registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MirrorMapView mapView = getMapView();
        if (mapView != null) {
            favoriteHelper = new FavoriteMarkerHelper(mapView);
        }
        // Paired with unRegisterDataCallback in onDestroy.
        NaviDataManager.get().registerDataCallback(navigationCallback);
        // Sets the talk and room-destination buttons from the current room before the first
        // resume.
        refreshRoomViews();
    }

    /**
     * Releases the helpers and nulls the leader line, favorite helper and card, so delayed card
     * lambdas that check poiCard for null do nothing after this. It also clears the pin and
     * cancels the POI lookups.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (followOverlay != null) {
            followOverlay.release();
        }

        if (leaderLine != null) {
            leaderLine.destroy();
            leaderLine = null;
        }
        if (favoriteHelper != null) {
            favoriteHelper.release();
            favoriteHelper = null;
        }
        if (poiCard != null) {
            poiCard.onDestroy();
            poiCard = null;
        }
        clearCenterMarker();
        disposables.clear();
        // 退出的时候清除掉设置图层和微信发送位置引导图层
        if (VoicePresenter.getPresenter().isAlive()) {
            List<Layer> layers = LayerManager.get().getAllLayer();
            if (layers != null) {
                for (Layer layer : layers) {
                    if (layer instanceof MirrorNaviSettingLayer || layer instanceof WechatSendLocationGuideLayer) {
                        LayerManager.get().removeBackground(layer);
                    }
                }
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        NaviDataManager.get().unRegisterDataCallback(navigationCallback);
    }

    /**
     * Shows or hides the red dot, centers the map and starts the location listeners through
     * resumeFollow, and adds the five map listeners that onPause removes. It reloads traffic from
     * settings, shows the markers again and ends by locking the car.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The red dot is hidden when the stored flag is set, for one build flavor from Config, or
        // when sending a destination is not supported.
        if (SpUtil.getBoolean(getContext(), "sp_wechat_send_location_red_dot", false) ||
                Config.isFord() ||
                !KeyConfig.get().supportWechatSendDestination()) {
            redDotView.setVisibility(View.GONE);
        } else {
            redDotView.setVisibility(View.VISIBLE);
        }

        resumeFollow();
        MirrorImHelper helper = getImHelper();
        if (helper != null) {
            helper.resetTalkie();
        }
        AMap aMap = getAMap();
        if (aMap != null) {
            aMap.addOnMapTouchListener(mapTouchListener);
            aMap.addOnPOIClickListener(poiClickListener);
            aMap.addOnCameraChangeListener(cameraListener);
            aMap.addOnMarkerClickListener(markerClickListener);
            aMap.addOnMapLongClickListener(longClickListener);
            L.d(TAG(), "addOnMarkerClickListener() " + AMap.OnMarkerClickListener.class.hashCode() + " mMarkerClickListener: " + markerClickListener);
        }
        MirrorMapView mapView = getMapView();
        if (mapView != null) {
            trafficOn = SettingsDao.getInstance(getContext()).queryCurrentTraffic(getContext());
            L.d(TAG(), "onResume() isTrafficEnabled: " + trafficOn);
            mapView.setTrafficEnable(trafficOn);
            updateTrafficView();
        }
        if (settingView != null) {
            // The setting icon is set from the map theme 16 ms later rather than at once.
            settingView.postDelayed(() -> settingView.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(),
                    R.drawable.theme_ivi_map_ic_setting)), 16);
        }
        if (poiCard != null && poiCard.isDisplay()) {
            poiCard.onResume();
        }

        if (carMarker != null) {
            carMarker.setVisible(true);
        }
        if (centerMarker != null) {
            centerMarker.setVisible(true);
        }
        // The favorite markers are refreshed here only once the map is loaded; onMapLoaded covers
        // the case where loading finishes later.
        if(isMapLoaded() && favoriteHelper != null){
            favoriteHelper.refresh();
        }

        setCarLock2(true, true);
    }

    /**
     * Cancels every handler message and stops the location listeners first. The overlay is paused
     * fully when another driver is on top. When this driver is on top, or there is no driver
     * manager, it pauses fully only if the top layer is null or reports goneTop.
     */
    @Override
    public void onPause() {
        super.onPause();

        touchHandler.removeCallbacksAndMessages(null);
        stopNavigationListeners();
        if (followOverlay != null) {
            Layer layer = LayerManager.get().getTop();
            boolean pauseOverlay = true;
            boolean topGone = layer == null || layer.goneTop();
            if (getDriverManager() != null) {
                MirrorBaseDriver top = getDriverManager().getTop();
                if (top != null && top.equals(this)) {
                    pauseOverlay = topGone;
                }
            } else {
                pauseOverlay = topGone;
            }
            followOverlay.pauseOverLay(pauseOverlay);
        }
        if (leaderLine != null) {
            leaderLine.pause();
        }
        AMap aMap = getAMap();
        if (aMap != null) {
            aMap.removeOnMapTouchListener(mapTouchListener);
            aMap.removeOnPOIClickListener(poiClickListener);
            aMap.removeOnCameraChangeListener(cameraListener);
            aMap.removeOnMarkerClickListener(markerClickListener);
            aMap.removeOnMapLongClickListener(longClickListener);
            L.d(TAG(), "removeOnMarkerClickListener() mMarkerClickListener: " + markerClickListener);
        }
        // 重置麦克风UI
        onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAK_FINISH));

        if (favoriteHelper != null) {
            favoriteHelper.setVisible(false);
        }
        if (carMarker != null) {
            carMarker.setVisible(false);
        }
        if (centerMarker != null) {
            centerMarker.setVisible(false);
        }
    }

    /**
     * Once the map is ready, the talkie and user markers are rebuilt and the favorite markers
     * drawn.
     */
    @Override
    public void onMapLoaded() {
        super.onMapLoaded();

        MirrorMapView mapView = getMapView();
        if (mapView != null) {
            mapView.resetTalkieUserMarker();
            mapView.refushUserMarker();
        }

        if (favoriteHelper != null) {
            favoriteHelper.refresh();
        }
    }

    /**
     * The overlay reports zoom limits through these two callbacks, and they enable or disable the
     * zoom buttons.
     */
    @Override
    public void onZoomInEnabled(boolean isZoomInEnabled) {
        zoomInView.setEnabled(isZoomInEnabled);
    }

    @Override
    public void onZoomOutEnabled(boolean isZoomOutEnabled) {
        zoomOutView.setEnabled(isZoomOutEnabled);
    }

    /**
     * A voice request for car mode acts as a tap on the location button: it locks the car, or
     * toggles orientation when already locked.
     */
    public void onSpeechCarModeClick() {
        if (locationView != null) {
            locationView.performClick();
        }

    }

    @Override
    public void onSpeechZoomIn() {
        if (zoomInView != null) {
            zoomInView.performClick();
        }
    }

    @Override
    public void onSpeechZoomOut() {
        if (zoomOutView != null) {
            zoomOutView.performClick();
        }
    }

    /**
     * Both split-mirror callbacks set splitMirror so the next camera change skips card hiding,
     * then re-center through resumeFollow.
     */
    @Override
    public void onSplitMirrorStart() {
        super.onSplitMirrorStart();
        splitMirror = true;
        resumeFollow();
    }

    @Override
    public void onSplitMirrorStop() {
        super.onSplitMirrorStop();
        splitMirror = true;
        resumeFollow();
    }

    /**
     * Codes 1100 and 1101 with a DestinationUpdateEntity payload reload the home and company
     * labels. 1801, logged as a bluetooth dialog dismissal, re-centers the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull EventCenter eventCenter) {
        if ((eventCenter.getEventCode() == 1100
                || eventCenter.getEventCode() == 1101)
                && eventCenter.getData() instanceof DestinationUpdateEntity) {
            refreshDestinationLabels();
        } else if (eventCenter.getEventCode() == 1801) {
            L.d(TAG(), "mirror bluetooth dialog dismiss");
            resumeFollow();
        }
    }

    /**
     * Request code 1 opens the setting layer the same way as the setting button. Every result
     * refreshes the labels, which covers the search opened with request code 0 from the home and
     * company buttons. It returns false whatever the request.
     */
    @Override
    public boolean onLayerResult(int requestCode, int resultCode, @Nullable Bundle bundle) {
        super.onLayerResult(requestCode, resultCode, bundle);

        if (requestCode == 1) {
            // 清除界面覆盖物
            if (poiCard != null) {
                poiCard.hidden();
            }

            delayCarLockTime2("setting click", 0);
            Bundle settingBundle = new Bundle();
            settingBundle.putInt("KEY_PAGE_TYPE", 1);
            settingBundle.putString("KEY_CAR_TYPE", NaviDataManager.setting().getCurrentCarType().type());
            LayerManager.get().add(new MirrorNaviSettingLayer(), settingBundle);
        }

        refreshDestinationLabels();
        return false;
    }

    // -------------------------------- Resource Initial --------------------------------

    @Override
    public int getLayoutId() {
        // The layout is chosen by orientation. Views that are null-checked after lookup, such as
        // exitAimlessView, portHomeLayout and bottomLine, are treated as optional in either
        // layout.
        if (OrientationManager.get().isLand(getContext())) {
            return R.layout.driver_mirror_follow_land;
        }
        return R.layout.driver_mirror_follow_port;
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"navigation_moving", "navigation_home", "navigation_roaming"};
    }

    // -------------------------------- Common --------------------------------

    @Override
    @NonNull
    public String TAG() {
        return "MirrorFollowDriver";
    }

    @Override
    @NonNull
    public String getStatFriendlyName() {
        return TAG();
    }

    /**
     * Returns false when there is no overlay.
     */
    public boolean isHeadUp() {
        if (followOverlay != null) {
            return followOverlay.isHeadUp();
        }
        return false;
    }

    /**
     * Tests the patterns in order, so the first match wins. Any match returns true even when
     * nothing is done because the state already fits, such as open traffic while trafficOn is
     * true. Clicks are posted to the view's queue and run after this method returns, and text that
     * matches nothing returns false.
     */
    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor processInterceptor) {
        L.e(TAG(), "text = " + text);
        if (ITxzController.BACK.matcher(text).matches()) {
            backView.post(() -> backView.performClick());
            return true;
        } else if (openTrafficPattern.matcher(text).matches()) {
            if (!trafficOn) {
                trafficView.post(() -> trafficView.performClick());
            }
            return true;
        } else if (closeTrafficPattern.matcher(text).matches()) {
            if (trafficOn) {
                trafficView.post(() -> trafficView.performClick());
            }
            return true;
        } else if (zoomInPattern.matcher(text).matches()) {
            zoomInView.post(() -> zoomInView.performClick());
            return true;
        } else if (zoomOutPattern.matcher(text).matches()) {
            zoomOutView.post(() -> zoomOutView.performClick());
            return true;
        } else if (headUpPattern.matcher(text).matches()) {
            // Head-up runs only when the overlay is currently north-up, and north-up only when it
            // is head-up.
            if (followOverlay != null && !followOverlay.isHeadUp()) {
                locationView.post(this::onHeadUpCommand);
            }
            return true;
        } else if (northUpPattern.matcher(text).matches()) {
            if (followOverlay != null && followOverlay.isHeadUp()) {
                locationView.post(this::onNorthUpCommand);
            }
            return true;
        } else if (dayModePattern.matcher(text).matches()) {
            // The day and night modes also queue a relock with delay 0, and the auto mode does
            // not.
            ThemeSetting.setMapMode(getContext(), ThemeMode.LIGHT);
            delayCarLockTime2("model_day asr", 0);
            return true;
        } else if (nightModePattern.matcher(text).matches()) {
            ThemeSetting.setMapMode(getContext(), ThemeMode.DARK);
            delayCarLockTime2("model_night asr", 0);
            return true;
        } else if (autoModePattern.matcher(text).matches()) {
            ThemeSetting.setMapMode(getContext(), ThemeMode.AUTO);
            return true;
        } else if (openSearchPattern.matcher(text).matches()) {
            searchLayout.post(() -> searchLayout.performClick());
            return true;
        } else if (nearbyPattern.matcher(text).matches()) {
            // Nearby opens MirrorDestinationDriver on page 1 and favorites opens it on page 2; the
            // add is posted through searchLayout.
            searchLayout.post(() -> {
                if (getDriverManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("page", 1);
                    getDriverManager().add(new MirrorDestinationDriver(), bundle);
                }
            });
            return true;
        } else if (favoritePattern.matcher(text).matches()) {
            searchLayout.post(() -> {
                if (getDriverManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("page", 2);
                    getDriverManager().add(new MirrorDestinationDriver(), bundle);
                }
            });
            return true;
        } else if (settingsPattern.matcher(text).matches()) {
            settingView.post(() -> settingView.performClick());
            return true;
        } else if (destinationSearchPattern.matcher(text).matches()) {
            searchLayout.post(() -> searchLayout.performClick());
            return true;
        } else if (recenterPattern.matcher(text).matches()) {
            settingView.post(this::lockCarMode);
            return true;
        } else if (goHerePattern.matcher(text).matches()) {
            // Go-here and favorite-here are passed only to the land card. With any other card the
            // text is still reported as handled.
            if (poiCard instanceof MirrorMapPoiCardLand) {
                ((MirrorMapPoiCardLand) poiCard).mvwSuccess(text, processInterceptor);
            }
            return true;
        } else if (favoriteHerePattern.matcher(text).matches()) {
            if (poiCard instanceof MirrorMapPoiCardLand) {
                ((MirrorMapPoiCardLand) poiCard).mvwSuccess(text, processInterceptor);
            }
            return true;
        } else if (openBroadcastPattern.matcher(text).matches()) {
            // Broadcast commands act only when the button is visible, which enterAimlessMode sets,
            // and only when the mode differs from the request.
            if (broadcastMode == 0 && broadcastView.getVisibility() == View.VISIBLE) {
                broadcastView.post(() -> broadcastView.performClick());
            }
            return true;
        } else if (closeBroadcastPattern.matcher(text).matches()) {
            if (broadcastMode != 0 && broadcastView.getVisibility() == View.VISIBLE) {
                broadcastView.post(() -> broadcastView.performClick());
            }
            return true;
        }
        return false;
    }

    @Override
    public List<String> getMvwWords() {
        final List<String> words = new ArrayList<>();

        words.add("打开实时路况");
        words.add("关闭实时路况");
        words.add("打开语音播报");
        words.add("关闭语音播报");
        words.add("回到当前位置");
        words.add("回到自车位置");
        words.add("退出移图");
        words.add("取消移图");
        words.add("车头向上");
        words.add("北向上");
        words.add("正北向上");
        words.add("正北朝上");
        words.add("目的地搜索");
        words.add("收藏这里");
        words.add("去这里");

        return words;
    }

    // -------------------------------- Map Layer Event Handler --------------------------------

    @Override
    public void onPermissionProvided(@NonNull LocationInfo info) {
        super.onPermissionProvided(info);

        // Runs onResume again on the main thread 800 ms after location permission is granted.
        CBThreadPoolExecutor.runOnMainThread(this::onResume, 800);
    }

    @Override
    public void onPlayImEnd() {
        // The end of playback sends the same speak-finished message that onPause sends.
        onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAK_FINISH));
    }

    @Override
    public void onPlayImStart(String callbackUserId) {
        // A speaking message goes to the notify view only when the speaking user can be found.
        IUser user = ImDispatcher.get().getSpeakingUser(callbackUserId);
        if (user != null) {
            onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user));
        }
    }

    @Override
    public void onUpdateRoomDestination(IRoom info) {
        // Each room state change below re-runs refreshRoomViews, so the talk and room-destination
        // buttons match the current room.
        super.onUpdateRoomDestination(info);

        refreshRoomViews();
    }

    @Override
    public void onNoJoinRoom() {
        super.onNoJoinRoom();
        refreshRoomViews();
    }

    @Override
    public void onJoinRoom(@NonNull IRoom info) {
        super.onJoinRoom(info);
        refreshRoomViews();
    }

    @Override
    public void onSelfOffline(boolean isSomeBodyLogin) {
        super.onSelfOffline(isSomeBodyLogin);
        refreshRoomViews();
    }

    @Override
    public void onSelfOnline(boolean isFirstSelf) {
        super.onSelfOnline(isFirstSelf);
        refreshRoomViews();
    }

    @Override
    public void onSelfKickedNtf() {
        super.onSelfKickedNtf();
        refreshRoomViews();
    }

    @Override
    public void onUpdateRoomMessage(@NonNull ImMessage msg) {
        if (notifyView != null) {
            notifyView.onUpdateRoomMessage(msg);
        }
    }

    @Override
    public void onZoomControlFinish(float finalZoom) {
        // Stores the final zoom in the overlay and restarts the relock timer at 10 * 1000 ms.
        super.onZoomControlFinish(finalZoom);

        if (followOverlay != null) {
            followOverlay.setMapZoom(finalZoom);
        }

        delayCarLockTime2("onZoomControlFinish()", 10 * 1000);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Most views take colors and drawables from the theme passed in. The home and company
        // icons come from ThemeManager's current theme, and the location and broadcast icons come
        // from the map theme inside their update methods.
        Theme theme2 = ThemeManager.get().getTheme();
        homeLabel.setTextColor(theme.color(R.color.c_t2));
        companyLabel.setTextColor(theme.color(R.color.c_t2));
        backgroundLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card6));
        backView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        topLine.setBackgroundColor(theme.color(R.color.c_l));
        if (bottomLine != null) {
            bottomLine.setBackgroundColor(theme.color(R.color.c_l));
        }
        if (portHomeLayout != null) {
            portHomeLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card5));
        }
        homeLabel.setCompoundDrawablesWithIntrinsicBounds(theme2.drawable(getContext(), R.drawable.theme_ivi_map_ic_home), null, null, null);
        companyLabel.setCompoundDrawablesWithIntrinsicBounds(theme2.drawable(getContext(), R.drawable.theme_ivi_map_ic_company), null, null, null);
        homeLabel.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        companyLabel.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        searchLabel.setTextColor(theme.color(R.color.c_t1));
        searchIconView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_search));
        zoomInView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_enlarge));
        zoomOutView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_lessen));
        speakView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_talk));
        roomDestView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_destination));
        settingView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_setting));
        notifyView.onThemeChanged(theme);
        updateTrafficView();
        backHomeView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_back_home));
        updateLocationIcon();
        updateBroadcastIcon();
        if (poiCard != null) {
            poiCard.onThemeChanged(theme);
        }

        // Asks for the navigation setting again after the theme change.
        NaviDataManager.get().refreshNavigationSetting();
        exitView.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_exit));
        if (exitAimlessView != null) {
            exitAimlessView.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card5));
        }
        if (antiDisconnectView != null) {
            antiDisconnectView.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card6));
        }
        if (antiDisconnectText != null) {
            antiDisconnectText.setTextColor(theme.color(R.color.c_t1));
            antiDisconnectText.setText(R.string.anti_disconnect);
        }
        if (antiDisconnectIcon != null) {
            antiDisconnectIcon.setImageResource(R.drawable.theme_ivi_common_btn_ic_enter);
        }
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        // Called by navigationCallback and from outside. It updates only the flag and the button;
        // the map layer is set by the caller.
        trafficOn = enabled;
        updateTrafficView();
    }

    private void updateTrafficView() {
        trafficView.setTrafficEnabled(trafficOn);
    }

    /**
     * Returns the screen to its idle state. It hides the card and shows the bar unless aimless,
     * then clears the leader end, the crosshair and the pin.
     */
    private void showDefault2() {
        L.d(TAG(), "showDefault()  mIsAimless== " + aimless);
        hideCard2();
        if (!aimless) {
            backgroundLayout.setVisibility(View.VISIBLE);
        }
        clearCurrentSelect2();
    }

    private void hidePoiCard() {
        if (poiCard != null) {
            poiCard.hidden();
        }
    }

    private void stopNavigationListeners() {
        // When aimless mode is on, or may start by itself through autoAimless, both listeners are
        // stopped, the normal layout is restored with an unlocked car, and the flag is cleared.
        // Otherwise only the follow listener is stopped.
        if (aimless || NaviDataManager.setting().autoAimless()) {
            NaviDataManager.get().stopAimless(aimlessListener);
            NaviDataManager.get().stopFollow(followListener);
            setNormalLayout(false);
            aimless = false;
        } else {
            NaviDataManager.get().stopFollow(followListener);
        }
    }

    /**
     * The icon shows head-up or north-up while locked, and a plain location icon while unlocked.
     */
    private void updateLocationIcon() {
        if (followOverlay == null) {
            return;
        }
        boolean isCarLock = followOverlay.isCarLock();
        boolean isHeadUp = followOverlay.isHeadUp();
        Theme theme = ThemeManager.get().getMapTheme();
        if (isCarLock) {
            // 已锁车
            if (isHeadUp) {
                locationView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_headup));
            } else {
                // 北朝上
                locationView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_northup));
            }
        } else {
            // 未锁
            locationView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_location));
        }
    }


    private void updateBroadcastIcon() {
        // -1 means no setting has arrived yet, so the icon is left as it is.
        if (broadcastMode == -1) {
            return;
        }

        L.d(TAG(), "updateBroadcast->" + broadcastMode);
        if (broadcastMode == 0) {
            broadcastView.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_silence));
        } else {
            broadcastView.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_broadcast));
        }
    }

    /**
     * Make sure the car is locked first, because the location button only toggles orientation
     * while locked; locking keeps the orientation (the second argument only resets the zoom), so
     * the click then turns north-up into head-up.
     */
    private void onHeadUpCommand() {
        if (followOverlay != null) {
            if (!followOverlay.isCarLock()) {
                setCarLock2(true, true);
            }
        }
        locationView.performClick();
    }

    /**
     * Locking keeps the orientation (see onHeadUpCommand), so the click then turns head-up into
     * north-up.
     */
    private void onNorthUpCommand() {
        if (followOverlay != null) {
            if (!followOverlay.isCarLock()) {
                setCarLock2(true, true);
            }
        }
        locationView.performClick();
    }

    /**
     * Used by the recenter voice command; it locks with the second flag set, as onResume does.
     */
    private void lockCarMode() {
        setCarLock2(true, true);
    }

    /**
     * Returns if already aimless. It hides the bar, traffic, settings and pick UI, shows speed and
     * broadcast, and picks the exit button by orientation. In landscape the overlay center ratio
     * is the container center over the map size. Example: container 1600x720 in a 1920x720 map
     * gives (800/1920, 360/720), about (0.42, 0.5).
     */
    private void enterAimlessMode() {
        if (aimless) {
            return;
        }
        aimless = true;
        L.d(TAG(), "toAimlessMode()  mIsAimless =  " + aimless);
        MToast.show(R.string.toast_to_aimless);
        backgroundLayout.setVisibility(View.GONE);
        trafficView.setVisibility(View.GONE);
        if (CustomMadeManager.config().showNaviBackHome(getContext())) {
            backHomeView.setVisibility(View.VISIBLE);
        } else {
            backHomeView.setVisibility(View.GONE);
        }
        settingRoot.setVisibility(View.GONE);
        if (portHomeLayout != null) {
            portHomeLayout.setVisibility(View.GONE);
        }
        hideCard2();
        clearCurrentSelect2();
        if (OrientationManager.get().isLand(getContext())) {
            if (exitAimlessView != null) {
                exitAimlessView.setVisibility(View.GONE);
            }
            exitView.setVisibility(View.VISIBLE);
        } else {
            if (exitAimlessView != null) {
                exitAimlessView.setVisibility(View.VISIBLE);
            }
            exitView.setVisibility(View.GONE);
        }
        speedParent.setVisibility(View.VISIBLE);
        broadcastView.setVisibility(View.VISIBLE);
        updateBroadcastIcon();

        if (followOverlay != null && getMapView() != null) {
            Rect rect = getContainerSize();
            if (OrientationManager.get().isLand(getContext())) {
                float mapWidth = getMapView().getWidth();
                float mapHeight = getMapView().getHeight();
                int centerX = rect.width() / 2;
                int centerY = rect.height() / 2;
                if (mapWidth > 0 && mapHeight > 0) {
                    followOverlay.setCenterRatio(centerX / mapWidth, centerY / mapHeight);
                }
            }
        }
    }

    /**
     * Removing through the iterator keeps the map markers and the list in step without a
     * ConcurrentModificationException.
     */
    private void clearMarkers() {
        L.d(TAG(), "removeMarkerList: " + markerList.size());
        for(Iterator<Marker> iterator = markerList.iterator(); iterator.hasNext();) {
            Marker tempMarker = iterator.next();
            tempMarker.remove();
            iterator.remove();
        }
    }

    /**
     * Passing null to updateEnd is what later makes the touch code treat nothing as selected.
     */
    private void clearCurrentSelect2() {
        L.d(TAG(), "clearCurrentSelect() ");
        if (leaderLine != null) {
            leaderLine.updateEnd(null);
        }
        centerSelectView.setVisibility(View.GONE);
        clearCenterMarker();
    }

    /**
     * Like showDefault2 but keeps the current selection; MapTouchHandler calls it for message 4
     * during a drag.
     */
    private void hideCard2() {
        L.d(TAG(), "hideCard()  mIsAimless== " + aimless);
        if (poiCard != null) {
            poiCard.hidden();
        }
        if (!aimless) {
            backgroundLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slots 0 and 1 hold home and company. A found entry replaces the cache, and its address
     * becomes the label. A missing entry resets the label to the add prompt and clears the cache,
     * so a removed address stops routing. Nothing happens without a context.
     */
    private void refreshDestinationLabels() {
        Context context = getContext();
        if (context != null) {
            Destination toHome = UserDestinationsDao.get().queryItem(context, 0);
            if (toHome != null) {
                homeDestination = toHome;
            } else {
                homeLabel.setText(getString(R.string.add_home_address));
                if (homeDestination != null) {
                    homeDestination = null;
                }
            }

            Destination toCompany = UserDestinationsDao.get().queryItem(context, 1);
            if (toCompany != null) {
                companyDestination = toCompany;
            } else {
                companyLabel.setText(getString(R.string.add_company_address));
                if (companyDestination != null) {
                    companyDestination = null;
                }
            }

            if (homeDestination != null) {
                homeLabel.setText(homeDestination.getDest_address());
            }
            if (companyDestination != null) {
                companyLabel.setText(companyDestination.getDest_address());
            }
        }
    }

    /**
     * Sets the card content now and turns on nearby search. It displays the card 300 ms later
     * unless the car has locked in the meantime, and a null overlay counts as unlocked.
     */
    private void showFavoriteCard(@NonNull SearchAddress searchAddress) {
        if (aimless) {
            L.d(TAG(), "current is aimless mode");
            return;
        }
        if (poiCard != null) {
            poiCard.setShowNearbySearch(true);
            poiCard.setFavorite(searchAddress);
            poiCard.postDelayed(() -> {
                if (followOverlay == null || !followOverlay.isCarLock()) {
                    if (poiCard != null) {
                        poiCard.display();
                    }
                } else {
                    L.w(TAG(), "skip show because car locked");
                }
            }, 300);
        }
    }

    /**
     * Both buttons are hidden with no room and in SDK builds. Otherwise talk is shown, and room
     * destination is shown only for a non-empty destination string, which is stored as the tag for
     * the click handler.
     */
    private void refreshRoomViews() {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room == null) {
            speakView.setVisibility(View.GONE);
            roomDestView.setVisibility(View.GONE);
            return;
        }

        if (Config.isSdk()) {
            speakView.setVisibility(View.GONE);
            roomDestView.setVisibility(View.GONE);
        } else {
            speakView.setVisibility(View.VISIBLE);
            String dest = room.getDestLocation();
            if (TextUtils.isEmpty(dest)) {
                roomDestView.setVisibility(View.GONE);
            } else {
                roomDestView.setVisibility(View.VISIBLE);
                roomDestView.setTag(dest);
            }
        }
    }

    /**
     * Moves the end without any check; used where the pin marks the point instead of the
     * crosshair.
     */
    private void setLeaderEnd(@NonNull LatLng latLng) {
        if (leaderLine != null) {
            leaderLine.updateEnd(latLng);
        }
    }

    /**
     * Returns true only when the end was moved, which needs a visible crosshair and a leader line;
     * callers move the map only in that case.
     */
    private boolean updateLeaderEnd(@NonNull LatLng latLng) {
        if (centerSelectView.getVisibility() == View.VISIBLE && leaderLine != null) {
            leaderLine.updateEnd(latLng);
            return true;
        }
        return false;
    }

    private void moveToSelectedPoint(@NonNull LatLng latLng) {
        if (updateLeaderEnd(latLng)) {
            moveToPoint(latLng);
        }
    }

    /**
     * On lift or cancel, every touch sends an unlock and restarts the 10 s relock. A drag starts
     * only after the finger moves more than 4 px on both axes at once. Example: from (100,100), a
     * move to (150,120) starts it, but (150,102) does not because dy is 2.
     */
    private void handleTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                return;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touchDownX = 0;
                touchDownY = 0;
                if (multiTouching) {
                    multiTouching = false;
                }

                // 每次手动移图后10秒去回自车
                touchHandler.removeMessages(NAVI_MAP_STOP_UPDATE);
                touchHandler.sendEmptyMessage(NAVI_MAP_500_MOVE_MEG);
                touchHandler.sendEmptyMessageDelayed(NAVI_MAP_STOP_UPDATE, NAVI_MAP_RESET_STATUS_DELAY);
                return;
            }
            case MotionEvent.ACTION_MOVE: {
                int currentX = (int) event.getX();
                int currentY = (int) event.getY();

                if (touchDownX == 0) {
                    touchDownX = currentX;
                }
                if (touchDownY == 0) {
                    touchDownY = currentY;
                }

                if (Math.abs(currentX - touchDownX) > 4 && Math.abs(currentY - touchDownY) > 4) {
                    // During a pinch with nothing selected, moves do not start a drag.
                    if (multiTouching && (leaderLine != null && leaderLine.getEnd() == null)) {
                        return;
                    }
                    if (!isMapLoaded()) {
                        L.d(TAG(), "onMapTouchMoveEvent() return because isMapLoaded false");
                        return;
                    }
                    if (!mapDragging) {
                        L.d(TAG(), "onMapTouchMoveEvent()");
                        mapDragging = true;
                        touchHandler.removeMessages(NAVI_MAP_STOP_UPDATE);
                        touchHandler.sendEmptyMessage(NAVI_MAP_100_MOVE_MEG);
                        // Outside aimless mode a drag switches from pin to crosshair, so the map
                        // center becomes the selection.
                        if (!aimless) {
                            // 移动地图后刷新坐标显示
                            centerSelectView.setVisibility(View.VISIBLE);
                            clearCenterMarker();
                        }
                        if (poiCard instanceof MirrorMapPoiCardLand) {
                            backgroundLayout.setVisibility(View.GONE);
                        }

                        AMap map = getAMap();
                        if (map == null) {
                            return;
                        }
                        CameraPosition cp = map.getCameraPosition();
                        if (cp != null) {
                            updateLeaderEnd(cp.target);
                        }
                    }
                }
                return;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger cancels the drag; if nothing was selected, the selection UI is
                // cleared so a pinch does not pick a point.
                if (!multiTouching) {
                    multiTouching = true;
                    mapDragging = false;
                    if (leaderLine != null && leaderLine.getEnd() == null) {
                        clearCurrentSelect2();
                    }
                }
                return;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // After a pinch, the map center becomes the new end only when a point was already
                // selected.
                if (leaderLine != null && leaderLine.getEnd() == null) {
                    return;
                }
                if (!isMapLoaded()) {
                    L.d(TAG(), "onMapMultiPointerUpEvent() return because isMapLoaded false");
                    return;
                }
                AMap map = getAMap();
                if (map == null) {
                    return;
                }
                CameraPosition cp = map.getCameraPosition();
                if (cp != null) {
                    leaderLine.updateEnd(cp.target);
                }
                break;
            }
        }
    }

    /**
     * Refuses destinations within 200 of the start, in MapUtil's distance units, with a toast; a
     * distance of 150 stops here. Otherwise it adds MirrorRouteDriver with the start and end, plus
     * the destination info when clearNearby is true. Without fine location permission it asks
     * first and routes only if the request is granted.
     */
    private void startRouteFrom(@NonNull NaviLatLng start, @NonNull NaviLatLng end, SearchAddress searchAddress, boolean clearNearby) {
        if (MapUtil.calculateTowPointDistance(start, end) <= 200.0F) {
            MToast.show(getContext(), R.string.destination_is_nearby);
            return;
        }

        Runnable action = () -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ROUTE_START", start);
            bundle.putParcelable("ROUTE_END", end);
            if (clearNearby) {
                bundle.putParcelable("ROUTE_DESTINATION_INFO", searchAddress);
            }
            if (getDriverManager() != null) {
                getDriverManager().add(new MirrorRouteDriver(), bundle);
            }
        };
        if (!PermissionCheck.checkPermissionGrant("android.permission.ACCESS_FINE_LOCATION")) {
            PermissionCheck.startCheckPermission(6, granted -> {
                if (granted) {
                    action.run();
                }
            });
        } else {
            action.run();
        }
    }

    /**
     * Centers on the favorite when the crosshair is up. An empty poi id shows the favorite card
     * from the stored fields. Otherwise it looks the POI up by id and hides the card when the
     * request starts. Code 1000 with an item shows the full POI card; code 1000 without one, or
     * any other code after its toast, falls back to the favorite card. A null result shows
     * nothing.
     */
    private void handleSearchAddress(@NonNull SearchAddress searchAddress) {
        String poiId = searchAddress.getPoi_id();
        LatLng coordinate = searchAddress.getLatLng();
        if (coordinate == null) {
            L.e(TAG(), "coordinate = null");
            return;
        }

        touchHandler.removeMessages(NAVI_MAP_CHOOSE_POI_NOT_UPDATE);
        if (updateLeaderEnd(coordinate)) {
            moveToPoint(coordinate);
        }

        if (poiId == null || poiId.length() <= 0) {
            L.e(TAG(), "poiId = null");
            showFavoriteCard(searchAddress);
            return;
        }

        Disposable disposable =
                MirrorBaseModel.searchPoiItemById(getContext(), searchAddress)
                        .doOnRequest(subscription -> hidePoiCard())
                        .subscribe(response -> {
                            final PoiItemSearchResult result = response.get();
                            if (result != null) {
                                int code = result.getCode();
                                if (code == 1000) {
                                    PoiItem poiItem = result.getPoiItem();
                                    if (poiItem == null) {
                                        showFavoriteCard(searchAddress);
                                    } else {
                                        showPoiCard(poiItem, true);
                                    }
                                } else {
                                    MirrorBaseModel.mirrorToastSearchResult(getContext(), code, "");
                                    showFavoriteCard(searchAddress);
                                }
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * searching blocks the marker-tap relock and message 5 while the lookup runs. It is reset only
     * when a non-null result arrives. A missing item or coordinate, or a code other than 1000,
     * shows a toast and resets to the idle screen.
     */
    private void handlePoiClick(@NonNull Poi poi) {

        searching = true;
        Disposable disposable =
                MirrorBaseModel.searchPoiItemById(getContext(), poi)
                        .doOnRequest(subscription -> hidePoiCard())
                        .subscribe(responseWrap -> {
                            final PoiItemSearchResult result = responseWrap.get();
                            if (result != null) {
                                int code = result.getCode();
                                if (code == 1000) {
                                    PoiItem poiItem = result.getPoiItem();
                                    if (poiItem == null || poiItem.getLatLonPoint() == null) {
                                        MToast.show(R.string.search_result_null);
                                        showDefault2();
                                    } else {
                                        showPoiCard(poiItem, true);
                                    }
                                } else {
                                    MirrorBaseModel.mirrorToastSearchResult(getContext(), code, "");
                                    showDefault2();
                                }
                                searching = false;
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Turns message codes into a lock state and applies it through applyCarLock. It does nothing
     * once the driver reference comes back null or the overlay is null.
     */
    public static class MapTouchHandler extends WeakReferenceHandler<MirrorFollowDriver> {

        public MapTouchHandler(MirrorFollowDriver instance) {
            super(instance);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            MirrorFollowDriver follow = mWeakReferenceInstance.get();
            if (follow == null) {
                return;
            }
            FollowOverlayManager overlayManager = follow.followOverlay;
            if (overlayManager == null) {
                return;
            }
            Boolean isLock = null;
            switch (msg.what) {
                case NAVI_MAP_100_MOVE_MEG:
                case NAVI_MAP_500_MOVE_MEG: {
                    isLock = false;
                    break;
                }
                case NAVI_MAP_CHOOSE_POI_NOT_UPDATE: {
                    if (follow.searching) {
                        L.d(follow.TAG(), "driver is searching");
                        return;
                    }
                    isLock = true;
                    break;
                }
                case NAVI_MAP_STOP_UPDATE: {
                    isLock = true;
                    break;
                }
                case NAVI_MAP_1500_DELAY_CARLOCK_MEG: {
                    if (follow.mapDragging) {
                        follow.hideCard2();
                    }
                    break;
                }
                default: {
                    break;
                }
            }

            // Message 4 and unknown codes leave isLock null, so the lock is not changed.
            if (isLock != null) {
                follow.applyCarLock(isLock);
            }
        }
    }

    /**
     * Always passes the second flag, as onResume and the handler messages do.
     */
    private void applyCarLock(boolean carLocked) {
        setCarLock2(carLocked, true);
    }

    private void delayCarLockDefault(final String reason) {
        delayCarLockTime2(reason, NAVI_MAP_RESET_STATUS_DELAY);
    }

    /**
     * Arms the relock only when unlocked, since a locked car has nothing to return to. Removing
     * before sending means the latest call sets the delay. Example: a traffic click arms 10 s, and
     * a setting click at 3 s replaces it with 0, so the relock runs at once.
     */
    private void delayCarLockTime2(final String reason, long time) {
        if (followOverlay == null) {
            return;
        }
        boolean isCarLock = followOverlay.isCarLock();
        L.d(TAG(), "delayCarLockTime() carLocked: " + isCarLock + " from: " + reason);
        // 锁车状态不需要显示选点, 也不需要停跟随
        if (!isCarLock) {
            touchHandler.removeMessages(NAVI_MAP_STOP_UPDATE);
            touchHandler.sendEmptyMessageDelayed(NAVI_MAP_STOP_UPDATE, time);
        }
    }

    /**
     * Updates the overlay and the location icon. Locking also enables both zoom buttons and clears
     * the selection and the card.
     */
    private void setCarLock2(boolean carLocked, boolean withHeadUp) {
        if (followOverlay == null) {
            return;
        }
        followOverlay.setCarLock(carLocked, withHeadUp);
        updateLocationIcon();
        if (carLocked) {
            onZoomInEnabled(true);
            onZoomOutEnabled(true);
            clearCurrentSelect2();
            showDefault2();
        }
    }

    /**
     * Projects the coordinate to screen pixels and animates there over 350 ms only when the point
     * lies inside size; forceMove marks the camera change that follows as not made by the user.
     */
    private void moveCarIfInside(@NonNull Rect size, double latitude, double longitude) {
        AMap aMap = getAMap();
        if (aMap == null) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        Point point = aMap.getProjection().toScreenLocation(latLng);

        boolean contains = size.contains(point.x, point.y);
        L.d(TAG(), "p:" + point + ", rect:" + size + ", contains:" + contains);
        if (contains) {
            forceMove = true;
            animateToPoint(latLng, 350L);
        }
    }

    /**
     * The map center depends on the right anchor's width, so when it is not measured yet this
     * waits for the next layout. It removes the layout listener at once and runs 120 ms later;
     * with no anchor or a measured one it runs now.
     */
    public void resumeFollow() {
        Runnable runnable = () -> {
            final Rect size = getContainerSize();
            L.d(TAG(), "onResume() containerSize: " + size);
            if (followOverlay != null && followOverlay.getmCarOverlay() == null) {
                followOverlay.createCarOverlay();
            }

            // 恢复地图位置
            if (rightAnchorView == null) {
                centerMapAt(size.width() / 2, size.height() / 2);
            } else {
                // The center sits half the anchor's width in from the right edge. Example:
                // container 1920x720 with an 800 px anchor gives (1520, 360).
                final int centerX = (int) (size.width() - rightAnchorView.getWidth() / 2F);
                final int centerY = (int) (size.height() / 2F);
                L.d(TAG(), "onResume() centerX: " + centerX + " centerY: " + centerY);
                centerMapAt(centerX, centerY);
            }
            if (OrientationManager.get().isPort(getContext())) {
                if (getAMap() != null) {
                    getAMap().getUiSettings().setLogoBottomMargin(
                            DimenUtil.getDimensionPixelSize(getContext(), R.dimen.L_t));
                }
            }

        };

        if (rightAnchorView == null) {
            runnable.run();
        } else if (rightAnchorView.getWidth() > 0) {
            runnable.run();
        } else {
            rightAnchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rightAnchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    CBThreadPoolExecutor.runOnMainThread(runnable, 120);
                }
            });
        }
    }

    /**
     * Fixes the given screen point as the map center. A remembered leader end is shown again and a
     * relock armed in 10 s; with no end the car is locked without the second flag. It then starts
     * the aimless or the follow listener and stops the other.
     */
    private void centerMapAt(int centerX, int centerY) {
        MirrorMapView mapView = getMapView();
        if (mapView != null) {
            mapView.setPointToCenter(centerX, centerY);
            if (leaderLine != null) {
                leaderLine.resume();
                LatLng center = leaderLine.getEnd();
                L.d(TAG(), "mapCenter = " + center);
                if (center != null) {
                    moveToPoint(center);
                    touchHandler.sendEmptyMessageDelayed(NAVI_MAP_STOP_UPDATE, NAVI_MAP_RESET_STATUS_DELAY);
                } else {
                    setCarLock2(true, false);
                }
            }
            boolean autoAimless = NaviDataManager.setting().autoAimless();

            L.d(TAG(), "autoAimless is: " + autoAimless);
            L.d(TAG(), "switchAimlessFollow() " + "mIsAimless == " + aimless);
            // autoAimless starts aimless updates only before aimless mode is entered; once aimless
            // is set, the follow listener runs again.
            if (autoAimless && !aimless) {
                NaviDataManager.get().stopFollow(followListener);
                NaviDataManager.get().startAimless(3, aimlessListener);
            } else {
                NaviDataManager.get().stopAimless(aimlessListener);
                NaviDataManager.get().startFollow(followListener);
            }

            L.d(TAG(), "resumeFollow()");
            MirrorMapView mirrorMapView = getMapView();
            if (mirrorMapView != null) {
                Location currentLocation = mirrorMapView.getCurrentLocation();
                // With no location, a network means a one-time failure toast, and no network means
                // a toast asking for network or GPS.
                if (currentLocation == null) {
                    if (NetUtils.isOpenNetWork(mirrorMapView.getContext())) {
                        if (locationToastPending) {
                            MToast.show(getContext(), R.string.current_location_has_failure);
                            locationToastPending = false;
                        }
                    } else {
                        MToast.show(getContext(), R.string.must_open_network_or_gps);
                    }
                } else {
                    if (followOverlay != null) {
                        if (OrientationManager.get().isLand(getContext())) {
                            float width = getMapView().getWidth();
                            float height = getMapView().getHeight();
                            if (width > 0 && height > 0) {
                                // Integer center over float size gives the ratio. Example: (1520,
                                // 360) in a 1920x720 map gives about (0.79, 0.5).
                                followOverlay.setCenterRatio(centerX / width, centerY / height);
                            }
                        }

                        followOverlay.drawCarOverlay(currentLocation.getLatitude(), currentLocation.getLongitude(), currentLocation.getBearing());
                    }
                    if (leaderLine != null) {
                        leaderLine.updateStart(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                    }
                }
            }
        }
    }

    /**
     * Restores what enterAimlessMode hid. In landscape, with a measured container and map, it
     * resets the center ratio to the left of the anchor and sets the overlay lock directly,
     * without setCarLock2's icon and selection updates.
     */
    private void setNormalLayout(boolean carLocked) {
        backgroundLayout.setVisibility(View.VISIBLE);
        settingRoot.setVisibility(View.VISIBLE);
        trafficView.setVisibility(View.VISIBLE);
        backHomeView.setVisibility(View.GONE);

        if (portHomeLayout != null) {
            portHomeLayout.setVisibility(View.VISIBLE);
        }
        if (exitAimlessView != null) {
            exitAimlessView.setVisibility(View.GONE);
        }
        exitView.setVisibility(View.GONE);
        speedParent.setVisibility(View.GONE);
        broadcastView.setVisibility(View.GONE);

        Rect size = getContainerSize();
        if (!size.isEmpty() && OrientationManager.get().isLand(getContext()) && getMapView() != null) {
            if (followOverlay == null) {
                return;
            }
            final int centerX = (int) (size.width() - rightAnchorView.getWidth() / 2F);
            final int centerY = (int) (size.height() / 2F);
            float width = getMapView().getWidth();
            float height = getMapView().getHeight();
            if (width > 0  && height > 0) {
                followOverlay.setCenterRatio(centerX / width, centerY / height);
                followOverlay.setCarLock(carLocked);
            }
        }
    }

    /**
     * Card actions route with clearNearby true, so the destination info goes into the route
     * bundle.
     */
    private void startRoute(@NonNull NaviLatLng start, @NonNull NaviLatLng end, SearchAddress searchAddress) {
        startRouteFrom(start, end, searchAddress, true);
    }

    /**
     * Also hides the bar when the land card is used, since the two share space. It displays 300 ms
     * later unless the car has locked meanwhile.
     */
    private void showLocationCard(@NonNull LocationInfo info) {
        if (aimless) {
            L.d(TAG(), "current is aimless mode");
            return;
        }
        if (poiCard != null) {
            poiCard.setShowNearbySearch(true);
            poiCard.setLocationInfo(info);
            poiCard.postDelayed(() -> {
                if (followOverlay != null && followOverlay.isCarLock()) {
                    L.w(TAG(), "skip show because car locked");
                    return;
                }
                if (poiCard instanceof MirrorMapPoiCardLand) {
                    backgroundLayout.setVisibility(View.GONE);
                }
                if (poiCard != null) {
                    poiCard.display();
                }
            }, 300);
        }
    }

    /**
     * Content is set now; the display is dropped if the car has locked within 300 ms.
     */
    private void showPoiCard(@NonNull PoiItem poiItem, boolean showNearby) {
        if (aimless) {
            L.d(TAG(), "current is aimless mode");
            return;
        }
        if (poiCard != null) {
            poiCard.setShowNearbySearch(showNearby);
            poiCard.setPoiItem(poiItem);
            poiCard.postDelayed(() -> {
                if (followOverlay != null && followOverlay.isCarLock()) {
                    L.w(TAG(), "skip show because car locked");
                    return;
                }
                if (poiCard != null) {
                    poiCard.display();
                }
            }, 300);
        }
    }

    /**
     * Nearby search is off for saved destinations; the same 300 ms delayed display applies.
     */
    private void showDestinationCard(@NonNull Destination destination) {
        if (aimless) {
            L.d(TAG(), "current is aimless mode");
            return;
        }
        if (poiCard != null) {
            poiCard.setShowNearbySearch(false);
            poiCard.setDestination(destination);
            poiCard.postDelayed(() -> {
                if (followOverlay != null && followOverlay.isCarLock()) {
                    L.w(TAG(), "skip show because car locked");
                    return;
                }
                if (poiCard != null) {
                    poiCard.display();
                }
            }, 300);
        }
    }

    /**
     * Creates the pin once, anchored at its bottom center so the tip sits on the point; later
     * calls only move it. It is not created without an AMap.
     */
    private void setCenterMarkerPosition(@NonNull LatLng coordinate) {
        if (centerMarker == null) {
            AMap aMap = getAMap();
            if (aMap == null) {
                return;
            }

            Bitmap bitmap =
                    BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_ic_point_checked);
            MarkerOptions options = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .anchor(0.5f, 1f);
            centerMarker = aMap.addMarker(options);
        }

        // 移动
        if (centerMarker != null) {
            centerMarker.setPosition(coordinate);
        }
    }

    /**
     * Removing and nulling makes the next setCenterMarkerPosition build a fresh marker.
     */
    private void clearCenterMarker() {
        if (centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }
    }

    // ---------------- Accessors for the listener classes MirrorFollowSettingClickListener, MirrorFollowBroadcastClickListener, MirrorFollowPoiCardActionListener and MirrorFollowSearchObserver ----------------
    // (separate files in this package; they reach the driver's private state through these)

    @Nullable
    static MirrorMapPoiCard getPoiCard(MirrorFollowDriver driver) {
        // Null after onDestroy, so callers must check it.
        return driver.poiCard;
    }

    /**
     * Hides only the card; the bar and the selection stay.
     */
    static void dismissPoiCard(MirrorFollowDriver driver) {
        driver.hidePoiCard();
    }

    /**
     * The delay passes through unchanged; 0 queues an immediate relock when the car is unlocked.
     */
    static void delayCarLock(MirrorFollowDriver driver, String reason, long time) {
        driver.delayCarLockTime2(reason, time);
    }

    /**
     * Uses the fixed 10000 ms delay.
     */
    static void delayCarLockDefault(MirrorFollowDriver driver, String reason) {
        driver.delayCarLockDefault(reason);
    }

    /**
     * Applies the lock with the second flag set, as the handler does.
     */
    static void applyCarLock(MirrorFollowDriver driver, boolean carLocked) {
        driver.applyCarLock(carLocked);
    }

    /**
     * -1 means no setting has arrived; 0 means muted.
     */
    static int getBroadcastMode(MirrorFollowDriver driver) {
        return driver.broadcastMode;
    }

    /**
     * Does not redraw the icon; call refreshBroadcastIcon afterwards.
     */
    static void setBroadcastMode(MirrorFollowDriver driver, int mode) {
        driver.broadcastMode = mode;
    }

    /**
     * Only this pair reads and writes cachedType.
     */
    static int getCachedType(MirrorFollowDriver driver) {
        return driver.cachedType;
    }

    static void setCachedType(MirrorFollowDriver driver, int type) {
        driver.cachedType = type;
    }

    /**
     * Does nothing while broadcastMode is -1.
     */
    static void refreshBroadcastIcon(MirrorFollowDriver driver) {
        driver.updateBroadcastIcon();
    }

    /**
     * While true, marker taps do not queue the relock and message 5 is ignored; it must be set
     * back to false or handlePoiClick's result will do it.
     */
    static void setSearching(MirrorFollowDriver driver, boolean searching) {
        driver.searching = searching;
    }

    /**
     * Returns early in aimless mode, like the other card paths.
     */
    static void onLocationSelected(MirrorFollowDriver driver, @NonNull LocationInfo info) {
        driver.showLocationCard(info);
    }

    /**
     * Same idle reset used after a failed POI lookup.
     */
    static void resetToDefault(MirrorFollowDriver driver) {
        driver.showDefault2();
    }

    /**
     * Null before a map view exists and after onDestroy.
     */
    @Nullable
    static FavoriteMarkerHelper getFavoriteHelper(MirrorFollowDriver driver) {
        return driver.favoriteHelper;
    }

    static Marker getCarMarker(MirrorFollowDriver driver) {
        return driver.carMarker;
    }

    /**
     * Only the visibility toggles in onResume and onPause use it here.
     */
    static void setCarMarker(MirrorFollowDriver driver, Marker marker) {
        driver.carMarker = marker;
    }

    /**
     * Only this pair reads and writes pendingIndex.
     */
    static int getPendingIndex(MirrorFollowDriver driver) {
        return driver.pendingIndex;
    }

    static void setPendingIndex(MirrorFollowDriver driver, int index) {
        driver.pendingIndex = index;
    }

    /**
     * Callers share this handler's message codes, so removing or sending them changes the lock
     * timers above.
     */
    @NonNull
    static MapTouchHandler getTouchHandler(MirrorFollowDriver driver) {
        return driver.touchHandler;
    }

    /**
     * Applies the 200 distance check and the permission check of startRouteFrom, with clearNearby
     * true.
     */
    static void startRouteWithAddress(MirrorFollowDriver driver, @NonNull NaviLatLng start, @NonNull NaviLatLng end, SearchAddress searchAddress) {
        driver.startRoute(start, end, searchAddress);
    }

    /**
     * Sets forceMove only when the point is inside size.
     */
    static void moveCarIfInside(MirrorFollowDriver driver, @NonNull Rect size, double latitude, double longitude) {
        driver.moveCarIfInside(size, latitude, longitude);
    }

    /**
     * Keeps the current selection and shows the bar unless aimless.
     */
    static void hideCard3(MirrorFollowDriver driver) {
        driver.hideCard2();
    }

    /**
     * Returns the search bar that the voice commands post their actions to.
     */
    static View getSearchContainer(MirrorFollowDriver driver) {
        return driver.searchLayout;
    }
}
