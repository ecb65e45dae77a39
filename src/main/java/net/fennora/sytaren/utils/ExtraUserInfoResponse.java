/*
 * Holds one extra-info string and carries it through a Parcel with writeString and readString.
 */
package net.fennora.sytaren.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ExtraUserInfoResponse implements Parcelable {
    private String extraInfo;

    public ExtraUserInfoResponse() {

    }

    public ExtraUserInfoResponse(@NonNull Parcel in) {
        // readString returns null when null was written, so a null value comes back unchanged.
        extraInfo = in.readString();
    }

    /**
     * The getter and setter use the name extra_info for the extraInfo field.
     */
    public String getExtra_info() {
        return extraInfo;
    }

    public void setExtra_info(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(extraInfo);
    }

    public static final Creator<ExtraUserInfoResponse> CREATOR = new Creator<ExtraUserInfoResponse>() {
        @Override
        public ExtraUserInfoResponse createFromParcel(@NonNull Parcel in) {
            return new ExtraUserInfoResponse(in);
        }

        @Override
        public ExtraUserInfoResponse[] newArray(int size) {
            return new ExtraUserInfoResponse[size];
        }
    };
}
