package com.lanrifen.commonui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON helpers around one shared Gson: objects to JSON text or request bodies and back.
 */
public class JsonUtil {
    public static final Gson GSON = new Gson();
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Reads JSON text, or converts an already parsed object, into the given class. */
    public static <T> T fromJson(Object source, Class<T> clazz) {
        if (source == null) {
            return null;
        }
        if (source instanceof String) {
            return GSON.fromJson((String) source, clazz);
        }
        if (source instanceof JsonElement) {
            return GSON.fromJson((JsonElement) source, clazz);
        }
        return GSON.fromJson(GSON.toJsonTree(source), clazz);
    }

    public static <T> T fromJson(Object source, Type type) {
        if (source == null) {
            return null;
        }
        if (source instanceof String) {
            return GSON.fromJson((String) source, type);
        }
        return GSON.fromJson(GSON.toJsonTree(source), type);
    }

    /** The object as a JSON request body. */
    public static RequestBody generateBody(Object object) {
        return RequestBody.create(JSON, GSON.toJson(object));
    }

    /** The value under key of a JSON object text, as text; null when absent or unreadable. */
    public static String getValue(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The JSON object text as an org.json object; an empty one when unreadable. */
    public static JSONObject getArray(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
