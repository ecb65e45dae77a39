/*
 * Holds one user reminder, with its id, owner id, reminder time and day, route direction and an
 * active marker, and moves it across Parcels by writing and reading its six string fields in one
 * fixed order.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 用户提醒
 */
public class UserRemindEntity implements Parcelable {

    /**
     * All six fields, including is_active, are strings stored as received; this class does not
     * parse times, days or flags.
     */
    private String id;//唯一标识符id
    private String user_id;//用户id
    private String remind_time;//提醒时间
    private String remind_day;//提醒日期
    private String route_direct;//提醒方向
    private String is_active;//是否活跃数据

    public UserRemindEntity() {
    }

    /**
     * Reads id, user_id, remind_time, remind_day, route_direct and is_active in the order
     * writeToParcel writes them. Since every field is a String, a change in order on only one side
     * would raise no error and would simply swap values.
     */
    public UserRemindEntity(@NonNull Parcel in) {
        id = in.readString();
        user_id = in.readString();
        remind_time = in.readString();
        remind_day = in.readString();
        route_direct = in.readString();
        is_active = in.readString();
    }

    public static final Creator<UserRemindEntity> CREATOR = new Creator<UserRemindEntity>() {
        @Override
        public UserRemindEntity createFromParcel(@NonNull Parcel in) {
            return new UserRemindEntity(in);
        }

        @Override
        public UserRemindEntity[] newArray(int size) {
            return new UserRemindEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor's order; null strings are written and read back as null.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(remind_time);
        dest.writeString(remind_day);
        dest.writeString(route_direct);
        dest.writeString(is_active);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRemind_time() {
        return remind_time;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }

    public String getRemind_day() {
        return remind_day;
    }

    public void setRemind_day(String remind_day) {
        this.remind_day = remind_day;
    }

    public String getRoute_direct() {
        return route_direct;
    }

    public void setRoute_direct(String route_direct) {
        this.route_direct = route_direct;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }
}
