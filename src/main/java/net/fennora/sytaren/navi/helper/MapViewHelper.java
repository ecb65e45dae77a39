/*
 * Handles the offline-map guide. Closing the guide writes SHOW_OFFLINE_MAP_GUIDE as false to
 * preferences. Opening the offline map screen through ActivityBridge writes the same flag.
 */
package net.fennora.sytaren.navi.helper;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.utils.SpUtil;

public class MapViewHelper {
    private BaseActivity activity;

    public MapViewHelper(@NonNull NewMapView mapView) {
        this.activity =(BaseActivity) mapView.getContext();
    }

    public void onOfflineMapCloseClick() {
        SpUtil.put(activity,"SHOW_OFFLINE_MAP_GUIDE", false);
    }

    public void onAddOfflineMapFragment(String name) {
        ActivityBridge.getImpl().toOfflineMapFragment(name);
        // Opening the offline map counts as closing the guide, so the guide is hidden for later
        // sessions.
        onOfflineMapCloseClick();
    }

}
