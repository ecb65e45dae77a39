/*
 * Models a multi-anchor voice chat channel on top of the room bean. It adds an album, an anchor
 * list, an avatar string, a heat value and which anchor is online. Parcelling appends these fields
 * after the IRoom fields, and the Parcel constructor reads them back in the same order.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Im 频道 多 主播 语音聊天
 */
public class IChannel extends IRoom implements Parcelable {

    public static final Creator<IChannel> CREATOR = new Creator<IChannel>() {
        @Override
        public IChannel createFromParcel(@NonNull Parcel in) {
            return new IChannel(in);
        }

        @Override
        public IChannel[] newArray(int size) {
            return new IChannel[size];
        }
    };
    private ChannelAlbum channelAlbum;
    private List<IAnchor> anchorsList;
    private  String roomAvatar;
    private String hotValue;
    private boolean hasOnlineAnchor;//房间里是否有主播在线
    private IAnchor onLineAnchor;//当前在线的主播

    public IChannel() {
    }

    /**
     * Reads the IRoom part first through super(in). The later reads depend on position, so the
     * order here and in writeToParcel must stay identical.
     */
    public IChannel(@NonNull Parcel in) {
        super(in);
        channelAlbum = in.readParcelable(ChannelAlbum.class.getClassLoader());
        anchorsList = in.createTypedArrayList(IAnchor.CREATOR);
        roomAvatar = in.readString();
        hotValue = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
        hasOnlineAnchor = in.readByte() != 0;
        // onLineAnchor is stored separately from anchorsList. Nothing here checks that it is in
        // the list or that hasOnlineAnchor agrees with it.
        onLineAnchor = in.readParcelable(IAnchor.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<IAnchor> getAnchorsList() {
        return anchorsList;
    }

    public ChannelAlbum getChannelAlbum() {
        return channelAlbum;
    }

    public String getHotValue() {
        return hotValue;
    }

    public IAnchor getOnLineAnchor() {
        return onLineAnchor;
    }

    public String getRoomAvaror() {
        return roomAvatar;
    }

    public boolean isHasOnlineAnchor() {
        return hasOnlineAnchor;
    }

    public void setAnchorsList(List<IAnchor> anchorsList) {
        this.anchorsList = anchorsList;
    }

    public void setChannelAlbum(ChannelAlbum channelAlbum) {
        this.channelAlbum = channelAlbum;
    }

    public void setHasOnlineAnchor(boolean hasOnlineAnchor) {
        this.hasOnlineAnchor = hasOnlineAnchor;
    }

    public void setHotValue(String hotValue) {
        this.hotValue = hotValue;
    }

    public void setOnLineAnchor(IAnchor onLineAnchor) {
        this.onLineAnchor = onLineAnchor;
    }

    public void setRoomAvaror(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(channelAlbum, flags);
        // A null anchorsList is written as a length of -1 and read back as null.
        dest.writeTypedList(anchorsList);
        dest.writeString(roomAvatar);
        dest.writeString(hotValue);
        dest.writeByte((byte) (hasOnlineAnchor ? 1 : 0));
        dest.writeParcelable(onLineAnchor , flags);
    }

}
