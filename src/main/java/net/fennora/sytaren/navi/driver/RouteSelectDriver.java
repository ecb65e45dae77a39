/*
 * Runs the route-planning screen on the map. It plans routes from the start and end stored in the
 * driver data, draws one overlay per returned route, and lets the user pick a route by touch, wake
 * word or speech item. Navigation then starts on the route whose recommend flag is set.
 * addSelfToMapView installs the view, the map listeners and the speech hooks, then requests a
 * plan; the planRoutesListener callbacks rebuild routeDatas, the overlays and the camera bounds,
 * and onRemove undoes all of it. Way points are added or removed through marker info windows, and
 * each change replans with the current way-point list. The planing flag is shared by the back,
 * settings and center handlers; it is true until the first success or failure callback and again
 * from each onPrePlan.
 */
package net.fennora.sytaren.navi.driver;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.reflect.AMapReflectUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.dialog.NaviProtocolDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.inter.IPhoneListener;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.driver.bean.RouteSelectDriverData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.model.RouteSelectDriverModel;
import net.fennora.sytaren.navi.driver.view.RouteSelectDriverView;
import net.fennora.sytaren.navi.helper.WayPointGuideHelper;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.manager.TxzMapTools;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationPathData;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.presenter.inter.listener.IPlanRoutesListener;
import net.fennora.sytaren.navi.presenter.overlay.AMapRouteOverLay;
import net.fennora.sytaren.navi.speech.NaviRouteSelectItem;
import net.fennora.sytaren.navi.speech.SlaverRouteSelect;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * 规划路线
 */
@SuppressWarnings("all")
public class RouteSelectDriver extends BaseMapDriver {
    /**
     * Driver data received in addSelfToMapView. replanRoutes and the speech replan runnable read
     * the start and end points from it, so replanning does nothing before the driver is added.
     */
    private DriverData routeDriverData;
    private RouteSelectDriverView routeSelectView;
    /**
     * Routes from the last successful plan, in the order executeMultipleRoutes returns them;
     * spoken ordinals 1..3 map to positions 0..2. It is null before the first plan callback and
     * again after onRemove.
     */
    private List<RouteData> routeDatas;
    /**
     * Cached bounds of every point of every route. clearRouteData() resets it on each new plan, so
     * fitCameraToRoutes rebuilds it once per plan and reuses it on later restyles.
     */
    private LatLngBounds routeBounds;
    /**
     * Markers promoted to way points, in the order they were added. The marker at position i gets
     * icon way_point1, way_point2 or way_point3, which keeps it parallel to wayPoints.
     */
    private List<Marker> wayPointMarkers;
    /**
     * Way-point coordinates passed to planRoutes by replanRoutes. The click handlers cap the list
     * at three, and addSelfToMapView empties it.
     */
    private List<NaviLatLng> wayPoints;
    /**
     * The single temporary marker for the last tapped POI or long-pressed spot. Once promoted it
     * is also held in wayPointMarkers, and every removal path checks for that so a way point is
     * never dropped.
     */
    private Marker positionMarker;
    /**
     * Auto-start countdown. Every action that changes the selection, replans or leaves the screen
     * disposes it first through unCountDownSubscribe.
     */
    private Disposable countDownSubscription;
    private RouteSelectDriverModel routeSelectModel;
    /**
     * Start value that the countdown ticks are subtracted from. It is set to 3 before the
     * single-route speech countdown.
     */
    private long countDownTime = 10;
    /**
     * Starts true so the screen counts as planning before any plan callback arrives; onBackPressed
     * returns it directly.
     */
    private boolean planing = true;
    /**
     * Decided once in the constructor from the caller name and the call state. It enables the
     * speech view, the auto-start countdown and speech-driven replanning.
     */
    private boolean fromSpeech;
    /**
     * Set by onStartNavigationClick when the route data holds way points. onRemove then keeps the
     * way-point markers on the map and only hides their info windows, and it resets the flag.
     */
    private boolean infoWindowsPending = false;
    /**
     * Destination of the most recent plan request, handed to startNavigation.
     */
    private NaviLatLng endPoint;
    /**
     * Speech processor for choosing a route. onRemove removes it from VoicePresenter and sets it
     * to null, which is why later users check it for null.
     */
    private @Nullable
    SlaverRouteSelect slaverRouteSelect = new SlaverRouteSelect();
    /**
     * Wake-word listener, added in registerListeners and removed in onRemove. The first word
     * starts navigation; the three word pairs choose routes one to three.
     */
    private final MVWListener mvwListener = new MVWListener() {
        @Override
        public List<String> getMvwWords() {
            return Arrays.asList("开始导航", "第一个", "第一条", "第二个", "第二条", "第三个", "第三条");
        }

        @Override
        public boolean mvwSuccess(String text, IProcessInterceptor processInterceptor) {
            // The start word returns at once. An ordinal word sets index to 1, 2 or 3; any other
            // word leaves it at -1 and the method returns false.
            int index = -1;
            if ("开始导航".equalsIgnoreCase(text)) {
                // Posting moves the start call onto the view's UI thread, whatever thread
                // delivered the wake word.
                routeSelectView.post(() -> actionListener.onStartNavigationClick(false, false));
                return true;
            } else if ("第一个".equalsIgnoreCase(text) || "第一条".equalsIgnoreCase(text)) {
                index = 1;
            } else if ("第二个".equalsIgnoreCase(text) || "第二条".equalsIgnoreCase(text)) {
                index = 2;
            } else if ("第三个".equalsIgnoreCase(text) || "第三条".equalsIgnoreCase(text)) {
                index = 3;
            }
            // The index must name an existing route. With two routes, "third" gives index 3 and 3
            // - 1 = 2 is not below 2, so the word is not handled and false is returned.
            if (index > 0 && index - 1 < routeDatas.size()) {
                final NaviRouteSelectItem item = new NaviRouteSelectItem();
                item.setIndex(index);
                // Selection and start run in one posted runnable. This way the chosen route is
                // flagged recommended before onStartNavigationClick looks for the recommended
                // route.
                routeSelectView.post(() -> {
                    speechStartClick(item);
                    actionListener.onStartNavigationClick(false, false);
                });
                return true;
            }
            return false;
        }

        @Override
        public String getStatFriendlyName() {
            return "导航路径选择";
        }
    };
    /**
     * A tap on a map POI puts the temporary position marker on it, titled with the POI name. A
     * null POI shows a toast instead.
     */
    public @Nullable
    AMap.OnPOIClickListener poiClickListener = new AMap.OnPOIClickListener() {
        @Override
        public void onPOIClick(@Nullable Poi poi) {
            if (poi == null) {
                CToast.show(R.string.stander_network_avoid);
                return;
            }
            // With three way points already set, no new candidate marker is offered.
            if (wayPoints != null && wayPoints.size() == 3) {
                CToast.show("最多设置3个途经点...");
            } else {
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.setPoint(poi.getCoordinate());
                locationInfo.address = poi.getName();
                showPositionMarker(locationInfo);
            }
        }
    };
    /**
     * Registered in addSelfToMapView. When navigation starts it closes the top fragment and
     * switches to the navigation map. It also detaches the route speech processor and init hook,
     * and destroys the voice presenter if it is alive.
     */
    private @NonNull
    final NavigationDataCallback navigationCallback = new NavigationDataCallback() {
        @Override
        public void onNavigationStart(@Nullable NavigationPathData data) {
            super.onNavigationStart(data);
            ActivityBridge.getImpl().popTopFragment();
            MapSwitchManager.get().toNaviMap();
            VoicePresenter.getPresenter().removeProcessor(slaverRouteSelect);
            VoicePresenter.getPresenter().removeOnInitComplete(initCompleteEvent);
            if (VoicePresenter.getPresenter().isAlive()) {
                VoicePresenter.getPresenter().destroy(true);
            }
        }
    };
    /**
     * Holds only a weak reference to this driver; see ActionListener.
     */
    private @NonNull
    final RouteSelectDriverView.OnActionListener actionListener = new ActionListener(this);
    /**
     * Receives the callbacks of every planRoutes call made by this class: at start-up, on replans,
     * and from the speech replan runnable.
     */
    private @NonNull
    final IPlanRoutesListener planRoutesListener = new IPlanRoutesListener(true) {
        @Override
        public void onPlanSuccess(@NonNull List<RouteData> routeDataList) {
            // Old overlays are destroyed and the bounds cleared before the list is replaced, so
            // fitCameraToRoutes below recomputes bounds for the new routes only.
            clearRouteData();
            List<Boolean> pathStrategyList = NaviDataManager.get().getPathStrategyList();
            L.d(TAG, "---mMultipleRoutesListener----onRouteSuccess------" + routeDataList.size() + "--------" + pathStrategyList.size());
            planing = false;
            // executeMultipleRoutes merges the routes with the path-strategy flags. Wrapping the
            // result in a new ArrayList gives this class its own list to clear and modify.
            routeDatas = new ArrayList<>(RouteSelectDriverModel.executeMultipleRoutes(routeDataList, pathStrategyList));
            routeSelectView.onRouteSuccess(routeDatas);
            // Camera bounds come from each route's points, not from overlays, so fitting can run
            // before the overlays are drawn.
            fitCameraToRoutes();
            // draw an overlay for every planned route
            Resources resources = mContext.getResources();
            if (routeDatas.size() > 0) {
                for (RouteData selectData : routeDatas) {
                    AMapRouteOverLay overLay = new AMapRouteOverLay(mMapView.getMap(), selectData.getAMapNaviPath(), mContext);
                    // Recommended and other routes get different styles. refreshRouteStyles
                    // reapplies the same call after the selection changes.
                    MirrorRouteDriver.updateOptions(resources, overLay, selectData.isRecommend());
                    overLay.addToMap();
                    selectData.setRouteOverLay(overLay);
                }
            }
            // Any countdown from an earlier plan is stopped before a new one may start.
            RouteSelectDriver.this.unCountDownSubscribe();
            // The speech view is hidden here only when the plan came from speech and produced
            // exactly one route, because that route auto-starts. The iFlytek engine additionally
            // stops listening.
            if (!fromSpeech || routeDatas.size() == 1) {
                if (fromSpeech) {
                    routeSelectView.hiddenSpeechView();
                    if (EngineManager.isIFlytek()) {
                        routeSelectView.speechStop();
                    }
                }
            }
            // For one speech-planned route, ticks count down from 3: tick 0 shows 3, tick 1 shows
            // 2, tick 3 shows 0 and starts navigation with fromSpeech true. An error becomes a
            // single 0 tick, so the view shows 3 and nothing starts.
            if (fromSpeech) {
                if (routeDatas.size() == 1) {
                    countDownTime = 3;
                    countDownSubscription = routeSelectModel.getCountDown()
                            .onErrorReturn(e -> 0L)
                            .subscribe(aLong -> {
                                long time = countDownTime - aLong;
                                routeSelectView.onUpdateCountDownTime(time);
                                if (time != 0) {
                                    return;
                                }
                                unCountDownSubscribe();
                                actionListener.onStartNavigationClick(true, false);
                            });
                }
                // The speech processor learns the route count, and gets a runnable that replans
                // from the stored start and end with no way points.
                if (routeDatas != null) {
                    slaverRouteSelect.setRouteCount(routeDatas.size());
                    slaverRouteSelect.setAgainPlanRunnable(() -> {
                        RouteSelectDriverData routeSelectDriverData = routeDriverData.getRouteSelectDriverData();
                        NaviLatLng start = routeSelectDriverData.getStart();
                        endPoint = routeSelectDriverData.getEnd();
                        NaviDataManager.get().planRoutes(mContext, start, endPoint, null, planRoutesListener);
                    });
                }
                // After 500 ms on the main thread the speech view is shown again, but only if the
                // screen is still from speech and the view is still attached, since the driver may
                // have been removed during the delay. iFlytek listens in the view; other engines
                // get the route list through TxzMapTools.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (fromSpeech && null != routeSelectView && routeSelectView.isAttachedToWindow()) {
                                routeSelectView.showSpeechView();
                                if (EngineManager.isIFlytek()) {
                                    routeSelectView.speechStart();
                                } else {
                                    L.e(TAG, "isFromSpeech  mRouteDatas == " + routeDatas.size());
                                    TxzMapTools.getInstance(mContext).callBackPathPlan(routeDatas);
                                }
                            }
                        });
            }
        }

        // Called before a plan runs. The list is created if missing so the non-null clearRouteData
        // overload can destroy old overlays. It then marks planning and puts the view into its
        // planning state; routeBounds is left for onPlanSuccess to clear.
        @Override
        public void onPrePlan() {
            L.d(TAG, "---mMultipleRoutesListener----onPrePlan------");
            if (routeDatas == null) {
                routeDatas = new ArrayList<>();
            }
            clearRouteData(routeDatas);
            planing = true;
            routeSelectView.onPrePlan();
        }

        // Ends planning and shows the error. A speech session is closed, and the TXZ engine is
        // told that no routes exist by passing null.
        @Override
        public void onPlanFailure(int error, String errorMessage) {
            L.e(TAG, "---mMultipleRoutesListener----onRouteFailure------");
            planing = false;
            if (routeSelectView != null) {
                routeSelectView.onPlanFailure(errorMessage);
                if (fromSpeech) {
                    routeSelectView.hiddenSpeechView();
                    routeSelectView.speechStop();
                }
            }
            if (EngineManager.isTxz()) {
                L.e(TAG, "SpeechConfig.getInstance().isTXZ()");
                TxzMapTools.getInstance(mContext).callBackPathPlan(null);
            }
        }
    };
    /**
     * A long press reverse-geocodes the point through getAddressByPoint, which places the position
     * marker. It uses the same null and three-way-point checks as the POI tap.
     */
    private @NonNull
    final AMap.OnMapLongClickListener mapLongClickListener = new AMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(@Nullable LatLng latLng) {
            if (latLng == null) {
                CToast.show(R.string.stander_network_avoid);
                return;
            }
            if (wayPoints != null && wayPoints.size() == 3) {
                CToast.show("最多设置3个途经点...");
            } else {
                getAddressByPoint(latLng);
            }
        }
    };
    /**
     * Builds the custom info window for markers carrying a LocationInfo; for other markers it
     * returns the bare layout. The button toggles the marker's coordinate in and out of wayPoints
     * and then replans.
     */
    private @NonNull
    final AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(@NonNull Marker marker) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_route_infowindow, null);
            Object object = marker.getObject();
            if (object instanceof LocationInfo) {
                TextView title = view.findViewById(R.id.title);
                TextView snippet = view.findViewById(R.id.snippet);
                LocationInfo locationInfo = (LocationInfo) object;
                title.setText(locationInfo.address);
                NaviLatLng naviLatLng = new NaviLatLng(locationInfo.latitude, locationInfo.longitude);
                // Created lazily, because both click handlers below depend on a non-null list.
                if (wayPoints == null) {
                    wayPoints = new ArrayList<>();
                }
                // Whether the marker is already a way point is decided by wayPoints.contains on
                // the rebuilt NaviLatLng of the marker's coordinates.
                if (wayPoints.contains(naviLatLng)) {
                    snippet.setText("删除");
                    snippet.setBackground(ThemeManager.get().getPhoneTheme().drawable(mContext, R.drawable.theme_bg_rect_warn_button));
                    snippet.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // The delete path removes the coordinate and the marker, renumbers the
                            // icons of the markers that remain, saves the list into the driver
                            // data and replans.
                            wayPoints.remove(naviLatLng);
                            wayPointMarkers.remove(marker);
                            marker.remove();
                            // Renumbering keeps the icons 1..n after a removal. Removing the
                            // second of three markers leaves the old first and third at positions
                            // 0 and 1, which now show way_point1 and way_point2.
                            for (int i = 0; i < wayPointMarkers.size(); i++) {
                                if (i == 0) {
                                    wayPointMarkers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.way_point1));
                                } else if (i == 1) {
                                    wayPointMarkers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.way_point2));
                                } else if (i == 2) {
                                    wayPointMarkers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.way_point3));
                                }
                            }
                            // Saving the list into the driver data lets onStartNavigationClick see
                            // whether way points exist when it sets infoWindowsPending.
                            if (mDriverData != null) {
                                mDriverData.getRouteSelectDriverData().setWaysList(wayPoints);
                            }
                            replanRoutes();
                        }
                    });
                } else {
                    snippet.setText("途经点");
                    snippet.setBackground(ThemeManager.get().getPhoneTheme().drawable(mContext, R.drawable.theme_bg_rect_button));
                    snippet.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // The cap is checked again when the button is clicked, not only when
                            // the window is built.
                            if (wayPoints.size() == 3) {
                                CToast.show("最多设置3个途经点...");
                                return;
                            }
                            if (wayPointMarkers == null) {
                                wayPointMarkers = new ArrayList<>();
                            }
                            // The marker is added before the icon loop so it gets its own number.
                            // The coordinate is appended afterwards at the same position, keeping
                            // both lists in the same order.
                            wayPointMarkers.add(marker);
                            for (int i = 0; i < wayPointMarkers.size(); i++) {
                                if (i == 0) {
                                    wayPointMarkers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.way_point1));
                                } else if (i == 1) {
                                    wayPointMarkers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.way_point2));
                                } else if (i == 2) {
                                    wayPointMarkers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.way_point3));
                                }
                            }
                            wayPoints.add(naviLatLng);
                            marker.hideInfoWindow();
                            if (mDriverData != null) {
                                mDriverData.getRouteSelectDriverData().setWaysList(wayPoints);
                            }
                            replanRoutes();
                        }
                    });
                }
            }
            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };
    /**
     * Weak-reference hook that attaches the route speech processor when VoicePresenter finishes
     * initialising for the ROUTE source.
     */
    private @NonNull
    VoicePresenterInitCompleteEvent initCompleteEvent = new VoicePresenterInitCompleteEvent(this);
    /**
     * A marker carrying a RouteData selects that route; a marker carrying a LocationInfo opens its
     * info window. It returns true for every marker, so each click counts as handled.
     */
    private @Nullable
    AMap.OnMarkerClickListener markerClickListener = marker -> {
        Object object = marker.getObject();
        if (object instanceof RouteData) {
            RouteData selectData = (RouteData) object;
            actionListener.onRouteItemClick(selectData);
        } else if (object instanceof LocationInfo) {
            marker.showInfoWindow();
        }
        return true;
    };
    /**
     * A tap on empty map closes any open way-point info window. It also removes the position
     * marker unless that marker has been promoted to a way point.
     */
    private @Nullable
    AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {

        @Override
        public void onMapClick(LatLng point) {
            if (wayPointMarkers != null) {
                for (Marker marker : wayPointMarkers) {
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    }
                }
            }
            if (positionMarker != null) {
                if (positionMarker.isInfoWindowShown()) {
                    positionMarker.hideInfoWindow();
                }
                if (wayPointMarkers == null || !wayPointMarkers.contains(positionMarker)) {
                    positionMarker.remove();
                }
            }
        }
    };

    /**
     * Speech mode is enabled only for the three named callers, and cancelled if a call is incoming
     * or outgoing at that moment. The phone listener is registered only in speech mode. The view
     * must exist before registerListeners attaches the action listener to it.
     */
    public RouteSelectDriver(@NonNull NewMapView mapView, String classFrom) {
        super(mapView);
        L.d(TAG, "----------classFrom " + classFrom);
        fromSpeech = false;
        if (!TextUtils.isEmpty(classFrom) && ("SlaverNavi".equalsIgnoreCase(classFrom)
                || "SlaverUpdateAddress".equalsIgnoreCase(classFrom)
                || "SlaverWeixin".equalsIgnoreCase(classFrom))) {
            fromSpeech = true;
        }
        if (fromSpeech && (PhoneListenerUtils.getInstance(mContext).isOutcoming()
                || PhoneListenerUtils.getInstance(mContext).isIncoming())) {
            fromSpeech = false;
        }
        if (fromSpeech) {
            PhoneListenerUtils.getInstance(mContext).addPhoneListener(phoneListener);
        }
        routeSelectModel = new RouteSelectDriverModel();
        createView();
        registerListeners();
    }

    @Override
    public int type() {
        return 5;
    }

    /**
     * Any change, including a null strategy with one of the flags set, updates the car-number
     * setting and the strategy and then replans with the current way points.
     */
    @Override
    public void onNaviSettingChanged(@Nullable PathStrategy pathStrategy, boolean weekDisplay, boolean carLuminance) {
        if (pathStrategy != null || weekDisplay || carLuminance) {
            NaviDataManager.get().onCarNumberSettingChanged();
            NaviDataManager.get().updatePathStrategy(pathStrategy);
            replanRoutes();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true while a plan is running.
        return planing;
    }

    @Override
    public void onTrafficEnabled(boolean enable) {
        if (routeSelectView != null) {
            routeSelectView.onTrafficEnabled(enable);
        }
    }

    /**
     * Teardown order: speech view, view and map listeners, countdown, overlays and routeDatas,
     * then the markers. The way-point markers survive when infoWindowsPending is set, and a
     * promoted position marker is left alone. Finally the data, voice, phone and wake-word
     * listeners are unregistered.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        if (routeSelectView != null) {
            routeSelectView.hiddenSpeechView();
            routeSelectView.speechStop();
        }
        mMapView.getMapViewParent().removeView(routeSelectView);
        mMapView.getMap().setOnMarkerClickListener(null);
        mMapView.getMap().setOnPOIClickListener(null);
        mMapView.getMap().setOnMapLongClickListener(null);
        mMapView.getMap().setInfoWindowAdapter(null);
        unCountDownSubscribe();
        if (routeDatas != null) {
            for (RouteData selectData : routeDatas) {
                RouteOverLay routeOverLay = selectData.getRouteOverLay();
                if (routeOverLay != null) {
                    routeOverLay.destroy();
                }
            }
            routeDatas.clear();
            routeDatas = null;
        }
        // Without pending navigation with way points, every way-point marker is removed. Otherwise
        // they stay on the map with their info windows hidden, and the flag is consumed.
        if (!infoWindowsPending) {
            if (wayPointMarkers != null) {
                for (Marker marker : wayPointMarkers) {
                    marker.remove();
                }
                wayPointMarkers.clear();
            }
        } else {
            infoWindowsPending = false;
            if (wayPointMarkers != null) {
                for (Marker marker : wayPointMarkers) {
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    }
                }
            }
        }
        // The position marker is removed unless it is one of the way-point markers. When
        // wayPointMarkers is null it cannot be one, so it is always removed.
        if (positionMarker != null) {
            if (wayPointMarkers == null) {
                if (positionMarker.isInfoWindowShown()) {
                    positionMarker.hideInfoWindow();
                }
                positionMarker.remove();
            } else if (!wayPointMarkers.contains(positionMarker)) {
                if (positionMarker.isInfoWindowShown()) {
                    positionMarker.hideInfoWindow();
                }
                positionMarker.remove();
            }
        }
        if (slaverRouteSelect != null) {
            VoicePresenter.getPresenter().removeProcessor(slaverRouteSelect);
            slaverRouteSelect = null;
        }
        NaviDataManager.get().unRegisterDataCallback(navigationCallback);
        NaviDataManager.get().resetRoutesListener();
        AMapReflectUtil.releaseResources("RouteSelectDriver onDestroy()");
        if (routeSelectView != null) {
            routeSelectView.setActionListener(null);
        }
        VoicePresenter.getPresenter().removeOnInitComplete(initCompleteEvent);
        PhoneListenerUtils.getInstance(mContext).removePhoneListener(phoneListener);
        MVWPresenter.getInstance().removeMVMCommandListener(mvwListener);
    }

    @Override
    public void onAddSpeechFragment() {
        // Opening the speech fragment stops any auto-start countdown.
        unCountDownSubscribe();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if (routeSelectView != null) {
            routeSelectView.onThemeChanged(theme);
        }
    }

    @Override
    public void onSpeechMapZoomIn() {
        actionListener.onZoomInClick();
    }

    @Override
    public void onSpeechMapZoomOut() {
        actionListener.onZoomOutClick();
    }

    @Override
    public void onDisplayWayPointPage(View content) {
        if (routeSelectView != null) {
            routeSelectView.onDisplayWayPointGuide(content);
        }
    }

    @Override
    public void onDismissWayPointGuide() {
        if (routeSelectView != null) {
            routeSelectView.onDismissWayPointGuide();
        }
    }

    @NonNull
    @Override
    public Page page() {
        return Page.MAP_PLAN_ROUTE;
    }

    /**
     * The view redraws for the new orientation from the driver data, the planning state and the
     * current routes. It is skipped until the driver data is available.
     */
    public void onOrientationChanged() {
        if (routeSelectView != null && mDriverData != null) {
            routeSelectView.onOrientationChanged(mDriverData, planing, routeDatas);
        }
    }

    /**
     * Order: keep the driver data, attach the view, reset the way points, set the map centre
     * point, then request a plan from start to end with no way points. After that come the
     * way-point guide check and the listener and callback registrations. Plan results arrive
     * through planRoutesListener.
     */
    @Override
    public void addSelfToMapView(@NonNull DriverData driverData) {
        super.addSelfToMapView(driverData);
        DriverData driver = driverData;
        routeDriverData = driver;
        mMapView.getMapViewParent().addView(routeSelectView);
        if (wayPoints == null) {
            wayPoints = new ArrayList<>();
        } else {
            wayPoints.clear();
        }
        // The centre point is half the first child's width and half the map view's height; for
        // example, a 1280-wide child and a 720-high map give (640, 360).
        mMapView.getMap().setPointToCenter((mMapView.getChildAt(0).getWidth()) / 2, (mMapView.getHeight()) / 2);
        if (routeSelectView != null && mDriverData != null) {
            routeSelectView.onAddToMap(mDriverData);
        }
        RouteSelectDriverData selectData = driver.getRouteSelectDriverData();
        NaviLatLng start = selectData.getStart();
        endPoint = selectData.getEnd();
        NaviDataManager.get().planRoutes(mContext, start, endPoint, null, planRoutesListener);
        WayPointGuideHelper wayPointGuideHelper = mMapView.getWayPointGuideHelper();
        if (wayPointGuideHelper != null) {
            wayPointGuideHelper.checkWayPointGuide();
        }
        // A speech-started route screen brings the activity to the foreground if it is in the
        // background.
        if (fromSpeech && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).switchForegroundIfOnBackground();
        }
        mMapView.getMap().setOnMapClickListener(mapClickListener);
        mMapView.getMap().setOnMarkerClickListener(markerClickListener);
        mMapView.getMap().setOnMapLongClickListener(mapLongClickListener);
        mMapView.getMap().setOnPOIClickListener(poiClickListener);
        mMapView.getMap().setInfoWindowAdapter(infoWindowAdapter);
        mMapView.getMap().setOnPolylineClickListener(new AMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                L.d(TAG, "onPolylineClick() polyline:" + polyline);
            }
        });
        NaviDataManager.get().registerDataCallback(navigationCallback);
        if (slaverRouteSelect != null) {
            slaverRouteSelect.initSlaverRouteSelect(mContext, mMapView);
        }
        VoicePresenter.getPresenter().addOnInitComplete(initCompleteEvent);
    }

    /**
     * Acts only in speech mode with more than one route; a single route is left to its countdown.
     * With removeSelf it leaves the screen through handleBackPress, otherwise it hides the speech
     * view and stops listening.
     */
    public void cancelRouteSelectSpeech(boolean removeSelf) {
        if (!fromSpeech || routeDatas == null || routeDatas.size() <= 1) {
            return;
        }
        if (removeSelf) {
            handleBackPress();
        } else if (null != routeSelectView) {
            routeSelectView.hiddenSpeechView();
            routeSelectView.speechStop();
        }
    }

    public void performStartNavigation() {
        // Posted to the view thread, with both flags false, so no auto-start motion is logged.
        routeSelectView.post(() -> actionListener.onStartNavigationClick(false, false));
    }

    public void speechStartNavi(@Nullable NaviRouteSelectItem item) {
        // Forwards to the view's speech start when an item is given.
        if (null != item) {
            if (null != routeSelectView) {
                routeSelectView.speechStartNavigation();
            }
        }
    }

    public boolean isFromSpeech() {
        return fromSpeech;
    }

    public @Nullable
    List<RouteData> getmRouteDatas() {
        // Returns null for both a missing list and an empty list, so callers need only a null
        // check.
        if (routeDatas == null || routeDatas.size() <= 0) {
            return null;
        }
        return routeDatas;
    }

    /**
     * Index -2 selects by strategy text, -1 the recommended route, otherwise the 1-based route index.
     */
    public void speechStartClick(@Nullable NaviRouteSelectItem item) {
        // For -2 the strategy text must equal the item description exactly, and the first match is
        // selected. For -1 the first recommended route is selected. A positive index such as 2
        // selects routeDatas.get(1). If nothing matches, nothing happens.
        if (null != item) {
            if (item.getIndex() == -2) {
                if (!TextUtils.isEmpty(item.getDesc()) && null != getmRouteDatas()) {
                    for (RouteData selectData : getmRouteDatas()) {
                        if (selectData.getStrategyText().equals(item.getDesc())) {
                            actionListener.onRouteItemClick(selectData);
                            return;
                        }
                    }
                }
            } else if (null != getmRouteDatas() && getmRouteDatas().size() > 0) {
                if (item.getIndex() == -1) {
                    for (RouteData selectData : getmRouteDatas()) {
                        if (selectData.isRecommend()) {
                            actionListener.onRouteItemClick(selectData);
                            return;
                        }
                    }
                } else if (item.getIndex() - 1 < routeDatas.size()) {
                    actionListener.onRouteItemClick(getmRouteDatas().get(item.getIndex() - 1));
                }
            }
        }
    }

    private void createView() {
        // The view is told about speech mode when it is built, so fromSpeech must be decided
        // before this call.
        routeSelectView = new RouteSelectDriverView(mContext, fromSpeech);
    }

    private void registerListeners() {
        if (routeSelectView != null) {
            routeSelectView.setActionListener(actionListener);
        }
        MVWPresenter.getInstance().addMVMCommandListener(mvwListener);
        // checkPermission is inherited from the base driver.
        checkPermission();
    }

    /**
     * Reapplies the recommended and normal style to each overlay after the selection changes, then
     * refits the camera using the cached bounds.
     */
    private void refreshRouteStyles() {
        Resources resources = mContext.getResources();
        if (routeDatas != null) {
            for (RouteData selectData : routeDatas) {
                AMapRouteOverLay overLay = selectData.getRouteOverLay();
                if (overLay != null) {
                    MirrorRouteDriver.updateOptions(resources, overLay, selectData.isRecommend());
                }
            }
            fitCameraToRoutes();
        }
    }
    
    private void fitCameraToRoutes() {
        // Bounds are built only when none are cached, from every point of every route. Routes with
        // no points add nothing.
        if (routeBounds == null && routeDatas != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (RouteData selectData : routeDatas) {
                List<LatLng> points = selectData.getPoints();
                if (points != null && !points.isEmpty()) {
                    for (LatLng point : points) {
                        builder.include(point);
                    }
                }
            }
            routeBounds = builder.build();
        }
        if (routeBounds != null) {
            // Left, top and right padding is 20 dp; for example, 40 px at density 2.0. The bottom
            // padding comes from a dimension resource, keeping the routes clear of the panel at
            // the bottom.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
            int bottom = (int) mContext.getResources().getDimension(R.dimen.driver_route_select_map_port_margin_bottom);
            mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBoundsRect(routeBounds, padding, padding, padding, bottom));
        }
    }

    /**
     * Safe to call repeatedly: it acts only when a subscription exists. It then disposes it, sets
     * it to null and tells the view to stop showing the countdown.
     */
    public void unCountDownSubscribe() {
        if (countDownSubscription != null) {
            if (!countDownSubscription.isDisposed()) {
                countDownSubscription.dispose();
            }
            countDownSubscription = null;
            if (routeSelectView != null) {
                routeSelectView.onStopCountDownTime();
            }
        }
    }

    /**
     * Needs routeDriverData, which is set in addSelfToMapView. It cancels the countdown and
     * replans with the current wayPoints, unlike the first plan and the speech replan, which pass
     * null.
     */
    private void replanRoutes() {
        if (routeDriverData != null) {
            unCountDownSubscribe();
            RouteSelectDriverData routeSelectDriverData = routeDriverData.getRouteSelectDriverData();
            NaviLatLng start = routeSelectDriverData.getStart();
            endPoint = routeSelectDriverData.getEnd();
            NaviDataManager.get().planRoutes(mContext, start, endPoint, wayPoints, planRoutesListener);
        }
    }

    /**
     * Destroys each overlay and empties the given list. routeBounds is left untouched;
     * onPlanSuccess clears it through the other overload.
     */
    private void clearRouteData(@NonNull List<RouteData> routeDataList) {
        if (routeDataList.size() > 0) {
            for (RouteData selectData : routeDataList) {
                RouteOverLay routeOverLay = selectData.getRouteOverLay();
                if (routeOverLay != null) {
                    routeOverLay.destroy();
                }
            }
            routeDataList.clear();
        }
    }

    /**
     * Same as the list overload for routeDatas, and also drops the cached bounds so the next fit
     * recomputes them.
     */
    private void clearRouteData() {
        if (routeDatas != null) {
            for (RouteData selectData : routeDatas) {
                RouteOverLay routeOverLay = selectData.getRouteOverLay();
                if (routeOverLay != null) {
                    routeOverLay.destroy();
                }
            }
            routeDatas.clear();
        }
        if (routeBounds != null) {
            routeBounds = null;
        }
    }

    public void getAddressByPoint(@NonNull LatLng latLng) {
        // Reverse-geocodes the point. Result code 0 places the position marker, 404 shows the
        // error description, and other codes are ignored. Errors are only logged.
        BaseSearchModel.getAddressByPoint(mContext, latLng).subscribe(locationInfo -> {
            switch (locationInfo.code) {
                case 0:
                    showPositionMarker(locationInfo);
                    break;
                case 404:
                    CToast.show(locationInfo.errorDescription);
                    break;
                default:
                    break;
            }
        }, throwable -> L.e(TAG, throwable));
    }

    private void showPositionMarker(@NonNull LocationInfo locationInfo) {
        // Does nothing without a current location fix. Otherwise it replaces the previous position
        // marker, keeping the old one on the map if it has become a way point.
        LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
        if (location != null) {
            if (positionMarker != null) {
                if (wayPointMarkers != null) {
                    if (!wayPointMarkers.contains(positionMarker)) {
                        L.d(TAG, "-------onGetPoiSuccess-----positionMarker---");
                        positionMarker.remove();
                    }
                } else {
                    positionMarker.remove();
                }
            }
            positionMarker = mMapView.getMap().addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.way_point))
                    .position(locationInfo.point)
                    .zIndex(1.6f)
                    .visible(true));
            positionMarker.setTitle("");
            positionMarker.setSnippet("");
            // The LocationInfo attached here is what both the info-window adapter and the marker
            // click listener check for.
            positionMarker.setObject(locationInfo);
            positionMarker.showInfoWindow();
        }
    }

    /**
     * Registered only in speech mode. Ringing or answering closes the speech view but stays on the
     * screen; the end of a call does nothing.
     */
    private final IPhoneListener phoneListener = new IPhoneListener() {
        @Override
        public void onPhoneRinging(String number) {
            cancelRouteSelectSpeech(false);
        }

        @Override
        public void onPhoneAnswer(String number) {
            cancelRouteSelectSpeech(false);
        }

        @Override
        public void onPhoneEnd() {
        }
    };

    /**
     * Holds the driver through a WeakReference, so the view's listener does not keep the driver
     * alive. Every callback does nothing once the driver has been collected.
     */
    public static class ActionListener implements RouteSelectDriverView.OnActionListener {
        private WeakReference<RouteSelectDriver> driverRef;

        public ActionListener(RouteSelectDriver driver) {
            this.driverRef = new WeakReference<>(driver);
        }

        @Override
        public boolean isPlaning() {
            RouteSelectDriver driver = driverRef.get();
            if (driver != null) {
                return driver.planing;
            }
            return false;
        }

        @Override
        public void onLeftUp(boolean selected, @Nullable RouteData selectData) {
            RouteSelectDriver driver = driverRef.get();
            if (driver != null) {
                driver.unCountDownSubscribe();
                if (selectData != null && driver.routeDatas != null) {
                    driver.refreshRouteStyles();
                }
            }
        }

        @Override
        public void onLeftDown(boolean selected) {
            // Same back handling as onBackClick.
            BaseMapDriver driver = driverRef.get();
            if (driver != null) driver.handleBackPress();
        }

        @Override
        public void onRightUp(boolean selected, @Nullable RouteData selectData) {
            RouteSelectDriver driver = driverRef.get();
            if (driver != null) {
                driver.unCountDownSubscribe();
                if (selectData != null && driver.routeDatas != null) {
                    driver.refreshRouteStyles();
                }
            }
        }

        @Override
        public void onRightDown(boolean selected) {
        }

        @Override
        public void onCenter(boolean isWrc) {
            RouteSelectDriver driver = driverRef.get();
            if (driver != null) {
                L.p(TAG, "onCenter()->>isPlaning:" + driver.planing);
                if (driver.planing) {
                    if (driver.routeSelectView != null) {
                        driver.routeSelectView.onPlaningBackWrcCenter();
                    }
                } else {
                    driver.mMapView.onLeftMenuHomeClick(0);
                }
            }
        }

        @Override
        public void onRouteItemClick(@NonNull RouteData selectData) {
            RouteSelectDriver driver = driverRef.get();
            if (driver != null) {
                driver.unCountDownSubscribe();
                if (driver.routeDatas != null) {
                    for (RouteData temp : driver.routeDatas) {
                        temp.setRecommend(temp.getRouteId() == selectData.getRouteId());
                    }
                    if (driver.routeSelectView != null) {
                        driver.routeSelectView.onNotifyRouteAdapter(driver.routeDatas);
                    }
                    driver.refreshRouteStyles();
                }
            }
        }

        @Override
        public void onStartNavigationClick(boolean fromSpeech, boolean exist) {
            RouteSelectDriver driver = this.driverRef.get();
            if (driver == null) return;
            if (fromSpeech) {
                driver.onStatusAction(NewMotion.GLOBAL_NAVIGATION, Motion.MAP_ROUTE_SELECT_START_NAVIGATION_AUTO.toString());
            }
            driver.unCountDownSubscribe();
            if (driver.routeDatas == null) return;
            for (RouteData selectData : driver.routeDatas) {
                if (!selectData.isRecommend())
                    continue;
                DriverData driverData = driver.mDriverData;
                RouteSelectDriverData routeSelectData = null;
                if (driverData != null) {
                    routeSelectData = driverData.getRouteSelectDriverData();
                }
                if (routeSelectData != null) {
                    driver.infoWindowsPending = routeSelectData.getWaysList() != null && routeSelectData.getWaysList().size() > 0;
                }
                // When the protocol dialog is needed, confirming it calls startNavigation with the
                // same route id and end point. Showing it closes any speech session.
                NaviDataManager.get().startNavigation(selectData.getRouteId(), driver.endPoint, new NaviDataManager.NaviProtocolCallback() {
                    @Override
                    public void showNaviProtocol() {
                        NaviProtocolDialog dialog = VirtualDialogFactory.createMapDialog(NaviProtocolDialog.class);
                        if (dialog != null) {
                            dialog.setActionListener(new NaviProtocolDialog.OnActionListener() {
                                @Override
                                public void onSure() {
                                    startNavigation(selectData.getRouteId(), driver.endPoint);
                                }
                            });
                            dialog.show();
                            if (driver.fromSpeech) {
                                driver.cancelRouteSelectSpeech(false);
                            }
                        }
                    }
                });
                break;
            }
        }

        @Override
        public void onTrafficClick(boolean enable) {
            BaseMapDriver driver = driverRef.get();
            if (driver != null) {
                if (enable) {
                    driver.onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_TRAFFIC_OPEN.toString());
                } else {
                    driver.onStatusAction(NewMotion.GLOBAL_STATUS, Motion.MAP_GENERAL_CLICK_TRAFFIC_CLOSE.toString());
                }
                driver.mMapView.setTrafficEnabled(enable);
            }
        }

        @Override
        public void onBroadcastText(String text) {
            // Speaks the text through the voice bridge's direction TTS.
            VoiceBridge.getImpl().ttsDirection(text, true);
        }

        @Override
        public void onLocationClick() {
            BaseMapDriver driver = driverRef.get();
            if (driver != null) {
                try {
                    int width = driver.mMapView.getWidth();
                    int height = driver.mMapView.getHeight();
                    driver.mMapView.getMap().setPointToCenter(width / 2, height / 2);
                    LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
                    if (null != locationInfo) {
                        driver.mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(locationInfo.point, 16));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onZoomInClick() {
            BaseMapDriver driver = driverRef.get();
            if (driver != null) {
                driver.mMapView.zoomIn();
            }
        }

        @Override
        public void onZoomOutClick() {
            BaseMapDriver driver = driverRef.get();
            if (driver != null) {
                driver.mMapView.zoomOut();
            }
        }

        @Override
        public void onSettingClick() {
            RouteSelectDriver driver = driverRef.get();
            if (driver != null) {
                if (driver.planing) {
                    CToast.show(R.string.planing_click_setting);
                } else {
                    driver.unCountDownSubscribe();
                    ActivityBridge.getImpl().toNaviSettingFragment(false, "RouteSelectDriver");
                }
            }
        }

        @Override
        public void onBackClick() {
            // Delegates to the base driver's back handling.
            BaseMapDriver driver = driverRef.get();
            if (driver != null) driver.handleBackPress();
        }
    }

    /**
     * A ROUTE-source init attaches the route speech processor; any other source detaches it. It
     * does nothing once the driver is gone or onRemove has set the processor to null.
     */
    public static class VoicePresenterInitCompleteEvent implements VoicePresenter.IOnInitCompleteEvent {

        private WeakReference<RouteSelectDriver> driverRef;

        public VoicePresenterInitCompleteEvent(RouteSelectDriver driver) {
            this.driverRef = new WeakReference<>(driver);
        }

        @Override
        public void onInitComplete(@NonNull VoicePresenter voicePresenter, SpeechSource source) {
            RouteSelectDriver driver = driverRef.get();
            if (driver != null && driver.slaverRouteSelect != null) {
                if (source == SpeechSource.ROUTE) {
                    voicePresenter.addProcessor(driver.slaverRouteSelect);
                } else {
                    voicePresenter.removeProcessor(driver.slaverRouteSelect);
                }
            }
        }
    }
}
