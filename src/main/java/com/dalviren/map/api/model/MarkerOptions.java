package com.dalviren.map.api.model;

/** Marker settings with the car screens' setter names (rotate is the heading in degrees). */
public class MarkerOptions extends HMarkerOptions {
    @Override
    public MarkerOptions position(HLatLng position) {
        super.position(position);
        return this;
    }

    @Override
    public MarkerOptions icon(HBitmapDescriptor icon) {
        super.icon(icon);
        return this;
    }

    public MarkerOptions rotate(float degrees) {
        super.rotation(degrees);
        return this;
    }
}
