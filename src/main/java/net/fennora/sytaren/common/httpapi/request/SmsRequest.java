/*
 * Holds one phone number and can be passed through an Android Parcel. The class extends nothing
 * and implements only Parcelable, so phone_num is the whole of its state.
 */
package net.fennora.sytaren.common.httpapi.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SmsRequest implements Parcelable {

    private String phone_num;

    /**
     * Private, so code outside the class rebuilds instances from a Parcel through CREATOR, which
     * calls this constructor with the Parcel at the string that writeToParcel wrote.
     */
    private SmsRequest(@NonNull Parcel in) {
        phone_num = in.readString();
    }

    public static final Creator<SmsRequest> CREATOR = new Creator<SmsRequest>() {
        @Override
        public SmsRequest createFromParcel(@NonNull Parcel in) {
            return new SmsRequest(in);
        }

        @Override
        public SmsRequest[] newArray(int size) {
            return new SmsRequest[size];
        }
    };

    public String getPhone_num() {
        return phone_num;
    }

    public SmsRequest() {
    }

    public SmsRequest(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only phone_num. The Parcel constructor must read the same single string at the same
     * position.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(phone_num);
    }

    @NonNull
    @Override
    public String toString() {
        return "SmsRequest{" +
                "phone_num='" + phone_num + '\'' +
                '}';
    }
}
