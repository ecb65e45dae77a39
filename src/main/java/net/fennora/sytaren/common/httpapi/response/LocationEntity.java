/*
 * Holds a longitude/latitude pair as doubles, moves it through a Parcel and prints both values in
 * toString.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class LocationEntity implements Parcelable {
    public static final Creator<LocationEntity> CREATOR = new Creator<LocationEntity>() {
        @Override
        public LocationEntity createFromParcel(@NonNull Parcel source) {
            return new LocationEntity(source);
        }

        @Override
        public LocationEntity[] newArray(int size) {
            return new LocationEntity[size];
        }
    };
    private double longitude;
    private double latitude;

    /**
     * Both coordinates stay 0.0 until set.
     */
    public LocationEntity() {
    }

    /**
     * Longitude is read before latitude, matching writeToParcel; reversing either side would
     * silently swap the two coordinates.
     */
    public LocationEntity(@NonNull Parcel in) {
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
    }


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);

    }

    @NonNull
    @Override
    public String toString() {
        return "LocationEntity{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
