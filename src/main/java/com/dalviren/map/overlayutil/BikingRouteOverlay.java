/*
 * Draws biking routes exactly as WalkingRouteOverlay does, adding no behavior of its own.
 */
package com.dalviren.map.overlayutil;

import com.dalviren.map.b.AmapMap;

/**
 * 骑行路线的Overlay覆盖物类，沿用步行路线的绘制
 */
public class BikingRouteOverlay extends WalkingRouteOverlay {

    /**
     * 构造函数
     *
     * @param amapMap 该RouteOverlay引用的 AmapMap
     */
    public BikingRouteOverlay(AmapMap amapMap) {
        super(amapMap);
    }

}
