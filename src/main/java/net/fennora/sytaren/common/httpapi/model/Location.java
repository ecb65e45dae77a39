package net.fennora.sytaren.common.httpapi.model;

/**
 * Data of the SDK server's API (Location).
 */
public class Location {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
