package com.dalviren.map.api;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that holds a map of some SDK. The host forwards its lifecycle here; getMapAsync hands out
 * the map once it can be used.
 */
public abstract class MapViewLayout extends FrameLayout {

    protected IMap iMap;

    public MapViewLayout(Context context) {
        super(context);
    }

    public MapViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMap getMap() {
        return iMap;
    }

    public abstract void getMapAsync(OnMapReadyCallback callback);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onLowMemory();

    public abstract void onSaveInstanceState(Bundle outState);
}
