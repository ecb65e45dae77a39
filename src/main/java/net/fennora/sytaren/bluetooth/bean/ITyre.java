/*
 * Holds the latest readings of one wheel sensor: its position, ID, raw pressure, temperature and
 * battery, plus three alarm states. ITPMSDevice passes in status frames through setData, where
 * byte 4 is a bit field decoded by setState and bytes 5 to 8 give the readings and the reported
 * unit. Sensor IDs arrive through setId. Pressure is formatted for display using the unit held in
 * the linked ITPMSDevice.Settings, and the whole object can be written to and rebuilt from an
 * Android Parcel.
 */
package net.fennora.sytaren.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import net.fennora.sytaren.bluetooth.constant.Unit;
import net.fennora.sytaren.bluetooth.utils.TPMSUtil;

public class ITyre implements Parcelable {
    private final static String TAG = ITyre.class.getSimpleName();

    @Nullable
    public Orientation orientation;
    /**
     * Normally the same object the owning ITPMSDevice holds. getFormatPressure and
     * getFormatUnitPressure dereference it, so it must be non-null when they are called.
     */
    public ITPMSDevice.Settings settings;

    public byte[] id;
    /**
     * Hex text built by setId from id, kept next to the raw bytes so getIdStr and isIdLegal need
     * no conversion.
     */
    private String idStr;

    /**
     * Stays -1 until the first setData, so formatting before any data gives -0.1 in bar.
     */
    private int pressure = -1;
    private int temperature;
    public int battery;

    @Nullable
    public PressureState pressureState = PressureState.OK;
    @Nullable
    public BatteryState batteryState = BatteryState.OK;
    @Nullable
    public TemperatureState temperatureState = TemperatureState.OK;

    /**
     * The unit reported in the last status frame's byte 8; the formatting methods read
     * settings.pressureUnit, not this field.
     */
    @Nullable
    public Unit unit = Unit.BAR;

    /**
     * order equals the position byte ITPMSDevice uses to route frames to a tyre, and text is a
     * display label.
     */
    public enum Orientation {
        LEFT_FRONT((byte) 1, "左前轮"),
        RIGHT_FRONT((byte) 2, "右前轮"),
        LEFT_BEHIND((byte) 3, "左后轮"),
        RIGHT_BEHIND((byte) 4, "右后轮"),;

        Orientation(byte order, String text) {
            this.order = order;
            this.text = text;
        }

        public byte order;
        public String text;
    }

    public enum PressureState {
        OK("正常"),
        LOW_ALARM("低压报警"),
        HIGH_ALARM("高压报警"),
        SENSOR_INVALID("传感器失效"),
        ;
        public String describe;
        PressureState(String describe) {
            this.describe = describe;
        }
    }

    public enum BatteryState {
        OK("正常"),
        LOW("电量低"),
        ;
        public String describe;
        BatteryState(String describe) {
            this.describe = describe;
        }
    }

    public enum TemperatureState {
        OK("正常"),
        HIGH("高温报警"),
        ;
        public String describe;
        TemperatureState(String describe) {
            this.describe = describe;
        }
    }

    public ITyre(Orientation orientation, ITPMSDevice.Settings settings) {
        this.orientation = orientation;
        this.settings = settings;
    }

    /**
     * Expects at least 9 bytes. Bytes 5 to 7 are read unsigned through & 0xFF, so 0xFF reads as
     * 255. Byte 8 of 0 or 1 sets BAR or PSI, and any other value keeps the previous unit.
     */
    public void setData(byte[] data) {
        setState(((int) data[4]) & 0xFF);
        pressure = ((int) data[5]) & 0xFF;
        temperature = ((int) data[6]) & 0xFF;
        battery = ((int) data[7]) & 0xFF;
        switch (data[8]) {
            case 0x00:
                unit = Unit.BAR;
                break;
            case 0x01:
                unit = Unit.PSI;
                break;
        }
    }

    public void setId(byte[] id) {
        this.id = id;
        this.idStr = TPMSUtil.bytesToHexString(id);
    }

    public String getIdStr() {
        return idStr;
    }

    /**
     * Returns false when no ID has been set or when its hex form is eight zeros.
     */
    public boolean isIdLegal() {
        return !TextUtils.isEmpty(idStr) && !idStr.equals("00000000");
    }

    public int getPressure() {
        return pressure;
    }

    /**
     * Treats pressure as tenths of a bar: a raw 25 gives 2.5 in bar or 250 in KPA. A null unit,
     * PSI or any other unit takes the bar branch, because default shares the BAR case.
     * Locale.getDefault may show the decimal point as a comma.
     */
    public String getFormatPressure() {
        Unit pressureUnit = settings.pressureUnit;
        if (pressureUnit == null) {
            return String.format(Locale.getDefault(),"%.1f", pressure/10F);
        }
        switch (pressureUnit) {
            default:
            case BAR:
                return String.format(Locale.getDefault(),"%.1f", pressure/10F);
            case KPA:
                return String.format(Locale.getDefault(),"%d", pressure * 10);
        }
    }

    /**
     * Uses the same conversion as getFormatPressure and appends the unit name, so a raw 25 gives
     * 2.5Bar or 250Kpa.
     */
    public String getFormatUnitPressure() {
        Unit pressureUnit = settings.pressureUnit;
        if (pressureUnit == null) {
            return String.format(Locale.getDefault(),"%.1fBar", pressure/10F);
        }
        switch (pressureUnit) {
            default:
            case BAR:
                return String.format(Locale.getDefault(),"%.1fBar", pressure/10F);
            case KPA:
                return String.format(Locale.getDefault(),"%dKpa", pressure * 10);
        }
    }

    public int getBatteryValue() {
        return battery;
    }

    public String getFormatTemperature() {
        return String.format(Locale.getDefault(),"%d℃", temperature);
    }

    /**
     * Decodes the low four bits of the flag byte. OR-ing in 0x100 forces a 9-digit binary string,
     * so the last 8 digits keep their leading zeros, and reversing puts bit 0 first. Example: 0x05
     * becomes 100000101, its last eight digits are 00000101 and the reverse is 10100000. That
     * gives pre1 = 1 and pre2 = 0 (LOW_ALARM), bat = 1 (LOW) and tmp = 0 (OK).
     */
    private void setState(int value) {
        String lastN = Integer.toBinaryString(value | 0x100);
        int                                      len = lastN.length();
        StringBuffer                             sb  = new StringBuffer(lastN.subSequence(len - 8, len).toString());
        // 翻转字符串b1,b2,b3...
        // 以实现b1,b2与第一位上数值的对应关系
        String pres = sb.reverse().toString();

        // b1,b2,b3...
        int pre1 = Integer.valueOf(pres.substring(0, 1));
        int pre2 = Integer.valueOf(pres.substring(1, 2));
        int bat = Integer.valueOf(pres.substring(2, 3));
        int tmp = Integer.valueOf(pres.substring(3, 4));

        // b1b2 是压力告警相关的位
        if (pre2 == 0 && pre1 == 0)
            pressureState = PressureState.OK;
        if (pre2 == 0 && pre1 == 1)
            pressureState = PressureState.LOW_ALARM;
        if (pre2 == 1 && pre1 == 0)
            pressureState = PressureState.HIGH_ALARM;
        if (pre2 == 1 && pre1 == 1)
            pressureState = PressureState.SENSOR_INVALID;

        if (bat == 0)
            batteryState = BatteryState.OK;
        if (bat == 1)
            batteryState = BatteryState.LOW;

        if (tmp == 0)
            temperatureState = TemperatureState.OK;
        if (tmp == 1)
            temperatureState = TemperatureState.HIGH;
    }

    @Override
    @NonNull
    public String toString() {
        return "{" + "orientation=" + (orientation != null ? orientation.text : "") +
                ", id=" + idStr + ", pressureState=" + pressureState +
                ", batteryState=" + batteryState + ", temperatureState=" +
                temperatureState + ", pressure=" + pressure +
                ", temperature=" + temperature + ", battery=" + battery + ", unit=" + unit + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor. Enums are written as ordinals with -1 for
     * null. settings is nested as its own Parcelable, so each unparceled tyre gets a separate
     * Settings object.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.orientation == null ? -1 : this.orientation.ordinal());
        dest.writeParcelable(this.settings, flags);
        dest.writeByteArray(this.id);
        dest.writeString(this.idStr);
        dest.writeInt(this.pressureState == null ? -1 : this.pressureState.ordinal());
        dest.writeInt(this.batteryState == null ? -1 : this.batteryState.ordinal());
        dest.writeInt(this.temperatureState == null ? -1 : this.temperatureState.ordinal());
        dest.writeInt(this.pressure);
        dest.writeInt(this.temperature);
        dest.writeInt(this.battery);
        dest.writeInt(this.unit == null ? -1 : this.unit.ordinal());
    }

    public static final Creator<ITyre> CREATOR = new Creator<ITyre>() {
        @Override
        public ITyre createFromParcel(@NonNull Parcel p) {
            return new ITyre(p);
        }

        @Override
        public ITyre[] newArray(int size) {
            return new ITyre[size];
        }
    };

    public ITyre(@NonNull Parcel in) {
        int tmp;
        this.orientation = (tmp = in.readInt()) == -1 ? null : Orientation.values()[tmp];
        this.settings = in.readParcelable(ITPMSDevice.Settings.class.getClassLoader());
        this.id = in.createByteArray();
        this.idStr = in.readString();
        this.pressureState = (tmp = in.readInt()) == -1 ? null : PressureState.values()[tmp];
        this.batteryState = (tmp = in.readInt()) == -1 ? null : BatteryState.values()[tmp];
        this.temperatureState = (tmp = in.readInt()) == -1 ? null : TemperatureState.values()[tmp];
        this.pressure = in.readInt();
        this.temperature = in.readInt();
        this.battery = in.readInt();
        this.unit = (tmp = in.readInt()) == -1 ? null : Unit.values()[tmp];
    }
}
