/*
 * Contract for a location source: the caller sets a LocationListener, and start and stop control
 * delivery to it.
 */
package com.dalviren.map.api;

import com.dalviren.map.api.model.HLocation;

public interface ILocation {

    void setLocationListener(LocationListener locationListener);

    void start();

    void stop();


    interface LocationListener {
        boolean onReceiveLocation(HLocation location);

        /**
         * NULL ignores each location and returns false, for use where a non-null listener is
         * required.
         */
        LocationListener NULL = new LocationListener() {
            @Override
            public boolean onReceiveLocation(HLocation location) {
                return false;
            }
        };
    }
}
