package com.dalviren.map.utils;

import android.view.View;

import com.dalviren.map.api.model.HBitmapDescriptor;

/** Marker pictures from a layout view or a drawable. */
public final class MarkerViewUtils {
    private MarkerViewUtils() {}

    /** Draws the view as it is now into a marker picture. */
    public static HBitmapDescriptor viewToBitmap(View view) {
        return HBitmapDescriptorFactory.fromView(view);
    }

    public static HBitmapDescriptor fromView(View view) {
        return HBitmapDescriptorFactory.fromView(view);
    }

    public static HBitmapDescriptor fromResource(int resourceId) {
        return HBitmapDescriptorFactory.fromResource(resourceId);
    }
}
