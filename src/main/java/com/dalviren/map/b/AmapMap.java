/*
 * Adapts the AMap map from a TextureMapView to the IMap interface, translating the library-neutral
 * H* model types to and from AMap types through ModelToAmapConverter and AmapToModelConverter. The
 * constructor fixes zoom limits, an initial center and gesture settings, and camera moves then go
 * through animateCamera. The hasSetDefaultZoom flag is shared by the camera and marker paths:
 * until some move sets a zoom, the first centering or first marker uses MAP_ZOOM_DEFAULT, and
 * afterwards the current zoom is kept. Route overlays are kept in routeOverlays so that clear can
 * remove them before clearing the map itself.
 */
package com.dalviren.map.b;

import static com.dalviren.map.api.utils.ConstanceUtils.MAP_DEFAULT_LATITUDE;
import static com.dalviren.map.api.utils.ConstanceUtils.MAP_DEFAULT_LONGITUDE;
import static com.dalviren.map.api.utils.ConstanceUtils.MAP_ZOOM_DEFAULT;
import static com.dalviren.map.api.utils.ConstanceUtils.MAP_ZOOM_MAX;
import static com.dalviren.map.api.utils.ConstanceUtils.MAP_ZOOM_MIN;
import static com.dalviren.map.api.utils.ConstanceUtils.NORTHEAST_LAT;
import static com.dalviren.map.api.utils.ConstanceUtils.NORTHEAST_LON;
import static com.dalviren.map.api.utils.ConstanceUtils.SOUTHWEST_LAT;
import static com.dalviren.map.api.utils.ConstanceUtils.SOUTHWEST_LON;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BaseOptions;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.dalviren.map.api.IMap;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HLatLngBounds;
import com.dalviren.map.api.model.HMapStatus;
import com.dalviren.map.api.model.HOverlay;
import com.dalviren.map.api.model.HOverlayOptions;
import com.dalviren.map.api.model.search.HBikingRouteLineOptions;
import com.dalviren.map.api.model.search.HDrivingRouteLineOptions;
import com.dalviren.map.api.model.search.HWalkingRouteLineOptions;
import com.dalviren.map.b.model.AmapToModelConverter;
import com.dalviren.map.b.model.ModelToAmapConverter;
import com.dalviren.map.b.overlay.AmapBikingRouteOverlay;
import com.dalviren.map.b.overlay.AmapWalkingRouteOverlay;
import com.dalviren.map.b.overlay.RescueDrivingRouteOverlay;
import com.dalviren.map.overlayutil.DrivingRouteOverlay;
import com.dalviren.map.overlayutil.OverlayManager;
import com.dalviren.map.utils.AmapMapLocateUtils;
import com.dalviren.map.utils.MapUtils;
import com.map.a.baidu.R;

import java.util.ArrayList;
import java.util.List;

public class AmapMap implements IMap {
    public static final String TAG = "AmapMap";
    /**
     * Alpha 0 makes this fully transparent, so the accuracy circle's stroke and fill vanish and
     * only the location icon shows.
     */
    public static final int STROKE_COLOR = Color.argb(0, 0, 0, 0);
    public final AMap map;
    public UiSettings uiSettings;
    /**
     * Set by mapStatusUpdate(HLatLng, float), which every centering path and the first marker go
     * through; once true, centering keeps the current zoom instead of resetting to the default.
     */
    public boolean hasSetDefaultZoom = false;
    /**
     * Created on the first registration; every registered listener is notified from the single
     * AMap camera listener.
     */
    public List<OnMapStatusChangeListener> listeners;
    /**
     * Created on the first addOverlay call; holds the route overlays so clear can remove them.
     */
    public List<OverlayManager> routeOverlays;
    public Context mContext;
    public AmapMapLocateUtils locateUtils = AmapMapLocateUtils.getInstance();
    /**
     * One-shot flag: set by showMyLocation and reset after the first usable fix has moved the
     * camera, so later fixes do not pull the map back.
     */
    public boolean needAnimCenter = false;

    /**
     * Zoom limits are set before the default center so the first camera position already falls
     * within them; the my-location layer stays off until showMyLocation turns it on.
     */
    public AmapMap(Context context, TextureMapView mapView) {
        this.mContext = context;
        map = mapView.getMap();
        setMaxAndMinZoomLevel(map);
        setDefaultCenter(map);
        map.setMapType(AMap.MAP_TYPE_NORMAL);
        // true显示实时交通状况
        map.setTrafficEnabled(false);
        uiSettings = map.getUiSettings();
        //比例尺控件
        uiSettings.setScaleControlsEnabled(false);
        //旋转手势
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);

        //禁止地图倾斜视图
        uiSettings.setTiltGesturesEnabled(false);
        map.setMyLocationEnabled(false);
    }

    /**
     * Restricts panning to the rectangle spanned by the NORTHEAST and SOUTHWEST constants, built
     * as bounds that include both corners.
     */
    public final void setMapStatusLimits(AMap map) {
        LatLng northeast = new LatLng(NORTHEAST_LAT, NORTHEAST_LON);
        LatLng southwest = new LatLng(SOUTHWEST_LAT, SOUTHWEST_LON);
        map.setMapStatusLimits(new LatLngBounds.Builder()
                .include(northeast)
                .include(southwest)
                .build());
    }


    /**
     * Does nothing when map is null.
     */
    public final void setMaxAndMinZoomLevel(AMap map) {
        if (null != map) {
            map.setMaxZoomLevel(MAP_ZOOM_MAX);
            map.setMinZoomLevel(MAP_ZOOM_MIN);
        }
    }

    public final void setDefaultCenter(AMap map) {
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder()
                        .target(new LatLng(MAP_DEFAULT_LATITUDE, MAP_DEFAULT_LONGITUDE))
                        .build()));
    }

    @Override
    public HMapStatus getMapStatus() {
        return AmapToModelConverter.convert(map);
    }

    /**
     * Animates exactly as mapStatusUpdate(HMapStatus) does.
     */
    @Override
    public void setMapStatus(HMapStatus status) {
        Log.d(TAG, "setMapStatus: nothing!!!");
        mapStatusUpdate(status);
    }

    @Override
    public void mapStatusUpdate(HMapStatus status) {
        map.animateCamera(CameraUpdateFactory.newCameraPosition(ModelToAmapConverter.convert(status)));
    }

    /**
     * The callback ignores both finish and cancel, so the caller gets no notice when the animation
     * ends.
     */
    @Override
    public void mapStatusUpdate(HMapStatus status, int durationMs) {
        map.animateCamera(CameraUpdateFactory.newCameraPosition(ModelToAmapConverter.convert(status)),
                durationMs,
                new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * For example, the first call with no earlier zoom uses MAP_ZOOM_DEFAULT, while a later call
     * keeps whatever zoom the user has pinched to.
     */
    @Override
    public void mapStatusUpdate(HLatLng latLng) {
        if (hasSetDefaultZoom) {
            mapStatusUpdate(latLng,
                    map.getCameraPosition().zoom);
        } else {
            mapStatusUpdate(latLng, MAP_ZOOM_DEFAULT);
        }
    }

    /**
     * Marks the default zoom as applied before animating, so later calls through
     * mapStatusUpdate(HLatLng) keep the current zoom.
     */
    @Override
    public void mapStatusUpdate(HLatLng latLng, float zoom) {
        hasSetDefaultZoom = true;
        map.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder()
                        .target(ModelToAmapConverter.convert(latLng))
                        .zoom(zoom)
                        .build()));
    }

    @Override
    public void mapStatusUpdate(HLatLngBounds bounds) {
        // A padding of 0 lets the bounds reach the edges of the view.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(ModelToAmapConverter.convert(bounds), 0));
    }

    @Override
    public void mapStatusUpdate(HLatLngBounds bounds, int widthPixels, int heightPixels) {
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(ModelToAmapConverter.convert(bounds),
                widthPixels, heightPixels, 0));
    }

    /**
     * AMap's newLatLngBoundsRect takes its paddings as left, right, top, bottom, so the right
     * padding is passed before the top.
     */
    @Override
    public void mapStatusUpdate(HLatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(ModelToAmapConverter.convert(bounds), paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    /**
     * Each point widens the builder's bounds; the camera then fits them with the given padding, in
     * the same left, right, top, bottom order as above.
     */
    @Override
    public void mapStatusUpdate(List<HLatLng> pointList, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (HLatLng latLng : pointList) {
            builder.include(ModelToAmapConverter.convert(latLng));
        }
        LatLngBounds latLngBounds = builder.build();
        map.animateCamera(CameraUpdateFactory
                .newLatLngBoundsRect(latLngBounds, paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    @Override
    public void mapStatusUpdateScrollBy(int x, int y) {
        map.animateCamera(CameraUpdateFactory.scrollBy(x, y));
    }

    @Override
    public void mapStatusUpdateZoomBy(float amount) {
        map.animateCamera(CameraUpdateFactory.zoomBy(amount));
    }

    @Override
    public void mapStatusUpdateZoomBy(float amount, Point focus) {
        map.animateCamera(CameraUpdateFactory.zoomBy(amount, focus));
    }

    @Override
    public void mapStatusUpdateZoomIn() {
        map.animateCamera(CameraUpdateFactory.zoomIn());
    }

    @Override
    public void mapStatusUpdateZoomOut() {
        map.animateCamera(CameraUpdateFactory.zoomOut());
    }

    @Override
    public void mapStatusUpdateZoomTo(float zoom) {
        map.animateCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    /**
     * Dispatches on the options type. Walking, biking and driving route options each build a route
     * overlay that is stored, drawn and zoomed to fit, and the method then returns null. Other
     * options are converted to AMap marker or polyline options, added directly and returned
     * wrapped as an HOverlay.
     */
    @Override
    public HOverlay addOverlay(HOverlayOptions options) {
        if (routeOverlays == null) {
            routeOverlays = new ArrayList<>();
        }
        if (options instanceof HWalkingRouteLineOptions) {
            //HWalkingRouteLineOptions
            HWalkingRouteLineOptions opt = (HWalkingRouteLineOptions) options;
            AmapWalkingRouteOverlay overlay = new AmapWalkingRouteOverlay(this);
            routeOverlays.add(overlay);
            overlay.setData(ModelToAmapConverter.convert(opt.getRouteLine()));
            overlay.addToMap();
            overlay.zoomToSpan();
        } else if (options instanceof HBikingRouteLineOptions) {
            //HBikingRouteLineOptions
            HBikingRouteLineOptions opt = (HBikingRouteLineOptions) options;
            AmapBikingRouteOverlay overlay = new AmapBikingRouteOverlay(this);
            routeOverlays.add(overlay);
            overlay.setData(ModelToAmapConverter.convert(opt.getRouteLine()));
            overlay.addToMap();
            overlay.zoomToSpan();
        } else if (options instanceof HDrivingRouteLineOptions) {
            //HDrivingRouteLineOptions
            HDrivingRouteLineOptions optionsRoute = (HDrivingRouteLineOptions) options;
            DrivingRouteOverlay overlay;
            // The EXTRA_INFO_KEY_TYPE value in the extra info picks the rescue overlay variant for
            // coming or going; any other value, or no extra info at all, gives a plain
            // DrivingRouteOverlay.
            if (options.getExtraInfo() != null &&
                    "KEY_TYPE_RESCUE_COME".equals(options.getExtraInfo().get("EXTRA_INFO_KEY_TYPE"))) {
                overlay = new RescueDrivingRouteOverlay(this, "KEY_TYPE_RESCUE_COME");
            } else if (options.getExtraInfo() != null &&
                    "KEY_TYPE_RESCUE_GO".equals(options.getExtraInfo().get("EXTRA_INFO_KEY_TYPE"))) {
                overlay = new RescueDrivingRouteOverlay(this, "KEY_TYPE_RESCUE_GO");
            } else {
                overlay = new DrivingRouteOverlay(this);
            }

            // Stored before drawing so that clear can remove it later.
            routeOverlays.add(overlay);
            overlay.setData(ModelToAmapConverter.convert(optionsRoute.getRouteLine()));
            overlay.addToMap();
            overlay.zoomToSpan();
        } else {
            //MarkerOptions PolylineOptions
            BaseOptions aopt = ModelToAmapConverter.convert(options);
            if (aopt instanceof MarkerOptions) {
                MarkerOptions markerOptions = (MarkerOptions) aopt;
                // When no zoom has been set yet, the camera centers on this marker at the default
                // zoom; that call also sets hasSetDefaultZoom, so later markers leave the camera
                // alone.
                if (!hasSetDefaultZoom) {
                    mapStatusUpdate(ModelToAmapConverter.convert(markerOptions.getPosition()),
                            MAP_ZOOM_DEFAULT);
                }
                Marker marker = map.addMarker(markerOptions);
                HOverlay hm = AmapToModelConverter.convert(marker);
                // The request's extra info is copied onto the returned overlay.
                hm.setExtraInfo(options.getExtraInfo());
                return hm;
            } else {
                // Any converted options that are not MarkerOptions are cast to PolylineOptions.
                PolylineOptions polyLineOptions = (PolylineOptions) aopt;
                return AmapToModelConverter.convert(map.addPolyline(polyLineOptions));
            }
        }
        return null;
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        map.setOnMapClickListener(latLng -> listener.onMapClick(AmapToModelConverter.convert(latLng)));
    }

    @Override
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        map.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                listener.onMapLongClick(AmapToModelConverter.convert(latLng));
            }
        });
    }

    /**
     * Each call adds to the listener list and registers the AMap camera listener again, and that
     * listener notifies every listener added so far once per finished camera move; intermediate
     * camera changes are ignored.
     */
    @Override
    public void setOnMapStatusChangeListener(final OnMapStatusChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                for (OnMapStatusChangeListener l : listeners) {
                    l.onMapStatusChangeFinish(AmapToModelConverter.convert(map));
                }
            }
        });
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                listener.onMarkerClick(AmapToModelConverter.convert(marker));
                // Returning false leaves AMap's default marker click handling in place.
                return false;
            }
        });
    }

    @Override
    public void setZoomGesturesEnabled(Boolean enabled) {
        uiSettings.setZoomGesturesEnabled(enabled);
    }

    @Override
    public void setScrollGesturesEnabled(Boolean enabled) {
        uiSettings.setScrollGesturesEnabled(enabled);
    }

    /**
     * isCenter both turns the location layer on or off and arms a single move of the camera to the
     * first usable fix.
     */
    @Override
    public void showMyLocation(Boolean isCenter) {
        needAnimCenter = isCenter;
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //连续定位、蓝点不会移动到地图中心点，并且蓝点会跟随设备移动。
        myLocationStyle.myLocationType(6);
        // An interval of 2000 ms asks for a new fix every two seconds.
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(isCenter);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_position_ui));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.radiusFillColor(STROKE_COLOR);
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(isCenter);
        map.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // 定位回调监听
                if (needAnimCenter) {
                    // A latitude or longitude within 0.01 of zero is treated as no real fix and
                    // reported as a weak GPS signal. The camera waits for a later real fix.
                    if (Math.abs(location.getLatitude()) < 0.01 ||
                            Math.abs(location.getLongitude()) < 0.01) {
                        Toast.makeText(mContext, "GPS信号弱", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is still true here, so the camera moves to the fix at zoom 16; the
                    // flag is then cleared so that only this first fix moves the camera.
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                                    .zoom(needAnimCenter ?
                                            16.0F :
                                            map.getCameraPosition().zoom)
                                    .build()));

                    needAnimCenter = false;
                }
            }
        });
    }

    @Override
    public void clear() {
        // Overlays are removed one by one before map.clear(), and the list is then emptied so they
        // are not removed a second time.
        if (routeOverlays != null) {
            for (OverlayManager overlay : routeOverlays) {
                overlay.removeFromMap();
            }
            routeOverlays.clear();
        }
        map.clear();
    }

    @Override
    public HLatLng convertLatLng(HLatLng amapLatLng) {
        // Returns MapUtils.convertHLatLng's result unchanged.
        return MapUtils.convertHLatLng(amapLatLng);
    }

}
