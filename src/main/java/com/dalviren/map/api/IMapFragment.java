/*
 * Contract for a holder that hands out its MapViewLayout through getMapView.
 */
package com.dalviren.map.api;

public interface IMapFragment {

    MapViewLayout getMapView();
}
