package com.rentafen.car_maintenance.telematics007.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two parallel views of a media listing: the parcelable items and the MediaData list.
 */
public class MediaListData {

    public ArrayList<MediaItem> mediaItems;
    public List<MediaData> mData;

    /**
     * Returns the held list itself, so changes made by callers show up here.
     */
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
