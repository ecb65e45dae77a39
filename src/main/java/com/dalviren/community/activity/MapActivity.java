/*
 * Shows a map centred on a coordinate passed in the intent and places a marker there. The activity
 * forwards each lifecycle call to the MapViewLayout and asks for the map asynchronously. The map
 * is used only inside onMapReady, where it is stored, its status and zoom are read, listeners are
 * attached and the marker is added.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.dalviren.community.R;
import com.dalviren.map.api.IMap;
import com.dalviren.map.api.MapViewLayout;
import com.dalviren.map.api.OnMapReadyCallback;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HMapStatus;
import com.dalviren.map.api.model.HMarker;
import com.dalviren.map.api.model.HMarkerOptions;

public class MapActivity extends BaseActivity implements OnMapReadyCallback {
    public static final String TAG = MapActivity.class.getSimpleName();
    public MapViewLayout mapViewLayout;
    public IMap map;
    public HMapStatus mapStatus;
    /**
     * Zoom level read from the map status when the map becomes ready.
     */
    public float zoomLevel;

    /**
     * The coordinate is put into the "data" extra, which onMapReady reads back.
     */
    public static void start(Activity activity, HLatLng hLatLng) {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("data", hLatLng);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.map_baidu_layout_navigate;
    }


    @Override
    public void initView() {
        mapViewLayout = (MapViewLayout) findViewById(R.id.mapview);

    }

    @Override
    public void initListener() {
        super.initListener();
    }


    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapViewLayout is used right after super.onCreate, so this relies on the base onCreate
        // having already run initView and found the view. The saved state must reach the map view
        // before the map is requested.
        mapViewLayout.onCreate(savedInstanceState);
        mapViewLayout.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapViewLayout.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapViewLayout.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapViewLayout.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapViewLayout.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // The map view is torn down before the base class's own destruction.
        mapViewLayout.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapReady(IMap map) {
        this.map = map;
        mapStatus = map.getMapStatus();
        zoomLevel = mapStatus.getZoom();
        setListener();
        HLatLng hLatLng = getIntent().getParcelableExtra("data");
        // Without a coordinate the map keeps its default position and no marker is added.
        if (null != hLatLng) {
            // The map is moved to the coordinate first, then a marker is placed at the same point.
            this.map.mapStatusUpdate(hLatLng);
            HMarkerOptions markerOptions = new HMarkerOptions();
            markerOptions.position(hLatLng);
            this.map.addOverlay(markerOptions);
        }

    }


    public final void setListener() {
        // Does nothing when called before the map is ready.
        if (null != map) {
            map.setOnMapClickListener(new IMap.OnMapClickListener() {
                @Override
                public void onMapClick(HLatLng latLng) {

                }
            });
            map.setOnMarkerClickListener(new IMap.OnMarkerClickListener() {
                @Override
                public void onMarkerClick(HMarker marker) {

                }
            });
        }
    }
}
