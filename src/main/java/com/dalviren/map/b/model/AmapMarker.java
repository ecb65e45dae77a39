/*
 * Wraps an AMap Marker as an HMarker. Position, visibility, z-index, icon, title and rotation are
 * forwarded to the SDK marker, with coordinates and icons converted between the two models. Extra
 * info works differently: it lives only in the inherited extraInfo field and is never passed to
 * the SDK marker.
 */
package com.dalviren.map.b.model;

import android.os.Bundle;

import com.amap.api.maps.model.Marker;
import com.dalviren.map.api.model.HBitmapDescriptor;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HMarker;

public class AmapMarker extends HMarker {

    public Marker marker;

    public AmapMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public HLatLng getPosition() {
        return ModelToAmapConverter.convert(marker.getPosition());
    }

    public void setPosition(HLatLng point) {
        marker.setPosition(ModelToAmapConverter.convert(point));
    }

    @Override
    public boolean isVisible() {
        return marker.isVisible();
    }

    @Override
    public HMarker setExtraInfo(Bundle extraInfo) {
        // Stored on this wrapper only; returns this so that calls can be chained.
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    public void setVisible(boolean show) {
        marker.setVisible(show);
    }

    @Override
    public void remove() {
        marker.remove();
    }

    @Override
    public int getZIndex() {
        // The SDK z-index is a float and is truncated here, so 2.7 reads back as 2.
        return (int)marker.getZIndex();
    }

    @Override
    public void setZIndex(int zIndex) {
        marker.setZIndex(zIndex);
    }

    @Override
    public HBitmapDescriptor getIcon() {
        // Wraps only the first of the marker's icons; the marker must have at least one icon,
        // because get(0) on an empty list throws.
        return AmapToModelConverter.convert(marker.getIcons().get(0));
    }

    public void setIcon(HBitmapDescriptor bitmapDescriptor) {
        marker.setIcon(ModelToAmapConverter.convert(bitmapDescriptor));
    }

    public String getTitle() {
        return marker.getTitle();
    }

    public void setTitle(String title) {
        marker.setTitle(title);
    }

    @Override
    public Bundle getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void setRotateAngle(float degree) {
        marker.setRotateAngle(degree);
    }

    @Override
    public float getRotateAngle() {
        return marker.getRotateAngle();
    }

    @Override
    public String toString() {
        return "BaiduMarker{"
                + "marker=" + marker.toString()
                + "}";
    }
}
