/*
 * Image type shared by HMarker, HMarkerOptions and HInfoWindow. recycle releases the held image.
 */
package com.dalviren.map.api.model;

import android.graphics.Bitmap;

/**
 * 描述 Bitmap 接口
 */
public interface HBitmapDescriptor {
    Bitmap getBitmap();

    void recycle();
}
