/*
 * Holds one app entry (name, package name, landscape flag, action and position) and lets Android
 * pass it between components as a Parcel. writeToParcel writes the five fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order, so the
 * two must change together. Getters and setters read and write each field with no checks.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 用户App顺序
 */
public class UserAppsEntity implements Parcelable {

    private String app_name;//应用名称
    private String app_package_name;
    /**
     * Kept as an int, not a boolean, so any value set here passes through the Parcel unchanged.
     */
    private int is_landscape;//是否横屏
    private int action;//功能
    private int position;//位置

    public UserAppsEntity() {
    }

    /**
     * Reads must follow the exact order of writeToParcel: name, package name, landscape flag,
     * action, position.
     */
    public UserAppsEntity(@NonNull Parcel in) {
        app_name = in.readString();
        app_package_name = in.readString();
        // action is read here and written below, so it survives a Parcel round trip.
        is_landscape = in.readInt();
        action = in.readInt();
        position = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel just hands
     * the Parcel to the reading constructor.
     */
    public static final Creator<UserAppsEntity> CREATOR = new Creator<UserAppsEntity>() {
        @Override
        public UserAppsEntity createFromParcel(@NonNull Parcel in) {
            return new UserAppsEntity(in);
        }

        @Override
        public UserAppsEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when
            // unparceling arrays.
            return new UserAppsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero states that the written fields hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Swapping any two writes here without matching the constructor would shift every later
        // field, for example putting position into action.
        dest.writeString(app_name);
        dest.writeString(app_package_name);
        dest.writeInt(is_landscape);
        dest.writeInt(action);
        dest.writeInt(position);
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_package_name() {
        return app_package_name;
    }

    public void setApp_package_name(String app_package_name) {
        this.app_package_name = app_package_name;
    }

    public int getIs_landscape() {
        return is_landscape;
    }

    public void setIs_landscape(int is_landscape) {
        this.is_landscape = is_landscape;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getPosition() {
        return position;
    }

    /**
     * No range check, so negative or duplicate positions are stored as given.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @NonNull
    @Override
    public String toString() {
        // Field order here differs from the Parcel order and only affects display.
        return "UserAppsEntity{" +
                "action=" + action +
                ", app_name='" + app_name + '\'' +
                ", app_package_name='" + app_package_name + '\'' +
                ", is_landscape=" + is_landscape +
                ", position=" + position +
                '}';
    }
}
