/*
 * Holds one chat room's summary (id, name, member counts, type, share template, last message and
 * online member icons) and carries it between Android components through Parcelable, while also
 * implementing Serializable and Comparable. Equality rests solely on the id, and ordering uses the
 * id's hash so sorted lists stay put as counts change. The Parcel constructor and writeToParcel
 * must stay in step: every field, deprecated ones included, is written and read back in the same
 * order. Adding, removing or moving a field in only one of them misaligns every later field.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

import net.fennora.sytaren.im.utils.IMUtil;

public class IRoomSnapshot implements Comparable<IRoomSnapshot>, Serializable, Parcelable {
    private String id;
    private String name;
    /**
     * onlineSize and totalSize are raw counts that getFormatMemberSize passes to IMUtil together
     * with type and memberSizeFormat to build the displayed member text.
     */
    private int onlineSize;
    private int totalSize;

    @Deprecated
    private long creator;
    private String bbs; //bbsid
    private String memberSizeFormat;

    private ShareTemplate shareTemplate; //分享模板
    @Deprecated
    private boolean mute;

    @Deprecated
    private boolean locationSharing;
    @Deprecated
    private String destLocation;
    @Deprecated
    private String destName;
    @Deprecated
    private String destDistrict;
    @Deprecated
    private String noticeContent;
    @Deprecated
    private int noticeType;

    private int type;       //1 私密群 2公开群
    /**
     * Starts false and travels through the parcel, but takes no part in equals or compareTo, so
     * two snapshots of one room that differ only here are equal.
     */
    private boolean selected = false;
    private ITalkieMessage lastMessage;


    private List<IUser> roomIcon;   //在线成员头像
    private IUser currentSpeak;

    @Override
    public int compareTo(@NonNull IRoomSnapshot iRoomSnapshot) {
        // Ordering by id hash keeps a list's order fixed as counts and messages change; a null id
        // on either side throws NullPointerException.
        return Integer.compare(id.hashCode(), iRoomSnapshot.id.hashCode()); //使用id排序，比较固定
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a subclass instance never equals an IRoomSnapshot with the same
        // id.
        if (o == null || getClass() != o.getClass()) return false;
        IRoomSnapshot that = (IRoomSnapshot) o;
        // Two snapshots whose ids are both null count as equal.
        return (id != null ? id.equals(that.id) : that.id == null);
    }

    public String getBbs() {
        return bbs;
    }

    public IUser getCurrentSpeak() {
        return currentSpeak;
    }

    @Deprecated
    public String getFormatMemberSize() {
        return IMUtil.getFormatMemberSize(type, memberSizeFormat, onlineSize, totalSize);
    }

    public String getId() {
        return id;
    }

    public ITalkieMessage getLastMessage() {
        return lastMessage;
    }

    public String getMemberSizeFormat() {
        return memberSizeFormat;
    }

    public String getName() {
        return name;
    }

    @Deprecated
    public String getNoticeContent() {
        return noticeContent;
    }

    @Deprecated
    public int getNoticeType() {
        return noticeType;
    }

    public int getOnlineSize() {
        return onlineSize;
    }

    public List<IUser> getRoomIcon() {
        return roomIcon;
    }

    public ShareTemplate getShareTemplate() {
        return shareTemplate;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getType() {
        return type;
    }

    /**
     * Type 4 counts as private here although the field note names only 1 and 2. Type 4 gives true
     * here but false from isPrivateType, and every type other than 2 gives false from
     * isPublicRoom.
     */
    public boolean isPrivateRoom() {
        return type == 1 || type == 4;
    }

    public boolean isPrivateType() {
        return type == 1;
    }

    public boolean isPublicRoom() {
        return type == 2;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBbs(String bbs) {
        this.bbs = bbs;
    }

    @Deprecated
    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setCurrentSpeak(IUser currentSpeak) {
        this.currentSpeak = currentSpeak;
    }

    @Deprecated
    public void setDestDistrict(String destDistrict) {
        this.destDistrict = destDistrict;
    }

    @Deprecated
    public void setDestLocation(String destLocation) {
        this.destLocation = destLocation;
    }

    @Deprecated
    public void setDestName(String destName) {
        this.destName = destName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMessage(ITalkieMessage message) {
        this.lastMessage = message;
    }

    @Deprecated
    public void setLocationSharing(boolean locationSharing) {
        this.locationSharing = locationSharing;
    }

    public void setMemberSizeFormat(String memberSizeFormat) {
        this.memberSizeFormat = memberSizeFormat;
    }

    @Deprecated
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Deprecated
    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    @Deprecated
    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }
    public void setOnlineSize(int onlineSize) {
        this.onlineSize = onlineSize;
    }

    public void setRoomIcon(List<IUser> roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShareTemplate(ShareTemplate shareTemplate) {
        this.shareTemplate = shareTemplate;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IRoomSnapshot() {
    }

    public IRoomSnapshot(@NonNull Parcel in) {
        // Reads in exactly the order writeToParcel writes, one call per field.
        id = in.readString();
        name = in.readString();
        onlineSize = in.readInt();
        totalSize = in.readInt();
        memberSizeFormat = in.readString();
        type = in.readInt();
        bbs = in.readString();
        // Each nested Parcelable is read with its own class's loader so the concrete class can be
        // found when the parcel is unmarshalled.
        shareTemplate = in.readParcelable(ShareTemplate.class.getClassLoader());
        creator = in.readLong();
        // Booleans travel as single bytes, and any nonzero byte reads back as true, matching the 1
        // or 0 written below.
        mute = in.readByte() != 0;
        locationSharing = in.readByte() != 0;
        destLocation = in.readString();
        destName = in.readString();
        destDistrict = in.readString();
        noticeContent = in.readString();
        noticeType = in.readInt();
        selected = in.readByte() != 0;
        lastMessage = in.readParcelable(ITalkieMessage.class.getClassLoader());
        // Pairs with writeTypedList below, which rebuilds each element through IUser.CREATOR; a
        // null roomIcon comes back as null, not as an empty list.
        roomIcon = in.createTypedArrayList(IUser.CREATOR);
        currentSpeak = in.readParcelable(IUser.class.getClassLoader());
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor, so the two must be
        // kept aligned field by field.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(onlineSize);
        dest.writeInt(totalSize);
        dest.writeString(memberSizeFormat);
        dest.writeInt(type);
        dest.writeString(bbs);
        dest.writeParcelable(shareTemplate, flags);
        dest.writeLong(creator);
        dest.writeByte((byte) (mute ? 1 : 0));
        dest.writeByte((byte) (locationSharing ? 1 : 0));
        dest.writeString(destLocation);
        dest.writeString(destName);
        dest.writeString(destDistrict);
        dest.writeString(noticeContent);
        dest.writeInt(noticeType);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeParcelable(lastMessage, flags);
        dest.writeTypedList(roomIcon);
        dest.writeParcelable(currentSpeak, flags);
    }

    /**
     * The Parcelable framework looks up this static CREATOR by name to rebuild snapshots from a
     * parcel and to size arrays of them, so it must stay public, static and named CREATOR.
     */
    public static final Creator<IRoomSnapshot> CREATOR = new Creator<IRoomSnapshot>() {
        @Override
        public IRoomSnapshot createFromParcel(@NonNull Parcel in) {
            return new IRoomSnapshot(in);
        }

        @Override
        public IRoomSnapshot[] newArray(int size) {
            return new IRoomSnapshot[size];
        }
    };
}
