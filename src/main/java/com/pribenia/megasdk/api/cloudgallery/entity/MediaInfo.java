/*
 * Gson-mapped record of one gallery media item: times, file details, tags, favorite flag, address
 * and nested cover.
 */
package com.pribenia.megasdk.api.cloudgallery.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MediaInfo implements Serializable{

    @SerializedName("create_time")
    public long createTime;
    @SerializedName("update_time")
    public long updateTime;
    @SerializedName("id")
    public int id;
    @SerializedName("file_name")
    public String fileName;
    @SerializedName("file_type")
    public String fileType;
    @SerializedName("file_size")
    public long fileSize;
    @SerializedName("duration")
    public long duration;
    /**
     * Left null by Gson when the tags key is absent.
     */
    @SerializedName("tags")
    public List<String> tags;
    @SerializedName("favorite")
    public boolean favorite;
    @SerializedName("url")
    public String url;
    /**
     * Maps the nested cover object; CoverInfo also implements Serializable, so serializing
     * MediaInfo includes it.
     */
    @SerializedName("cover")
    public CoverInfo coverInfo;

}
