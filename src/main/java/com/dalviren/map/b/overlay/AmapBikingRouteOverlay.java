package com.dalviren.map.b.overlay;

import com.dalviren.map.b.AmapMap;
import com.dalviren.map.overlayutil.BikingRouteOverlay;

/** A biking route drawn on an AMap map, with the line and markers of {@link BikingRouteOverlay}. */
public class AmapBikingRouteOverlay extends BikingRouteOverlay {

    public AmapBikingRouteOverlay(AmapMap amapMap) {
        super(amapMap);
    }
}
