package com.dalviren.map.api;

/**
 * Interface definition for a callback to be invoked when the map is
 * ready to be used.
 */
public interface OnMapReadyCallback {

    /**
     * Invoked when the map is ready to be used.
     */
    void onMapReady(IMap map);
}
