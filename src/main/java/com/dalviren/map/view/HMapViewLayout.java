/*
 * Wraps an AMap TextureMapView in a MapViewLayout. Construction creates the view, adds it as a
 * child and builds an AmapMap over it as iMap, and the lifecycle methods forward to the
 * TextureMapView. Hosts are expected to call onCreate or loadMap before onResume. getMapAsync
 * delivers iMap only after one turn of the UI message queue.
 */
package com.dalviren.map.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import com.amap.api.maps.TextureMapView;
import com.dalviren.map.api.MapViewLayout;
import com.dalviren.map.api.OnMapReadyCallback;
import com.dalviren.map.api.model.MapViewOptions;
import com.dalviren.map.b.AmapMap;

public class HMapViewLayout extends MapViewLayout {

    public TextureMapView mapView;
    public String TAG = "HMapViewLayout";
    public HMapViewLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public HMapViewLayout(Context context, MapViewOptions options) {
        this(context);
    }

    public HMapViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {

        // Attributes from XML are handed to the TextureMapView too; views built in code pass null
        // here.
        if(attrs == null){
            mapView = new TextureMapView(context);

        }else{
            mapView = new TextureMapView(context,attrs);
        }
        addView(mapView);
        iMap = new AmapMap(context, mapView);
        setClipToPadding(false);
        applyAttributes(context, attrs);
    }

    public TextureMapView getInstanceMapView() {
        return mapView;
    }

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Posting defers the callback until work already queued for the view, such as layout, has
        // run, so the callback never runs inside getMapAsync itself.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(iMap);
            }
        });
    }

    /** Same as getMapAsync, for screens that listen with an {@link com.dalviren.map.api.OnMapReadyListener}. */
    public void setOnMapReadyListener(com.dalviren.map.api.OnMapReadyListener listener) {
        getMapAsync(listener);
    }

    /** Creates the map (without saved state) and hands it to the listener once laid out. */
    public void loadMap(com.dalviren.map.api.OnMapReadyListener listener) {
        // Null saved state means the map starts fresh, and the view is created before the listener
        // is queued.
        onCreate(null);
        setOnMapReadyListener(listener);
    }

    /** The host's lifecycle calls, under the names the power screens use. */
    public void mapResume() {
        onResume();
    }

    public void mapPause() {
        onPause();
    }

    public void mapLowMemory() {
        onLowMemory();
    }

    public void mapDestroy() {
        onDestroy();
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
    }

    public boolean mapIsCreate = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapIsCreate = true;
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Resuming without onCreate is only logged, and the call still reaches the TextureMapView.
        if(!mapIsCreate){
            Log.e(TAG, "onResume: ....... map is not ready !!!!!!!!!!!!!!!!!!!!!" );
        }
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The wrapped map is cleared while the TextureMapView still exists, and only then is the
        // view torn down.
        iMap.clear();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }




}
