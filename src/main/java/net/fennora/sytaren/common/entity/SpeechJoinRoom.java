/*
 * Carries a room id string and an int type between processes as a Parcelable. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them, roomId first, so both
 * must change together.
 */
package net.fennora.sytaren.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeechJoinRoom implements Parcelable {
    private String roomId;
    private int type;

    public SpeechJoinRoom() {
    }

    public SpeechJoinRoom(Parcel in) {
        this.roomId = in.readString();
        this.type = in.readInt();
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Rebuilds instances through the Parcel constructor; an unset type arrives as 0 and an unset
     * roomId as null.
     */
    public static final Creator<SpeechJoinRoom> CREATOR = new Creator<SpeechJoinRoom>() {
        @Override
        public SpeechJoinRoom createFromParcel(Parcel in) {
            return new SpeechJoinRoom(in);
        }

        @Override
        public SpeechJoinRoom[] newArray(int size) {
            return new SpeechJoinRoom[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeInt(this.type);
    }
}
