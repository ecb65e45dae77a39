// Stand-in back end (part of StubServer): AMap's address lookup (reverse geocoding) — named places with their
// coordinates, address and city; a point is given the address of the nearest place near it.
package com.lanrifen.stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The places set up through POST /stub/places (one object or an array: {"name","lat","lng","address","city",
 * "province","district","adcode","citycode"}); a place of the same name is replaced. Other areas ask
 * {@link #addressNear} (through {@code server.area(MapArea.class)}).
 */
public final class MapArea implements StubServer.Area {
    /** how far a place may be from a point and still give it its address, in km */
    static final double NEAR_KM = 0.5;
    /** the places, oldest first */
    private final List<JsonObject> places = new CopyOnWriteArrayList<>();

    @Override
    public Object[] answer(StubServer.Call call) {
        if (call.path.equals("/stub/places")) {
            for (JsonObject p : Areas.objects(call)) {
                places.removeIf(o -> String.valueOf(Areas.string(o, "name")).equals(Areas.string(p, "name")));
                places.add(p);
            }
            return Areas.ok(places.size());
        }
        return null;
    }

    /** The nearest place within {@link #NEAR_KM} of the point, null when none is near. */
    JsonObject placeNear(double lat, double lng) {
        JsonObject nearest = null;
        double best = NEAR_KM;
        for (JsonObject p : places) {
            double km = Areas.distance(lat, lng, Areas.number(Areas.string(p, "lat")), Areas.number(Areas.string(p, "lng")));
            if (km <= best) {
                best = km;
                nearest = p;
            }
        }
        return nearest;
    }

    /** The address of the nearest place within {@link #NEAR_KM} of the point, null when none is near. */
    public String addressNear(double lat, double lng) {
        JsonObject p = placeNear(lat, lng);
        return p == null ? null : Areas.string(p, "address");
    }
}
