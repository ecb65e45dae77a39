package net.fennora.sytaren.bluetooth.bean;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.constant.Error;

/**
 * An error of a Bluetooth LE device: one of the known errors, or a GATT status code.
 */
public class IErrorEvent {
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

    @NonNull
    @Override
    public String toString() {
        return "IErrorEvent{code=" + code + ", message=" + message + "}";
    }
}
