/*
 * Describes a window anchored at a map position, built either from a View or from an
 * HBitmapDescriptor with a click listener. Each constructor fills only its own content field, so
 * right after construction exactly one of view and bitmapDescriptor is non-null. The fields are
 * public, so either one can be changed later.
 */
package com.dalviren.map.api.model;

import android.view.View;

public class HInfoWindow {

    public HBitmapDescriptor bitmapDescriptor;
    public HLatLng position;
    public OnInfoWindowClickListener listener;
    public View view;
    public int yOffset;

    public HInfoWindow(View view, HLatLng position, int yOffset) {
        // Rejects a null view or position with IllegalArgumentException. listener stays null in
        // this form, so a View-based window has no click callback here.
        if (view == null || position == null) {
            throw new IllegalArgumentException("view and position can not be null");
        }
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }

    public HInfoWindow(HBitmapDescriptor bitmapDescriptor, HLatLng position, int yOffset, OnInfoWindowClickListener listener) {
        if (bitmapDescriptor == null || position == null) {
            throw new IllegalArgumentException("bitmapDescriptor and position can not be null");
        }
        this.bitmapDescriptor = bitmapDescriptor;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public HBitmapDescriptor getBitmapDescriptor() {
        return bitmapDescriptor;
    }

    public View getView() {
        return view;
    }

    public HLatLng getPosition() {
        return position;
    }

    public OnInfoWindowClickListener getListener() {
        return listener;
    }

    public int getyOffset() {
        return yOffset;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
