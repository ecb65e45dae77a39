/*
 * Holds a BLE device name, address, enabled flag and VIN, and moves them through a Parcel.
 * writeToParcel and the Parcel constructor handle the fields in the same order, with enabled
 * written as an int of 1 or 0.
 */
package com.quariria.vck.alive.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BleTarget implements Parcelable {
    private String deviceName;
    private String address;
    /**
     * The AtomicBoolean itself is never parcelled. It defaults to true, and the Parcel constructor
     * creates a new one from the stored int.
     */
    private AtomicBoolean enabled = new AtomicBoolean(true);
    private String vin;

    public BleTarget() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(address);
        dest.writeInt(enabled.get() ? 1 : 0);
        dest.writeString(vin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleTarget> CREATOR = new Creator<BleTarget>() {
        @Override
        public BleTarget createFromParcel(Parcel in) {
            return new BleTarget(in);
        }

        @Override
        public BleTarget[] newArray(int size) {
            return new BleTarget[size];
        }
    };

    public BleTarget(Parcel in) {
        deviceName = in.readString();
        address = in.readString();
        enabled = new AtomicBoolean(in.readInt() == 1);
        vin = in.readString();
    }
}
