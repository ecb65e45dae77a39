/*
 * Plain holder pairing a list of MediaItem with a list of MediaData; setters store the given
 * references without copying, and getters return those same lists.
 */
package com.rentafen.car.telematics.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class MediaListData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ArrayList<MediaItem> mediaItems;
    public List<MediaData> mData;

    public List<MediaData> getDataList() {
        return mData;
    }

    public ArrayList<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public void setDataList(List<MediaData> list) {
        mData = list;
    }

    public void setMediaItems(ArrayList<MediaItem> mediaItems) {
        this.mediaItems = mediaItems;
    }
}
