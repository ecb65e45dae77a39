/*
 * Bundles an event, a number, romId and the strings mDesc and mKrnDesc so they can be written to
 * and read back from a Parcel; CREATOR rebuilds each instance through the Parcel constructor.
 */
package com.galtator.exsocket;

import android.os.Parcel;
import android.os.Parcelable;

public class ArgsParcel implements Parcelable {
    
    public static final Parcelable.Creator<ArgsParcel> CREATOR = new Parcelable.Creator<ArgsParcel>() {

        @Override
        public ArgsParcel createFromParcel(Parcel source) {
            return new ArgsParcel(source);
        }

        @Override
        public ArgsParcel[] newArray(int size) {
            return new ArgsParcel[size];
        }

    };
    
    public int mNum;
    public String mDesc;
    public String mKrnDesc;
    public int mEvent;
    public int romId;
    
    @Override
    public String toString() {
        return "ArgsParcel{" +
                "mEvent=" + mEvent +
                ", mNum=" + mNum +
                ", romId=" + romId +
                ", mDesc='" + mDesc + '\'' +
                ", mKrnDesc='" + mKrnDesc + '\'' +
                '}';
    }

    /**
     * Fields that a constructor does not set keep Java defaults (null strings, zero ints), so
     * romId stays 0 with all three of these constructors.
     */
    public ArgsParcel(int mNum, String mDesc) {
        this.mNum = mNum;
        this.mDesc = mDesc;
    }

    public ArgsParcel(int mNum, String mDesc, String krnDesc) {
        this.mNum = mNum;
        this.mDesc = mDesc;
        this.mKrnDesc = krnDesc;
    }

    public ArgsParcel(int event, int mNum, String mDesc) {
        this.mNum = mNum;
        this.mDesc = mDesc;
        this.mEvent = event;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (mNum, mDesc, mKrnDesc,
     * mEvent, romId); changing one order without the other misreads every later field.
     */
    public ArgsParcel(Parcel source) {
        mNum=source.readInt();
        mDesc = source.readString();
        mKrnDesc = source.readString();
        mEvent = source.readInt();
        romId = source.readInt();
    }
    @Override
    public void writeToParcel(Parcel dest,int flags) {
        dest.writeInt(mNum);
        dest.writeString(mDesc);
        dest.writeString(mKrnDesc);
        dest.writeInt(mEvent);
        dest.writeInt(romId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
