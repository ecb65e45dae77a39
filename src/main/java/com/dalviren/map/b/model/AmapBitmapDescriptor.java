/*
 * Wraps an AMap BitmapDescriptor so it can be passed around as an HBitmapDescriptor, forwarding
 * bitmap access and recycling to the wrapped object.
 */
package com.dalviren.map.b.model;

import android.graphics.Bitmap;

import com.amap.api.maps.model.BitmapDescriptor;
import com.dalviren.map.api.model.HBitmapDescriptor;

public class AmapBitmapDescriptor implements HBitmapDescriptor {

    public BitmapDescriptor descriptor;

    public AmapBitmapDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Bitmap getBitmap() {
        return descriptor.getBitmap();
    }

    @Override
    public void recycle() {
        descriptor.recycle();
    }
}
