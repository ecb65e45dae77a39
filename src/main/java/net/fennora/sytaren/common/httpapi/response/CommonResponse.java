/*
 * Generic response with an int code and a message string that can also travel in an Android
 * Parcel. writeToParcel writes the code and then the message, and the Parcel constructor reads
 * them in that order.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CommonResponse extends BaseResponse implements Parcelable {

    private int code;
    private String message;

    /**
     * The code starts at 0 and the message at null until they are set.
     */
    public CommonResponse() {

    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * readInt must come before readString because writeToParcel writes the int first. Reading them
     * the other way round would misread the stream.
     */
    public CommonResponse(@NonNull Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    public static final Creator<CommonResponse> CREATOR = new Creator<CommonResponse>() {
        @Override
        public CommonResponse createFromParcel(@NonNull Parcel in) {
            return new CommonResponse(in);
        }

        @Override
        public CommonResponse[] newArray(int size) {
            return new CommonResponse[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "CommonResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }
}
