/*
 * Describes one nearby-search category: an icon resource, the search text and a radius in meters.
 * Two instances are treated as the same category whenever their names match.
 */
package net.fennora.sytaren.navi.driver.bean;

import androidx.annotation.Nullable;

public class NearbyBean {
    //搜索图标
    private int iconResId;
    //搜索内容
    private String name;
    //搜索半径（米）
    private int radiusInMeters;

    public NearbyBean(int iconResId, String name, int radiusInMeters, int type) {
        this.iconResId = iconResId;
        this.name = name;
        this.radiusInMeters = radiusInMeters;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        NearbyBean nearbyBean = (NearbyBean) obj;
        // Only name is compared, so two beans with the same name but different icons or radii are
        // equal, and two beans with null names are also equal.
        return name != null ? name.equals(nearbyBean.name) : nearbyBean.name == null;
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


    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal beans always hash alike. A null name
        // hashes to 0.
        return name != null ? name.hashCode() : 0;
    }
}
