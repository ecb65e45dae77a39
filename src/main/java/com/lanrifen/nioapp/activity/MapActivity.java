/*
 * Shows one location on a map. startMap puts an HLatLng into the Intent as "data", and once the
 * map is ready the activity centers on that point and adds a marker overlay. The activity forwards
 * its lifecycle callbacks to the MapViewLayout. It keeps the MapController delivered by onMapReady
 * and the map status taken from it.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.nioapp.R;
import com.dalviren.map.api.MapViewLayout;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HMapStatus;

import shared.module.map.api.MapController;
import shared.module.map.api.MapReadyCallback;
import shared.module.map.api.overlay.MapOverlay;
import shared.module.map.api.overlay.OverlayItem;

public class MapActivity extends BaseActivity implements MapReadyCallback {
    public HMapStatus mapStatus;

    public MapController mapController;

    public MapViewLayout mapView;

    public static void startMap(Activity activity, HLatLng latLng) {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("data", latLng);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initView() {
        mapView = (MapViewLayout) findViewById(R.id.mapview);
    }

    /**
     * Does nothing until onMapReady has stored a controller; after that it registers the map
     * click, overlay click and map status change listeners.
     */
    public final void addMapListeners() {
        if (mapController != null) {
            mapController.setOnMapClickListener(new MapController.MapClickListener() {
                @Override
                public void onMapClick(HLatLng latLng) {
                }
            });
            mapController.setOnOverlayClickListener(new MapController.OverlayClickListener() {
                @Override
                public void onOverlayClick(OverlayItem overlayItem) {

                }
            });
            mapController.setStatusChangeListener(new MapController.StatusChangeListener() {
                @Override
                public void onStatusChangeStart(HMapStatus status) {

                }

                @Override
                public void onStatusChange(HMapStatus status, int isXMove) {

                }

                @Override
                public void onStatusChangeFinish(HMapStatus status) {

                }

                @Override
                public void onStatusChangeAbort(HMapStatus status) {

                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used right after super.onCreate, so initView must already have found it by
        // then; getMapAsync later calls onMapReady on this activity.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed before the activity's own teardown, the reverse of the order
        // used when creating it.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map view's state into the same Bundle that a recreated activity passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapReady(MapController mapController) {
        this.mapController = mapController;
        // Reads the controller's map status and updates it before the listeners are added.
        mapStatus = mapController.getMapStatus();
        mapStatus.update();
        addMapListeners();

        // Center on the passed location and mark it
        HLatLng loc = getIntent().getParcelableExtra("data");
        // A missing "data" extra gives null, which leaves the map at its default position without
        // a marker.
        if (loc != null) {
            this.mapController.setCenter(loc);
            MapOverlay overlay = new MapOverlay();
            overlay.setPosition(loc);

            mapController.addOverlay(overlay);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.map_baidu_layout_navigate;
    }
}
