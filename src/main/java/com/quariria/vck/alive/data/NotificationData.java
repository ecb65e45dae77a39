/*
 * Carries the keep-alive notification's id, title, content, icon, group settings, app name and
 * visibility, with defaults for each. It is passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor use the same field order. subtitle is not written, so
 * after a round trip it returns to its default "".
 */
package com.quariria.vck.alive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quariria.vck.alive.R;

public class NotificationData implements Parcelable {

    /**
     * If no id is set, 1024 is used.
     */
    private int notificationId = 1024;
    private String title = "";
    private String content = "";
    private String groupKey;
    private String groupSummary;

    /**
     * Starts with the module's own notification drawable. getIconResId falls back to this drawable
     * when the value is negative.
     */
    private int iconResId = R.drawable.ic_dk_notification;
    private boolean visible = true;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    private String appName = "DigitalKey";
    private String subtitle = "";

    public NotificationData() {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setGroupSummary(String groupSummary) {
        this.groupSummary = groupSummary;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupSummary() {
        return this.groupSummary;
    }

    public String getGroupKey() {
        return this.groupKey;
    }

    /** Small icon of the keep-alive notification (app.notify.NotificationHelper): the icon resource. */
    public int getSmallIcon() {
        return iconResId;
    }

    /** Accent colour "#RRGGBB" for NotificationHelper; none is kept here, so the default is used. */
    public String getColor() {
        return null;
    }

    /** Intent action for NotificationHelper; none is kept here, so its default action is used. */
    public String getAction() {
        return null;
    }

    /**
     * A negative id is replaced by the default drawable and stored back in the field. getSmallIcon
     * reads the field directly, so it only sees the corrected value once this method has run.
     */
    public int getIconResId() {
        if (iconResId < 0) {
            iconResId = R.drawable.ic_dk_notification;
        }
        return iconResId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any nonzero byte for visible
     * means true.
     */
    public NotificationData(Parcel in) {
        notificationId = in.readInt();
        title = in.readString();
        content = in.readString();
        iconResId = in.readInt();
        groupKey = in.readString();
        appName = in.readString();
        groupSummary = in.readString();
        visible = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notificationId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(iconResId);
        dest.writeString(groupKey);
        dest.writeString(appName);
        dest.writeString(groupSummary);
        // visible is stored as a single byte, 1 or 0, matching the readByte check in the Parcel
        // constructor.
        dest.writeByte((byte) (visible ? 1 : 0));
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays on the receiving side.
     */
    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
