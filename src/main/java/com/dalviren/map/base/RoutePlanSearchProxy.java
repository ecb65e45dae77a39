/*
 * Delegates biking, walking, driving and transit route planning to one static
 * AmapRoutePlanSearchImpl shared by the whole process. Every instance of this class forwards to
 * that same object. A listener set through any of them therefore replaces the one used by all
 * callers, and destroy reaches that shared object too.
 */
package com.dalviren.map.base;

import com.dalviren.map.api.IRoutePlanSearch;
import com.dalviren.map.api.model.search.HBikingRoutePlanOptions;
import com.dalviren.map.api.model.search.HDrivingRoutePlanOption;
import com.dalviren.map.api.model.search.HTransitRoutePlanOptions;
import com.dalviren.map.api.model.search.HWalkingRoutePlanOptions;
import com.dalviren.map.b.AmapRoutePlanSearchImpl;

/**
 * 规划路线代理类
 */
public class RoutePlanSearchProxy implements IRoutePlanSearch {

    public static IRoutePlanSearch proxy = new AmapRoutePlanSearchImpl();

    /**
     * Returns the shared implementation itself rather than creating an object, so callers use it
     * directly.
     */
    public static IRoutePlanSearch newInstance() {
        return proxy;
    }

    @Override
    public boolean bikingSearch(HBikingRoutePlanOptions options) {
        return proxy.bikingSearch(options);
    }

    @Override
    public boolean walkingSearch(HWalkingRoutePlanOptions options) {
        return proxy.walkingSearch(options);
    }

    @Override
    public boolean drivingSearch(HDrivingRoutePlanOption options) {
        return proxy.drivingSearch(options);
    }

    @Override
    public boolean transitSearch(HTransitRoutePlanOptions options) {
        return proxy.transitSearch(options);
    }

    @Override
    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        proxy.setOnGetRoutePlanResultListener(listener);
    }

    @Override
    public void destroy() {
        proxy.destroy();
    }


}
