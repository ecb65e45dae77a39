/*
 * Wraps an AMap Polyline as an HPolyline, forwarding visibility, z-index and removal to the SDK
 * polyline; extra info is not kept.
 */
package com.dalviren.map.b.model;

import android.os.Bundle;

import com.amap.api.maps.model.Polyline;
import com.dalviren.map.api.model.HPolyline;

public class AmapPolyline extends HPolyline {

    public AmapPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public Polyline polyline;

    @Override
    public int getZIndex() {
        // The float z-index is truncated to int, so 1.5 reads back as 1.
        return (int) polyline.getZIndex();
    }

    @Override
    public boolean isVisible() {
        return polyline.isVisible();
    }

    @Override
    public void remove() {
        polyline.remove();
    }

    @Override
    public void setVisible(boolean visible) {
        polyline.setVisible(visible);
    }

    @Override
    public void setZIndex(int zIndex) {
        polyline.setZIndex(zIndex);
    }

    @Override
    public AmapPolyline setExtraInfo(Bundle extraInfo) {
        // The bundle is discarded, so getExtraInfo below always returns null.
        return this;
    }

    @Override
    public Bundle getExtraInfo() {
        return null;
    }
}
