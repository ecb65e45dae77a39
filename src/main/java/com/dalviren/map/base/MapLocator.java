package com.dalviren.map.base;

import android.content.Context;

import com.dalviren.map.api.ILocation;
import com.dalviren.map.api.LocationApi;

/** Finds where the phone is; the caller starts it and stops it after the fix it needs. */
public class MapLocator extends LocationProxy {
    public MapLocator(Context context) {
        super(context);
    }

    public void setLocationListener(LocationApi.LocationListener listener) {
        super.setLocationListener((ILocation.LocationListener) listener::onLocationResult);
    }
}
