// Stand-in back end (part of StubServer): the car tab's home page (pictures, banners; its car colours, purchase
// topics and counted taps are ShellArea's and CommunityArea's, its offline experience shops StoreArea's).
package com.lanrifen.stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the car home page shows, as set up: its pictures and entries and the series banners.
 * Setup: POST /stub/carHome {CarHomeBean fields}, /stub/banners [{"title","banner":[...]}].
 */
final class CarHomeArea implements StubServer.Area {
    private volatile JsonObject carHome;
    final List<JsonObject> banners = new CopyOnWriteArrayList<>();

    @Override
    public synchronized Object[] answer(StubServer.Call call) {
        switch (call.path) {
            case "/stub/carHome":
                carHome = Areas.body(call);
                return Areas.ok(null);
            case "/stub/banners":
                banners.addAll(Areas.objects(call));
                return Areas.ok(banners.size());
            case "/order/bigCarOrder/noAuth/front/v3.2.1/getCarHomeImgUrl":
                return Areas.ok(carHome);
            case "/hycanapp/pageComponent/noAuth/front/ssn/getBannerConfig07":
                return Areas.ok(banners);
            default:
                return null;
        }
    }
}
