package com.dalviren.map.base;

import android.content.Context;

import com.dalviren.map.api.ILocation;
import com.dalviren.map.api.LocationProvider;

/** The location service with the car screens' listener kinds; start() begins, stop() ends the fixes. */
public class LocationClient extends LocationProxy {
    public LocationClient(Context context) {
        super(context);
    }

    public void setLocationListener(LocationProvider.OnLocationListener listener) {
        super.setLocationListener((ILocation.LocationListener) listener::onReceiveLocation);
    }

    public void setLocationListener(LocationProvider.OnLocationChangeListener listener) {
        super.setLocationListener((ILocation.LocationListener) listener::onLocationChanged);
    }
}
