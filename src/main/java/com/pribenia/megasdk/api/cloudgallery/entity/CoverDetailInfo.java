/*
 * One cover entry from a cover list response, which Gson fills by matching each annotated JSON key
 * to its public field.
 */
package com.pribenia.megasdk.api.cloudgallery.entity;

import com.google.gson.annotations.SerializedName;

public class CoverDetailInfo {

    /**
     * Fields with no matching key in the JSON keep their Java defaults of zero, false or null.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("meida_id")
    public long mediaId;
    @SerializedName("media_name")
    public String mediaName;
    @SerializedName("media_size")
    public long mediaSize;
    @SerializedName("media_create_time")
    public long mediaCreateTime;
    @SerializedName("media_md5")
    public String mediaMd5;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("url")
    public String url;
    @SerializedName("cover_size")
    public long coverSize;
}
