/*
 * Holds one cloud gallery media record as an Android Parcelable. convert copies an
 * AlbumMediaEntity into a new instance, and getDate derives the display date from createTime.
 * writeToParcel and the Parcel constructor carry all eleven instance fields in one fixed order.
 * Several methods first ask the patch proxy whether a registered patch handles the call, and if so
 * they return that result instead of running their own body.
 */
package com.rentafen.car.telematics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.toolkit.time.TimeUtils;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MediaItem implements Parcelable {
    /**
     * Static patch hook read by the proxy calls below; while it holds no patch, each method runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Display date derived from createTime; convert leaves it null, and it is filled only when
     * getDate runs.
     */
    public String date;
    public long id;
    public String fileType;
    public String fileName;
    public long fileSize;
    public long createTime;
    public long updateTime;
    public boolean favorite;
    public String url;
    public String cover;
    public long duration;


    /**
     * Builds a fresh item from the SDK entity field by field, so entity must be non-null. cover
     * takes the url of the nested cover object, or an empty string when the entity has no cover.
     */
    public static MediaItem convert(AlbumMediaEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 13325, new Class[]{AlbumMediaEntity.class}, MediaItem.class);
        if (result.isSupported) {
            return (MediaItem) result.result;
        }
        MediaItem mediaItem = new MediaItem();
        mediaItem.duration = entity.duration;
        mediaItem.id = entity.id;
        mediaItem.fileType = entity.fileType;
        mediaItem.fileName = entity.fileName;
        mediaItem.fileSize = entity.fileSize;
        mediaItem.createTime = entity.createTime;
        mediaItem.updateTime = entity.updateTime;
        mediaItem.favorite = entity.favorite;
        mediaItem.url = entity.url;
        mediaItem.cover = entity.cover != null ? entity.cover.url : "";
        mediaItem.duration = entity.duration;
        return mediaItem;
    }

    public String getDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13323, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Recomputed on every call and cached into date, so a later writeToParcel carries the
        // formatted value; before any getDate call, date is written as null.
        this.date = TimeUtils.formatDate(this.createTime);
        return this.date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 13324, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order is the wire format: the Parcel constructor reads the same eleven fields
        // in the same order, so adding, removing or reordering a field must change both.
        parcel.writeString(this.date);
        parcel.writeLong(this.id);
        parcel.writeString(this.fileType);
        parcel.writeString(this.fileName);
        parcel.writeLong(this.fileSize);
        parcel.writeLong(this.createTime);
        parcel.writeLong(this.updateTime);
        // favorite is stored as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        parcel.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        parcel.writeString(this.url);
        parcel.writeString(this.cover);
        parcel.writeLong(this.duration);
    }

    /**
     * Restores an item written by writeToParcel; the reads must stay in step with the writes, or
     * every later field is read from the wrong position.
     */
    public MediaItem(Parcel parcel) {
        this.date = parcel.readString();
        this.id = parcel.readLong();
        this.fileType = parcel.readString();
        this.fileName = parcel.readString();
        this.fileSize = parcel.readLong();
        this.createTime = parcel.readLong();
        this.updateTime = parcel.readLong();
        this.favorite = parcel.readByte() != 0;
        this.url = parcel.readString();
        this.cover = parcel.readString();
        this.duration = parcel.readLong();
    }

    /**
     * Lets Android rebuild items, and arrays of them, from a Parcel.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MediaItem createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 13326, new Class[]{Parcel.class}, MediaItem.class);
            if (result.isSupported) {
                return (MediaItem) result.result;
            }
            return new MediaItem(parcel);
        }

        public MediaItem[] newArray(int i) {
            return new MediaItem[i];
        }
    };

    /**
     * Empty instance for convert and for callers that fill fields directly.
     */
    public MediaItem() {
    }
}
