/*
 * Parcelable photo or video record, built from an AlbumMediaEntity by convert. The Parcel
 * constructor and writeToParcel handle the same eleven fields in the same order, and the two must
 * stay matched whenever fields change. The date string is not set by convert; it is recomputed
 * from createTime each time getDate is called.
 */
package com.rentafen.car_maintenance.telematics007.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.toolkit.time.TimeUtils;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumCoverEntity;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaEntity;

public class MediaItem implements Parcelable {

    /**
     * Required by Parcelable; it rebuilds items through the Parcel constructor.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    private String date;

    public String getDate() {
        // Assigns as well as returns, so date holds a value only after getDate has run;
        // writeToParcel sends whatever date holds at that moment, possibly null.
        return date = TimeUtils.timestamp2String(createTime);

    }



    /**    文件ID    */
    public long id;

    /**    文件类型    */
    public String fileType;

    /**    文件名称    */
    public String fileName;

    /**    文件大小    */
    public long fileSize;

    /**    创建时间    */
    public long createTime;

    /**    更新时间    */
    public long updateTime;

    /**    是否收藏    */
    public boolean favorite;

    /**    视频/照片链接    */
    public String url;

    /**    视频/照片封面图    */
    public String cover;

    /**    播放时长     */
    public long duration;

    public MediaItem() {
    }

    public MediaItem(Parcel in) {
        date = in.readString();
        id = in.readLong();
        fileType = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
        createTime = in.readLong();
        updateTime = in.readLong();
        // Read back as a byte: 1 means true, 0 means false, and any non-zero byte counts as true.
        favorite = in.readByte() != 0;
        url = in.readString();
        cover = in.readString();
        duration = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the read order in MediaItem(Parcel), or fields would be read
        // into the wrong slots.
        dest.writeString(date);
        dest.writeLong(id);
        dest.writeString(fileType);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeString(url);
        dest.writeString(cover);
        dest.writeLong(duration);
    }



    /**
     * albumMediaEntity must be non-null. Fields are copied one by one, and date is left unset.
     */
    public static MediaItem convert(AlbumMediaEntity albumMediaEntity)
    {
        MediaItem mediaItem = new MediaItem();
        mediaItem.duration = albumMediaEntity.duration;
        mediaItem.id = albumMediaEntity.id;
        mediaItem.fileType = albumMediaEntity.fileType;
        mediaItem.fileName = albumMediaEntity.fileName;
        mediaItem.fileSize = albumMediaEntity.fileSize;
        mediaItem.createTime = albumMediaEntity.createTime;
        mediaItem.updateTime = albumMediaEntity.updateTime;
        mediaItem.favorite = albumMediaEntity.favorite;
        mediaItem.url = albumMediaEntity.url;
        AlbumCoverEntity cover = albumMediaEntity.cover;
        // The cover entity is flattened to its url, with an empty string when the cover entity
        // itself is null.
        mediaItem.cover = cover != null ? cover.url : "";
        mediaItem.duration = albumMediaEntity.duration;
        return mediaItem;
    }


}
