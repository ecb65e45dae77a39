/*
 * Carries one int, userLevel, and implements Parcelable so it can pass through Android Bundles and
 * Intents. writeToParcel writes that single int, the Parcel constructor reads it back from the
 * same position, and CREATOR lets the framework build single instances and arrays.
 */
package com.lanrifen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GrowingDataCommunity implements Parcelable {

    private int userLevel;

    public GrowingDataCommunity() {
    }

    public GrowingDataCommunity(Parcel in) {
        userLevel = in.readInt();
    }

    public static final Creator<GrowingDataCommunity> CREATOR = new Creator<GrowingDataCommunity>() {
        @Override
        public GrowingDataCommunity createFromParcel(Parcel in) {
            return new GrowingDataCommunity(in);
        }

        @Override
        public GrowingDataCommunity[] newArray(int size) {
            return new GrowingDataCommunity[size];
        }
    };


    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public int describeContents() {
        // Returns 0 to report that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userLevel);
    }
}
