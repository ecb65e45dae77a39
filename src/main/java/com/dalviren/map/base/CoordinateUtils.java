package com.dalviren.map.base;

/** Between the GPS frame of a fix and the map's frame; arrays are {longitude, latitude}. */
public final class CoordinateUtils {
    private CoordinateUtils() {}

    /** A GPS (WGS-84) fix in map (GCJ-02) coordinates. */
    public static double[] fromLocation(double lng, double lat) {
        return CoordinateTransformUtil.wgs84togcj02(lng, lat);
    }

    /** A map (GCJ-02) point in GPS (WGS-84) coordinates, as the servers take them. */
    public static double[] fromMapCoordinate(double lng, double lat) {
        return CoordinateTransformUtil.gcj02towgs84(lng, lat);
    }
}
