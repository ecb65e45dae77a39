/*
 * Carries one text message's body, phone number, date, contact name and type as nullable strings,
 * and can be passed through a Parcel. writeToParcel writes the five fields in a fixed order, and
 * the private Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * adding a field means changing both together. compareTo sorts by the date string in descending
 * order, so the item with the greater date string comes first.
 */
package net.fennora.sytaren.system.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SmsInfo implements Parcelable, Comparable<SmsInfo> {
    @Nullable
    private String smsbody;
    @Nullable
    private String phoneNumber;
    @Nullable
    private String date;
    @Nullable
    private String name;
    @Nullable
    private String type;

    public SmsInfo() {

    }

    /**
     * Private so that parcels are unpacked through CREATOR; the read order must mirror the write
     * order in writeToParcel.
     */
    private SmsInfo(@NonNull Parcel in) {
        smsbody = in.readString();
        phoneNumber = in.readString();
        date = in.readString();
        name = in.readString();
        type = in.readString();
    }

    @Nullable
    public String getSmsbody() {
        return smsbody;
    }

    public void setSmsbody(String smsbody) {
        this.smsbody = smsbody;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Nullable
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return "SmsInfo{"
                + "smsbody='" + smsbody + '\''
                + ", phoneNumber='" + phoneNumber + '\''
                + ", date='" + date + '\''
                + ", name='" + name + '\''
                + ", type='" + type + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(smsbody);
        dest.writeString(phoneNumber);
        dest.writeString(date);
        dest.writeString(name);
        dest.writeString(type);
    }

    @Override
    public int compareTo(@NonNull SmsInfo another) {
        if (this.date != null) {
            if (date.compareTo(another.date) > 0) {
                return -1;
            } else if (date.compareTo(another.date) < 0) {
                return 1;
            }
        }
        return 0;
    }

    public static final Creator<SmsInfo> CREATOR = new Creator<SmsInfo>() {
        @NonNull
        @Override
        public SmsInfo createFromParcel(@NonNull Parcel in) {
            return new SmsInfo(in);
        }

        @NonNull
        @Override
        public SmsInfo[] newArray(int size) {
            return new SmsInfo[size];
        }
    };
}
