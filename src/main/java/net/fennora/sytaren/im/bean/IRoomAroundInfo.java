/*
 * Describes an area query and its result. The flag chooses between everything and a rectangle
 * given by minimum and maximum latitude and longitude. data holds the returned IRoomAroundData
 * entries, and roomId names the room. The object travels as a Parcelable whose read and write
 * orders must stay in step.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class IRoomAroundInfo implements Parcelable {
    private boolean all;								//0		查询所有，0-否（查矩形），1-是
    /**
     * Per the field notes, the four bounds are sent only when all is false; they default to 0
     * until set.
     */
    private double maxLat;								//0		最大纬度，all=0时传
    private double maxLon;								//0		最大经度，all=0时传
    private double minLat;								//0		最小纬度，all=0时传
    private double minLon;								//0	最小经度，all=0时传
    private List<IRoomAroundData> data;
    private String roomId;

    public IRoomAroundInfo() {
    }

    /**
     * Reads the flag as a byte (any non-zero value means true), then max latitude, max longitude,
     * min latitude, min longitude, data and finally roomId, mirroring writeToParcel.
     */
    public IRoomAroundInfo(@NonNull Parcel in) {
        all = in.readByte() != 0;
        maxLat = in.readDouble();
        maxLon = in.readDouble();
        minLat = in.readDouble();
        minLon = in.readDouble();
        data = in.createTypedArrayList(IRoomAroundData.CREATOR);
        roomId = in.readString();
    }

    public static final Creator<IRoomAroundInfo> CREATOR = new Creator<IRoomAroundInfo>() {
        @NonNull
        @Override
        public IRoomAroundInfo createFromParcel(@NonNull Parcel source) {
            return new IRoomAroundInfo(source);
        }

        @Override
        public IRoomAroundInfo[] newArray(int size) {
            return new IRoomAroundInfo[size];
        }
    };

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public double getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public double getMaxLon() {
        return maxLon;
    }

    public void setMaxLon(double maxLon) {
        this.maxLon = maxLon;
    }

    public double getMinLat() {
        return minLat;
    }

    public void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public double getMinLon() {
        return minLon;
    }

    public void setMinLon(double minLon) {
        this.minLon = minLon;
    }

    public List<IRoomAroundData> getData() {
        return data;
    }

    public void setData(List<IRoomAroundData> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The flag is written as byte 1 or 0; keep this field order in step with the Parcel
        // constructor.
        dest.writeByte(all ? (byte)1 : (byte)0);
        dest.writeDouble(maxLat);
        dest.writeDouble(maxLon);
        dest.writeDouble(minLat);
        dest.writeDouble(minLon);
        dest.writeTypedList(data);
        dest.writeString(roomId);
    }
}
