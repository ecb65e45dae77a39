package net.fennora.sytaren.geohash;

import java.io.Serializable;

/**
 * A latitude/longitude pair in degrees (WGS-84).
 */
public class WGS84Point implements Serializable {

    private final double latitude;
    private final double longitude;

    public WGS84Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "(" + latitude + "," + longitude + ")";
    }
}
