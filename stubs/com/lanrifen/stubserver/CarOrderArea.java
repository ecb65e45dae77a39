// Stand-in back end (part of StubServer): a car order's detail page (CarBigOrderDetailActivity) and the reasons
// offered when a car order is cancelled.
package com.lanrifen.stubserver;

import java.util.List;

/**
 * The detail of a car order is the one set up for it through /stub/carOrderDetails (by "orderId", read by
 * carOrderBaseId, as the car purchase area keeps it); the cancel reasons are those set up through
 * /stub/carCancelReasons [{"cancleId","cancleRemark"}] (none until then).
 */
final class CarOrderArea implements StubServer.Area {
    private final StubServer server;
    private volatile List<com.google.gson.JsonObject> cancelReasons = List.of();

    CarOrderArea(StubServer server) {
        this.server = server;
    }

    @Override
    public Object[] answer(StubServer.Call call) {
        switch (call.path) {
            case "/stub/carCancelReasons":
                cancelReasons = Areas.objects(call);
                return Areas.ok(null);
            case "/order/bigCarOrder/simpleAuth/front/v3.2.0/getCancleList":
                return call.user == null ? Areas.NOT_SIGNED_IN : Areas.ok(cancelReasons);
            case "/order/bigCarOrder/simpleAuth/front/v3.2.0/orderDetail": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                String id = call.params.getOrDefault("carOrderBaseId", "");
                com.google.gson.JsonObject detail = server.area(CarPurchaseArea.class).orderDetails.get(id);
                if (detail == null) return Areas.refuse("订单不存在");
                // the order is known by its id on the page
                com.google.gson.JsonObject shown = detail.deepCopy();
                if (!shown.has("id")) shown.addProperty("id", id);
                return Areas.ok(shown);
            }
            default:
                return null;
        }
    }
}
