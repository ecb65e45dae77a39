// Stand-in back end (part of StubServer): what the areas beside StubServer share.
package com.lanrifen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Answers and readings the areas have in common: refusals, pages, request bodies and setup lists. */
final class Areas {
    private Areas() {}

    static final Object[] NOT_SIGNED_IN = {401, "未登录"};

    static Object[] ok(Object data) {
        return new Object[]{null, data};
    }

    static Object[] refuse(String message) {
        return new Object[]{1001, message};
    }

    /** One page of a list by current (from 1) and size, in the back ends' page shape. */
    static Map<String, Object> page(List<?> all, Map<String, String> p) {
        int current = Math.max(1, Integer.parseInt(p.getOrDefault("current", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("size", "20")));
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        page.put("total", all.size());
        page.put("size", size);
        page.put("current", current);
        page.put("pages", (all.size() + size - 1) / size);
        return page;
    }

    /** The request body as a JSON object (an empty one when there is none). */
    static JsonObject body(StubServer.Call call) {
        return call.body == null || !call.body.trim().startsWith("{") ? new JsonObject()
                : JsonParser.parseString(call.body).getAsJsonObject();
    }

    /** A setup body: one JSON object or an array of them. */
    static List<JsonObject> objects(StubServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        if (call.body == null || call.body.trim().isEmpty()) return list;
        JsonElement e = JsonParser.parseString(call.body);
        if (e.isJsonObject()) {
            list.add(e.getAsJsonObject());
        } else {
            for (JsonElement o : (JsonArray) e) list.add(o.getAsJsonObject());
        }
        return list;
    }

    private static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder()
            .setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** A JSON object as a map (whole numbers as Long), as the state kept in StubServer holds them. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> map(JsonObject o) {
        return GSON.fromJson(o, LinkedHashMap.class);
    }

    static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
