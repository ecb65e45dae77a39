/*
 * Route planning for biking, driving, transit and walking. Each search method takes its own
 * options type and returns a boolean. The planned route reaches the OnGetRoutePlanResultListener
 * set by setOnGetRoutePlanResultListener, through the callback that matches the mode searched.
 * destroy ends use of the searcher.
 */
package com.dalviren.map.api;

import com.dalviren.map.api.model.search.HBikingRoutePlanOptions;
import com.dalviren.map.api.model.search.HBikingRouteResult;
import com.dalviren.map.api.model.search.HDrivingRoutePlanOption;
import com.dalviren.map.api.model.search.HDrivingRouteResult;
import com.dalviren.map.api.model.search.HTransitRoutePlanOptions;
import com.dalviren.map.api.model.search.HTransitRouteResult;
import com.dalviren.map.api.model.search.HWalkingRoutePlanOptions;
import com.dalviren.map.api.model.search.HWalkingRouteResult;

public interface IRoutePlanSearch {

    boolean bikingSearch(HBikingRoutePlanOptions bikingRoutePlanOptions);

    boolean drivingSearch(HDrivingRoutePlanOption hDrivingRoutePlanOption);

    boolean transitSearch(HTransitRoutePlanOptions hTransitRoutePlanOptions);

    boolean walkingSearch(HWalkingRoutePlanOptions hWalkingRoutePlanOptions);

    void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener onGetRoutePlanResultListener);

    void destroy();

    /**
     * There is one callback per mode, so each receives a typed result and never has to test which
     * mode produced it.
     */
    interface OnGetRoutePlanResultListener {

        void onGetBikingRouteResult(HBikingRouteResult result);

        void onGetDrivingRouteResult(HDrivingRouteResult result);

        void onGetTransitRouteResult(HTransitRouteResult result);

        void onGetWalkingRouteResult(HWalkingRouteResult result);
    }
}
