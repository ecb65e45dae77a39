/*
 * Walking route overlay type that holds no state and has only an empty constructor.
 */
package com.dalviren.map.api.model.search;

public class HWalkingRouteOverlay {
    public HWalkingRouteOverlay() {

    }
}
