/*
 * Extends the user bean with credits and distance strings, both parcelled after the superclass's
 * own fields.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.constants.ItemType;

/**
 * Anchor
 */
public class IAnchor extends IUser {

    private String credits;
    private String totalDistance;

    /**
     * super(in) must run first so that IUser consumes its part of the Parcel before credits and
     * totalDistance are read, matching the order in writeToParcel.
     */
    public IAnchor(@NonNull Parcel in) {
        super(in);
        credits = in.readString();
        totalDistance = in.readString();
    }

    public IAnchor() {}
    public IAnchor(ItemType itemType) {
        super(itemType);
    }

    /**
     * Sets only the two strings; the superclass part is left at its no-argument defaults.
     */
    public IAnchor(String credits, String totalDistance) {
        this.credits = credits;
        this.totalDistance = totalDistance;
    }

    public String getCredits() {
        return credits;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(credits);
        dest.writeString(totalDistance);
    }

    /**
     * IChannel passes this CREATOR to createTypedArrayList, so its anchor list is rebuilt as
     * IAnchor objects.
     */
    public static final Parcelable.Creator<IAnchor> CREATOR = new Parcelable.Creator<IAnchor>() {
        @Override
        public IAnchor createFromParcel(@NonNull Parcel in) {
            return new IAnchor(in);
        }

        @Override
        public IAnchor[] newArray(int size) {
            return new IAnchor[size];
        }
    };
}
