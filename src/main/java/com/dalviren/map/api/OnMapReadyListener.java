package com.dalviren.map.api;

/** Told when the map can be used, with the map as an {@link HMapController}; screens implement one of the two calls. */
public interface OnMapReadyListener extends OnMapReadyCallback {
    @Override
    default void onMapReady(IMap map) {
        HMapController controller = map == null ? null : new HMapController(map);
        onMapReady(controller);
        drawMapController(controller);
    }

    default void onMapReady(HMapController map) {}

    default void drawMapController(HMapController map) {}
}
