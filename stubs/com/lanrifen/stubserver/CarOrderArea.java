// Stand-in back end (part of StubServer): a car order's detail page (CarBigOrderDetailActivity), the reasons
// offered when a car order is cancelled, and the cancel.
package com.lanrifen.stubserver;

import java.util.List;

/**
 * The detail of a car order is the user's lock order as handed in, else the one set up for it through
 * /stub/carOrderDetails (by "orderId", read by carOrderBaseId, as the car purchase area keeps them); the cancel
 * reasons are those set up through /stub/carCancelReasons [{"cancleId","cancleRemark"}] (none until then); an order
 * cancelled with one of them is cancelled (status 8) in its detail, its lock order, the user's order list and the
 * car tab's orders.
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
                CarPurchaseArea purchase = server.area(CarPurchaseArea.class);
                com.google.gson.JsonObject lock = purchase.lockOrders.get(id);
                if (lock != null && String.valueOf(server.users.get(call.user)).equals(Areas.string(lock, "phone"))) {
                    return Areas.ok(purchase.bigDetail(id, lock));
                }
                com.google.gson.JsonObject detail = purchase.orderDetails.get(id);
                if (detail == null) return Areas.refuse("订单不存在");
                // the order is known by its id on the page
                com.google.gson.JsonObject shown = detail.deepCopy();
                if (!shown.has("id")) shown.addProperty("id", id);
                return Areas.ok(shown);
            }
            case "/order/bigCarOrder/simpleAuth/front/v3.2.0/cancleBigCarOrderIntention": {
                // the order is cancelled (status 8) for the reason picked: its detail, its lock order, the user's list, the car tab
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                com.google.gson.JsonObject body = Areas.body(call);
                String id = Areas.string(body, "carOrderBaseId");
                CarPurchaseArea purchase = server.area(CarPurchaseArea.class);
                if (!purchase.orderDetails.containsKey(id) && !purchase.lockOrders.containsKey(id)) return Areas.refuse("订单不存在");
                cancel(id, call.user, Areas.string(body, "cancleRemark"));
                return Areas.ok(null);
            }
            default:
                return null;
        }
    }

    /** Cancels the order (status 8) for a reason (null: none given) where the user sees it. */
    void cancel(String id, String user, String remark) {
        CarPurchaseArea purchase = server.area(CarPurchaseArea.class);
        for (com.google.gson.JsonObject order : new com.google.gson.JsonObject[]{purchase.orderDetails.get(id), purchase.lockOrders.get(id)}) {
            if (order == null) continue;
            order.addProperty("status", 8);
            order.remove("orderStatusTitle");
            order.addProperty("cancleRemark", remark);
        }
        for (java.util.Map<String, Object> listed : server.carOrderLists.getOrDefault(server.users.get(user), List.of())) {
            if (id.equals(String.valueOf(listed.get("id")))) listed.put("status", 8);
        }
        if (server.orderStatuses.containsKey(id)) server.orderStatuses.get(id).put("orderStatusName", "订单已取消");
    }
}
