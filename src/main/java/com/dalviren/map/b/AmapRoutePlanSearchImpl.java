/*
 * Adapts the AMap RouteSearch service to the IRoutePlanSearch interface for driving, riding and
 * walking routes. Each search method converts the caller's options with ModelToAmapConverter and
 * starts an asynchronous AMap request. The results come back through the single RouteSearch
 * listener installed in the constructor. That listener converts each result with
 * AmapToModelConverter, or builds an AMAP_ERROR result, and forwards it to whichever
 * OnGetRoutePlanResultListener is current at that moment. The listener should therefore be set
 * before a search is started, or its results are dropped.
 */
package com.dalviren.map.b;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dalviren.map.api.IRoutePlanSearch;
import com.dalviren.map.api.model.search.HBikingRoutePlanOptions;
import com.dalviren.map.api.model.search.HBikingRouteResult;
import com.dalviren.map.api.model.search.HDrivingRoutePlanOption;
import com.dalviren.map.api.model.search.HDrivingRouteResult;
import com.dalviren.map.api.model.search.HSearchResult;
import com.dalviren.map.api.model.search.HTransitRoutePlanOptions;
import com.dalviren.map.api.model.search.HWalkingRoutePlanOptions;
import com.dalviren.map.api.model.search.HWalkingRouteResult;
import com.dalviren.map.b.model.AmapToModelConverter;
import com.dalviren.map.b.model.ModelToAmapConverter;
import com.dalviren.map.config.AMapConfigurationImpl;

public class AmapRoutePlanSearchImpl implements IRoutePlanSearch {
    public static final String TAG = "AmapRoutePlanSearchImpl";
    /**
     * Read only inside the AMap callbacks, so a listener set or replaced after a search starts
     * still receives that search's result; when null, results are discarded.
     */
    public OnGetRoutePlanResultListener listener;
    /**
     * 地图路线规划
     */
    public RouteSearch amapRoutePlanSearch;

    /**
     * Takes the Context from the AMapConfigurationImpl singleton, so that configuration must
     * already hold a context before this constructor runs.
     */
    public AmapRoutePlanSearchImpl() {
        this(AMapConfigurationImpl.getInstance().getContext());
    }

    public AmapRoutePlanSearchImpl(Context context) {
        // If RouteSearch creation throws AMapException, the trace is printed and
        // amapRoutePlanSearch stays null. Each later search then fails inside its own try block
        // and returns false.
        try {
            amapRoutePlanSearch = new RouteSearch(context);
            // One callback object serves all travel modes, and each mode's callback forwards to
            // the matching listener method.
            amapRoutePlanSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                // Bus results are ignored, so onGetTransit-style results never reach the listener;
                // this matches transitSearch never starting a request.
                @Override
                public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
                    //没有公交路线规划
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult drivingRouteResult, int errorCode) {
                    // A null result is reported to the listener as AMAP_ERROR.
                    if (drivingRouteResult == null) {
                        Log.e(TAG, "drivingRouteResult == null : " + errorCode);
                        HDrivingRouteResult errorResult = new HDrivingRouteResult();
                        errorResult.setError(HSearchResult.ERRORNO.AMAP_ERROR);
                        if (listener != null) {
                            listener.onGetDrivingRouteResult(errorResult);
                        }
                        return;
                    }

                    HDrivingRouteResult hResult = new HDrivingRouteResult();
                    // Only code 1000 counts as success. Any other value produces an error result
                    // with no converted paths, even when a non-null result object arrived.
                    if (errorCode != 1000) {
                        Log.e(TAG, "未找到结果 : " + errorCode);
                        hResult.setError(HSearchResult.ERRORNO.AMAP_ERROR);
                    } else {
                        Log.e(TAG, "检索到的路线数量 = " + drivingRouteResult.getPaths().size());
                        // Replaces the empty object created above, so that object is used only on
                        // the error branch.
                        hResult = AmapToModelConverter.convert(drivingRouteResult);
                    }

                    if (listener != null) {
                        listener.onGetDrivingRouteResult(hResult);
                    }
                }

                @Override
                public void onRideRouteSearched(RideRouteResult bikingRouteResult, int errorCode) {
                    // As with driving, a null result is reported to the listener as AMAP_ERROR.
                    if (bikingRouteResult == null) {
                        Log.e(TAG, "bikingRouteResult == null");
                        HBikingRouteResult errorResult = new HBikingRouteResult();
                        errorResult.setError(HSearchResult.ERRORNO.AMAP_ERROR);
                        if (listener != null) {
                            listener.onGetBikingRouteResult(errorResult);
                        }
                        return;
                    }

                    HBikingRouteResult hResult = new HBikingRouteResult();
                    // Same rule as driving: a non-null result with any code other than 1000
                    // becomes AMAP_ERROR.
                    if (errorCode != 1000) {
                        Log.e(TAG, "未找到结果 : " + errorCode);
                        hResult.setError(HSearchResult.ERRORNO.AMAP_ERROR);
                    } else {
                        Log.e(TAG, "检索到的路线数量 = " + bikingRouteResult.getPaths().size());
                        hResult = AmapToModelConverter.convert(bikingRouteResult);
                    }

                    if (listener != null) {
                        listener.onGetBikingRouteResult(hResult);
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkingRouteResult, int errorCode) {
                    // As with driving, a null result is reported to the listener as AMAP_ERROR.
                    if (walkingRouteResult == null) {
                        Log.e(TAG, "walkingRouteResult == null");
                        HWalkingRouteResult errorResult = new HWalkingRouteResult();
                        errorResult.setError(HSearchResult.ERRORNO.AMAP_ERROR);
                        if (listener != null) {
                            listener.onGetWalkingRouteResult(errorResult);
                        }
                        return;
                    }

                    HWalkingRouteResult hResult = new HWalkingRouteResult();
                    // Same rule again: a walking result is converted only when errorCode is 1000.
                    if (errorCode != 1000) {
                        Log.e(TAG, "未找到结果 : " + errorCode);
                        hResult.setError(HSearchResult.ERRORNO.AMAP_ERROR);
                    } else {
                        Log.e(TAG, "检索到的路线数量 = " + walkingRouteResult.getPaths().size());
                        hResult = AmapToModelConverter.convert(walkingRouteResult);
                    }

                    if (listener != null) {
                        listener.onGetWalkingRouteResult(hResult);
                    }
                }
            });
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean transitSearch(HTransitRoutePlanOptions options) {
        // No request is made, so a transit search always reports false and never produces a
        // callback.
        return false;
    }

    @Override
    public boolean bikingSearch(HBikingRoutePlanOptions options) {
        try {
            // Returning true means only that the asynchronous request was submitted; the route
            // itself arrives later through onRideRouteSearched. An exception from conversion or
            // submission returns false, and no callback follows.
            amapRoutePlanSearch.calculateRideRouteAsyn(ModelToAmapConverter.convert(options));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean walkingSearch(HWalkingRoutePlanOptions options) {
        try {
            // The walking counterpart of bikingSearch: true means submitted, and the outcome
            // arrives via onWalkRouteSearched.
            amapRoutePlanSearch.calculateWalkRouteAsyn(ModelToAmapConverter.convert(options));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean drivingSearch(HDrivingRoutePlanOption options) {
        try {
            // The driving counterpart: true means submitted, and the outcome arrives via
            // onDriveRouteSearched.
            amapRoutePlanSearch.calculateDriveRouteAsyn(ModelToAmapConverter.convert(options));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        // Holds one listener at a time; a new call replaces the previous one, and passing null
        // stops delivery.
        this.listener = listener;
    }

    @Override
    public void destroy() {
    }
}
