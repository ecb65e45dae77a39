package com.ds.webview.jsbrige;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plugin's answer to one JS call, sent as {"code":..,"msg":..,"data":..,"keepCallback":..}. code "0" is success.
 */
public class JSPluginResult {
    public static final int MESSAGE_TYPE_JSON = 2;

    public enum Status {
        NO_RESULT("-2", "no result"),
        OK("0", "ok"),
        ERROR("-1", "error"),
        INVALID_PLUGIN("1001", "invalid plugin"),
        INVALID_METHOD("1002", "invalid method"),
        JSON_EXCEPTION("1003", "json exception");

        public final String code;
        public final String message;

        Status(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public final Status status;
    public String code;
    public String msg;
    /** JSONObject, JSONArray, String, Number, Boolean or null. */
    public Object data;
    public boolean keepCallback;

    public JSPluginResult(Status status) {
        this.status = status;
        this.code = status.code;
        this.msg = status.message;
    }

    public JSPluginResult(Status status, JSONObject data) {
        this(status);
        this.data = data;
    }

    public JSPluginResult(Status status, JSONArray data) {
        this(status);
        this.data = data;
    }

    /** A success carries the string as data, an error as its message. */
    public JSPluginResult(Status status, String message) {
        this(status);
        if (status == Status.OK) data = message;
        else if (message != null) msg = message;
    }

    /** messageType MESSAGE_TYPE_JSON: message is JSON text and goes as a value, not as a string. */
    public JSPluginResult(Status status, String message, int messageType) {
        this(status);
        if (messageType == MESSAGE_TYPE_JSON && message != null) {
            try {
                data = new JSONObject(message);
            } catch (JSONException e) {
                try {
                    data = new JSONArray(message);
                } catch (JSONException e2) {
                    data = message;
                }
            }
        } else {
            data = message;
        }
    }

    public JSPluginResult(Status status, String code, String message) {
        this(status);
        if (code != null) this.code = code;
        if (message != null) this.msg = message;
    }

    public JSPluginResult(Status status, byte[] data) {
        this(status);
        this.data = data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public JSPluginResult(Status status, int data) {
        this(status);
        this.data = data;
    }

    public JSPluginResult(Status status, boolean data) {
        this(status);
        this.data = data;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public String getJSONString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("data", data == null ? JSONObject.NULL : data);
            json.put("keepCallback", keepCallback);
        } catch (JSONException e) {
            JSLog.e("JSPluginResult", "getJSONString", e);
        }
        return json.toString();
    }
}
