package net.fennora.sytaren.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Bluetooth LE accessory found by the scan (steering-wheel remote, tyre-pressure sensor, HUD):
 * its kind, name, address and unique id, the manufacturer data of its advertisement, and what is
 * read from it after connecting (battery, revisions, touch support).
 */
public class IDevice implements Parcelable {

    public enum Type {
        NONE,
        WRC1S,
        MINI,
        DMA,
        TPMS
    }

    @Nullable
    public Type type = Type.NONE;
    public String name;
    public String address;
    @Nullable
    public UUID uuid;
    /** Manufacturer-specific data of the advertisement (without the company id). */
    @Nullable
    public byte[] manufacturerData;
    public byte battery;
    public String hardware_revision;
    public String software_revision;
    public boolean support_touch = true;
    public boolean connect_from_system = false;
    public boolean isPairing = false;

    public IDevice() {
    }

    public IDevice(@NonNull Type type, String name, String address, @Nullable UUID uniUuid, @Nullable byte[] record) {
        this.type = type;
        this.name = name;
        this.address = address;
        this.uuid = uniUuid;
        this.manufacturerData = parseManufacturerData(record);
    }

    /** A copy of another device's fields (nothing with null). */
    public IDevice(@Nullable IDevice other) {
        if (other != null) {
            type = other.type;
            name = other.name;
            address = other.address;
            uuid = other.uuid;
            manufacturerData = other.manufacturerData;
            battery = other.battery;
            hardware_revision = other.hardware_revision;
            software_revision = other.software_revision;
            support_touch = other.support_touch;
            connect_from_system = other.connect_from_system;
            isPairing = other.isPairing;
        }
    }

    public IDevice(@NonNull Parcel in) {
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : Type.values()[tmpType];
        name = in.readString();
        address = in.readString();
        uuid = (UUID) in.readSerializable();
        manufacturerData = in.createByteArray();
        battery = in.readByte();
        hardware_revision = in.readString();
        software_revision = in.readString();
        support_touch = in.readInt() == 1;
        connect_from_system = in.readInt() == 1;
        isPairing = in.readInt() == 1;
    }

    @Nullable
    private static byte[] parseManufacturerData(@Nullable byte[] record) {
        if (record == null) {
            return null;
        }
        int i = 0;
        while (i < record.length) {
            int len = record[i] & 0xFF;
            if (len == 0 || i + len >= record.length + 1) {
                break;
            }
            int adType = record[i + 1] & 0xFF;
            if (adType == 0xFF && len >= 3 && i + 1 + len <= record.length) {
                return Arrays.copyOfRange(record, i + 4, i + 1 + len);
            }
            i += len + 1;
        }
        return null;
    }

    /** The address without its first two bytes, for lists ("MAC 33:44:55:66"). */
    public String getShowMac() {
        if (address == null) {
            return "MAC";
        }
        return String.format("MAC %s", address.length() > 6 ? address.substring(6) : address);
    }

    public String getShowVersionCode() {
        return String.format("VER %s", software_revision);
    }

    /** The device as JSON, for logs. */
    @NonNull
    public String getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type == null ? null : type.name());
            json.put("name", name);
            json.put("address", address);
            json.put("uuid", uuid == null ? null : uuid.toString());
            json.put("battery", battery);
            json.put("hardware_revision", hardware_revision);
            json.put("software_revision", software_revision);
            json.put("support_touch", support_touch);
        } catch (JSONException e) {
            // a value that JSON cannot hold is left out
        }
        return json.toString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(name);
        dest.writeString(address);
        dest.writeSerializable(uuid);
        dest.writeByteArray(manufacturerData);
        dest.writeByte(battery);
        dest.writeString(hardware_revision);
        dest.writeString(software_revision);
        dest.writeInt(support_touch ? 1 : 0);
        dest.writeInt(connect_from_system ? 1 : 0);
        dest.writeInt(isPairing ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IDevice> CREATOR = new Creator<IDevice>() {
        @Override
        public IDevice createFromParcel(@NonNull Parcel in) {
            return new IDevice(in);
        }

        @Override
        public IDevice[] newArray(int size) {
            return new IDevice[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "IDevice" + getJson();
    }
}
