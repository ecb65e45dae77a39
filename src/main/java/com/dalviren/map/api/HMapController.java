package com.dalviren.map.api;

import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HMapStatus;
import com.dalviren.map.api.model.HOverlay;
import com.dalviren.map.api.model.Marker;
import com.dalviren.map.api.model.MarkerOptions;

/** The map as the car screens drive it: camera, markers, listeners; everything goes to the {@link IMap}. */
public class HMapController {
    private final IMap map;

    public HMapController(IMap map) {
        this.map = map;
    }

    public IMap getMap() {
        return map;
    }

    public HMapStatus getMapStatus() {
        return map.getMapStatus();
    }

    public void setMapStatus(HMapStatus status) {
        map.setMapStatus(status);
    }

    public void moveCamera(HLatLng target) {
        if (target != null) map.mapStatusUpdate(target);
    }

    public void setMapCenter(HLatLng center) {
        moveCamera(center);
    }

    public void setCenter(HLatLng center) {
        moveCamera(center);
    }

    public void clear() {
        map.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        if (options == null) return null;
        HOverlay overlay = map.addOverlay(options);
        return new Marker(overlay, options.getPosition());
    }

    public void setMyLocationEnabled(boolean enabled) {
        map.showMyLocation(enabled);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        map.setOnMarkerClickListener(m -> listener.onMarkerClick(new Marker(m, m == null ? null : m.getPosition())));
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        map.setOnMapClickListener(listener::onMapClick);
    }

    /** The map reports finished moves; the other steps of a move are not reported by it. */
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        map.setOnMapStatusChangeListener(listener::onMapStatusChangeFinish);
    }

    public interface OnMarkerClickListener {
        void onMarkerClick(Marker marker);
    }

    /** Taps on the car's own marker of the locating screens. */
    public interface OnMapLocationListener extends OnMarkerClickListener {
    }

    public interface OnMapClickListener {
        void onMapClick(HLatLng position);
    }

    public interface OnMapStatusChangeListener {
        default void onMapStatusChangeBegin(HMapStatus status) {}

        default void onMapStatusChangeStart(HMapStatus status) {}

        default void onMapStatusChangeStart(HMapStatus status, int reason) {}

        default void onMapStatusChange(HMapStatus status) {}

        default void onMapStatusChange(HMapStatus status, int reason) {}

        default void onMapStatusChangeEnd(HMapStatus status) {}

        void onMapStatusChangeFinish(HMapStatus status);
    }
}
