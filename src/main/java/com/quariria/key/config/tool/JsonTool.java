/*
 * Parses JSON text that may arrive wrapped in quotes and escaped. It strips those layers, then
 * lets Gson build the requested type, and returns null on a syntax error.
 */
package com.quariria.key.config.tool;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonTool {
    public static <T> T deserialize(String json, Class<T> type) {
        // Removes at most one quote at each end, so a string like "{...}" becomes {...} before
        // parsing. A null json throws NullPointerException here.
        if (json.startsWith("\"")) {
            json = json.substring(1);
        }
        if (json.endsWith("\"")) {
            json = json.substring(0, json.length() - 1);
        }
        // Every backslash is removed, including any inside string values.
        json = json.replace("\\", "");
        T t = null;
        try {
            t = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T deserialize(String json, Type type) {
        if (json.startsWith("\"")) {
            json = json.substring(1);
        }
        if (json.endsWith("\"")) {
            json = json.substring(0, json.length() - 1);
        }
        json = json.replace("\\", "");
        T t = null;
        try {
            t = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }
}
