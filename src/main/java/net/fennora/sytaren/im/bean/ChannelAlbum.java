/*
 * Holds a channel's album state (a play time, the audio now playing and a list of audio entries)
 * and moves it across an Android Parcel. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so the two must always change together.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 频道中的专辑
 */

public class ChannelAlbum implements Parcelable {
    private int playTime;
    private ChannelAudio playNow;
    private List<ChannelAudio> mList;

    public ChannelAlbum() {
    }

    /**
     * Reads playTime, then playNow, then the list. A null list written by writeTypedList comes
     * back as null, not as an empty list.
     */
    public ChannelAlbum(Parcel in) {
        playTime = in.readInt();
        playNow = in.readParcelable(ChannelAudio.class.getClassLoader());
        mList = in.createTypedArrayList(ChannelAudio.CREATOR);
    }

    public static final Creator<ChannelAlbum> CREATOR = new Creator<ChannelAlbum>() {
        @Override
        public ChannelAlbum createFromParcel(Parcel in) {
            return new ChannelAlbum(in);
        }

        @Override
        public ChannelAlbum[] newArray(int size) {
            return new ChannelAlbum[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ChannelAudio> getList() {
        return mList;
    }

    public ChannelAudio getPlayNow() {
        return playNow;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setList(List<ChannelAudio> list) {
        this.mList = list;
    }

    public void setPlayNow(ChannelAudio playNow) {
        this.playNow = playNow;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    /**
     * Starts with Object's default class-and-hash text, because only the two references are
     * appended after it.
     */
    public String toString() {
        return super.toString() + ",playNow: " + playNow + ",list:" + mList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(playTime);
        dest.writeParcelable(playNow, flags);
        dest.writeTypedList(mList);
    }
}
