/*
 * Gson-mapped cover record that adds the configured app id to its URL.
 */
package com.pribenia.megasdk.api.cloudgallery.entity;

import app.config.SdkConfig;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoverInfo implements Serializable {

    @SerializedName("cover_id")
    public long coverId;
    @SerializedName("cover_size")
    public long coverSize;
    @SerializedName("url")
    public String coverUrl;

    /**
     * 封面图信息url
     */
    public String getFullCoverUrl() {
        // Joins with an ampersand, expecting coverUrl to hold a query already; a null coverUrl
        // becomes the text "null".
        return coverUrl + "&app_id=" + SdkConfig.getAppId();
    }
}
