package net.fennora.sytaren.bluetooth.bean;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A voice accessory (DMA) that has passed verification; it carries only the IDevice fields. */
public class IDmaDevice extends IDevice {

    public IDmaDevice() {
    }

    public IDmaDevice(@Nullable IDevice device) {
        super(device);
    }

    public IDmaDevice(@NonNull Parcel in) {
        super(in);
    }

    public static final Creator<IDmaDevice> CREATOR = new Creator<IDmaDevice>() {
        @Override
        public IDmaDevice createFromParcel(@NonNull Parcel p) {
            return new IDmaDevice(p);
        }

        @Override
        public IDmaDevice[] newArray(int size) {
            return new IDmaDevice[size];
        }
    };
}
