/*
 * Overlay options for one driving route line. Unlike the riding and walking variants, it keeps the
 * extra-info bundle in the inherited field.
 */
package com.dalviren.map.api.model.search;

import android.os.Bundle;

import com.dalviren.map.api.model.HOverlayOptions;

public class HDrivingRouteLineOptions extends HRouteLineOverlayOptions<HDrivingRouteLine> {

    public HDrivingRouteLine routeLine;

    public void setRouteLine(HDrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }


    @Override
    public HDrivingRouteLine getRouteLine() {
        return routeLine;
    }

    @Override
    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /**
     * Stores the bundle and returns this, so calls can be chained.
     */
    @Override
    public HOverlayOptions setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }
}
