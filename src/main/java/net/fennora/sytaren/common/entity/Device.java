/*
 * Describes a connected accessory (type, name, address, uuid, battery, revisions and touch flags)
 * and moves it between processes as a Parcelable. getIDevice copies these values into a
 * bluetooth-layer IDevice and maps the local Type enum onto IDevice.Type. Parcel reading and
 * writing must stay in step field by field. type travels as its ordinal, with -1 standing for
 * null.
 */
package net.fennora.sytaren.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import net.fennora.sytaren.bluetooth.bean.IDevice;

public class Device implements Parcelable {
    public Device() {
    }

    public Device(@NonNull Parcel in) {
        int tmpType = in.readInt();
        // -1 restores null; any other int indexes Type.values(), so reordering the enum changes
        // what stored ordinals mean. For example, 2 reads back as MINI with the current order.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.name = in.readString();
        this.address = in.readString();
        this.uuid = (UUID) in.readSerializable();
        this.battery = in.readByte();
        this.hardware_revision = in.readString();
        this.software_revision = in.readString();
        this.supportTouch = in.readInt() == 1;
        this.connect_from_system = in.readInt() == 1;
    }

    @Nullable
    public Type type = Type.NONE;
    public String name;
    public String address;
    @Nullable
    public UUID uuid;
    public byte battery;
    public String hardware_revision;
    public String software_revision;
    private boolean supportTouch = true;//默认是支持的
    public boolean connect_from_system = false;

    @NonNull
    public IDevice getIDevice() {
        IDevice device = new IDevice();
        if (type != null) {
            switch (type) {
                // NONE and a null type leave device.type at whatever value IDevice starts with.
                case TPMS:
                    device.type = IDevice.Type.TPMS;
                    break;
                case WRC1S:
                    device.type = IDevice.Type.WRC1S;
                    break;
                case MINI:
                    device.type = IDevice.Type.MINI;
                    break;
                default:
                    break;
            }
        }

        device.name = name;
        device.address = address;
        device.uuid = uuid;
        device.battery = battery;
        device.hardware_revision = hardware_revision;
        device.software_revision = software_revision;
        device.support_touch = supportTouch;
        device.connect_from_system = connect_from_system;
        return device;
    }

    public String getShowMac() {
        // Drops the first six characters of address, so "AA:BB:CC:DD:EE:FF" gives "MAC
        // CC:DD:EE:FF". address must be non-null and at least six characters long, or this throws.
        return String.format("MAC %s", address.substring(6, address.length()));
    }

    public String getShowVersionCode(){
        return String.format("VER %s", software_revision);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSupportTouch() {
        // Touch counts as supported only when the device reports it and was connected from the
        // system. supportTouch defaulting to true is not enough, because connect_from_system
        // starts false.
        return supportTouch && connect_from_system;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeSerializable(this.uuid);
        dest.writeByte(this.battery);
        dest.writeString(this.hardware_revision);
        dest.writeString(this.software_revision);
        dest.writeInt(this.supportTouch ? 1 : 0);
        dest.writeInt(this.connect_from_system ? 1 : 0);
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(@NonNull Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    public enum Type {
        NONE,
        WRC1S,
        MINI,
        TPMS
    }
}
