/*
 * Runs the map screen shown after a navigation ends. Adding it to the map attaches an action
 * panel, draws the finished trip's start and end markers and its route polyline, and starts a
 * five-second timer that calls the exit action. The parking button searches nearby parking through
 * the model and places park markers. Each marker's info window can plan a route from the user's
 * location to that park, and a successful plan either shows a "nearby" toast or starts navigation.
 * The autoExitEnabled flag is shared by the timer, the map touch listener and both action
 * callbacks. onRemove disposes the timer, detaches the view, clears the overlays and unhooks the
 * map listeners set here.
 */
package net.fennora.sytaren.navi.driver;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.model.NaviLatLng;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.LongConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.amap3d.database.model.FootMarkModel;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.model.NavigationEndDriverModel;
import net.fennora.sytaren.navi.driver.view.NavigationEndDriverView;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.inter.listener.IPlanRoutesListener;
import net.fennora.sytaren.navi.utils.MapUtil;

/**
 * Driver for the navigation-end page, reporting type 10; mContext and mMapView come from the base
 * driver.
 */
public class NavigationEndDriver extends BaseMapDriver {
    @NonNull
    private List<Marker> parkMarkers = new ArrayList<>();
    @Nullable
    private ParkInfoWindowAdapter parkInfoWindowAdapter;

    @Nullable
    private Marker startMarker;
    @Nullable
    private Marker endMarker;
    @Nullable
    private Polyline routePolyline;
    @Nullable
    private Disposable exitTimer;
    /**
     * Set false by the exit action, the parking search, any map touch and onRemove. Nothing here
     * sets it back to true, so once cleared the timer will not exit for this instance.
     */
    private boolean autoExitEnabled = true;

    private NavigationEndDriverView driverView;
    private NavigationEndDriverModel model = new NavigationEndDriverModel();

    /**
     * Field initializers, including actionListener, run after super(mapView) and before these
     * calls, so a non-null listener is bound. The view must be created first because binding
     * dereferences driverView.
     */
    public NavigationEndDriver(@NonNull NewMapView mapView) {
        super(mapView);
        createDriverView();
        bindActionListener();
    }

    @NonNull
    private NavigationEndDriverView.OnActionListener actionListener = new NavigationEndDriverView.OnActionListener() {
        @Override
        public void onExitClick() {
            // Clearing the flag first means a timer tick that is still pending will not call exit
            // a second time.
            autoExitEnabled = false;
            ActivityBridge.getImpl().popAllFragment();
        }

        @Override
        public void onNearbyParkClick() {
            // Starting a search cancels auto-exit, so the timer cannot close the screen while
            // results are being shown.
            autoExitEnabled = false;
            // Searches for nearby parking. On a failed request the searching dialog is dismissed
            // and the "nothing found nearby" message is shown.
            model.getNearbyByPark(mContext, "停车场").doOnRequest(new LongConsumer() {
                @Override
                public void accept(long l) {
                    // Runs from the request callback, so the searching dialog appears once
                    // subscribe below requests data.
                    SytarenDialogUtil.show(mContext.getString(R.string.on_searching_park));
                }
            }).subscribe(new Consumer<PoiResultData>() {
                @Override
                public void accept(@Nullable PoiResultData poiResultData) {
                    if(poiResultData == null) {
                        return;
                    }
                    SytarenDialogUtil.dismiss();
                    int code = poiResultData.getCode();
                    // Only code 1000 takes the result path. Every other code is handed to
                    // toastSearchResult, which picks its message.
                    if(code == 1000) {
                        List<SearchAddress> addresses = poiResultData.getAddresses();
                        if(addresses == null || addresses.isEmpty()) {
                            // A successful search with no addresses shows the same formatted
                            // message as the error path below.
                            CToast.show((String.format(mContext.getString(R.string.no_search_nearby), String.valueOf(1), mContext.getString(R.string.park))));
                        } else {
                            showParkMarkers(addresses);
                        }
                    } else {
                        BaseSearchModel.toastSearchResult(mContext, code, "停车场");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    SytarenDialogUtil.dismiss();
                    CToast.show((String.format(mContext.getString(R.string.no_search_nearby), String.valueOf(1), mContext.getString(R.string.park))));
                }
            });
        }
    };

    @NonNull
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            if(marker.equals(null)) {
                return true;
            }
            // Returning true consumes the click, so tapping a marker whose window is already open
            // changes nothing.
            if(marker.isInfoWindowShown()) {
                return true;
            }
            // Keeps at most one park window open: any other open window is closed and its icon
            // reset to normal before the tapped marker is checked.
            for (Marker park : parkMarkers) {
                if(park.isInfoWindowShown()) {
                    park.hideInfoWindow();
                    park.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.driver_navigation_end_icon_park_normal));
                }
            }
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.driver_navigation_end_icon_park_checked));
            marker.showInfoWindow();
            // Returning false lets AMap apply its default marker-click handling after this one.
            return false;
        }
    };

    public class ParkInfoWindowAdapter implements AMap.InfoWindowAdapter {

        private ParkInfoWindowAdapter() {}

        @Override
        public View getInfoWindow(@NonNull Marker marker) {
            @SuppressLint("InflateParams")
            View infoWindow = LayoutInflater.from(mContext).inflate(R.layout.driver_navigation_end_child_park_info_window_view, null);
            TextView title = infoWindow.findViewById(R.id.tv_title);
            TextView distance = infoWindow.findViewById(R.id.tv_distance);
            RelativeLayout layout = infoWindow.findViewById(R.id.rl_stop_here);

            title.setText(marker.getTitle());
            distance.setText(marker.getSnippet());
            layout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The object is the user location captured when the markers were placed, so
                    // the route starts there and not at the location at click time.
                    Object object = marker.getObject();
                    if(object instanceof LatLng) {
                        LatLng start = (LatLng) object;
                        LatLng end = marker.getPosition();

                        NaviLatLng naviStart = new NaviLatLng(start.latitude, start.longitude);
                        NaviLatLng naviEnd = new NaviLatLng(end.latitude, end.longitude);
                        if(planRoutesListener != null) {
                            NaviDataManager.get().planRoutes(mContext, naviStart, naviEnd,
                                    null, planRoutesListener);
                        }
                    }
                }
            });
            return infoWindow;
        }

        @Nullable
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }
    @Nullable
    private IPlanRoutesListener planRoutesListener = new IPlanRoutesListener() {
        @Override
        public void onPrePlan() {
            SytarenDialogUtil.mapShow();
        }

        @Override
        public void onPlanSuccess(@Nullable List<RouteData> routeDataList) {
            SytarenDialogUtil.dismiss();
            if(routeDataList != null && routeDataList.size() > 0) {
                // Only the first returned route is used.
                RouteData startPlanRoute = routeDataList.get(0);
                // The distance between current location and stop point is very close. Skip navigation phase.
                if(startPlanRoute.getAllDistance() < 50) {
                    CToast.show(R.string.park_is_nearby);
                } else {
                    // The switch to the navigation map is posted, so it runs after this callback
                    // returns.
                    NaviDataManager.get().startNavigation(startPlanRoute.getRouteId(),null, (NaviDataManager.NaviProtocolCallback) null);
                    mMapView.post(() -> MapSwitchManager.get().toNaviMap());
                }
            }
        }

        @Override
        public void onPlanFailure(int errorId, String message) {
            SytarenDialogUtil.dismiss();
            CToast.show(message);
        }
    };

    @Override
    public void addSelfToMapView(@NonNull DriverData driverData) {
        super.addSelfToMapView(driverData);
        mMapView.addView(driverView);
        // The timer is created in a posted runnable, so the five seconds start on a later
        // main-thread pass after the panel is added.
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                // An error becomes a single 0 value, so the subscriber still runs and exits if the
                // flag is still set.
                exitTimer = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(new Function<Throwable, Long>() {
                    @NonNull
                    @Override
                    public Long apply(@NonNull Throwable throwable) {
                        return 0L;
                    }
                }).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) {
                        if(autoExitEnabled) {
                            actionListener.onExitClick();
                        }
                    }
                });
            }
        });
        // Any touch on the map cancels auto-exit; onRemove removes this listener.
        mMapView.getMap().setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                autoExitEnabled = false;
            }
        });

        FootMarkModel footMarkModel = driverData.getFootMarkModel();
        if(footMarkModel != null) {
            // Our own overlays are released before the whole map is cleared and the trip is drawn
            // again.
            clearMarkers();
            mMapView.getMap().clear();
            startMarker = mMapView.getMap().addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.theme_ivi_map_img_start))
                    .position(footMarkModel.getRealStartPoint()).setFlat(true).zIndex(1.6f).visible(true));
            endMarker = mMapView.getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.theme_ivi_map_img_end))
                    .position(footMarkModel.getRealEndPoint()).setFlat(true).zIndex(1.6f).visible(true));
            routePolyline = mMapView.getMap().addPolyline(footMarkModel.getPolylineOptions(mContext));

            // Converts 30 dp to pixels for the camera fit; at a density of 2.0 this gives 60 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
            mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(footMarkModel.getLatLngBounds(), padding));
        }
        // The panel is told about the add even when there is no foot mark model, receiving null in
        // that case.
        driverView.onAddToMap(footMarkModel);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Clearing the flag first stops a tick already queued on the main thread from exiting
        // after removal.
        autoExitEnabled = false;
        if(exitTimer != null) {
            if(!exitTimer.isDisposed()) {
                exitTimer.dispose();
            }
            exitTimer = null;
        }
        mMapView.removeView(driverView);
        clearMarkers();
        // Unhooks both listeners this driver may have set, so later taps do not reach a removed
        // driver.
        mMapView.getMap().setOnMarkerClickListener(null);
        mMapView.getMap().setOnMapTouchListener(null);
        if(parkInfoWindowAdapter != null) {
            mMapView.getMap().setInfoWindowAdapter(null);
            parkInfoWindowAdapter = null;
        }
    }

    @Override
    public int type() {
        return 10;
    }

    @NonNull
    @Override
    public Page page() {
        return Page.MAP_NAVIGATION_END;
    }

    private void bindActionListener() {
        driverView.setActionListener(actionListener);
    }

    private void createDriverView() {
        driverView = new NavigationEndDriverView(mContext);
    }

    /**
     * Also runs before park markers are shown, so the trip's start, end and route are removed once
     * parking results appear.
     */
    private void clearMarkers() {
        if(startMarker != null) {
            MapUtil.onDestroyMarker(startMarker);
            startMarker = null;
        }
        if(endMarker != null) {
            MapUtil.onDestroyMarker(endMarker);
            endMarker = null;
        }
        if(routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        for (Marker parkMarker : parkMarkers) {
            if(parkMarker != null) {
                if(parkMarker.isInfoWindowShown()) {
                    parkMarker.hideInfoWindow();
                }
                MapUtil.onDestroyMarker(parkMarker);
            }
        }
        parkMarkers.clear();
    }

    /**
     * Clears the map first and draws parks only if a current location exists. With no location
     * nothing is drawn, and neither the adapter nor the click listener is installed.
     */
    private void showParkMarkers(List<SearchAddress> addresses) {
        clearMarkers();
        // Resets the bearing to 0 (north up) before fitting the camera to the park bounds.
        mMapView.getMap().moveCamera(CameraUpdateFactory.changeBearing(0f));
        if(parkInfoWindowAdapter != null) {
            mMapView.getMap().setInfoWindowAdapter(null);
            parkInfoWindowAdapter = null;
        }
        LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
        if(locationInfo != null) {
            LatLng start = locationInfo.point;
            parkInfoWindowAdapter = new ParkInfoWindowAdapter();
            mMapView.getMap().setInfoWindowAdapter(parkInfoWindowAdapter);
            LatLngBounds.Builder builder = LatLngBounds.builder();
            // Addresses without coordinates are skipped, but i still counts them, so the checked
            // icon goes to address 0 only if it has a LatLng.
            for (int i = 0; i < addresses.size(); i++) {
                SearchAddress address = addresses.get(i);
                LatLng latLng = address.getLatLng();
                if(latLng != null) {
                    builder.include(latLng);
                    Marker marker;
                    if(i == 0) {
                        marker = mMapView.getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_navigation_end_icon_park_checked))
                                .position(latLng).setFlat(false).zIndex(1.6f).visible(true));
                    } else {
                        marker = mMapView.getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_navigation_end_icon_park_normal))
                                .position(latLng).setFlat(false).zIndex(1.6f).visible(true));
                    }
                    marker.setTitle(address.getName());
                    // The distance is truncated to whole units before formatting; for example,
                    // 123.9 becomes 123.
                    marker.setSnippet(mContext.getString(R.string.distance) + MapUtil.getFormatDistance(mContext, (int) MapUtil.calculateTowPointDistance(start, latLng)));
                    // Stores the start point on the marker for the route request made from its
                    // info window.
                    marker.setObject(start);
                    parkMarkers.add(marker);
                }
            }

            // The bounds are built only when at least one point was included.
            if(!parkMarkers.isEmpty()) {
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
                mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));

                // Opens the first placed marker's window so a park is shown as selected; the click
                // listener closes it when another marker is tapped.
                parkMarkers.get(0).showInfoWindow();
            }
            mMapView.getMap().setOnMarkerClickListener(markerClickListener);
        }
    }
}
