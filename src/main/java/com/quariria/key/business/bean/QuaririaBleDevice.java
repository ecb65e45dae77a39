/*
 * Parcelable holder for a BLE device's name and signal strength, written to and read back from a
 * Parcel in a fixed field order.
 */
package com.quariria.key.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通用蓝牙设备
 */

public class QuaririaBleDevice implements Parcelable {

    private String bleName;

    private int bleRssi;

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public int getBleRssi() {
        return bleRssi;
    }

    public void setBleRssi(int bleRssi) {
        this.bleRssi = bleRssi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bleName);
        dest.writeInt(bleRssi);
    }

    public static final Creator<QuaririaBleDevice> CREATOR = new Creator<QuaririaBleDevice>() {
        @Override
        public QuaririaBleDevice createFromParcel(Parcel source) {
            return new QuaririaBleDevice(source);
        }

        @Override
        public QuaririaBleDevice[] newArray(int size) {
            return new QuaririaBleDevice[size];
        }
    };

    public QuaririaBleDevice() {
    }

    /**
     * Used by CREATOR; must mirror the order of writeToParcel.
     */
    public QuaririaBleDevice(Parcel source) {
        this.bleName = source.readString();
        this.bleRssi = source.readInt();
    }
}
