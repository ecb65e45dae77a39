package net.fennora.sytaren.common.httpapi.model;

/**
 * Data of the SDK server's API (NaviPoint).
 */
public class NaviPoint {
    private Location location;
    private String name;

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }
}
