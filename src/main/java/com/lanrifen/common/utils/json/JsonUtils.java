package com.lanrifen.common.utils.json;

import com.lanrifen.commonui.JsonUtil;

/**
 * JSON text of an object (for logs and requests); the same Gson as JsonUtil.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return JsonUtil.toJson(object);
    }
}
