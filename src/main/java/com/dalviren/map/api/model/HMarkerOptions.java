/*
 * Option values for adding a marker, set through chained calls that each return this and read back
 * through getters. Defaults are visible, zIndex 0, rotation 0 and showIconCenterInCenter false,
 * with position, icon and title null.
 */
package com.dalviren.map.api.model;

import android.os.Bundle;

/**
 * 描述添加一个Marker实例到地图上的各类配置
 */
public class HMarkerOptions extends HOverlayOptions {

    public HLatLng position;
    public String title;
    public boolean visible = true;
    public HBitmapDescriptor icon;
    public int zIndex = 0;
    public float rotation;
    /**
     * Has no chained setter; apart from direct field access, only setShowIconCenterInCenter
     * changes it.
     */
    public boolean showIconCenterInCenter = false;

    public HMarkerOptions() {

    }

    public HLatLng getPosition() {
        return position;
    }

    public boolean isVisible() {
        return this.visible;
    }


    public HBitmapDescriptor getIcon() {
        return this.icon;
    }

    public int getzIndex() {
        return zIndex;
    }

    public String getTitle() {
        return this.title;
    }

    public HMarkerOptions position(HLatLng position) {
        this.position = position;
        return this;
    }

    public HMarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }


    public HMarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public HMarkerOptions icon(HBitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public HMarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public HMarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    @Override
    public Bundle getExtraInfo() {
        return this.extraInfo;
    }

    /**
     * Returns HOverlayOptions rather than HMarkerOptions, so a chain continued after this call
     * loses the marker setters unless the result is cast.
     */
    @Override
    public HOverlayOptions setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public float getRotation() {
        return this.rotation;
    }

    public boolean isShowIconCenterInCenter() {
        return showIconCenterInCenter;
    }

    /**
     * A plain setter that returns void, unlike the chained setters, so it cannot appear inside a
     * chain.
     */
    public void setShowIconCenterInCenter(boolean showIconCenterInCenter) {
        this.showIconCenterInCenter = showIconCenterInCenter;
    }
}
