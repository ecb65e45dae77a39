/*
 * Callbacks that a marker helper uses to reach its host: zoom completion, the current navigation
 * location, a hook before showing everything, and the active driver type.
 */
package net.fennora.sytaren.navi.helper;

import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapNaviLocation;

/**
 * MarkerHelper helper interface
 */
public interface IMarkerAction {

    void onZoomInFinish(float zoomLevel);
    @Nullable
    AMapNaviLocation getCurrentLocation();

    void onPreSeeAll();

    int getCurrentDriverType();
}
