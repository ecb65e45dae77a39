/*
 * One page of cover list results parsed by Gson: the covers, the total count, and whether more
 * pages follow.
 */
package com.pribenia.megasdk.api.cloudgallery.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaCoversInfo {

    @SerializedName("covers")
    public List<CoverDetailInfo> coverDetailInfoList;
    @SerializedName("total")
    public int total;
    @SerializedName("has_more")
    public boolean hasMore;
}
