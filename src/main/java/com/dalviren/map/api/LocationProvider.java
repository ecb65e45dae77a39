package com.dalviren.map.api;

import com.dalviren.map.api.model.HLocation;

/** Location fixes as the car screens receive them; returning true keeps the fix as handled. */
public interface LocationProvider {
    interface OnLocationListener {
        boolean onReceiveLocation(HLocation location);
    }

    interface OnLocationChangeListener {
        boolean onLocationChanged(HLocation current);
    }
}
