// Stand-in back end (part of StubServer) for AMap's places and its address lookup (reverse geocoding): named places
// with their coordinates, address and city; a point is given the address of the nearest place near it.
package com.lanrifen.stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The places set up through POST /stub/places (one object or an array: {"uid","name","address","province","city",
 * "district","adcode","location":{"lat","lng"}}), which the map's searches find ({@link AfterSalesArea}) and whose
 * addresses other areas ask for with {@link #addressNear} (through {@code server.area(MapArea.class)}).
 * The served AMap search SDK is not pointed here: on this device (SDK 35, targetSdkVersion 34) it asks its hosts
 * (dualstack-arestapi.amap.com, restsdk.amap.com: /v3/geocode/regeo) only over https (its HttpsDecisionUtil,
 * com.amap.api.col.s.cc$b.a(): SDK_INT >= 28 and a target of 28 or more), checking the hosts' certificates against the
 * platform's trusted ones (HttpUrlUtil, com.amap.api.col.s.dw).
 */
public final class MapArea implements StubServer.Area {
    /** how far a place may be from a point and still give it its address, in km */
    static final double NEAR_KM = 0.5;
    /** the places, in the order set up */
    final List<JsonObject> places = new CopyOnWriteArrayList<>();

    @Override
    public Object[] answer(StubServer.Call call) {
        if (!call.path.equals("/stub/places")) return null;
        places.addAll(Areas.objects(call));
        return Areas.ok(places.size());
    }

    /** The address of the nearest place within {@link #NEAR_KM} of the point, null when none is near. */
    public String addressNear(double lat, double lng) {
        JsonObject nearest = null;
        double best = NEAR_KM;
        for (JsonObject p : places) {
            JsonObject at = p.getAsJsonObject("location");
            double km = Areas.distance(lat, lng, Areas.number(Areas.string(at, "lat")), Areas.number(Areas.string(at, "lng")));
            if (km <= best) {
                best = km;
                nearest = p;
            }
        }
        return nearest == null ? null : Areas.string(nearest, "address");
    }
}
