package com.dalviren.map.b.overlay;

import com.dalviren.map.b.AmapMap;
import com.dalviren.map.overlayutil.WalkingRouteOverlay;

/** A walking route drawn on an AMap map, with the line and markers of {@link WalkingRouteOverlay}. */
public class AmapWalkingRouteOverlay extends WalkingRouteOverlay {

    public AmapWalkingRouteOverlay(AmapMap amapMap) {
        super(amapMap);
    }
}
