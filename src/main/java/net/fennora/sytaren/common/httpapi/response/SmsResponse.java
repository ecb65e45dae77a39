/*
 * Parcelable holder for a single regular-expression string sent by the service; the parcel carries
 * just that one nullable string.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SmsResponse implements Parcelable {

    private String regular_expression;

    public String getRegular_expression() {
        return regular_expression;
    }

    public void setRegular_expression(String regular_expression) {
        this.regular_expression = regular_expression;
    }

    /**
     * readString mirrors writeString in writeToParcel, so a null expression comes back as null
     * after a Parcel round trip.
     */
    public SmsResponse(@NonNull Parcel in) {
        regular_expression=in.readString();
    }

    public SmsResponse(){}

    public static final Creator<SmsResponse> CREATOR = new Creator<SmsResponse>() {
        @Override
        public SmsResponse createFromParcel(@NonNull Parcel in) {
            return new SmsResponse(in);
        }

        @Override
        public SmsResponse[] newArray(int size) {
            return new SmsResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(regular_expression);
    }
}
