/*
 * Parcelable carrier for what a red-pack dialog shows: avatar, title, message, group and self
 * flags, and a status. writeToParcel and the Parcel constructor must keep the same field order,
 * and CREATOR lets Android rebuild the object from a Bundle or Intent.
 */
package com.dalviren.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PackDialogBean implements Parcelable {

    private int status;//"状态：1创建或者2领取,3自己可见"

    private String avatar;
    private String title;
    private String Message;
    private boolean isGroup;
    private boolean isSelf;

    public PackDialogBean() {
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them: three strings, two flag bytes,
     * then status. Reordering either side shifts every later field.
     */
    public PackDialogBean(Parcel in) {
        avatar = in.readString();
        title = in.readString();
        Message = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isGroup = in.readByte() != 0;
        isSelf = in.readByte() != 0;
        status = in.readInt();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(title);
        dest.writeString(Message);
        dest.writeByte((byte) (isGroup ? 1 : 0));
        dest.writeByte((byte) (isSelf ? 1 : 0));
        dest.writeInt(status);
    }
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Android looks up this static field by name to unparcel this type; newArray supplies typed
     * arrays of the requested size.
     */
    public static final Creator<PackDialogBean> CREATOR = new Creator<PackDialogBean>() {
        @Override
        public PackDialogBean createFromParcel(Parcel in) {
            return new PackDialogBean(in);
        }
        @Override
        public PackDialogBean[] newArray(int size) {
            return new PackDialogBean[size];
        }
    };

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getMessage() {
        return Message;
    }
    public void setMessage(String message) {
        this.Message = message;
    }
    public boolean isGroup() {
        return isGroup;
    }
    public void setGroup(boolean group) {
        isGroup = group;
    }
    public boolean isSelf() {
        return isSelf;
    }
    public void setSelf(boolean self) {
        isSelf = self;
    }

}
