/*
 * Search result holding one walking route line, set through setRouteLine and read through
 * getRouteLine.
 */
package com.dalviren.map.api.model.search;

import android.os.Parcel;

public class HWalkingRouteResult extends HSearchResult<HWalkingRouteLine> {


    public HWalkingRouteResult() {

    }

    public void setRouteLine(HWalkingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public HWalkingRouteLine routeLine;

    /**
     * Restores only what HSearchResult reads; routeLine is not read from the parcel and stays
     * null.
     */
    public HWalkingRouteResult(Parcel in) {
            super(in);
    }

    public HWalkingRouteLine getRouteLine() {
        return routeLine;
    }

}
