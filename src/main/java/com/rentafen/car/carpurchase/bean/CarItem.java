/*
 * Holds a type key, a code and a selection status, and can be passed between Android components as
 * a Parcelable. The fields are written and read in the same fixed order. Identity rests only on
 * typeKey and code joined together, so selectStatus plays no part in equality.
 */
package com.rentafen.car.carpurchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CarItem implements Parcelable {

    private String typeKey;

    private String code;

    private int selectStatus;

    /**
     * Reads two strings and then an int, matching writeToParcel exactly; changing the order in one
     * method means changing the other.
     */
    public CarItem(Parcel parcel) {
        typeKey = parcel.readString();
        code = parcel.readString();
        selectStatus = parcel.readInt();
    }

    public CarItem() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeKey);
        dest.writeString(code);
        dest.writeInt(selectStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CarItem> CREATOR = new Creator<CarItem>() {
        @Override
        public CarItem createFromParcel(Parcel source) {
            return new CarItem(source);
        }

        @Override
        public CarItem[] newArray(int size) {
            return new CarItem[size];
        }
    };

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    @NonNull
    @Override
    public String toString() {
        // A null field shows up as "null". Because there is no separator, typeKey "a" with code
        // "bc" and typeKey "ab" with code "c" both give "abc".
        return typeKey + code;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two items are equal when their joined strings match, so changing selectStatus leaves an
        // item's identity unchanged.
        CarItem items = (CarItem) obj;
        return toString().equals(items.toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal items share a hash code.
        return toString().hashCode();
    }
}
