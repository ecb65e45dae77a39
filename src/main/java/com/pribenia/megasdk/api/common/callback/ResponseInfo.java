/*
 * Holds four strings that Gson annotations bind to the JSON keys result_code, display_message,
 * debug_message and request_id; toString returns JsonUtils2.toJson of this object.
 */
package com.pribenia.megasdk.api.common.callback;

import app.util.JsonUtils2;

import com.google.gson.annotations.SerializedName;

public class ResponseInfo {
    @SerializedName("result_code")
    public String resultCode;
    @SerializedName("display_message")
    public String displayMsg;
    @SerializedName("debug_message")
    public String debugMsg;
    @SerializedName("request_id")
    public String requestId;

    @Override
    public String toString() {
        return JsonUtils2.toJson(this);
    }
}
