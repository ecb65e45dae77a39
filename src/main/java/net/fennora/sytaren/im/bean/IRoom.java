/*
 * Holds a chat room's state and its member roster, split into an online and an offline container
 * keyed by user id, and keeps the two in step as membership events arrive. The on* event methods
 * move users between the containers under a shared lock. setSelf and onUpdateSelf keep the current
 * user marked online, and the listing methods copy the containers into fresh lists. The room
 * crosses process boundaries as a Parcelable whose read and write orders must match field for
 * field. Only type 1 (private type) merges offline members into listings and puts the current user
 * into the online container.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.geohash.WGS84Point;
import net.fennora.sytaren.im.utils.HashTableContainer;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.im.utils.IUserContainer;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;

public class IRoom implements Parcelable, Cloneable {
    private String roomId;
    private String name;
    /**
     * Room kind: 1 private, 2 public, 3 music, and 4 counted by both isPrivateRoom and
     * isPublicType; only 1 counts as private type.
     */
    private int type;
    /**
     * Counts reported by the server through the on* events and setters; they are kept apart from
     * the container sizes, except that getFormatMemberSize raises onlineMember to the online
     * container's size.
     */
    private int onlineMember;
    private int totalMember;
    private String sizeStyle;
    private String bbs;
    private ShareTemplate shareTemplate;
    private IUser self;
    private String noticeContent;
    private long noticeUpdateTime;
    private int noticeType;
    private String destLocation;
    private String destName;
    private String destDistrict;
    private int locationReportFreq;
    private int voiceFreq = 1;
    /**
     * Stored as given; getRefreshUserSizeRate multiplies it by 1000, so the default 5 yields 5000.
     */
    private int refreshUserSizeRate = 5;
    private boolean locationSharing;
    private int maxSize;
    private boolean hideAbroad;
    /**
     * Guards the online and offline containers, but only the on* event methods take it. It is not
     * parceled, so each new or unparceled room gets its own lock, while clone shares it with the
     * copy.
     */
    @NonNull
    private Lock lock = new ReentrantLock();
    private Permission permission;
    /**
     * The event methods remove a user from one container before putting them into the other.
     */
    private IUserContainer<IUser> onlines;

    private IUserContainer<IUser> offlines;

    private ITalkieMessage message;

    public static final Creator<IRoom> CREATOR = new Creator<IRoom>() {
        @NonNull
        @Override
        public IRoom createFromParcel(@NonNull Parcel source) {
            return new IRoom(source);
        }

        @Override
        public IRoom[] newArray(int size) {
            return new IRoom[size];
        }
    };

    public IRoom() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
     * one without the other shifts every later read. roomIcon is read last because it is written
     * last.
     */
    public IRoom(@NonNull Parcel in) {
        roomId = in.readString();
        name = in.readString();
        type = in.readInt();
        onlineMember = in.readInt();
        totalMember = in.readInt();
        sizeStyle = in.readString();
        bbs = in.readString();
        shareTemplate = in.readParcelable(ShareTemplate.class.getClassLoader());
        self = in.readParcelable(IUser.class.getClassLoader());
        noticeContent = in.readString();
        noticeUpdateTime = in.readLong();
        noticeType = in.readInt();
        destLocation = in.readString();
        destName = in.readString();
        destDistrict = in.readString();
        locationReportFreq = in.readInt();
        voiceFreq = in.readInt();
        refreshUserSizeRate = in.readInt();
        locationSharing = in.readByte() != 0;
        maxSize = in.readInt();
        hideAbroad = in.readByte() != 0;
        permission = in.readParcelable(Permission.class.getClassLoader());
        // Both containers are read with the HashTableContainer class loader, so whatever container
        // type was parceled must be loadable through it.
        onlines = in.readParcelable(HashTableContainer.class.getClassLoader());
        offlines = in.readParcelable(HashTableContainer.class.getClassLoader());
        message = in.readParcelable(ITalkieMessage.class.getClassLoader());
        roomIcon = in.createTypedArrayList(IUser.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel protoType, int flags) {
        protoType.writeString(roomId);
        protoType.writeString(name);
        protoType.writeInt(type);
        protoType.writeInt(onlineMember);
        protoType.writeInt(totalMember);
        protoType.writeString(sizeStyle);
        protoType.writeString(bbs);
        protoType.writeParcelable(shareTemplate, flags);
        protoType.writeParcelable(self, flags);
        protoType.writeString(noticeContent);
        protoType.writeLong(noticeUpdateTime);
        protoType.writeInt(noticeType);
        protoType.writeString(destLocation);
        protoType.writeString(destName);
        protoType.writeString(destDistrict);
        protoType.writeInt(locationReportFreq);
        protoType.writeInt(voiceFreq);
        protoType.writeInt(refreshUserSizeRate);
        protoType.writeByte((byte) (locationSharing ? 1 : 0));
        protoType.writeInt(maxSize);
        protoType.writeByte((byte) (hideAbroad ? 1 : 0));
        protoType.writeParcelable(permission, flags);
        protoType.writeParcelable(onlines, flags);
        protoType.writeParcelable(offlines, flags);
        protoType.writeParcelable(message, flags);
        protoType.writeTypedList(roomIcon);
    }

    public String getId() {
        return roomId;
    }

    public boolean isMusic() {
        return type == 3;
    }

    public boolean isPublicRoom() {
        return type == 2;
    }

    /**
     * Type 4 counts as a private room here and as a public type in isPublicType, whereas
     * isPrivateType accepts only type 1; pick the predicate that matches the rule being applied.
     */
    public boolean isPrivateRoom() {
        return type == 1 ||
                type == 4;
    }

    public boolean isPublicType() {
        return type == 2
                || type == 4;
    }

    public boolean isPrivateType() {
        return type == 1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOnlineMember() {
        return onlineMember;
    }

    /**
     * 在线与离线人数总和
     */
    public int getTotalMember() {
        return totalMember;
    }

    /**
     * to format member size, Online / Total
     */
    public String getFormatMemberSize() {
        // Raises, never lowers, the stored count to the online container's size and keeps the new
        // value: with onlineMember 3 and 5 users online, the field becomes 5 before formatting.
        if (onlines() != null && onlineMember < onlines().size()) {
            onlineMember = onlines().size();
        }
        return IMUtil.getFormatMemberSize(type, sizeStyle, onlineMember, totalMember);
    }

    public void setTotalSize(int totalSize) {
        this.totalMember = totalSize;
    }

    public void setOnlineSize(int onlineSize) {
        this.onlineMember = onlineSize;
    }

    /**
     * set online members
     */
    public void setOnlines(IUserContainer<IUser> onlines) {
        this.onlines = onlines;
    }

    public void setOfflines(IUserContainer<IUser> offlines) {
        this.offlines = offlines;
    }

    @NonNull
    public List<IUser> getOnlineUsers() {
        return copyToList(onlines);
    }

    @Nullable
    public IUser getUser(String userId) {
        L.p("tag", "=========");
        IUser online = null;
        if (onlines != null) {
            online = onlines.get(userId);
        }
        IUser offline = null;
        if (online == null && offlines != null) {
            offline = offlines.get(userId);
        }
        return online != null ? online : offline;
    }

    @NonNull
    private static List<IUser> copyToList(@Nullable IUserContainer<IUser> container) {
        List<IUser> users = new ArrayList<>();
        if (container != null && !container.isEmpty()) {
            for (IUser each : container) {
                users.add(each);
            }
        }
        return users;
    }

    @NonNull
    private static IUserContainer<IUser> copyToNewContainer(@Nullable IUserContainer<IUser> container) {
        IUserContainer<IUser> iUserContainer = IUserContainer.getEmptyContainer();
        if (container != null) {
            for (IUser each : container) {
                iUserContainer.put(each.getId(), each);
            }
        }
        return iUserContainer;
    }

    @NonNull
    public List<IUser> getAllMember() {
        IUserContainer<IUser> allUserList = copyToNewContainer(onlines);
        if (isPrivateType()) {
            if (allUserList.isEmpty()) {
                allUserList = copyToNewContainer(offlines);
            } else if (offlines != null && !offlines.isEmpty()) {
                for (IUser each : offlines) {
                    allUserList.put(each.getId(), each);
                }
            }
        }
        return copyToList(allUserList);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IRoom room = (IRoom) o;

        return roomId != null ? roomId.equals(room.roomId) : room.roomId == null;
    }

    @Override
    public int hashCode() {
        return roomId != null ? roomId.hashCode() : 0;
    }

    public IUserContainer<IUser> onlines() {
        return onlines;
    }

    public IUserContainer<IUser> offlines() {
        return offlines;
    }

    public String getBbs() {
        return bbs;
    }

    public void setBbs(String bbs) {
        this.bbs = bbs;
    }

    public IUser getSelf() {
        return self;
    }

    /**
     * Marks the user online and, for private type, moves them from offlines into onlines, so both
     * containers must be set by then. For other types the user is kept only in the self field.
     */
    public void setSelf(@NonNull IUser self) {
        self.setOnline(true);
        this.self = self;
        if (isPrivateType()) {
            onlines.put(self.getId(), self);
            offlines.remove(self.getId());
        }
    }

    public void setSelfAliasName(String aliasName) {
        // Requires self to be set; calling setSelf again re-applies the online flag and
        // private-type placement after the alias changes.
        self.setAliasName(aliasName);
        setSelf(self);
    }

    public String getSizeStyle() {
        return sizeStyle;
    }

    public void setSizeStyle(String sizeStyle) {
        this.sizeStyle = sizeStyle;
    }

    public void setRefreshUserSizeRate(int rate) {
        refreshUserSizeRate = rate;
    }

    public long getRefreshUserSizeRate() {
        // Computed in int before widening to long; a rate of 5 gives 5000.
        return refreshUserSizeRate * 1000;
    }

    public ShareTemplate getShareTemplate() {
        return shareTemplate;
    }

    public void setShareTemplate(ShareTemplate shareTemplate) {
        this.shareTemplate = shareTemplate;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public long getNoticeUpdateTime() {
        return noticeUpdateTime;
    }

    public void setNoticeUpdateTime(long noticeUpdateTime) {
        this.noticeUpdateTime = noticeUpdateTime;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getDestLocation() {
        return destLocation;
    }

    public void setDestLocation(String destLocation) {
        this.destLocation = destLocation;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public int getLocationReportFreq() {
        return locationReportFreq;
    }

    public void setLocationReportFreq(int locationReportFreq) {
        this.locationReportFreq = locationReportFreq;
    }

    public boolean isLocationSharing() {
        return locationSharing;
    }

    public void setLocationSharing(boolean locationSharing) {
        this.locationSharing = locationSharing;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public boolean isHideAbroad() {
        return hideAbroad;
    }

    public void setHideAbroad(int hide) {
        // Only 1 enables hiding; 0 or any other value clears it.
        this.hideAbroad = hide == 1;
    }

    public String getDestDistrict() {
        return destDistrict;
    }

    public void setDestDistrict(String destDistrict) {
        this.destDistrict = destDistrict;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public ITalkieMessage getMessage() {
        return message;
    }

    public void setMessage(ITalkieMessage message) {
        this.message = message;
    }

    public void setVoiceFreq(int voiceFreq) {
        this.voiceFreq = voiceFreq;
    }

    public int getVoiceFreq() {
        return voiceFreq;
    }

    private List<IUser> roomIcon;

    public List<IUser> getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(List<IUser> roomIcon) {
        this.roomIcon = roomIcon;
    }

    @Override
    public IRoom clone() {
        try {
            IRoom clone = (IRoom) super.clone();
            return clone;
        } catch (Exception e) {
            L.e("IRoom", e.getMessage());
            return null;
        }
    }

    public void setId(String roomId) {
        this.roomId = roomId;
    }

    public void onKickUser(String userId) {
        // Drops the user from both containers whatever their state, including the current user,
        // unlike onMemberLeave and onMemberOffline.
        try {
            lock.lock();
            onlines.remove(userId);
            offlines.remove(userId);
        } finally {
            lock.unlock();
        }
    }

    public void onUpdateSelf() {
        // Locked form of the private-type placement in setSelf; self must already be set.
        try {
            lock.lock();
            self.setOnline(true);
            if (isPrivateType()) {
                offlines.remove(self.getId());
                onlines.put(self.getId(), self);
            }
        } finally {
            lock.unlock();
        }
    }

    public void onMemberOnline(@Nullable IUser user,
                               int onlineSize, int totalSize) {
        // Counts are taken from the event outside the lock, even when user is null.
        onlineMember = onlineSize;
        totalMember = totalSize;
        if (user != null) {
            try {
                lock.lock();

                // Matching uses IUser.equals; the current user goes through setSelf so the
                // private-type placement applies.
                if (user.equals(self)) {
                    setSelf(user);
                } else {
                    offlines.remove(user.getId());

                    boolean hide = this.hideAbroad;
                    double lat = user.getLatitude();
                    double lon = user.getLongitude();
                    // Coordinates are zeroed when they fail validation, or when hideAbroad is on
                    // and IMUtil.isChinaCoordinate rejects them; && binds tighter than ||, so an
                    // invalid point is zeroed even with hiding off.
                    if (!GeneralUtil.isCoordinateValid(lat, lon) || hide && !IMUtil.isChinaCoordinate(lat, lon)) {
                        user.setLatitude(0);
                        user.setLongitude(0);
                    }

                    onlines.put(user.getId(), user);
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Nullable
    public IUser onMemberLeave(String userId,
                               int onlineSize, int totalSize) {
        onlineMember = onlineSize;
        totalMember = totalSize;
        IUser user = null;
        try {
            lock.lock();

            // The current user is never removed here. For others the return value is the removed
            // online entry, so a user who was only offline yields null even though they are also
            // removed from offlines.
            if (!self.getId().equals(userId)) {
                user = onlines.remove(userId);
                // remove from offlines
                offlines.remove(userId);
            }
        } finally {
            lock.unlock();
        }

        return user;
    }

    @Nullable
    public IUser onMemberOffline(String userId,
                                 int onlineSize, int totalSize) {
        onlineMember = onlineSize;
        totalMember = totalSize;
        IUser user = null;
        try {
            lock.lock();
            // Moves a non-self online user to offlines, flagged offline; returns null, changing
            // nothing, when the id is self or not online.
            if (!self.getId().equals(userId)) {
                user = onlines.remove(userId);
                if (user != null) {
                    user.setOnline(false);
                    offlines.put(user.getId(), user);
                }
            }
        } finally {
            lock.unlock();
        }

        return user;
    }


    public void onReplaceAllMembers(@Nullable List<IUser> users) {
        // A null or empty list leaves both containers untouched rather than clearing them.
        if (users != null && !users.isEmpty()) {
            try {
                lock.lock();
                onlines.clear();
                offlines.clear();
                // The current account id decides which entry becomes self; when it is empty, no
                // entry is treated as self and every user is sorted by isOnline.
                String userId = Accounts.getUserId(MainApplication.getInstance());
                for (IUser each : users) {
                    if (each != null) {
                        if (!TextUtils.isEmpty(userId)
                                && TextUtils.equals(String.valueOf(each.getId()), userId)) {
                            // Self is placed by setSelf, which adds it to onlines only for private
                            // type; null entries are skipped.
                            setSelf(each);
                        } else {
                            (each.isOnline() ? onlines : offlines).put(each.getId(), each);
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Nullable
    public IUser setMemberLocation(String userId, @NonNull String loc,
                                   double direction, double speed) {
        IUser user = null;
        // For private type the offline entry is updated first. Then, whenever onlines is set, the
        // online lookup replaces the result, so an id found only offline is updated but null is
        // returned.
        if (isPrivateType() && offlines != null) {
            user = offlines.get(userId);
            if (user != null) {
                // If the location string does not parse, the old coordinates stay but direction
                // and speed are still updated; hideAbroad is passed through to the parser.
                WGS84Point point = IMUtil.parseLocation(loc, hideAbroad);
                if (point != null) {
                    user.setLatitude(point.getLatitude());
                    user.setLongitude(point.getLongitude());
                }
                user.setDirection(direction);
                user.setSpeed(speed);
            }
        }
        if (onlines != null) {
            user = onlines.get(userId);
            if (user != null) {
                WGS84Point point = IMUtil.parseLocation(loc, hideAbroad);
                if (point != null) {
                    user.setLatitude(point.getLatitude());
                    user.setLongitude(point.getLongitude());
                }
                user.setDirection(direction);
                user.setSpeed(speed);
            }
        }
        return user;
    }

    @Nullable
    public IUser setUserAliasName(String userId, String nickname) {
        IUser user = null;
        // Updates the alias in both containers regardless of room type; as in setMemberLocation,
        // the returned user comes from the online lookup whenever onlines is set.
        if (offlines != null) {
            user = offlines.get(userId);
            if (user != null) {
                user.setAliasName(nickname);
            }
        }
        if (onlines != null) {
            user = onlines.get(userId);
            if (user != null) {
                user.setAliasName(nickname);
            }
        }
        return user;
    }

}
