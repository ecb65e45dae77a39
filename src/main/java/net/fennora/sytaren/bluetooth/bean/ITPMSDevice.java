/*
 * Models a tyre-pressure monitoring device with four ITyre objects that all share one Settings
 * instance, and decodes incoming byte frames into tyre readings, sensor ids and alarm thresholds.
 * Most single-wheel frames are routed by the byte at index 3, where 1 to 4 select left front,
 * right front, left behind and right behind, and other values are ignored. Settings is reachable
 * from the device and from each tyre, so setSettings keeps all five references on the same object.
 * The device and its Settings are both Parcelable, and the parcel constructor re-links the tyres
 * to the unparcelled Settings.
 */
package net.fennora.sytaren.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import net.fennora.sytaren.bluetooth.constant.Toggle;
import net.fennora.sytaren.bluetooth.constant.Unit;

public class ITPMSDevice extends IDevice {

    public ITyre leftFront;
    public ITyre rightFront;
    public ITyre leftBehind;
    public ITyre rightBehind;

    private Settings settings;

    public Settings getSettings() {
        return settings;
    }

    /**
     * Pushes the same reference into all four tyres, so a later change to any Settings field is
     * seen everywhere; the tyres must already exist or this throws NullPointerException.
     */
    public void setSettings(Settings settings) {
        this.settings = settings;
        leftFront.settings = settings;
        rightFront.settings = settings;
        leftBehind.settings = settings;
        rightBehind.settings = settings;
    }

    /**
     * The whole frame is passed on, and only the target tyre changes; for example data[3] == 2
     * calls rightFront.setData(data), while data[3] == 7 changes nothing. Needs at least four
     * bytes.
     */
    public void setTyreData(byte[] data) {
        byte id = data[3];
        switch (id) {
            case 1:
                leftFront.setData(data);
                break;
            case 2:
                rightFront.setData(data);
                break;
            case 3:
                leftBehind.setData(data);
                break;
            case 4:
                rightBehind.setData(data);
                break;
        }
    }

    public void setChangeTyreData(byte[] data) {

    }

    /**
     * Bytes 4 to 7 form the sensor id and bytes[3] picks the wheel, so the frame needs at least
     * eight bytes; a fresh array is copied for each call, so no two tyres hold the same buffer.
     */
    public void setOneTyreData(@NonNull byte[] bytes) {
        byte[] id = new byte[4];
        System.arraycopy(bytes, 4, id, 0, 4);
        byte order = bytes[3];
        switch (order) {
            case 1:
                leftFront.setId(id);
                break;
            case 2:
                rightFront.setId(id);
                break;
            case 3:
                leftBehind.setId(id);
                break;
            case 4:
                rightBehind.setId(id);
                break;
        }
    }

    /**
     * Reads four consecutive 4-byte ids starting at index 3: left front 3–6, right front 7–10,
     * left behind 11–14, right behind 15–18, so the frame needs at least 19 bytes.
     */
    public void setTyreId(@NonNull byte[] bytes) {
        byte[] idLF = new byte[4];
        byte[] idRF = new byte[4];
        byte[] idLB = new byte[4];
        byte[] idRB = new byte[4];
        System.arraycopy(bytes, 3, idLF, 0, 4);
        System.arraycopy(bytes, 7, idRF, 0, 4);
        System.arraycopy(bytes, 11, idLB, 0, 4);
        System.arraycopy(bytes, 15, idRB, 0, 4);
        leftFront.setId(idLF);
        rightFront.setId(idRF);
        leftBehind.setId(idLB);
        rightBehind.setId(idRB);
    }

    /**
     * These setters write into the shared Settings, so every tyre sees the new value at once.
     */
    public void setPhoneAlarmSound(Toggle phoneAlarmSound) {
        settings.phoneAlarmSound = phoneAlarmSound;
    }

    public void setPhoneAlarmVibration(Toggle phoneAlarmVibration) {
        settings.phoneAlarmVibration = phoneAlarmVibration;
    }

    public void setPressureUnit(Unit pressureUnit) {
        settings.pressureUnit = pressureUnit;
    }

    /**
     * Bytes 3 to 6 are masked with 0xFF to read them unsigned, so byte 0xC8 becomes 200 rather
     * than -56; byte 7 maps 0x00 to OPEN and 0x01 to CLOSE, and any other value leaves the toggle
     * as it was.
     */
    public void setObdSetting(byte[] data) {
        settings.pressureMax = ((int) data[3]) & 0xFF;
        settings.pressureMin = ((int) data[4]) & 0xFF;
        settings.voltageMin = ((int) data[5]) & 0xFF;
        settings.temperatureMax = ((int) data[6]) & 0xFF;
        switch (data[7]) {
            case 0x00:{
                settings.obdVoiceToggle = Toggle.OPEN;
            } break;
            case 0x01:{
                settings.obdVoiceToggle = Toggle.CLOSE;
            } break;
        }
    }

    public static final Creator<ITPMSDevice> CREATOR = new Creator<ITPMSDevice>() {
        @Override
        public ITPMSDevice createFromParcel(@NonNull Parcel p) {
            return new ITPMSDevice(p);
        }

        @Override
        public ITPMSDevice[] newArray(int size) {
            return new ITPMSDevice[size];
        }
    };

    /**
     * One Settings is created with its defaults and the same instance is handed to every tyre, so
     * the sharing holds from construction.
     */
    public ITPMSDevice(@NonNull Type type, String name, String address, @Nullable UUID uniUuid, @Nullable byte[] record) {
        super(type, name, address, uniUuid, record);
        settings = new Settings();
        leftFront = new ITyre(ITyre.Orientation.LEFT_FRONT, settings);
        rightFront = new ITyre(ITyre.Orientation.RIGHT_FRONT, settings);
        leftBehind = new ITyre(ITyre.Orientation.LEFT_BEHIND, settings);
        rightBehind = new ITyre(ITyre.Orientation.RIGHT_BEHIND, settings);
    }

    /**
     * Copies references, not contents: the new device shares its Settings and tyre objects with
     * tpms, so changes through either are seen by both. With a null tpms these fields stay null.
     */
    public ITPMSDevice(@Nullable ITPMSDevice tpms) {
        super(tpms);
        if (tpms != null) {
            settings = tpms.settings;
            leftFront = tpms.leftFront;
            rightFront = tpms.rightFront;
            leftBehind = tpms.leftBehind;
            rightBehind = tpms.rightBehind;
        }
    }

    /**
     * The order, four tyres then settings, must match the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(leftFront, flags);
        dest.writeParcelable(rightFront, flags);
        dest.writeParcelable(leftBehind, flags);
        dest.writeParcelable(rightBehind, flags);
        dest.writeParcelable(settings, flags);
    }

    /**
     * After unparceling, the tyres are re-pointed at this.settings, so they all share it again.
     */
    public ITPMSDevice(@NonNull Parcel in) {
        super(in);
        this.leftFront = in.readParcelable(ITyre.class.getClassLoader());
        this.rightFront = in.readParcelable(ITyre.class.getClassLoader());
        this.leftBehind = in.readParcelable(ITyre.class.getClassLoader());
        this.rightBehind = in.readParcelable(ITyre.class.getClassLoader());
        this.settings = in.readParcelable(Settings.class.getClassLoader());
        // Only leftFront is tested; when it is non-null, setSettings also dereferences the other
        // three tyres.
        if (leftFront != null) {
            setSettings(settings);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nullable enum fields are parcelled as their ordinals, with -1 standing for null.
     */
    public static class Settings implements Parcelable {

        @Nullable
        public Toggle phoneAlarmSound;
        @Nullable
        public Toggle phoneAlarmVibration;
        @Nullable
        public Toggle obdVoiceToggle;
        @Nullable
        public Unit pressureUnit;
        public int pressureMax;
        public int pressureMin;
        public int voltageMin;
        public int temperatureMax;

        /**
         * These defaults apply to new devices and are the base the Parcel constructor overwrites.
         */
        public Settings() {
            phoneAlarmSound = Toggle.OPEN;
            phoneAlarmVibration = Toggle.CLOSE;
            obdVoiceToggle = Toggle.OPEN;
            pressureUnit = Unit.BAR;
            pressureMax = 32;
            pressureMin = 18;
            voltageMin = 25;
            temperatureMax = 90;
        }

        /**
         * Reads the byte at index 4 as a signed value, so bytes above 0x7F give negative numbers,
         * for example 0xC8 becomes -56.
         */
        public void setPressureMin(byte[] data) {
            pressureMin = data[4];
        }

        public void setPressureMax(byte[] data) {
            pressureMax = data[4];
        }

        /**
         * Like the pressure setters, this takes the signed byte, here at index 3.
         */
        public void setTemperatureMax(byte[] data) {
            temperatureMax = data[3];
        }

        public void setObdVoiceToggle(Toggle obdVoiceToggle) {
            this.obdVoiceToggle = obdVoiceToggle;
        }

        public static final Creator<Settings> CREATOR = new Creator<Settings>() {
            @Override
            public Settings createFromParcel(@NonNull Parcel p) {
                return new Settings(p);
            }

            @Override
            public Settings[] newArray(int size) {
                return new Settings[size];
            }
        };

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Write order is sound, vibration, unit, max, min, temperature, OBD toggle, voltage;
            // the Parcel constructor reads in exactly this order.
            dest.writeInt(this.phoneAlarmSound == null ? -1 : this.phoneAlarmSound.ordinal());
            dest.writeInt(this.phoneAlarmVibration == null ? -1 : this.phoneAlarmVibration.ordinal());
            dest.writeInt(this.pressureUnit == null ? -1 : this.pressureUnit.ordinal());
            dest.writeInt(this.pressureMax);
            dest.writeInt(this.pressureMin);
            dest.writeInt(this.temperatureMax);
            dest.writeInt(this.obdVoiceToggle == null ? -1 :this.obdVoiceToggle.ordinal());
            dest.writeInt(this.voltageMin);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Settings(@NonNull Parcel in) {
            // start from the defaults
            this();
            int tmp;
            // An ordinal of -1 restores null; any other value indexes values() directly, so an
            // ordinal outside the enum throws ArrayIndexOutOfBoundsException.
            this.phoneAlarmSound = (tmp = in.readInt()) == -1 ? null : Toggle.values()[tmp];
            this.phoneAlarmVibration = (tmp = in.readInt()) == -1 ? null : Toggle.values()[tmp];
            this.pressureUnit = (tmp = in.readInt()) == -1 ? null : Unit.values()[tmp];
            this.pressureMax = in.readInt();
            this.pressureMin = in.readInt();
            this.temperatureMax = in.readInt();
            this.obdVoiceToggle = (tmp = in.readInt()) == -1 ? null : Toggle.values()[tmp];
            this.voltageMin = in.readInt();
        }
    }
}
