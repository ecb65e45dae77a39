/*
 * Carries a red-packet message's display and state data: title and subtitle text, an ID, separate
 * group and one-to-one status codes, a timestamp, avatar, nickname and the originating user's
 * uflag. Besides getters and setters, it implements Parcelable, so it can be written into an
 * Android Parcel and rebuilt through CREATOR. The Parcel constructor and writeToParcel must list
 * the same fields in the same order and with the same widths.
 */
package com.tencent.qcloud.tim.uikit.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPackBody implements Parcelable {
    private int type;
    private boolean isGroup;
    private String title;
    private String sub;
    private int id;
    private int groupStatus;
    private int singleStatus;
    private long timeStamp;
    private String selfAvatar;
    private String nickName;
    private String fromUserUflag;

    /**
     * Leaves the numbers at 0, the group flag false and the strings null until the setters fill
     * them.
     */
    public RedPackBody() {

    }

    /**
     * Mirror of writeToParcel: int, byte for the group flag, two strings, three ints, a long,
     * three strings; adding a field means adding it at the same position in both methods.
     */
    public RedPackBody(Parcel in) {
        type = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        isGroup = in.readByte() != 0;
        title = in.readString();
        sub = in.readString();
        id = in.readInt();
        groupStatus = in.readInt();
        singleStatus = in.readInt();
        // Read as a long because writeToParcel writes a long; reading an int here would misalign
        // the three strings after it.
        timeStamp = in.readLong();
        selfAvatar = in.readString();
        nickName = in.readString();
        fromUserUflag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeByte((byte) (isGroup ? 1 : 0));
        dest.writeString(title);
        dest.writeString(sub);
        dest.writeInt(id);
        dest.writeInt(groupStatus);
        dest.writeInt(singleStatus);
        dest.writeLong(timeStamp);
        dest.writeString(selfAvatar);
        dest.writeString(nickName);
        dest.writeString(fromUserUflag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getSingleStatus() {
        return singleStatus;
    }

    public void setSingleStatus(int singleStatus) {
        this.singleStatus = singleStatus;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSelfAvatar() {
        return selfAvatar;
    }

    public void setSelfAvatar(String selfAvatar) {
        this.selfAvatar = selfAvatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getFromUserUflag() {
        return fromUserUflag;
    }

    public void setFromUserUflag(String fromUserUflag) {
        this.fromUserUflag = fromUserUflag;
    }

    public static final Creator<RedPackBody> CREATOR = new Creator<RedPackBody>() {
        @Override
        public RedPackBody createFromParcel(Parcel in) {
            return new RedPackBody(in);
        }

        @Override
        public RedPackBody[] newArray(int size) {
            return new RedPackBody[size];
        }
    };

}
