/*
 * Request that holds a single third_name string and can be passed through an Android Parcel.
 * writeToParcel writes that string, and the Parcel constructor, reached through CREATOR, reads it
 * back.
 */
package net.fennora.sytaren.common.httpapi.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ReleaseThirdReqeust extends BaseRequest implements Parcelable {

    private String third_name;

    public ReleaseThirdReqeust() {
    }

    public String getThird_name() {
        return third_name;
    }

    public void setThird_name(String third_name) {
        this.third_name = third_name;
    }

    /**
     * Reads exactly the one string that writeToParcel writes. A null third_name written there
     * comes back as null.
     */
    public ReleaseThirdReqeust(@NonNull Parcel in) {
        third_name = in.readString();
    }

    public static final Creator<ReleaseThirdReqeust> CREATOR = new Creator<ReleaseThirdReqeust>() {
        @Override
        public ReleaseThirdReqeust createFromParcel(@NonNull Parcel in) {
            return new ReleaseThirdReqeust(in);
        }

        @Override
        public ReleaseThirdReqeust[] newArray(int size) {
            return new ReleaseThirdReqeust[size];
        }
    };

    /**
     * Returning 0 tells Android that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(third_name);
    }

    @NonNull
    @Override
    public String toString() {
        return "ReleaseThirdReqeust{" +
                "third_name='" + third_name + '\'' +
                '}';
    }
}
