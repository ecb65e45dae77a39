package com.lanrifen.commonui;

import okhttp3.RequestBody;

/**
 * JSON forms of objects for logs and requests: format gives the JSON text, convert re-reads an
 * object as another class (a JsonObject, say), toRequestBody makes a JSON request body.
 */
public class ExceptionFormat {

    public static String format(Object object) {
        if (object == null) {
            return "null";
        }
        try {
            return JsonUtil.toJson(object);
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }

    public static <T> T convert(Object source, Class<T> clazz) {
        return JsonUtil.fromJson(source, clazz);
    }

    public static RequestBody toRequestBody(Object object) {
        return JsonUtil.generateBody(object);
    }
}
