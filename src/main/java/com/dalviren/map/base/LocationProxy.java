/*
 * Forwards start, stop and listener registration to a LocationService built from the given
 * context, so callers only see the ILocation interface.
 */
package com.dalviren.map.base;

import android.content.Context;

import com.dalviren.map.api.ILocation;
import com.dalviren.map.service.LocationService;

/**
 * 定位代理
 */
public class LocationProxy implements ILocation {

    /**
     * Each proxy owns its own LocationService instance.
     */
    public ILocation location;
    public LocationProxy(Context context) {
        location = new LocationService(context);
    }

    @Override
    public void start() {
         location.start();
    }

    @Override
    public void stop() {
         location.stop();
    }

    @Override
    public void setLocationListener(LocationListener listener) {
         location.setLocationListener(listener);
    }
}
