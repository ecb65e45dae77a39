package com.dalviren.map.api.model;


/** A marker the car screens put on the map: the map's own overlay and where it was placed. */
public class Marker {
    private final HOverlay overlay;
    private final HLatLng position;

    public Marker(HOverlay overlay, HLatLng position) {
        this.overlay = overlay;
        this.position = position;
    }

    public HLatLng getPosition() {
        return overlay instanceof HMarker ? ((HMarker) overlay).getPosition() : position;
    }

    public void remove() {
        if (overlay != null) overlay.remove();
    }
}
