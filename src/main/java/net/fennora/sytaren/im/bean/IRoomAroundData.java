/*
 * Carries one point (latitude and longitude), a count and a list of users, and moves them across
 * processes as a Parcelable.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class IRoomAroundData implements Parcelable {
    private double latitude;//1，纬度
    private double longitude; //1，经度
    /**
     * Stored apart from users; nothing here keeps it equal to the list size.
     */
    private int number;									//1	个数
    /**
     * May be null; writeTypedList and createTypedArrayList carry a null list across as null.
     */
    private List<IUser> users;

    public IRoomAroundData() {
    }

    /**
     * Reads in the order writeToParcel writes (latitude, longitude, number, then users), so the
     * two must change together.
     */
    public IRoomAroundData(@NonNull Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        number = in.readInt();
        users = in.createTypedArrayList(IUser.CREATOR);
    }

    public static final Creator<IRoomAroundData> CREATOR = new Creator<IRoomAroundData>() {
        @NonNull
        @Override
        public IRoomAroundData createFromParcel(@NonNull Parcel source) {
            return new IRoomAroundData(source);
        }

        @Override
        public IRoomAroundData[] newArray(int size) {
            return new IRoomAroundData[size];
        }
    };

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<IUser> getUser() {
        return users;
    }

    public void setUser(List<IUser> users) {
        this.users = users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(number);
        dest.writeTypedList(users);
    }
}
