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
 * delivery plan saved (handed in) becomes the order's plan, a delivery time booked its delivery date. The
 * lock-order form shows the wish (its type, price and options), offers the purchase ways of the car series, and
 * hands in an order for the wish with a purchase way, a city and a store; the order is then open for paying its deposit
 * (with none to pay: paid; its payment's notice, /stub/paid, pays it; a bank transfer goes to its car type's account), is
 * its own detail and is the user's car order (the car tab's and the order list's); cancelled by its pay id, it is cancelled as
 * CarOrderArea cancels a car order.
 * Setup: POST /stub/carTypes [{"carTypeId","carTypeName","type" (1 normal),"descPic","previewImg","price",
 * "subsidy","tag","tagLabel"}], /stub/optionalTabs [{"seriesId","optionalGroupType","name"}], /stub/outerColors
 * [{"typeKey","code","name","pic","price","roof"}], /stub/financialSolutions [{"carTypeId","carTypeName",
 * "price","plans":[{"financialId","levelName","name","downPaymentRate" (0.3),"period" (months),
 * "annualizedRate" (0.0399)}]}], /stub/bookingInfos [{"carSaleApolegamyId",...}], /stub/carOrderDetails
 * [{"orderId",...}] (by car order id), /stub/deliverPlans {"carOrderBaseId","plans":[{"id","planName",...}],
 * "car":{...},...}, /stub/carActivities {"carOrderBaseId" ("" for none),"activityImg","activityText",...},
 * /stub/buyTypes [{"carConfigSeriesId","carSaleApolegamyId","carSaleApolegamyUpgradeId","upgradeName",
 * "finalPayment" (the deposit),"matchingTips",...}], /stub/lockOrders [{"phone","carTypeId","carConfigSeriesId",
 * "carSaleApolegamyId","buyerProvince","buyerCity","dmsHandleShopId"}] (orders handed in). A car type may also carry "seriesName", "seriesCode",
 * "estimatedDeliveryDate" and "benefitImageUrl" for the wish's card, and "accountName", "bankAccount" (the bank) and
 * "bankAccounts" (the account number): the account the balance of its orders is paid into.
 */
final class CarPurchaseArea implements StubServer.Area {
    private final StubServer server;
    final List<JsonObject> carTypes = new CopyOnWriteArrayList<>();
    final List<JsonObject> optionalTabs = new CopyOnWriteArrayList<>();
    /** the options offered: exterior and roof colours, interior colours ("groupType" 2) and personal options (3) */
    final List<JsonObject> outerColors = new CopyOnWriteArrayList<>();
    final List<JsonObject> loans = new CopyOnWriteArrayList<>();
    final Map<String, JsonObject> bookingInfos = new ConcurrentHashMap<>();
    final Map<String, JsonObject> orderDetails = new ConcurrentHashMap<>();
    final Map<String, JsonObject> deliverPlans = new ConcurrentHashMap<>();
    final Map<String, JsonObject> activities = new ConcurrentHashMap<>();
    final List<JsonObject> buyTypes = new CopyOnWriteArrayList<>();
    /** lock orders handed in: order id -> the request, the wish's "phone", "wishId", "payId", "deposit", "status", "createTime" */
    final Map<String, JsonObject> lockOrders = new ConcurrentHashMap<>();
    /** phone -> the test drive the user booked, and the dealer's arrangement of it */
    final Map<String, JsonObject> testDrives = new ConcurrentHashMap<>();
    final Map<String, JsonObject> driveArrangements = new ConcurrentHashMap<>();
    private int nextDriveId = 1;
    /** series id -> its new-car page */
    final Map<String, JsonObject> seriesDetails = new ConcurrentHashMap<>();
    /** the blind booking page and the booking share page's lottery (null: none) */
    private JsonObject bookingConfig;
    private JsonObject lottery;
    /** wish id -> "phone", "carTypeId", the options picked ("typeKey" -> code) and the "loan" applied for */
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
            case "/stub/innerColors":
            case "/stub/personalOptions":
                for (JsonObject o : Areas.objects(call)) {
                    if (!call.path.endsWith("outerColors")) o.addProperty("groupType", call.path.endsWith("innerColors") ? 2 : 3);
                    outerColors.add(o);
                }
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
            case "/stub/lockOrders": {
                // lock orders a user handed in: a wish of the car type, with the purchase way named
                List<Object> ids = new ArrayList<>();
                for (JsonObject o : Areas.objects(call)) {
                    JsonObject way = way(o);
                    if (carType(Areas.string(o, "carTypeId")) == null || way == null) return Areas.refuse("车型或购买方式不存在");
                    JsonObject wish = new JsonObject();
                    wish.addProperty("phone", Areas.string(o, "phone"));
                    wish.add("carTypeId", o.get("carTypeId"));
                    wish.add("options", new JsonObject());
                    String wishId = String.valueOf(nextWishId++);
                    wishes.put(wishId, wish);
                    ids.add(handIn(wishId, wish, o, way).get("id"));
                }
                return Areas.ok(ids);
            }
            case "/stub/seriesDetails":
                return Areas.ok(keep(seriesDetails, call, "seriesId"));
            case "/stub/bookingConfig":
                bookingConfig = Areas.body(call);
                return Areas.ok(null);
            case "/stub/lottery":
                lottery = Areas.body(call);
                return Areas.ok(null);
            case "/stub/testDrives":
                // a dealer's arrangement of a user's test drive: the car, the dealer, the time, the consultant
                for (JsonObject o : Areas.objects(call)) driveArrangements.put(Areas.string(o, "phone"), o);
                return Areas.ok(driveArrangements.size());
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
            case "/order/carConfigUserWish/simpleAuth/front/v3.2.0/getWishMsg":
            case "/order/carConfigUserWish/simpleAuth/front/v3.3.2/getWishMsg": {
                // the wish's card: its type, the price as on the bottom bar and the options picked (the wish
                // page's older card also offers the booking ways its car type has)
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject wish = wish(call, call.params.get("wishId"));
                if (wish == null) return Areas.refuse("心愿单不存在");
                JsonObject card = card(wish);
                if (call.path.contains("v3.2.0")) card.add("bookingWayList", carType(wish.get("carTypeId").getAsString()).get("bookingWayList"));
                return Areas.ok(card);
            }
            case "/order/carConfigUserWish/simpleAuth/front/v3.2.0/preview":
            case "/order/carConfigUserWish/simpleAuth/front/v3.2.0/detail": {
                // the wish's configuration page by option group; the preview also makes the wish the user's wish
                // order (the car tab's order of type 2), in place of the older wish named
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                String wishId = call.params.get("wishId");
                JsonObject wish = wish(call, wishId);
                if (wish == null) return Areas.refuse("心愿单不存在");
                JsonObject card = card(wish);
                if (call.path.endsWith("preview")) {
                    if (wish(call, call.params.get("oldWishId")) != null) server.orderStatuses.remove("wish:" + call.params.get("oldWishId"));
                    Map<String, Object> status = new LinkedHashMap<>();
                    status.put("phone", Areas.string(wish, "phone"));
                    status.put("name", Areas.string(card, "seriesName"));
                    status.put("carTypeName", Areas.string(card, "name"));
                    status.put("carTypeId", Areas.string(card, "carTypeId"));
                    status.put("img", Areas.string(card, "pic"));
                    status.put("orderStatus", 0);
                    status.put("orderStatusName", "心愿单");
                    status.put("totalPrice", Areas.string(card, "subsidyPrice"));
                    status.put("wishId", Integer.parseInt(wishId));
                    status.put("carOrderType", 2);
                    status.put("carConfigDetailData", Areas.string(card, "optionalNames"));
                    server.orderStatuses.put("wish:" + wishId, status);
                }
                JsonObject page = new JsonObject();
                for (String k : new String[]{"carTypeId", "name", "seriesName", "pic", "displaySubsidyPrice"}) page.add(k, card.get(k));
                page.addProperty("orderType", 2);
                page.addProperty("openChangeStatus", 1);
                JsonArray groups = new JsonArray();
                for (int g = 1; g <= 3; g++) {
                    JsonArray items = new JsonArray();
                    for (JsonElement e : picked(wish)) {
                        if (group(e.getAsJsonObject()) != g) continue;
                        JsonObject item = new JsonObject();
                        for (String k : new String[]{"name", "pic"}) item.add(k, e.getAsJsonObject().get(k));
                        item.addProperty("displayPrice", displayPrice(e.getAsJsonObject()));
                        items.add(item);
                    }
                    if (items.size() == 0) continue;
                    JsonObject group = new JsonObject();
                    group.addProperty("groupType", g);
                    group.addProperty("canChange", 1);
                    group.add("list", items);
                    groups.add(group);
                }
                page.add("groupList", groups);
                return Areas.ok(page);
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
                // its deposit is then paid as a car order (sub type 1002)
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject order = Areas.body(call);
                JsonObject wish = wish(call, Areas.string(order, "orderId"));
                if (wish == null) return Areas.refuse("心愿单不存在");
                JsonObject way = way(order);
                if (way == null) return Areas.refuse("请选择购买方式");
                if (Areas.string(order, "buyerCity") == null || Areas.string(order, "buyerCity").isEmpty()) return Areas.refuse("请选择所在城市");
                if (Areas.number(Areas.string(order, "dmsHandleShopId")) <= 0) return Areas.refuse("请选择服务门店");
                return Areas.ok(handIn(Areas.string(order, "orderId"), wish, order, way));
            }
            case "/order/carConfigModuleFront/simpleAuth/front/v1/getOptionalTab": {
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                List<JsonObject> tabs = new ArrayList<>();
                for (JsonObject t : optionalTabs) {
                    if (call.params.getOrDefault("seriesId", "").equals(Areas.string(t, "seriesId"))) tabs.add(t);
                }
                return Areas.ok(tabs);
            }
            case "/order/carConfigCarOptional/noAuth/front/v3.2.2/getOuterColorTypeListV2":
            case "/order/carConfigCarOptional/simpleAuth/front/v3.2.0/getListByGroupType":
            case "/order/carConfigCarOptional/simpleAuth/front/new/v4.0.0/getListByGroupType": {
                // a tab's options (groupType: 1 exterior and roof colours, 2 interior colours with the pictures of the
                // exterior colour picked, 3 personal options), the ones the wish picked marked; the screen number travels back
                if (!call.path.contains("noAuth") && call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject wish = call.user == null ? null : wish(call, call.params.get("wishId"));
                int group = call.path.contains("noAuth") ? 1 : Integer.parseInt(call.params.getOrDefault("groupType", "1"));
                JsonArray body = new JsonArray();
                JsonArray roofs = new JsonArray();
                boolean picked = false;
                for (JsonObject c : outerColors) {
                    if (group(c) != group) continue;
                    JsonObject colour = c.deepCopy();
                    boolean chosen = wish != null && c.get("code").getAsString().equals(
                            Areas.string(wish.getAsJsonObject("options"), Areas.string(c, "typeKey")));
                    picked |= chosen;
                    colour.addProperty("selectStatus", chosen ? 1 : 0);
                    colour.addProperty("displayPrice", displayPrice(c));
                    colour.addProperty("canChange", 1);
                    (c.has("roof") && c.get("roof").getAsBoolean() ? roofs : body).add(colour);
                }
                JsonObject r = new JsonObject();
                if (group == 3) {
                    r.add("personalityList", body);
                    return Areas.ok(r);
                }
                if (group == 2) {
                    JsonObject inner = new JsonObject();
                    inner.add("innerColorTypeList", body);
                    for (JsonElement e : wish == null ? new JsonArray() : picked(wish)) {
                        JsonObject outer = e.getAsJsonObject();
                        if (group(outer) != 1 || outer.has("roof") && outer.get("roof").getAsBoolean()) continue;
                        JsonArray pics = outer.has("picList") ? outer.getAsJsonArray("picList") : new JsonArray();
                        if (pics.size() == 0 && Areas.string(outer, "pic") != null && !Areas.string(outer, "pic").isEmpty()) pics.add(outer.get("pic"));
                        if (pics.size() > 0) inner.add("selectOuterColorPicList", pics);
                    }
                    r.add("innerColorType", inner);
                    return Areas.ok(r);
                }
                JsonObject type = new JsonObject();
                type.add("outerColorTypeList", body);
                type.add("carRoofList", roofs);
                type.addProperty("hasSel", picked);
                r.add("outerColorType", type);
                r.addProperty("scrNum", Integer.parseInt(call.params.getOrDefault("scrNum", "1")));
                return Areas.ok(r);
            }
            case "/order/carConfigOptional/simpleAuth/front/v3.2.0/detail": {
                // an option's page: the option as set up, priced, marked when the wish picked it
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                String key = call.params.getOrDefault("typeKey", "");
                JsonObject option = outer(key, call.params.getOrDefault("code", ""));
                if (option == null) return Areas.refuse("选装项不存在");
                JsonObject wish = wish(call, call.params.get("wishId"));
                JsonObject r = option.deepCopy();
                r.addProperty("selectStatus", wish != null && option.get("code").getAsString().equals(
                        Areas.string(wish.getAsJsonObject("options"), key)) ? 1 : 0);
                r.addProperty("displayPrice", displayPrice(option));
                r.addProperty("canChange", 1);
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
            case "/order/bigCarOrder/simpleAuth/front/v3.2.0/getOrderFinancialSolution":
            case "/order/bigCarOrder/simpleAuth/front/v3.2.0/createFinancialSolution": {
                // the loan plans of a wish (orderType 2) or of a lock order's wish (1), worked out from its price;
                // a plan applied for (with the loan's city) is then under the bank's review (financialStatus 1)
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                boolean apply = call.path.endsWith("createFinancialSolution");
                String id = call.params.getOrDefault(apply ? "carOrderBaseId" : "id", "");
                JsonObject lock = lockOrders.get(id);
                JsonObject wish = wish(call, lock != null ? Areas.string(lock, "wishId") : id);
                if (wish == null) return Areas.refuse("订单不存在");
                JsonObject card = card(wish);
                JsonObject plans = null;
                for (JsonObject l : loans) {
                    if (Areas.string(card, "carTypeId").equals(Areas.string(l, "carTypeId"))) plans = loan(l, Double.parseDouble(Areas.string(card, "subsidyPrice")));
                }
                if (plans == null) return Areas.refuse("暂无金融方案");
                JsonObject chosen = null;
                for (JsonElement e : plans.getAsJsonArray("carTypeData")) {
                    String planId = apply ? call.params.get("financialId") : wish.has("loan") ? Areas.string(wish.getAsJsonObject("loan"), "financialId") : null;
                    if (Areas.string(e.getAsJsonObject(), "financialId").equals(planId)) chosen = e.getAsJsonObject();
                }
                if (apply) {
                    if (chosen == null) return Areas.refuse("请选择金融方案");
                    if (call.params.getOrDefault("loanCityName", "").isEmpty()) return Areas.refuse("请选择贷款城市");
                    JsonObject loan = new JsonObject();
                    loan.add("financialId", chosen.get("financialId"));
                    loan.addProperty("loanCityName", call.params.get("loanCityName"));
                    wish.add("loan", loan);
                    return Areas.ok(null);
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", id);
                r.add("carTypeId", card.get("carTypeId"));
                r.add("carTypeName", card.get("name"));
                r.addProperty("orderType", lock != null ? 1 : 2);
                JsonObject car = new JsonObject();
                for (String k : new String[]{"displaySubsidyPrice", "name", "pic", "optionalNames", "seriesName"}) car.add(k, card.get(k));
                r.add("carData", car);
                r.addProperty("financialStatus", chosen == null ? 0 : 1);
                if (chosen != null) {
                    r.add("loanCityName", wish.getAsJsonObject("loan").get("loanCityName"));
                    JsonArray one = new JsonArray();
                    one.add(chosen);
                    r.add("carTypeData", one);
                } else {
                    r.add("carTypeData", plans.get("carTypeData"));
                }
                return Areas.ok(r);
            }
            case "/hycanapp/carSaleOptional/simpleAuth/front/ssn/getCarConfigModuleBySeriesId":
                // a car series' new-car page (tabs, pictures, buttons) as set up
                return call.user == null ? Areas.NOT_SIGNED_IN : read(seriesDetails, call.params.get("seriesId"), "车系不存在");
            case "/order/mangOrder/simpleAuth/front/ssn/v3.2.10.1/getConfig":
                // the blind booking page (its booking types, rights pictures and share) as set up, for a new order or the one named
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                return bookingConfig == null ? Areas.refuse("活动未开始") : Areas.ok(bookingConfig);
            case "/order/mangOrder/simpleAuth/front/ssn/v3.2.10/hasMangNotPayOrder": {
                // the user's blind booking still waiting for its deposit (a car order of type 2 at level 1, status 1)
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("hasNotPayOrder", false);
                for (Map<String, Object> o : server.carOrderLists.getOrDefault(server.users.get(call.user), new ArrayList<>())) {
                    if (Areas.number(String.valueOf(o.get("carOrderType"))) == 2 && Areas.number(String.valueOf(o.get("currLevelType"))) == 1
                            && Areas.number(String.valueOf(o.get("status"))) == 1 && !Boolean.TRUE.equals(r.get("hasNotPayOrder"))) {
                        r.put("hasNotPayOrder", true);
                        r.put("orderId", String.valueOf(o.get("id")));
                    }
                }
                return Areas.ok(r);
            }
            case "/marketing/wholesaleLotteryConfig/simpleAuth/front/ssn/v3.2.12/wholesaleLotteryConfigStatus": {
                // the booking share page's lottery: on (status 1) when one is set up
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject r = lottery == null ? new JsonObject() : lottery.deepCopy();
                if (!r.has("status")) r.addProperty("status", 0);
                return Areas.ok(r);
            }
            case "/order/carOrderBase/simpleAuth/front/v3.1.2/orderDetail": {
                // a car order's detail as set up (/stub/carOrderDetails), else one of the user's car orders as the order list has
                // it, of the kind this page shows (a big order, level 3, opens in the big order's detail: not here)
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                if (orderDetails.containsKey(call.params.getOrDefault("id", ""))) return Areas.ok(orderDetails.get(call.params.get("id")));
                for (Map<String, Object> o : server.carOrderLists.getOrDefault(server.users.get(call.user), new ArrayList<>())) {
                    if (String.valueOf(o.get("id")).equals(call.params.get("id")) && !"3".equals(String.valueOf(o.get("currLevelType")))) return Areas.ok(o);
                }
                return Areas.refuse("订单不存在");
            }
            case "/marketing/carTryDrive/simpleAuth/front/v3.2.0/showAppointment":
            case "/marketing/carTryDrive/noAuth/front/v3.2.0/addDriveAppointment":
            case "/marketing/carTryDrive/simpleAuth/front/v3.2.0/cancelAppointment":
            case "/marketing/testDriveOrder/simpleAuth/front/ssn/detail":
                return testDrive(call);
            case "/member/member/simpleAuth/front/v3.2.0/getUserInviteInfo":
                // who invited the user to order: no invite code is handed in through the requests served here
                return call.user == null ? Areas.NOT_SIGNED_IN : Areas.ok(null);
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
            case "/order/mangOrder/simpleAuth/front/ssn/v3.2.11/getOrderDetailByCarOrderBaseId": {
                // the user's lock order as handed in, else a detail as set up
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject lock = lockOrders.get(call.params.getOrDefault("carOrderBaseId", ""));
                if (lock != null && String.valueOf(server.users.get(call.user)).equals(Areas.string(lock, "phone"))) {
                    return Areas.ok(lockDetail(call.params.get("carOrderBaseId"), lock));
                }
                return read(orderDetails, call.params.get("carOrderBaseId"), "订单不存在");
            }
            case "/order/mangOrder/simpleAuth/front/ssn/v3.2.10/cancelOrder": {
                // the user's lock order its pay id names is cancelled, as a car order is for a reason (CarOrderArea), with none
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                Map<String, Object> pay = server.payOrders.get(call.params.getOrDefault("carOrderDetailId", ""));
                String id = pay == null ? null : (String) pay.get("lockOrder");
                if (id == null || !String.valueOf(server.users.get(call.user)).equals(Areas.string(lockOrders.get(id), "phone"))) return Areas.refuse("订单不存在");
                server.area(CarOrderArea.class).cancel(id, call.user, null);
                return Areas.ok("取消成功");
            }
            case "/pay/simpleAuth/front/ssn/transferInfo": {
                // a bank transfer of the user's lock order: the deposit still to pay, into its car type's account
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject lock = lockOrders.get(call.params.getOrDefault("carOrderBaseId", ""));
                if (lock == null || !String.valueOf(server.users.get(call.user)).equals(Areas.string(lock, "phone"))) return Areas.refuse("订单不存在");
                JsonObject type = carType(wishes.get(Areas.string(lock, "wishId")).get("carTypeId").getAsString());
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("amount", lock.get("status").getAsInt() == 20 ? Areas.number(Areas.string(lock, "deposit")) : 0);
                r.put("payeeAccountName", Areas.string(type, "accountName"));
                r.put("payeeBankName", Areas.string(type, "bankAccount"));
                r.put("payeeAccountNum", Areas.string(type, "bankAccounts"));
                // the transfer's note: the order's id, as its detail (jump 27) gives it
                r.put("postscript", call.params.get("carOrderBaseId"));
                return Areas.ok(r);
            }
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
                // the state of the order's last finance plan, as its detail holds it (0: none; the user's lock orders: none)
                if (call.user == null) return Areas.NOT_SIGNED_IN;
                JsonObject detail = orderDetails.get(call.params.getOrDefault("carOrderId", ""));
                JsonObject lock = lockOrders.get(call.params.getOrDefault("carOrderId", ""));
                boolean mine = lock != null && String.valueOf(server.users.get(call.user)).equals(Areas.string(lock, "phone"));
                if (detail == null && !mine) return Areas.refuse("订单不存在");
                if (detail != null && detail.has("lastFinPlan")) return Areas.ok(detail.get("lastFinPlan"));
                return Areas.ok(java.util.Collections.singletonMap("state", 0));
            }
            case "/order/mangOrder/noAuth/front/ssn/v3.2.10/getConfigTime":
                return read(activities, call.params.getOrDefault("carOrderBaseId", ""), "活动不存在");
            case "/order/deliverPlan/simpleAuth/front/v3.2.1/plans":
                return call.user == null ? Areas.NOT_SIGNED_IN : read(deliverPlans, call.params.get("carOrderBaseId"), "订单不存在");
            case "/order/deliverPlan/simpleAuth/front/v3.2.3/savePlan": {
                // the plan picked for the order, with where the car is handed over (the store, "" for none): the order's plan, handed in (planStatus 1)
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
                mine.addProperty("storeName", call.params.getOrDefault("storeName", ""));
                JsonObject car = plans.has("car") ? plans.getAsJsonObject("car") : new JsonObject();
                for (String k : new String[]{"carImage", "carVersion", "carColor"}) mine.add(k, car.get(k));
                plans.add("carOwnerPlan", mine);
                plans.addProperty("planStatus", 1);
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

    /** The wish's card: its car type, the price less the subsidy plus the options picked, the options by group. */
    private JsonObject card(JsonObject wish) {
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
        String[] groups = {"外观颜色", "内饰颜色", "个性化选装"};
        for (JsonElement e : picked) {
            JsonObject o = e.getAsJsonObject();
            JsonObject vo = new JsonObject();
            vo.addProperty("groupTypeDesc", o.has("roof") && o.get("roof").getAsBoolean() ? "车顶颜色" : groups[group(o) - 1]);
            vo.add("name", o.get("name"));
            vo.addProperty("displayPrice", displayPrice(o));
            vos.add(vo);
            names.add(Areas.string(o, "name"));
        }
        card.add("optionalVoList", vos);
        card.addProperty("optionalNames", String.join("/", names));
        card.addProperty("staffType", 0);
        return card;
    }

    /** The option group of a set-up option: 1 exterior (and roof), 2 interior, 3 personal. */
    private static int group(JsonObject option) {
        return option.has("groupType") ? option.get("groupType").getAsInt() : 1;
    }

    private static String displayPrice(JsonObject option) {
        long extra = option.has("price") ? option.get("price").getAsLong() : 0;
        return extra == 0 ? "免费" : "+" + yuan(extra);
    }

    /**
     * A user's test drive: booked with a name, a phone and a city (status 1; none: status 2), cancelled with a
     * reason; its order page shows the dealer's arrangement once set up, the dealer's distance from the asker.
     */
    private Object[] testDrive(StubServer.Call call) {
        JsonObject in = Areas.body(call);
        String phone = call.user != null ? server.users.get(call.user) : Areas.string(in, "phone");
        if (phone == null) return Areas.NOT_SIGNED_IN;
        JsonObject drive = testDrives.get(phone);
        if (call.path.endsWith("addDriveAppointment")) {
            if (drive != null) return Areas.refuse("您已预约试驾");
            if (Areas.string(in, "userName") == null || Areas.string(in, "userName").isEmpty()) return Areas.refuse("请输入姓名");
            if (Areas.string(in, "phone") == null || !Areas.string(in, "phone").matches("1\\d{10}")) return Areas.refuse("手机号格式不正确");
            if (Areas.string(in, "cityName") == null || Areas.string(in, "cityName").trim().isEmpty()) return Areas.refuse("请选择试驾城市");
            drive = new JsonObject();
            drive.addProperty("id", nextDriveId++);
            drive.addProperty("status", 1);
            for (String k : new String[]{"userName", "phone", "provinceName", "cityName"}) drive.addProperty(k, Areas.string(in, k));
            drive.addProperty("appShare", "");
            testDrives.put(phone, drive);
            JsonObject done = new JsonObject();
            // the success page: the booking's city and who comes
            done.addProperty("copyWriting", Areas.string(in, "provinceName") + " " + Areas.string(in, "cityName"));
            done.addProperty("picture", "");
            done.addProperty("copyWritingForDrive", Areas.string(in, "userName") + " " + Areas.string(in, "phone"));
            return Areas.ok(done);
        }
        String id = call.params.getOrDefault("id", "");
        if (call.path.endsWith("cancelAppointment")) {
            if (drive == null || !drive.get("id").getAsString().equals(id)) return Areas.refuse("预约不存在");
            testDrives.remove(phone);
            return Areas.ok(null);
        }
        if (call.path.endsWith("showAppointment")) {
            if (drive != null) return Areas.ok(drive);
            JsonObject none = new JsonObject();
            none.addProperty("id", -1);
            none.addProperty("status", 2);
            return Areas.ok(none);
        }
        if (drive == null || !drive.get("id").getAsString().equals(id)) return Areas.refuse("试驾订单不存在");
        JsonObject plan = driveArrangements.getOrDefault(phone, new JsonObject());
        JsonObject detail = plan.deepCopy();
        detail.remove("phone");
        for (String k : new String[]{"carFullName", "seriesCode", "timeArrangement"}) if (!detail.has(k)) detail.addProperty(k, "");
        boolean arranged = plan.has("timeArrangement");
        detail.addProperty("status", drive.get("status").getAsInt());
        detail.addProperty("statusDesc", arranged ? "待试驾" : "已预约");
        detail.addProperty("statusShowTip", arranged ? "请按时到店试驾" : drive.get("provinceName").getAsString() + " " + drive.get("cityName").getAsString());
        if (plan.has("lng") && plan.has("lat") && call.params.containsKey("lng") && call.params.containsKey("lat")) {
            detail.addProperty("distance", String.format("%.1fkm", Areas.distance(Areas.number(call.params.get("lat")),
                    Areas.number(call.params.get("lng")), plan.get("lat").getAsDouble(), plan.get("lng").getAsDouble())));
        }
        return Areas.ok(detail);
    }

    /** The purchase way an order names (its carSaleApolegamyId in its carConfigSeriesId). */
    private JsonObject way(JsonObject order) {
        JsonObject way = null;
        for (JsonObject w : buyTypes) {
            if (String.valueOf(Areas.number(Areas.string(w, "carSaleApolegamyId"))).equals(String.valueOf(Areas.number(Areas.string(order, "carSaleApolegamyId"))))
                    && String.valueOf(Areas.string(order, "carConfigSeriesId")).equals(Areas.string(w, "carConfigSeriesId"))) way = w;
        }
        return way;
    }

    /**
     * Hands in a lock order for the wish: waiting for its deposit (status 20), which is paid as a car order; with a
     * deposit of 0 there is nothing to pay (status 21, deposit paid). It is then the user's car order on the car tab
     * (StubServer#orderStatuses, order page status 2: deposit to pay, 3: paid) and in the car order list
     * (StubServer#carOrderLists, a big order: level 3).
     */
    private Map<String, Object> handIn(String wishId, JsonObject wish, JsonObject order, JsonObject way) {
        String id = String.valueOf(nextOrderId++);
        String payId = "P" + id;
        String phone = Areas.string(wish, "phone");
        String deposit = way.has("finalPayment") ? way.get("finalPayment").getAsString() : "0";
        int state = Areas.number(deposit) == 0 ? 21 : 20;
        order.addProperty("phone", phone);
        order.addProperty("payId", payId);
        order.addProperty("wishId", wishId);
        order.addProperty("deposit", deposit);
        order.addProperty("status", state);
        order.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        lockOrders.put(id, order);
        Map<String, Object> pay = new ConcurrentHashMap<>();
        pay.put("orderType", "CAR");
        pay.put("amount", deposit);
        pay.put("lockOrder", id);
        server.payOrders.put(payId, pay);
        JsonObject detail = lockDetail(id, order);
        JsonObject type = carType(wish.get("carTypeId").getAsString());
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("phone", phone);
        status.put("name", Areas.string(type, "seriesName"));
        status.put("carTypeName", Areas.string(type, "carTypeName"));
        status.put("carTypeId", Areas.string(type, "carTypeId"));
        status.put("img", Areas.string(type, "previewImg"));
        status.put("orderStatus", state == 20 ? 2 : 3);
        status.put("orderStatusName", state == 20 ? "待支付定金" : "定金已支付，订单确认中");
        status.put("totalPrice", String.valueOf(detail.getAsJsonObject("carPriceData").get("subsidyTotalPrice").getAsLong()));
        status.put("spread", Areas.number(deposit));
        status.put("bigpayId", payId);
        status.put("wishId", Integer.parseInt(wishId));
        status.put("carOrderType", 1);
        status.put("currLevelType", 3);
        status.put("carConfigDetailData", Areas.string(detail, "carConfigDetailData"));
        server.orderStatuses.put(id, status);
        Map<String, Object> big = new LinkedHashMap<>();
        big.put("carTypeName", Areas.string(type, "carTypeName"));
        big.put("carConfigDetailData", Areas.string(detail, "carConfigDetailData"));
        big.put("subsidyTotalPrice", detail.getAsJsonObject("carPriceData").get("subsidyTotalPrice").getAsLong());
        big.put("wishId", Integer.parseInt(wishId));
        big.put("bigpayId", payId);
        big.put("spread", Areas.number(deposit));
        big.put("bigOrderType", 1);
        Map<String, Object> listed = new LinkedHashMap<>();
        listed.put("id", id);
        listed.put("name", Areas.string(type, "seriesName"));
        listed.put("img", Areas.string(type, "previewImg"));
        listed.put("createTime", Areas.string(order, "createTime"));
        listed.put("status", state);
        listed.put("carOrderType", 1);
        listed.put("currLevelType", 3);
        listed.put("levelType", 3);
        listed.put("payId", payId);
        listed.put("payMoney", Areas.number(deposit));
        listed.put("bigCarData", big);
        server.carOrderLists.computeIfAbsent(phone, k -> new CopyOnWriteArrayList<>()).add(0, listed);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("payId", payId);
        r.put("payOrderType", 1002);
        r.put("inExcessOfQuota", false);
        return r;
    }

    /** The payment channel's notice that a lock order's deposit went through: the deposit is paid (21), on the car tab and in the order list too. */
    synchronized void depositPaid(String id) {
        JsonObject order = lockOrders.get(id);
        if (order.get("status").getAsInt() != 20) return;
        order.addProperty("status", 21);
        Map<String, Object> status = server.orderStatuses.get(id);
        status.put("orderStatus", 3);
        status.put("orderStatusName", "定金已支付，订单确认中");
        for (Map<String, Object> listed : server.carOrderLists.getOrDefault(Areas.string(order, "phone"), List.of())) {
            if (id.equals(listed.get("id"))) listed.put("status", 21);
        }
    }

    /** A lock order's detail: its car type priced as the wish is, the deposit paid or still to pay, where it is handed over. */
    private JsonObject lockDetail(String id, JsonObject order) {
        JsonObject wish = wishes.get(Areas.string(order, "wishId"));
        JsonObject type = carType(wish.get("carTypeId").getAsString());
        long price = type.get("price").getAsLong();
        long subsidy = type.has("subsidy") ? type.get("subsidy").getAsLong() : 0;
        JsonArray picked = picked(wish);
        List<String> names = new ArrayList<>();
        for (JsonElement e : picked) names.add(Areas.string(e.getAsJsonObject(), "name"));
        JsonObject prices = new JsonObject();
        prices.addProperty("carPrice", price);
        prices.addProperty("configPrice", optionsPrice(picked));
        prices.addProperty("stateSubsidies", subsidy);
        prices.addProperty("subsidyCarPrice", price - subsidy);
        prices.addProperty("subsidyTotalPrice", price - subsidy + optionsPrice(picked));
        JsonObject d = new JsonObject();
        d.addProperty("orderId", id);
        d.addProperty("orderType", 1002);
        d.addProperty("orderUserName", Areas.string(order, "phone"));
        d.addProperty("phone", Areas.string(order, "phone"));
        d.add("status", order.get("status"));
        d.addProperty("payId", Areas.string(order, "payId"));
        double amount = Areas.number(Areas.string(order, "deposit"));
        Number deposit = amount % 1 == 0 ? (Number) (long) amount : amount;
        d.addProperty("payMoney", deposit);
        d.addProperty("orderHasPaid", order.get("status").getAsInt() == 21 ? deposit : 0);
        d.addProperty("orderWaitToPay", order.get("status").getAsInt() == 20 ? deposit : 0);
        d.add("carPriceData", prices);
        d.add("plannerData", new JsonObject());
        d.addProperty("vin", "");
        d.addProperty("modifyType", "");
        d.addProperty("modifyEnable", false);
        d.addProperty("needToImprove", false);
        d.addProperty("carSeriesType", 0);
        d.addProperty("optionalItemId", 0);
        d.addProperty("carSaleApolegamyId", (int) Areas.number(Areas.string(order, "carSaleApolegamyId")));
        d.addProperty("carConfigSeriesId", (int) Areas.number(Areas.string(order, "carConfigSeriesId")));
        d.addProperty("carConfigSeriesInfo", Areas.string(type, "seriesName"));
        d.addProperty("carTypeName", Areas.string(type, "carTypeName"));
        d.addProperty("carConfigDetailData", String.join("/", names));
        d.addProperty("orderDetailDefaultPic", Areas.string(type, "previewImg"));
        d.addProperty("estimatedDeliveryDate", Areas.string(type, "estimatedDeliveryDate"));
        d.addProperty("wishId", Integer.parseInt(Areas.string(order, "wishId")));
        d.addProperty("createTime", Areas.string(order, "createTime"));
        d.addProperty("provinceName", Areas.string(order, "buyerProvince"));
        d.addProperty("deliverCityName", Areas.string(order, "buyerCity"));
        d.addProperty("offlineExperienceShopId", (int) Areas.number(Areas.string(order, "dmsHandleShopId")));
        return d;
    }

    /**
     * A lock order's detail as the car order page (jump 27) reads it: the lock order's detail with the car, where it
     * is bought and handed over, the deposit to pay, the balance and the sections it has none of yet (empty).
     */
    JsonObject bigDetail(String id, JsonObject order) {
        JsonObject d = lockDetail(id, order);
        JsonObject card = card(wishes.get(Areas.string(order, "wishId")));
        JsonObject car = new JsonObject();
        for (String k : new String[]{"seriesName", "name", "pic", "optionalNames"}) car.add(k, card.get(k));
        d.add("carData", car);
        d.addProperty("id", id);
        d.addProperty("bigpayId", Areas.string(order, "payId"));
        d.add("spread", d.get("payMoney"));
        String province = Areas.string(order, "buyerProvince");
        String city = Areas.string(order, "buyerCity");
        d.addProperty("provinceName", province == null ? "" : province);
        d.addProperty("cityName", city == null ? "" : city);
        d.addProperty("deliverCityName", city == null ? "" : city);
        d.addProperty("deliverMsg", "");
        for (String k : new String[]{"financialSolutionData", "payData", "interactionData", "contractData", "evaluationData"}) {
            d.add(k, new JsonObject());
        }
        // what is paid (the deposit, once paid), the balance left to pay (the price less it) and the account of the car type it is paid into
        double paid = order.get("status").getAsInt() == 21 ? Areas.number(Areas.string(order, "deposit")) : 0;
        d.getAsJsonObject("payData").addProperty("paidPrice", paid);
        JsonObject balance = new JsonObject();
        balance.addProperty("balancePrice", d.getAsJsonObject("carPriceData").get("subsidyTotalPrice").getAsLong() - paid);
        balance.addProperty("balanceStatus", 0);
        JsonObject type = carType(Areas.string(card, "carTypeId"));
        for (String k : new String[]{"accountName", "bankAccount", "bankAccounts"}) balance.addProperty(k, java.util.Objects.toString(Areas.string(type, k), ""));
        d.add("balanceData", balance);
        d.add("statusList", new JsonArray());
        return d;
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
        return loan(in, in.get("price").getAsDouble());
    }

    /** The plans of a car type's loans worked out for a price. */
    private static JsonObject loan(JsonObject in, double price) {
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
            item.addProperty("subsidyPrice", String.format("%.0f", price));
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
