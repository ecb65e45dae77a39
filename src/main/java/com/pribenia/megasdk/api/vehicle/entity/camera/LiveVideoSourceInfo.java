/*
 * Gson-mapped, Java-serializable description of one live video source: its stream id, type and
 * URL.
 */
package com.pribenia.megasdk.api.vehicle.entity.camera;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveVideoSourceInfo implements Serializable {
    @SerializedName("stream_id")
    public String streamd;
    public String type;
    public String url;
}
