/*
 * Carries one call-log entry between Android components as a Parcelable: its image URI, name,
 * time, number, type and a repeat count. It is also marked Serializable. The Parcel constructor
 * and writeToParcel must use the same field order (bitMapUri, name, time, number, type, then
 * count), and CREATOR is what the framework calls to rebuild instances from a Parcel.
 */
package net.fennora.sytaren.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class CallLogUnit implements Parcelable, Serializable {

    @Nullable
    private String bitMapUri;
    @Nullable
    private String name;
    @Nullable
    private String number;
    @Nullable
    private String type;
    @Nullable
    private String time;
    private int count;

    /**
     * Builds an empty entry for filling through the setters: every string starts null and count
     * starts at 0.
     */
    public CallLogUnit() {}

    /**
     * Reads in the exact order writeToParcel writes. Time comes before number, so reordering only
     * one side would silently shift values into the wrong fields.
     */
    public CallLogUnit(@NonNull Parcel in) {
        bitMapUri = in.readString();
        name = in.readString();
        time = in.readString();
        number = in.readString();
        type = in.readString();
        count = in.readInt();
    }

    @NonNull
    public static final Creator<CallLogUnit> CREATOR = new Creator<CallLogUnit>() {
        @NonNull
        @Override
        public CallLogUnit createFromParcel(@NonNull Parcel in) {
            return new CallLogUnit(in);
        }

        @NonNull
        @Override
        public CallLogUnit[] newArray(int size) {
            return new CallLogUnit[size];
        }
    };

    @Nullable
    public String getBitMapUri() {
        return bitMapUri;
    }

    public void setBitMapUri(String bitMapUri) {
        this.bitMapUri = bitMapUri;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Nullable
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        // Only strings and an int are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(bitMapUri);
        dest.writeString(name);
        dest.writeString(time);
        dest.writeString(number);
        dest.writeString(type);
        dest.writeInt(count);
    }
}
