/*
 * A latitude/longitude point that can be passed as a Parcelable. The coordinates are final, while
 * address is mutable and defaults to an empty string.
 */
package com.dalviren.map.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 经纬度点
 */
public class HLatLng implements Parcelable {

    /**
     * Copies only latitude and longitude, so the address of the new point is empty.
     */
    public static HLatLng fromLocation(HLocation location) {
        return new HLatLng(location.getLatitude(), location.getLongitude());
    }

    public final double latitude;
    public final double longitude;
    /**
     * Public and non-final, so any holder can replace it after construction.
     */
    public String address;

    public HLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = "";
    }

    public HLatLng(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /**
     * Reads in the same order that writeToParcel writes: latitude, longitude, address. Changing
     * one order without the other mixes up the values.
     */
    public HLatLng(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
    }

    public static final Creator<HLatLng> CREATOR = new Creator<HLatLng>() {
        @Override
        public HLatLng createFromParcel(Parcel in) {
            return new HLatLng(in);
        }

        @Override
        public HLatLng[] newArray(int size) {
            return new HLatLng[size];
        }
    };

    @Override
    public String toString() {
        // The address is left out of this text.
        return "HLatLng{latitude: " + latitude + ",longitude: " + longitude + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
    }
}
