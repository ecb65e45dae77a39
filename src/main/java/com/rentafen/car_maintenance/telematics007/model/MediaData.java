/*
 * Entry for a sectioned media list. A header instance carries a header string, and a content
 * instance carries a list of AlbumMediaEntity in mData. Both kinds can carry a date string, which
 * serves as the suspension tag.
 */
package com.rentafen.car_maintenance.telematics007.model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.lanrifen.commonui.suspension.ISuspensionInterface;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaEntity;

import java.util.List;

public class MediaData extends SectionEntity implements ISuspensionInterface {
    private long createDate;
    private String date;

    //是否是时间戳间隔的视频还是另外的数据
    public MediaData(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Passes a new Object as the inherited item; the media list itself lives in mData, which stays
     * null until setDataList is called.
     */
    public MediaData() {
        super(new Object());
    }


    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the date string, which is null until setDate is called.
     */
    @Override
    public String getSuspensionTag() {
        return getDate();
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AlbumMediaEntity> mData;

    public List<AlbumMediaEntity> getDataList() {
        return mData;
    }

    public void setDataList(List<AlbumMediaEntity> mData) {
        this.mData = mData;
    }

    /**
     * Always true, so every entry, header or content, reports that its suspension should show.
     */
    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
