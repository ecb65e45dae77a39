/*
 * Overlay options wrapping one walking route line; the extra-info bundle is not stored, and reads
 * of it give null.
 */
package com.dalviren.map.api.model.search;

import android.os.Bundle;

import com.dalviren.map.api.model.HOverlayOptions;

public class HWalkingRouteLineOptions extends HRouteLineOverlayOptions<HWalkingRouteLine> {

    public HWalkingRouteLine routeLine;

    public void setRouteLine(HWalkingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public HWalkingRouteLine getRouteLine() {
        return routeLine;
    }

    @Override
    public Bundle getExtraInfo() {
        return null;
    }

    /**
     * Drops the bundle and returns null instead of this, so calls on its result cannot be chained.
     */
    @Override
    public HOverlayOptions setExtraInfo(Bundle extraInfo) {
        return null;
    }
}
