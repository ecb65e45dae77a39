/*
 * Search result that carries one riding route line in its own public field, set and read through
 * plain accessors.
 */
package com.dalviren.map.api.model.search;

public class HBikingRouteResult extends HSearchResult<HBikingRouteLine> {
    public HBikingRouteLine routeLine;

    public void setRouteLine(HBikingRouteLine routeLine) {
        this.routeLine = routeLine;
    }


    public HBikingRouteLine getRouteLine() {
        return routeLine;
    }
}
