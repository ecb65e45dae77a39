/*
 * Carries no data: the Parcel constructor reads nothing and writeToParcel writes nothing, so
 * parceling keeps only the object's type and no state.
 */
package net.fennora.sytaren.system.footmark.http;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class FootMarkDeleteResponse implements Parcelable {

    public FootMarkDeleteResponse(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the Parcel
     * constructor and sizes arrays for bulk reads.
     */
    public static final Creator<FootMarkDeleteResponse> CREATOR = new Creator<FootMarkDeleteResponse>() {
        @NonNull
        @Override
        public FootMarkDeleteResponse createFromParcel(Parcel in) {
            return new FootMarkDeleteResponse(in);
        }

        @NonNull
        @Override
        public FootMarkDeleteResponse[] newArray(int size) {
            return new FootMarkDeleteResponse[size];
        }
    };

}
