/*
 * One page of media list results parsed by Gson: the total count, a has-more flag and the media
 * entries.
 */
package com.pribenia.megasdk.api.cloudgallery.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaFilesInfo {

    @SerializedName("total")
    public int total;
    @SerializedName("has_more")
    public boolean hasMore;
    @SerializedName("medias")
    public List<MediaInfo> mediasInfoList;
}
