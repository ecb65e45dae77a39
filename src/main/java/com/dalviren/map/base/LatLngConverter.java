package com.dalviren.map.base;

import com.dalviren.map.api.model.HLatLng;

/** A vehicle's GPS (WGS-84) position as a point on the map (GCJ-02). */
public class LatLngConverter {
    private static final LatLngConverter INSTANCE = new LatLngConverter();

    public static LatLngConverter getInstance() {
        return INSTANCE;
    }

    public HLatLng convert(HLatLng gps) {
        if (gps == null) return null;
        double[] p = CoordinateTransformUtil.wgs84togcj02(gps.longitude, gps.latitude);
        return new HLatLng(p[1], p[0], gps.address);
    }
}
