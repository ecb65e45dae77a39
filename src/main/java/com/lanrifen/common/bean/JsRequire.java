package com.lanrifen.common.bean;

import com.google.gson.JsonElement;

/**
 * A call from an H5 page to the app: the method asked for and its data.
 */
public class JsRequire {
    private String method;
    private JsonElement data;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
