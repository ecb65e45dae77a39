/*
 * Search result holding one driving route line, which can be given at construction or later
 * through the setter.
 */
package com.dalviren.map.api.model.search;

public class HDrivingRouteResult extends HSearchResult<HDrivingRouteLine> {

    public HDrivingRouteLine routeLine;

    /**
     * Leaves routeLine null until setRouteLine is called.
     */
    public HDrivingRouteResult() {
    }

    public HDrivingRouteResult(HDrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public HDrivingRouteLine getRouteLine() {
        return routeLine;
    }

    public void setRouteLine(HDrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

}
