/*
 * Adapts a single AMap location request to ILocation. start() asks the shared AmapMapLocateUtils
 * singleton for a fix with this object as the callback, and myLocation converts the result and
 * hands it to the listener set through setLocationListener.
 */
package com.dalviren.map.service;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.dalviren.map.api.ILocation;
import com.dalviren.map.b.model.AmapToModelConverter;
import com.dalviren.map.utils.AmapMapLocateUtils;

/**
 * description ： 高德定位
 */
public class LocationService implements ILocation, AmapMapLocateUtils.MyAmapLocationListener {
    public static final String TAG = "LocationService";
    public Context mContext;
    public ILocation.LocationListener listener;
    public final Object objLock = new Object();
    public AmapMapLocateUtils locateUtils;

    public LocationService(Context mContext){
        this.mContext = mContext;
        this.locateUtils = AmapMapLocateUtils.getInstance();
    }

    @Override
    public void start() {
        locateUtils.requestLocation(mContext, LocationService.this);
    }

    @Override
    public void stop() {
    }

    @Override
    public void setLocationListener(ILocation.LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void myLocation(AMapLocation location) {
        // A fix that arrives before a listener is set is dropped, and a failed fix with a non-zero
        // error code is still converted and passed on.
        if(listener != null){
            listener.onReceiveLocation(AmapToModelConverter.convert(location));
        }
    }

}
