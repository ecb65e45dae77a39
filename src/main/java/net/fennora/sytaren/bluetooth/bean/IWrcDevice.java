/*
 * Extends the base device with an application/bootloader mode and an HID mode. setHidMode turns a
 * numeric code into a HidMode: 0 and 1 map to GATT and touch, and anything else maps to the
 * default. isBleTouch and isBleGatt test the result. Both modes are written after the superclass
 * data when parceling.
 */
package net.fennora.sytaren.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

public class IWrcDevice extends IDevice {

    public enum Mode {
        APPLICATION,
        BOOTLOADER,
    }

    /**
     * Each constant carries the numeric code that setHidMode maps from; BLE_DEFAULT's code is -1.
     */
    public enum HidMode {
        BLE_DEFAULT(-1),
        BLE_GATT(0),
        BLE_TOUCH(1),
        ;
        HidMode(int mode) {
            this.mode = mode;
        }

        private int mode;

        public int mode() {
            return mode;
        }
    }

    @Nullable
    public Mode mode = Mode.APPLICATION;

    @Nullable
    private HidMode hidMode = HidMode.BLE_DEFAULT;

    public IWrcDevice() {
    }

    public IWrcDevice(@NonNull Type type, String name, String address, @Nullable UUID uniUuid, @Nullable byte[] record) {
        super(type, name, address, uniUuid, record);
    }

    public IWrcDevice(@Nullable IWrcDevice wrc) {
        super(wrc);
        if (wrc != null) {
            mode = wrc.mode;
            hidMode = wrc.getHidMode();
        }
    }

    @Nullable
    public HidMode getHidMode() {
        return hidMode;
    }

    /**
     * Any code other than 0 or 1, such as -1 or 7, falls to BLE_DEFAULT, so hidMode is never null
     * after this call.
     */
    public void setHidMode(int mode) {
        switch (mode) {
            case 0:
                this.hidMode = HidMode.BLE_GATT;
                break;
            case 1:
                this.hidMode = HidMode.BLE_TOUCH;
                break;
            default:
                this.hidMode = HidMode.BLE_DEFAULT;
                break;
        }
    }

    public boolean isBleTouch() {
        return hidMode == HidMode.BLE_TOUCH;
    }

    public boolean isBleGatt() {
        return hidMode == HidMode.BLE_GATT;
    }

    public static final Creator<IWrcDevice> CREATOR = new Creator<IWrcDevice>() {
        @Override
        public IWrcDevice createFromParcel(@NonNull Parcel p) {
            return new IWrcDevice(p);
        }

        @Override
        public IWrcDevice[] newArray(int size) {
            return new IWrcDevice[size];
        }
    };

    /**
     * Keeps the field defaults APPLICATION and BLE_DEFAULT, because only the base device data
     * comes from ble.
     */
    public IWrcDevice(@NonNull IDevice ble) {
        super(ble);
    }

    /**
     * Writes ordinals, not HidMode.mode() codes, so BLE_DEFAULT is stored as 0 although its code
     * is -1, and -1 here means null. The Parcel constructor must read in the same order.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mode == null ? -1 : this.mode.ordinal());
        dest.writeInt(this.hidMode == null ? -1 : this.hidMode.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IWrcDevice(@NonNull Parcel in) {
        super(in);
        int tmp = in.readInt();
        this.mode = tmp == -1 ? null : Mode.values()[tmp];
        tmp = in.readInt();
        this.hidMode = tmp == -1 ? null : HidMode.values()[tmp];
    }
}
