/*
 * An abstract map marker overlay whose public fields hold the position, icon, zIndex, visibility,
 * extra info and title, while subclasses supply the getters. The constructor makes the marker
 * visible at zIndex 0.
 */
package com.dalviren.map.api.model;

import android.os.Bundle;

public abstract class HMarker implements HOverlay {
    public HLatLng position;
    public HBitmapDescriptor icon;
    public int zIndex;
    public boolean visible;
    public Bundle extraInfo;
    public String title;

    public HMarker() {
        this.visible = true;
        this.zIndex = 0;
    }

    /**
     * Returns the position of this marker.
     *
     * @return position of this marker.
     */
    public abstract HLatLng getPosition();

    @Override
    public abstract int getZIndex();

    @Override
    public abstract boolean isVisible();

    public abstract HBitmapDescriptor getIcon();

}
