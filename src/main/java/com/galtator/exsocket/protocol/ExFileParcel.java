package com.galtator.exsocket.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/** A file path sent over the engine/ROM socket (a path inside the VM, or a package name for a package's files). */
public class ExFileParcel implements Parcelable {

    public static final Parcelable.Creator<ExFileParcel> CREATOR = new Parcelable.Creator<ExFileParcel>() {
        @Override
        public ExFileParcel createFromParcel(Parcel source) {
            return new ExFileParcel(source);
        }

        @Override
        public ExFileParcel[] newArray(int size) {
            return new ExFileParcel[size];
        }
    };

    public String filePath;

    public ExFileParcel(String filePath) {
        this.filePath = filePath;
    }

    protected ExFileParcel(Parcel in) {
        this.filePath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
    }

    @Override
    public String toString() {
        return "ExFileParcel{filePath='" + filePath + "'}";
    }
}
