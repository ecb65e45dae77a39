/*
 * One album media entry parsed by Gson; unannotated fields such as id, duration, favorite, url and
 * cover bind to JSON keys equal to their names.
 */
package com.pribenia.megasdk.api.cloudgallery.entity.album;

import com.google.gson.annotations.SerializedName;

public class AlbumMediaEntity {

    public long id;
    @SerializedName("file_name")
    public String fileName;
    @SerializedName("file_type")
    public String fileType;
    @SerializedName("file_size")
    public long fileSize;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("update_time")
    public long updateTime;
    public long duration;
    public boolean favorite;
    public String url;
    public AlbumCoverEntity cover;
}
