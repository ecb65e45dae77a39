/*
 * One page of album list results; total and medias bind to JSON keys equal to their field names.
 */
package com.pribenia.megasdk.api.cloudgallery.entity.album;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumMediaData {

    @SerializedName("has_more")
    public boolean hasMore;
    public int total;
    public List<AlbumMediaEntity> medias;
}
