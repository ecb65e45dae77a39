/*
 * Overlay options wrapping one riding route line; the extra-info bundle is not kept, and reads of
 * it give null.
 */
package com.dalviren.map.api.model.search;

import android.os.Bundle;

import com.dalviren.map.api.model.HOverlayOptions;

public class HBikingRouteLineOptions extends HRouteLineOverlayOptions<HBikingRouteLine> {

    public HBikingRouteLine routeLine;

    public void setRouteLine(HBikingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public HBikingRouteLine getRouteLine() {
        return routeLine;
    }

    @Override
    public Bundle getExtraInfo() {
        return null;
    }

    /**
     * Ignores the bundle and returns null rather than this, so a call on its result cannot be
     * chained.
     */
    @Override
    public HOverlayOptions setExtraInfo(Bundle extraInfo) {
        return null;
    }
}
