/*
 * Represents one chat message: who sent it, which room it belongs to, what kind of content it
 * carries, its send progress and read state, and when it was sent. Each message is identified by a
 * UUID. equals and hashCode use that UUID, while compareTo orders by timestamp, so two different
 * messages sent at the same instant compare as 0 but are not equal. Messages travel between
 * components as a Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;

import net.fennora.sytaren.utils.L;

public class ITalkieMessage implements Parcelable, Comparable<ITalkieMessage> {
    /**
     * 消息状态
     */
    @IntDef({STATE_NOT_READED, STATE_READED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageState {
    }

    public static final int STATE_NOT_READED = 0;

    public static final int STATE_READED = 1;

    /**
     * 消息进度
     */
    @IntDef({PROGRESS_NOT_SEND, PROGRESS_SENDING, PROGRESS_FINISH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageProgress {
    }

    public static final int PROGRESS_NOT_SEND = 0;

    public static final int  PROGRESS_SENDING= 1;

    public static final int PROGRESS_FINISH = 100;

    /**
     * 消息来源
     */
    @IntDef({FROM_SELF, FROM_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageSource {
    }

    public static final int FROM_SELF = 0;   //  来源于自己

    public static final int FROM_OTHER = 1;   //  来源于别人

    /**
     * 消息类型，描述消息里面数据类型
     */
    @IntDef({TYPE_TEXT, TYPE_EMOGJI, TYPE_PICTURE, TYPE_MESSAGE_ONLINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
    }

    public static final int TYPE_TEXT = 0;   // 文字消息

    public static final int TYPE_EMOGJI = 1;   // 表情
    public static final int TYPE_MESSAGE_ONLINE = 3;   // 系统消息
    /**
     * Type codes are not contiguous (0, 1, 3, 101), so do not treat them as indexes.
     */
    public static final int TYPE_PICTURE = 101;   // 图片消息

    //消息属性
    private UUID uuid; //唯一标识
    private @MessageSource
    int from; //  消息来源  0自己  1别人
    private @MessageProgress
    int progress; //消息发送状态
    private @MessageState
    int state; //已读 0否1是
    private IUser user; //发送者
    /**
     * Public and defaults to 1. It is written last in the parcel and read back last.
     */
    public int multiple = 1; //消息放大倍数
    private IRoom room; //当前会话
    private @MessageType
    int type; //消息内容的类型 0文本 1表情 101图片

    private long timestamp; //发送时间戳
    private String timeStr;

    private String data; //消息体
    private String urlPath;

    public ITalkieMessage() {
        // Each new message gets a fresh random UUID. Two messages built separately with identical
        // content are therefore not equal unless setUuid gives them the same id.
        uuid = UUID.randomUUID();
    }

    public ITalkieMessage(@NonNull Parcel in) {
        // The UUID travels as a Serializable. A message whose uuid was set to null reads back with
        // a null uuid.
        uuid = (UUID) in.readSerializable();
        from = in.readInt();
        progress = in.readInt();
        user = in.readParcelable(IUser.class.getClassLoader());
        room = in.readParcelable(IRoom.class.getClassLoader());
        type = in.readInt();
        timestamp = in.readLong();
        timeStr = in.readString();
        data = in.readString();
        multiple = in.readInt();
    }

    @Override
    public int compareTo(@NonNull ITalkieMessage o) {
        // A null argument is logged and treated as equal rather than throwing.
        if (o == null) {
            L.e("", "object is null");
            return 0;
        } else if (getTimestamp() > o.getTimestamp()) {
            return 1;
        } else if (getTimestamp() < o.getTimestamp()) {
            return -1;
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ITalkieMessage that = (ITalkieMessage) o;
        // Only the UUIDs are compared. Content, sender and timestamp play no part.
        return (uuid != null ? uuid.equals(that.uuid) : that.uuid == null);
    }

    public String getData() {
        return data;
    }

    public int getFrom() {
        return from;
    }

    public int getProgress() {
        return progress;
    }

    public IRoom getRoom() {
        return room;
    }

    public int getState() {
        return state;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public IUser getUser() {
        return user;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        // Uses the same UUID as equals, so equal messages always hash the same. A null uuid hashes
        // to 0.
        return uuid != null ? uuid.hashCode() : 0;
    }

    public boolean isFromSelf() {
        // Decided by whether the sender matches the logged-in account, not by the from field. A
        // message with no user is never treated as from self.
        return user != null && user.isSelf();
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRoom(IRoom room) {
        this.room = room;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public void setUser(IUser user) {
        this.user = user;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    @NonNull
    public String toString() {
        return "ITalkieMessage{" +
                "user=" + user +
                ", data='" + data + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // state and urlPath are not part of the parcel, so a copy read back has state 0 and a null
        // urlPath.
        dest.writeSerializable(uuid);
        dest.writeInt(from);
        dest.writeInt(progress);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(room, flags);
        dest.writeInt(type);
        dest.writeLong(timestamp);
        dest.writeString(timeStr);
        dest.writeString(data);
        dest.writeInt(multiple);
    }

    public static final Creator<ITalkieMessage> CREATOR = new Creator<ITalkieMessage>() {
        @Override
        public ITalkieMessage createFromParcel(@NonNull Parcel in) {
            return new ITalkieMessage(in);
        }

        @Override
        public ITalkieMessage[] newArray(int size) {
            return new ITalkieMessage[size];
        }
    };
}
