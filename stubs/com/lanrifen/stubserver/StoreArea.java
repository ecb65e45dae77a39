// Stand-in for the sales back end's shops: the offline experience stores (the online 4S shop's planners are CommunityArea's).
package com.lanrifen.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stores (shopName, experienceAddr, telephone, authorizeCityAdCode, cityName, number, longitude, latitude, ...) are put
 * here through /stub/stores. A store
 * list (and the lock-order form's short list of a city's stores) is filtered by city when one is asked for and, when the asker's position is given, sorted nearest
 * first with each store's distance; it comes a page at a time. A user picks one of a city's stores as their own store.
 */
public class StoreArea implements StubServer.Area {
    private final List<JsonObject> stores = new ArrayList<>();
    /** user id -> the number of the store the user picked as their own */
    private final Map<String, String> ownStores = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public synchronized Object[] answer(StubServer.Call c) {
        Map<String, String> p = c.params;
        switch (c.path) {
            case "/stub/stores":
                stores.clear();
                for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) stores.add(e.getAsJsonObject());
                return new Object[]{null, null};
            case "/maintenance/offlineExperienceShop/noAuth/front/v3.2.13/getShopList": {
                String city = p.get("authorizeCityAdCode");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject s : stores) {
                    if (city == null || city.isEmpty() || city.equals(s.get("authorizeCityAdCode").getAsString())) list.add(s.deepCopy());
                }
                double lon = number(p.get("longitude")), lat = number(p.get("latitude"));
                if (lon != 0 || lat != 0) {
                    for (JsonObject s : list) {
                        double km = distanceKm(lat, lon, number(s.get("latitude").getAsString()), number(s.get("longitude").getAsString()));
                        s.addProperty("km", km);
                        s.addProperty("distance", String.format("%.1fkm", km));
                    }
                    list.sort(Comparator.comparingDouble(s -> s.get("km").getAsDouble()));
                    list.forEach(s -> s.remove("km"));
                }
                int size = Integer.parseInt(p.getOrDefault("size", "10"));
                int current = Integer.parseInt(p.getOrDefault("current", "1"));
                int from = Math.min(list.size(), (current - 1) * size);
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("records", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
                page.put("total", list.size());
                page.put("current", current);
                page.put("size", size);
                return new Object[]{null, page};
            }
            case "/maintenance/offlineExperienceShop/simpleAuth/front/ssn/v3.2.4.5/getShopListSimple": {
                // a city's stores by name and id (a store's "id", else its place in the list from 1), a page at a time
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < stores.size(); i++) {
                    JsonObject s = stores.get(i);
                    if (!p.getOrDefault("authorizeCityAdCode", "").equals(s.get("authorizeCityAdCode").getAsString())) continue;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("authorizeCityAdCode", s.get("authorizeCityAdCode").getAsString());
                    item.put("offlineExperienceShopName", s.get("shopName").getAsString());
                    item.put("level", s.has("level") ? s.get("level").getAsString() : "");
                    item.put("offlineExperienceShopId", s.has("id") ? s.get("id").getAsInt() : i + 1);
                    item.put("longitude", s.has("longitude") ? s.get("longitude").getAsString() : "");
                    item.put("latitude", s.has("latitude") ? s.get("latitude").getAsString() : "");
                    list.add(item);
                }
                return new Object[]{null, Areas.page(list, p)};
            }
            case "/maintenance/offlineExperienceShop/simpleAuth/front/ssn/v3.2.12.10.7/queryShopListByCiyCode": {
                // a city's stores to pick the user's own store from, by their numbers
                if (c.user == null) return Areas.NOT_SIGNED_IN;
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < stores.size(); i++) {
                    JsonObject s = stores.get(i);
                    if (!p.getOrDefault("authorizeCityAdCode", "").equals(s.get("authorizeCityAdCode").getAsString())) continue;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("authorizeCityAdCode", s.get("authorizeCityAdCode").getAsString());
                    item.put("offlineExperienceShopName", s.get("shopName").getAsString());
                    item.put("address", Areas.string(s, "experienceAddr"));
                    item.put("number", storeNumber(i));
                    item.put("longitude", Areas.string(s, "longitude"));
                    item.put("latitude", Areas.string(s, "latitude"));
                    list.add(item);
                }
                return new Object[]{null, Areas.page(list, p)};
            }
            case "/marketing/channelCodePersonnel/simpleAuth/front/ssn/v3.2.12.10.7/owner-shop/change":
            case "/marketing/channelCodePersonnel/simpleAuth/front/ssn/v3.2.13/owner-shop/query": {
                // the store the user picked as their own (none yet: no data)
                if (c.user == null) return Areas.NOT_SIGNED_IN;
                if (c.path.endsWith("change")) {
                    for (int i = 0; i < stores.size(); i++) {
                        if (storeNumber(i).equals(p.get("number"))) {
                            ownStores.put(c.user, storeNumber(i));
                            return new Object[]{null, true};
                        }
                    }
                    return Areas.refuse("门店不存在");
                }
                for (int i = 0; i < stores.size(); i++) {
                    if (!storeNumber(i).equals(ownStores.get(c.user))) continue;
                    JsonObject s = stores.get(i);
                    Map<String, Object> own = new LinkedHashMap<>();
                    own.put("cityNumber", s.get("authorizeCityAdCode").getAsString());
                    own.put("cityName", s.has("cityName") ? s.get("cityName").getAsString() : "");
                    own.put("name", s.get("shopName").getAsString());
                    own.put("address", Areas.string(s, "experienceAddr"));
                    own.put("number", storeNumber(i));
                    own.put("lng", Areas.string(s, "longitude"));
                    own.put("lat", Areas.string(s, "latitude"));
                    return new Object[]{null, own};
                }
                return new Object[]{null, null};
            }
            default:
                return null;
        }
    }

    /** A store's number: its "number", else its "id", else its place in the list from 1. */
    private String storeNumber(int i) {
        JsonObject s = stores.get(i);
        return s.has("number") ? s.get("number").getAsString() : s.has("id") ? s.get("id").getAsString() : String.valueOf(i + 1);
    }

    private static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance on the earth's mean radius. */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
