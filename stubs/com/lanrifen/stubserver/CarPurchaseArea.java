// Stand-in back end (part of StubServer): car purchase (car types and the wish a user configures, optional
// tabs, outer colours, loans, booking pages, order details, delivery plans, booking activities, the lock-order
// form's purchase ways and the orders handed in there).
package com.lanrifen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The car types on sale, grouped by their year tag; choosing one makes (or changes) the user's wish, which
 * marks the type chosen and keeps the options picked (an outer colour); its price is the type's less its
 * subsidy plus the options'. Loans are worked out for a car type's price (all types when none is named).
 * Booking pages, order details, delivery plans and booking activities are read by their ids as set up; the
 * delivery plan saved and then confirmed becomes the order's plan, a delivery time booked its delivery date. The
 * lock-order form shows the wish (its type, price and options), offers the purchase ways of the car series, and
 * hands in an order for the wish with a purchase way, a city and a store; the order is then open for paying its deposit.
 * Setup: POST /stub/carTypes [{"carTypeId","carTypeName","type" (1 normal),"descPic","previewImg","price",
 * "subsidy","tag","tagLabel"}], /stub/optionalTabs [{"seriesId","optionalGroupType","name"}], /stub/outerColors
 * [{"typeKey","code","name","pic","price","roof"}], /stub/financialSolutions [{"carTypeId","carTypeName",
 * "price","plans":[{"financialId","levelName","name","downPaymentRate" (0.3),"period" (months),
 * "annualizedRate" (0.0399)}]}], /stub/bookingInfos [{"carSaleApolegamyId",...}], /stub/carOrderDetails
 * [{"orderId",...}] (by car order id), /stub/deliverPlans {"carOrderBaseId","plans":[{"id","planName",...}],
 * "car":{...},...}, /stub/carActivities {"carOrderBaseId" ("" for none),"activityImg","activityText",...},
 * /stub/buyTypes [{"carConfigSeriesId","carSaleApolegamyId","carSaleApolegamyUpgradeId","upgradeName",
 * "finalPayment" (the deposit),"matchingTips",...}]. A car type may also carry "seriesName", "seriesCode",
 * "estimatedDeliveryDate" and "benefitImageUrl" for the wish's card.
 */
final class CarPurchaseArea implements StubServer.Area {
    private final StubServer server;
    final List<JsonObject> carTypes = new CopyOnWriteArrayList<>();
    final List<JsonObject> optionalTabs = new CopyOnWriteArrayList<>();
    final List<JsonObject> outerColors = new CopyOnWriteArrayList<>();
    final List<JsonObject> loans = new CopyOnWriteArrayList<>();
    final Map<String, JsonObject> bookingInfos = new ConcurrentHashMap<>();
    final Map<String, JsonObject> orderDetails = new ConcurrentHashMap<>();
    final Map<String, JsonObject> deliverPlans = new ConcurrentHashMap<>();
    final Map<String, JsonObject> activities = new ConcurrentHashMap<>();
    final List<JsonObject> buyTypes = new CopyOnWriteArrayList<>();
    /** lock orders handed in: order id -> the request, the wish's "phone" and its "payId" */
    final Map<String, JsonObject> lockOrders = new ConcurrentHashMap<>();
    /** wish id -> "phone", "carTypeId" and the options picked ("typeKey" -> code) */
    final Map<String, JsonObject> wishes = new ConcurrentHashMap<>();
    private int nextWishId = 301;
    private int nextOrderId = 9001;

    CarPurchaseArea(StubServer server) {
        this.server = server;
    }

    @Override
    public synchronized Object[] answer(StubServer.Call call) {
        switch (call.path) {
            case "/stub/carTypes":
                carTypes.addAll(Areas.objects(call));
                return Areas.ok(carTypes.size());
            case "/stub/optionalTabs":
                optionalTabs.addAll(Areas.objects(call));
                return Areas.ok(optionalTabs.size());
            case "/stub/outerColors":
                outerColors.addAll(Areas.objects(call));
                return Areas.ok(outerColors.size());
            case "/stub/financialSolutions":
                loans.addAll(Areas.objects(call));
                return Areas.ok(loans.size());
            case "/stub/bookingInfos":
                return Areas.ok(keep(bookingInfos, call, "carSaleApolegamyId"));
            case "/stub/carOrderDetails":
                return Areas.ok(keep(orderDetails, call, "orderId"));
            case "/stub/deliverPlans":
                return Areas.ok(keep(deliverPlans, call, "carOrderBaseId"));
            case "/stub/carActivities":
                return Areas.ok(keep(activities, call, "carOrderBaseId"));
            case "/stub/buyTypes":
                buyTypes.addAll(Areas.objects(call));
                return Areas.ok(buyTypes.size());
            case "/order/carConfigCarType/simpleAuth/front/v3.2.1/list":
                return call.user == null ? Areas.NOT_SIGNED_IN : Areas.ok(carTypeList(call));
            case "/order/carConfigUserWish/simpleAuth/front/v3.2.0/change": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject type = carType(call.params.get("carTypeId"));
                if (type == null) return Areas.refuse("车型不存在");
                JsonObject wish = wish(call, call.params.get("wishId"));
                if (wish == null) {
                    wish = new JsonObject();
                    wish.addProperty("phone", server.users.get(call.user));
                    wish.add("options", new JsonObject());
                    wishes.put(String.valueOf(nextWishId++), wish);
                }
                wish.add("carTypeId", type.get("carTypeId"));
                return Areas.ok(java.util.Collections.singletonMap("wishId", Integer.parseInt(idOf(wish))));
            }
            case "/order/carConfigUserOptional/simpleAuth/front/v3.2.0/change": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject wish = wish(call, call.params.get("wishId"));
                if (wish == null) return Areas.refuse("请先选择车型");
                String key = call.params.getOrDefault("typeKey", "");
                String code = call.params.getOrDefault("code", "");
                if (outer(key, code) == null) return Areas.refuse("选装项不存在");
                if ("1".equals(call.params.get("selectStatus"))) {
                    wish.getAsJsonObject("options").addProperty(key, code);
                } else {
                    wish.getAsJsonObject("options").remove(key);
                }
                return Areas.ok(null);
            }
            case "/order/carConfigUserOptional/simpleAuth/front/v3.3.3/getUserOptionalList": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject wish = wish(call, call.params.get("wishId"));
                if (wish == null) return Areas.refuse("请先选择车型");
                // the wish's price: the car type's, less its subsidy, plus the options picked
                JsonObject type = carType(wish.get("carTypeId").getAsString());
                long price = type.get("price").getAsLong();
                long subsidy = type.has("subsidy") ? type.get("subsidy").getAsLong() : 0;
                JsonArray picked = picked(wish);
                long total = price - subsidy + optionsPrice(picked);
                JsonObject bottom = new JsonObject();
                bottom.add("carTypeId", type.get("carTypeId"));
                bottom.add("name", type.get("carTypeName"));
                bottom.add("pic", type.get("previewImg"));
                bottom.addProperty("displayCarPrice", yuan(price));
                bottom.addProperty("displaySubsidy", yuan(subsidy));
                bottom.addProperty("displaySubsidyPrice", yuan(total));
                bottom.add("list", picked);
                return Areas.ok(bottom);
            }
            case "/order/carConfigUserWish/simpleAuth/front/v3.3.2/getWishMsg": {
                // the wish's card: its type, the price as on the bottom bar and the options picked
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject wish = wish(call, call.params.get("wishId"));
                if (wish == null) return Areas.refuse("心愿单不存在");
                JsonObject type = carType(wish.get("carTypeId").getAsString());
                long price = type.get("price").getAsLong();
                long subsidy = type.has("subsidy") ? type.get("subsidy").getAsLong() : 0;
                JsonArray picked = picked(wish);
                long options = optionsPrice(picked);
                JsonObject card = new JsonObject();
                card.add("carTypeId", type.get("carTypeId"));
                card.add("name", type.get("carTypeName"));
                card.add("pic", type.get("previewImg"));
                for (String k : new String[]{"seriesName", "seriesCode", "estimatedDeliveryDate", "benefitImageUrl"}) card.add(k, type.get(k));
                card.addProperty("phone", Areas.string(wish, "phone"));
                card.addProperty("carPrice", String.valueOf(price));
                card.addProperty("displayCarPrice", yuan(price));
                card.addProperty("displaySubsidy", yuan(subsidy));
                card.addProperty("personalityPrice", String.valueOf(options));
                card.addProperty("displayPersonalityPrice", yuan(options));
                card.addProperty("totalPrice", String.valueOf(price + options));
                card.addProperty("displayTotalPrice", yuan(price + options));
                card.addProperty("subsidyPrice", String.valueOf(price - subsidy + options));
                card.addProperty("displaySubsidyPrice", yuan(price - subsidy + options));
                JsonArray vos = new JsonArray();
                List<String> names = new ArrayList<>();
                for (JsonElement e : picked) {
                    JsonObject o = e.getAsJsonObject();
                    JsonObject vo = new JsonObject();
                    vo.addProperty("groupTypeDesc", o.has("roof") && o.get("roof").getAsBoolean() ? "车顶颜色" : "外观颜色");
                    vo.add("name", o.get("name"));
                    long extra = o.has("price") ? o.get("price").getAsLong() : 0;
                    vo.addProperty("displayPrice", extra == 0 ? "免费" : "+" + yuan(extra));
                    vos.add(vo);
                    names.add(Areas.string(o, "name"));
                }
                card.add("optionalVoList", vos);
                card.addProperty("optionalNames", String.join("/", names));
                card.addProperty("staffType", 0);
                return Areas.ok(card);
            }
            case "/hycanapp/carSaleApolegamy/simpleAuth/front/ssn/getBuyTypeList": {
                // the purchase ways of the car series, for the order named (none yet: "")
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                List<JsonObject> ways = new ArrayList<>();
                for (JsonObject w : buyTypes) {
                    if (!call.params.getOrDefault("carConfigSeriesId", "").equals(Areas.string(w, "carConfigSeriesId"))) continue;
                    JsonObject way = w.deepCopy();
                    way.addProperty("carOrderBaseId", call.params.getOrDefault("carOrderBaseId", ""));
                    ways.add(way);
                }
                return Areas.ok(Areas.page(ways, call.params));
            }
            case "/hycanapp/carSaleApolegamy/simpleAuth/front/ssn/saveOrderInfo": {
                // a lock order for the user's wish with a purchase way of its series, a city and a store;
                // its deposit is then paid as a car order (order type 1002)
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject order = Areas.body(call);
                JsonObject wish = wish(call, Areas.string(order, "orderId"));
                if (wish == null) return Areas.refuse("心愿单不存在");
                JsonObject way = null;
                for (JsonObject w : buyTypes) {
                    if (String.valueOf(Areas.number(Areas.string(w, "carSaleApolegamyId"))).equals(String.valueOf(Areas.number(Areas.string(order, "carSaleApolegamyId"))))
                            && String.valueOf(Areas.string(order, "carConfigSeriesId")).equals(Areas.string(w, "carConfigSeriesId"))) way = w;
                }
                if (way == null) return Areas.refuse("请选择购买方式");
                if (Areas.string(order, "buyerCity") == null || Areas.string(order, "buyerCity").isEmpty()) return Areas.refuse("请选择所在城市");
                if (Areas.number(Areas.string(order, "dmsHandleShopId")) <= 0) return Areas.refuse("请选择服务门店");
                String id = String.valueOf(nextOrderId++);
                String payId = "P" + id;
                order.addProperty("phone", Areas.string(wish, "phone"));
                order.addProperty("payId", payId);
                lockOrders.put(id, order);
                Map<String, Object> pay = new ConcurrentHashMap<>();
                pay.put("orderType", "1002");
                pay.put("amount", way.has("finalPayment") ? way.get("finalPayment").getAsString() : "0");
                server.payOrders.put(payId, pay);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", id);
                r.put("payId", payId);
                r.put("payOrderType", 1002);
                r.put("inExcessOfQuota", false);
                return Areas.ok(r);
            }
            case "/order/carConfigModuleFront/simpleAuth/front/v1/getOptionalTab": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                List<JsonObject> tabs = new ArrayList<>();
                for (JsonObject t : optionalTabs) {
                    if (call.params.getOrDefault("seriesId", "").equals(Areas.string(t, "seriesId"))) tabs.add(t);
                }
                return Areas.ok(tabs);
            }
            case "/order/carConfigCarOptional/noAuth/front/v3.2.2/getOuterColorTypeListV2": {
                // the colours, the one the wish picked marked; the screen number travels back
                JsonObject wish = call.user == null ? null : wish(call, call.params.get("wishId"));
                JsonArray body = new JsonArray();
                JsonArray roofs = new JsonArray();
                boolean picked = false;
                for (JsonObject c : outerColors) {
                    JsonObject colour = c.deepCopy();
                    boolean chosen = wish != null && c.get("code").getAsString().equals(
                            Areas.string(wish.getAsJsonObject("options"), Areas.string(c, "typeKey")));
                    picked |= chosen;
                    colour.addProperty("selectStatus", chosen ? 1 : 0);
                    long extra = c.has("price") ? c.get("price").getAsLong() : 0;
                    colour.addProperty("displayPrice", extra == 0 ? "免费" : "+" + yuan(extra));
                    colour.addProperty("canChange", 1);
                    (c.has("roof") && c.get("roof").getAsBoolean() ? roofs : body).add(colour);
                }
                JsonObject type = new JsonObject();
                type.add("outerColorTypeList", body);
                type.add("carRoofList", roofs);
                type.addProperty("hasSel", picked);
                JsonObject r = new JsonObject();
                r.add("outerColorType", type);
                r.addProperty("scrNum", Integer.parseInt(call.params.getOrDefault("scrNum", "1")));
                return Areas.ok(r);
            }
            case "/order/bigCarOrder/noAuth/front/v3.2.0/getFinancialSolution": {
                String typeId = call.params.getOrDefault("carTypeId", "");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject l : loans) {
                    if (typeId.isEmpty() || typeId.equals(Areas.string(l, "carTypeId"))) found.add(loan(l));
                }
                return Areas.ok(found);
            }
            case "/hycanapp/carSaleApolegamy/simpleAuth/front/ssn/getBookingInfoPage":
                return call.user == null ? Areas.NOT_SIGNED_IN
                        : read(bookingInfos, call.params.get("carSaleApolegamyId"), "预订信息不存在");
            case "/hycanapp/carSaleApolegamy/simpleAuth/front/ssn/getBookingSuccessPage": {
                // the success page of the user's lock order: greets its orderer, its button opens the order
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject order = lockOrders.get(call.params.getOrDefault("carOrderBaseId", ""));
                if (order == null || !String.valueOf(server.users.get(call.user)).equals(Areas.string(order, "phone"))) {
                    return Areas.refuse("订单不存在");
                }
                Map<String, Object> page = new LinkedHashMap<>();
                String name = Areas.string(order, "orderUsername");
                page.put("topTitle", name == null || name.isEmpty() ? Areas.string(order, "phone") : name);
                page.put("upperButtonEnable", 1);
                page.put("upperButtonLabel", "查看订单");
                page.put("leftBelowButtonEnable", 0);
                page.put("rightBelowButtonEnable", 0);
                page.put("shareOpenStatus", 0);
                return Areas.ok(page);
            }
            case "/order/mangOrder/simpleAuth/front/ssn/v3.2.11/getOrderDetailByCarOrderBaseId":
                return call.user == null ? Areas.NOT_SIGNED_IN : read(orderDetails, call.params.get("carOrderBaseId"), "订单不存在");
            case "/order/bigCarOrder/simpleAuth/front/appointmentDeliveryDate": {
                // the delivery time the owner picked (ms) becomes the order's booked delivery date
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject detail = orderDetails.get(call.params.getOrDefault("carOrderBaseId", ""));
                if (detail == null) return Areas.refuse("订单不存在");
                detail.addProperty("appointmentDeliveryDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new java.util.Date(Long.parseLong(call.params.get("appointmentDeliveryDate")))));
                return Areas.ok(null);
            }
            case "/order/finFinancialSearch/simpleAuth/front/ssn/findLastFinPlanStatus": {
                // the state of the order's last finance plan, as its detail holds it (0: none)
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject detail = orderDetails.get(call.params.getOrDefault("carOrderId", ""));
                if (detail == null) return Areas.refuse("订单不存在");
                if (detail.has("lastFinPlan")) return Areas.ok(detail.get("lastFinPlan"));
                return Areas.ok(java.util.Collections.singletonMap("state", 0));
            }
            case "/order/mangOrder/noAuth/front/ssn/v3.2.10/getConfigTime":
                return read(activities, call.params.getOrDefault("carOrderBaseId", ""), "活动不存在");
            case "/order/deliverPlan/simpleAuth/front/v3.2.1/plans":
                return call.user == null ? Areas.NOT_SIGNED_IN : read(deliverPlans, call.params.get("carOrderBaseId"), "订单不存在");
            case "/order/deliverPlan/simpleAuth/front/v3.2.3/savePlan": {
                // the plan picked for the order, with where the car is handed over
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject plans = deliverPlans.get(call.params.getOrDefault("carOrderBaseId", ""));
                if (plans == null) return Areas.refuse("订单不存在");
                JsonObject plan = null;
                for (JsonElement p : plans.getAsJsonArray("plans")) {
                    if (p.getAsJsonObject().get("id").getAsString().equals(call.params.get("planId"))) plan = p.getAsJsonObject();
                }
                if (plan == null) return Areas.refuse("请选择交付方案");
                JsonObject mine = new JsonObject();
                mine.addProperty("carOrderBaseId", call.params.get("carOrderBaseId"));
                mine.add("planId", plan.get("id"));
                mine.add("planName", plan.get("planName"));
                mine.addProperty("planStatus", 0);
                mine.addProperty("address", call.params.get("address"));
                mine.addProperty("storeName", call.params.get("storeName"));
                JsonObject car = plans.has("car") ? plans.getAsJsonObject("car") : new JsonObject();
                for (String k : new String[]{"carImage", "carVersion", "carColor"}) mine.add(k, car.get(k));
                plans.add("carOwnerPlan", mine);
                return Areas.ok(null);
            }
            case "/order/deliverPlan/simpleAuth/front/v3.2.1/deliverPlan": {
                // confirming the plan picked (planStatus 1)
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject plans = deliverPlans.get(call.params.getOrDefault("carOrderBaseId", ""));
                if (plans == null) return Areas.refuse("订单不存在");
                if (!plans.has("carOwnerPlan")) return Areas.refuse("请先选择交付方案");
                plans.getAsJsonObject("carOwnerPlan").addProperty("planStatus", 1);
                plans.addProperty("planStatus", 1);
                return Areas.ok(null);
            }
            default:
                return null;
        }
    }

    /** The car types with the year tags they carry; the type of the user's wish is marked chosen. */
    private Map<String, Object> carTypeList(StubServer.Call call) {
        JsonObject wish = wish(call, call.params.get("wishId"));
        String tag = call.params.get("tag");
        Map<String, JsonObject> tags = new LinkedHashMap<>();
        JsonArray list = new JsonArray();
        for (JsonObject t : carTypes) {
            String own = Areas.string(t, "tag");
            if (own != null && !tags.containsKey(own)) {
                JsonObject p = new JsonObject();
                p.addProperty("label", Areas.string(t, "tagLabel"));
                p.addProperty("tag", Integer.parseInt(own));
                p.addProperty("selected", tags.isEmpty() ? 1 : 0);
                tags.put(own, p);
            }
            if (tag != null && !tag.equals(own)) continue;
            JsonObject v = t.deepCopy();
            v.addProperty("carLocalIndex", list.size());
            v.addProperty("selectStatus", wish != null && wish.get("carTypeId").getAsString().equals(Areas.string(t, "carTypeId")) ? 1 : 0);
            list.add(v);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("tags", new ArrayList<>(tags.values()));
        r.put("carTypeList", list);
        return r;
    }

    /**
     * A car type's loan plans worked out from its price: the down payment at the plan's rate, the rest
     * lent over the plan's months at its yearly rate, paid back in equal monthly instalments.
     */
    private static JsonObject loan(JsonObject in) {
        double price = in.get("price").getAsDouble();
        JsonObject r = new JsonObject();
        r.add("carTypeId", in.get("carTypeId"));
        r.add("carTypeName", in.get("carTypeName"));
        JsonArray items = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            double rate = plan.get("downPaymentRate").getAsDouble();
            int months = plan.get("period").getAsInt();
            double yearly = plan.get("annualizedRate").getAsDouble();
            double down = Math.round(price * rate);
            double lent = price - down;
            double monthlyRate = yearly / 12;
            double monthly = monthlyRate == 0 ? lent / months
                    : lent * monthlyRate * Math.pow(1 + monthlyRate, months) / (Math.pow(1 + monthlyRate, months) - 1);
            JsonObject item = new JsonObject();
            item.add("financialId", plan.get("financialId"));
            item.add("levelName", plan.get("levelName"));
            item.add("name", plan.get("name"));
            item.addProperty("downPaymentType", 1);
            item.addProperty("downPaymentRate", Math.round(rate * 100) + "%");
            item.addProperty("downPaymentMoney", String.format("%.0f", down));
            item.addProperty("approvedLoan", String.format("%.0f", lent));
            item.addProperty("period", months + "期");
            item.addProperty("annualizedRate", String.format("%.2f%%", yearly * 100));
            item.addProperty("monthlyOfferingMoney", String.format("%.2f", monthly));
            item.addProperty("totalInterest", String.format("%.2f", monthly * months - lent));
            items.add(item);
        }
        r.add("carTypeData", items);
        return r;
    }

    private JsonObject carType(String id) {
        for (JsonObject t : carTypes) {
            if (t.get("carTypeId").getAsString().equals(id)) return t;
        }
        return null;
    }

    private JsonObject outer(String typeKey, String code) {
        for (JsonObject c : outerColors) {
            if (code.equals(Areas.string(c, "code")) && typeKey.equals(Areas.string(c, "typeKey"))) return c;
        }
        return null;
    }

    /** The options the wish picked, as set up. */
    private JsonArray picked(JsonObject wish) {
        JsonArray picked = new JsonArray();
        for (Map.Entry<String, JsonElement> o : wish.getAsJsonObject("options").entrySet()) {
            picked.add(outer(o.getKey(), o.getValue().getAsString()));
        }
        return picked;
    }

    private static long optionsPrice(JsonArray picked) {
        long total = 0;
        for (JsonElement o : picked) total += o.getAsJsonObject().has("price") ? o.getAsJsonObject().get("price").getAsLong() : 0;
        return total;
    }

    /** The signed-in user's wish of that id (null when none). */
    private JsonObject wish(StubServer.Call call, String id) {
        JsonObject wish = id == null ? null : wishes.get(id);
        return wish != null && String.valueOf(server.users.get(call.user)).equals(Areas.string(wish, "phone")) ? wish : null;
    }

    private String idOf(JsonObject wish) {
        for (Map.Entry<String, JsonObject> e : wishes.entrySet()) {
            if (e.getValue() == wish) return e.getKey();
        }
        return null;
    }

    private static String yuan(long amount) {
        return String.format("¥%,d", amount);
    }

    private static int keep(Map<String, JsonObject> into, StubServer.Call call, String key) {
        for (JsonObject o : Areas.objects(call)) into.put(Areas.string(o, key), o);
        return into.size();
    }

    private static Object[] read(Map<String, JsonObject> from, String id, String missing) {
        JsonObject o = id == null ? null : from.get(id);
        return o == null ? Areas.refuse(missing) : Areas.ok(o);
    }
}
