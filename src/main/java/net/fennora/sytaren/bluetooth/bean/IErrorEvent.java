package net.fennora.sytaren.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.constant.Error;

/**
 * An error of a Bluetooth LE device: one of the known errors, or a GATT status code.
 */
public class IErrorEvent implements Parcelable {
    public final int code;
    public final String message;

    public IErrorEvent(@NonNull Error error) {
        this.code = error.code;
        this.message = error.message;
    }

    /** A GATT status other than success. */
    public IErrorEvent(int gattStatus) {
        this.code = gattStatus;
        this.message = "蓝牙通信错误";
    }

    public IErrorEvent(@NonNull Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IErrorEvent> CREATOR = new Creator<IErrorEvent>() {
        @Override
        public IErrorEvent createFromParcel(@NonNull Parcel in) {
            return new IErrorEvent(in);
        }

        @Override
        public IErrorEvent[] newArray(int size) {
            return new IErrorEvent[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "IErrorEvent{code=" + code + ", message=" + message + "}";
    }
}
