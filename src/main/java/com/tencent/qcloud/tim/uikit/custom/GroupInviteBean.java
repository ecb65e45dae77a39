/*
 * Carries the data of a group-invite message: a nickname, the group name and ID, a uflag string, a
 * type code and a message ID, all read and changed through plain getters and setters. It
 * implements Parcelable, so it can pass through an Android Parcel, for example in an Intent.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR is what
 * Android uses to rebuild instances.
 */
package com.tencent.qcloud.tim.uikit.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInviteBean implements Parcelable {
    private int type;
    private String nickname;
    private String groupName;
    private String groupId;
    private String uflag;
    private int msgId;


    /**
     * Reads fields in exactly the order writeToParcel writes them (int, four strings, int);
     * reordering either side shifts every later value.
     */
    public GroupInviteBean(Parcel in) {
        type = in.readInt();
        nickname = in.readString();
        groupName = in.readString();
        groupId = in.readString();
        uflag = in.readString();
        msgId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(nickname);
        dest.writeString(groupName);
        dest.writeString(groupId);
        dest.writeString(uflag);
        dest.writeInt(msgId);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getUflag() {
        return uflag;
    }

    public void setUflag(String uflag) {
        this.uflag = uflag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String userName) {
        this.nickname = userName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMsgId(int msId) {
        this.msgId = msId;
    }

    public int getMsgId() {
        return msgId;
    }

    public static final Creator<GroupInviteBean> CREATOR = new Creator<GroupInviteBean>() {
        @Override
        public GroupInviteBean createFromParcel(Parcel in) {
            return new GroupInviteBean(in);
        }

        @Override
        public GroupInviteBean[] newArray(int size) {
            return new GroupInviteBean[size];
        }
    };

    /**
     * Leaves the ints at 0 and the strings null, for building an invite through the setters.
     */
    public GroupInviteBean() {
    }


}
