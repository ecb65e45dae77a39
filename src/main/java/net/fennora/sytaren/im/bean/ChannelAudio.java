/*
 * Describes one audio entry in a channel (an id, title, URL, start and end strings and an int
 * duration) and carries it through an Android Parcel. Reading and writing follow the same
 * six-field order, with the strings first and duration last.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道中的 音频类
 */

public class ChannelAudio implements Parcelable {
    private String uniq_id;
    private String title;
    private String url;
    private String startAt;
    private String endAt;
    private int duration;

    public ChannelAudio() {
    }

    /**
     * The field order here must match writeToParcel. Inserting a field in only one of them shifts
     * every later read.
     */
    public ChannelAudio(Parcel in) {
        uniq_id = in.readString();
        title = in.readString();
        url = in.readString();
        startAt = in.readString();
        endAt = in.readString();
        duration = in.readInt();
    }

    /**
     * ChannelAlbum passes this CREATOR to createTypedArrayList to rebuild its list of entries.
     */
    public static final Creator<ChannelAudio> CREATOR = new Creator<ChannelAudio>() {
        @Override
        public ChannelAudio createFromParcel(Parcel in) {
            return new ChannelAudio(in);
        }

        @Override
        public ChannelAudio[] newArray(int size) {
            return new ChannelAudio[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getUniq_id() {
        return uniq_id;
    }

    public String getUrl() {
        return url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUniq_id(String uniq_id) {
        this.uniq_id = uniq_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Omits startAt, endAt and duration, so two entries that differ only in those fields print the
     * same.
     */
    public String toString() {
        return "uniq_id:" + uniq_id + ",title:" + title + ",url:" + url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniq_id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(startAt);
        dest.writeString(endAt);
        dest.writeInt(duration);
    }

    /**
     * startAt and endAt are kept as raw strings; no parsing is done on them here.
     */
    public String getEndAt() {
        return endAt;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }
}
