package net.fennora.sytaren.navi.driver.bean;

import androidx.annotation.DrawableRes;

/** One category of the car-screen nearby search: icon, name (the search keyword) and radius. */
public class MirrorNearbyBean {
    @DrawableRes
    private final int iconResId;
    private final String name;
    private final int radiusInMeters;

    public MirrorNearbyBean(@DrawableRes int iconResId, String name, int radiusInMeters) {
        this.iconResId = iconResId;
        this.name = name;
        this.radiusInMeters = radiusInMeters;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public int getRadiusInMeters() {
        return radiusInMeters;
    }
}
