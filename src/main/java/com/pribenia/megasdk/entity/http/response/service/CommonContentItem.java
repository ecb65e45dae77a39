package com.pribenia.megasdk.entity.http.response.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One content record as the content service sends it; msg_type tells its kind. */
public class CommonContentItem implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("msg_type")
    public String msgType;
    @SerializedName("title")
    public String title;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("jump_url")
    public String jumpUrl;
    @SerializedName("sort")
    public int sort;
}
