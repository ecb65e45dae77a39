/*
 * Turns frames from a tyre-pressure monitor into updates on the connected device, and builds the
 * frames sent back to it. Incoming bytes go through parse, which switches on the type byte, writes
 * the result into the ITPMSDevice held since onConnected, and reports through the SafeCallback's
 * tpms listener. Most outgoing frames are built the same way: a 0xFC header and a length byte are
 * placed before a payload with mergeBytes, and getVerifyValue appends an XOR checksum. The
 * pressure unit and the alarm sound and vibration choices are stored as integers through Util
 * under fixed keys; they are not sent to the device.
 */
package net.fennora.sytaren.bluetooth.ble.tpms;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import net.fennora.sytaren.bluetooth.bean.ITPMSDevice;
import net.fennora.sytaren.bluetooth.bean.ITyre;
import net.fennora.sytaren.bluetooth.callback.SafeCallback;
import net.fennora.sytaren.bluetooth.constant.Toggle;
import net.fennora.sytaren.bluetooth.constant.Unit;
import net.fennora.sytaren.bluetooth.utils.LogHelper;
import net.fennora.sytaren.bluetooth.utils.Util;

class TPMSParser implements TPMSParseConstants {
    private static final String TAG = TPMSParser.class.getSimpleName();
    private SafeCallback mCallback;
    /**
     * Set by onConnected and cleared by onDisconnected; parse and the list form of
     * getCancelAutoStudyInstruct do nothing useful while it is null.
     */
    @Nullable
    private ITPMSDevice mDevice;

    public TPMSParser(SafeCallback callback) {
        mCallback = callback;
    }

    public void onConnected(ITPMSDevice device) {
        mDevice = device;
    }

    public void onDisconnected() {
        mDevice = null;
    }

    public void parse(byte[] data) {
        // Frames that arrive before onConnected or after onDisconnected are dropped; a frame
        // shorter than three bytes makes the switch throw.
        if (null == mDevice) return;
        // the third byte carries the response type
        switch (data[2]) {
            // Type values that match no case below are ignored with no state change and no
            // callback.
            case 0x01:
                mDevice.setTyreData(data);
                mCallback.tpms().onTyreDataChanged(mDevice);
                break;
            case 0x02:
                mDevice.getSettings().setPressureMin(data);
                mCallback.tpms().onTyreDataChanged(mDevice);
                LogHelper.d(TAG, "低压阈值调整OK");
                break;
            case 0x03:
                mDevice.getSettings().setPressureMax(data);
                mCallback.tpms().onTyreDataChanged(mDevice);
                LogHelper.d(TAG, "高压阈值调整OK");
                break;
            // Pair success and, below, cancel of automatic study (0x07) only log; device state and
            // listeners stay untouched.
            case 0x04:
                LogHelper.d(TAG, "学习配对成功");
                break;
            case 0x05:
                // The error code passed on is the type byte itself, 5.
                mCallback.tpms().onDeviceActionError(5);
                LogHelper.d(TAG, "错误");
                break;
            case 0x06:
                mDevice.setOneTyreData(data);
                mCallback.tpms().onTyreStudySuccess(mDevice);
                LogHelper.d(TAG, "自动学习成功");
                break;
            case 0x07:
                LogHelper.d(TAG, "取消自动学习");
                break;
            case (byte) 0xD5:
                mDevice.setTyreId(data);
                mCallback.tpms().onTyreDataChanged(mDevice);
                LogHelper.d(TAG, "ID查询成功");
                break;
            case (byte) 0xC5:
                mDevice.setObdSetting(data);
                mCallback.tpms().onTyreDataChanged(mDevice);
                LogHelper.d(TAG, "设置查询成功");
                break;
            case (byte) 0xF5:
                mDevice.getSettings().setTemperatureMax(data);
                mCallback.tpms().onTyreDataChanged(mDevice);
                LogHelper.d(TAG, "温度阈值调整OK");
                break;
            case (byte) 0xE5:
                mDevice.setChangeTyreData(data);
                mCallback.tpms().onTyreChange(true);
                LogHelper.d(TAG, "轮胎顺序交换成功");
                break;
            case (byte) 0xE6:
                mCallback.tpms().onTyreChange(false);
                LogHelper.d(TAG, "轮胎顺序交换失败");
                break;
            case (byte) 0xA5:
                mDevice.getSettings().setObdVoiceToggle(Toggle.CLOSE);
                mCallback.tpms().onTyreDataChanged(mDevice);
                LogHelper.d(TAG, "语音报警关成功");
                break;
            // The failure replies 0xA6 and 0xB6 leave the stored voice toggle as it was, but they
            // still notify listeners with the unchanged device.
            case (byte) 0xA6:
                mCallback.tpms().onTyreDataChanged(mDevice);
                LogHelper.d(TAG, "语音报警关失败");
                break;
            case (byte) 0xB5:
                mDevice.getSettings().setObdVoiceToggle(Toggle.OPEN);
                mCallback.tpms().onTyreDataChanged(mDevice);
                LogHelper.d(TAG, "语音报警开成功");
                break;
            case (byte) 0xB6:
                mCallback.tpms().onTyreDataChanged(mDevice);
                LogHelper.d(TAG, "语音报警开失败");
                break;
        }
    }

    // XOR checksum over all bytes
    private static byte[] getVerifyValue(@NonNull byte[] data) {
        // Starts from the first byte, so data must not be empty; every caller passes a frame that
        // already holds the header and length byte. Example: FC 03 F5 1E gives FC^03 = FF, FF^F5 =
        // 0A, 0A^1E = 14, so the checksum is 0x14.
        byte value = data[0];
        for (int i=1; i<data.length; i++) {
            value ^= data[i];
        }
        return new byte[]{value};
    }

    @NonNull
    public static byte[] mergeBytes(@NonNull byte[]... bytes) {
        // Sums all lengths first to size the result, then copies each array in argument order;
        // empty arrays add nothing.
        int length = 0;
        for (byte[] item : bytes) length += item.length;
        byte[] ret = new byte[length];
        int pos = 0;
        for (byte[] item : bytes) {
            System.arraycopy(item, 0, ret, pos, item.length);
            pos += item.length;
        }
        return ret;
    }

    @NonNull
    public Instruct getQueryIdInstruct() {
        // The query and voice-alarm frames come ready-made from TPMSParseConstants; they are not
        // assembled or checksummed here.
        return new Instruct(Instruct.Action.QUERY_ID, INSTRUCT_QUERY_ID);
    }

    @NonNull
    public Instruct getQuerySettingInstruct() {
        return new Instruct(Instruct.Action.QUERY_SETTING, INSTRUCT_QUERY_SETTING);
    }

    public void setAlarmSound(Context context, boolean open) {
        // Only saved locally under the alarmSound key; no frame is built, unlike the voice alarm
        // instructs.
        Toggle toggle = open ? Toggle.OPEN : Toggle.CLOSE;
        Util.setInt(context, "alarmSound", toggle.value);
    }

    public void setAlarmVibration(Context context, boolean open) {
        Toggle toggle = open ? Toggle.OPEN : Toggle.CLOSE;
        Util.setInt(context, "alarmVibration", toggle.value);
    }

    @NonNull
    public Instruct getVoiceAlarmCloseInstruct() {
        return new Instruct(Instruct.Action.VOICE_ALARM_CLOSE, INSTRUCT_VOICE_ALARM_CLOSE);
    }

    @NonNull
    public Instruct getVoiceAlarmOpenInstruct() {
        return new Instruct(Instruct.Action.VOICE_ALARM_OPEN, INSTRUCT_VOICE_ALARM_OPEN);
    }

    @NonNull
    public Instruct getChangeLowPressureThresholdInstruct(byte value) {
        // The frame is FC 05 02 01 value unit plus the checksum, where 05 counts the four payload
        // bytes plus the checksum byte. The unit is always BAR here, whatever the stored
        // pressureUnit preference says.
        byte[] data = {0x02, 0x01, value, Unit.BAR.value};
        data = mergeBytes(new byte[]{(byte)0xFC, 0x05}, data);
        return new Instruct(Instruct.Action.CHANGE_LOW_PRESSURE_THRESHOLD, mergeBytes(data, getVerifyValue(data)));
    }

    @NonNull
    public Instruct getChangeHighPressureThresholdInstruct(byte value) {
        byte[] data = {0x03, 0x01, value, Unit.BAR.value};
        data = mergeBytes(new byte[]{(byte)0xFC, 0x05}, data);
        return new Instruct(Instruct.Action.CHANGE_HIGH_PRESSURE_THRESHOLD, mergeBytes(data, getVerifyValue(data)));
    }

    @NonNull
    public Instruct getChangeTemperatureThresholdInstruct(byte value) {
        // The length byte 03 covers the type byte F5, the value and the checksum.
        byte[] data = {(byte)0xF5, value};
        data = mergeBytes(new byte[]{(byte)0xFC, 0x03}, data);
        return new Instruct(Instruct.Action.CHANGE_TEMPERATURE_THRESHOLD, mergeBytes(data, getVerifyValue(data)));
    }

    @NonNull
    public Instruct getChangeTyreInstruct(@NonNull ITyre oldTyre, @NonNull ITyre newTyre) {
        byte[] data = new byte[] {};
        // If either tyre has no orientation, the payload stays empty and the frame shrinks to FC
        // 01 with checksum FD (FC xor 01).
        if (null != oldTyre.orientation && null != newTyre.orientation) {
            data = new byte[]{(byte) 0xE5, oldTyre.orientation.order, newTyre.orientation.order};
        }
        // The length byte is the payload length plus one for the checksum; a full three-byte
        // payload gives 04.
        data = mergeBytes(new byte[]{(byte)0xFC, (byte) (data.length + 1)}, data);
        return new Instruct(Instruct.Action.CHANGE_TYRE, mergeBytes(data, getVerifyValue(data)));
    }

    @NonNull
    public Instruct getAutoStudyInstruct(@NonNull ITyre tyre) {
        byte[] data = new byte[] {};
        // Without an orientation this also reduces to FC 01 FD; with one, the frame is FC 03 06
        // order plus the checksum.
        if (null != tyre.orientation) {
            data = new byte[]{(byte) 0x06, tyre.orientation.order};
        }
        data = mergeBytes(new byte[]{(byte)0xFC, (byte) (data.length + 1)}, data);
        return new Instruct(Instruct.Action.AUTO_STUDY, mergeBytes(data, getVerifyValue(data)));
    }

    @NonNull
    public Instruct getCancelAutoStudyInstruct(@NonNull ITyre tyre) {
        byte[] data = new byte[] {};
        if (null != tyre.orientation) {
            data = new byte[]{(byte) 0x07, tyre.orientation.order};
        }
        data = mergeBytes(new byte[]{(byte)0xFC, (byte) (data.length + 1)}, data);
        return new Instruct(Instruct.Action.CANCEL_STUDY, mergeBytes(data, getVerifyValue(data)));
    }

    @Nullable
    public List<Instruct> getCancelAutoStudyInstruct() {
        if (null != mDevice) {
            // Builds one cancel frame per wheel, in the order left front, right front, left
            // behind, right behind.
            return Arrays.asList(
                    getCancelAutoStudyInstruct(mDevice.leftFront),
                    getCancelAutoStudyInstruct(mDevice.rightFront),
                    getCancelAutoStudyInstruct(mDevice.leftBehind),
                    getCancelAutoStudyInstruct(mDevice.rightBehind)
                    );
        }
        // Null means no device is connected; it does not stand for an empty list.
        return null;
    }

    public Unit getPressureUnit(Context context) {
        // Falls back to BAR when nothing was stored; the stored int is mapped back through
        // Unit.getUnit.
        return Unit.getUnit(Util.getInt(context, "pressureUnit", Unit.BAR.value));
    }

    public void setPressureUnit(Context context, int unit) {
        // Any value other than BAR or KPA is ignored without notice, so the stored unit stays as
        // it was.
        if (unit == Unit.BAR.value || unit == Unit.KPA.value) {
            Util.setInt(context, "pressureUnit", unit);
        }
    }

    public Toggle getAlarmSound(Context context) {
        // Sound defaults to OPEN when it was never set, while vibration below defaults to CLOSE.
        return Toggle.getToggle(Util.getInt(context, "alarmSound", Toggle.OPEN.value));
    }

    public Toggle getAlarmVibration(Context context) {
        return Toggle.getToggle(Util.getInt(context, "alarmVibration", Toggle.CLOSE.value));
    }

    @NonNull
    public Instruct getStudyPairInstruct(@NonNull ITyre tyre) {
        byte[] data = new byte[] {};
        if (null != tyre.orientation) {
            // The tyre id bytes follow the type and order, so the length byte grows with the id: a
            // four-byte id gives a six-byte payload and a length byte of 07.
            data = mergeBytes(new byte[]{(byte) 0x04, tyre.orientation.order}, tyre.id);
        }
        data = mergeBytes(new byte[]{(byte)0xFC, (byte) (data.length + 1)}, data);
        return new Instruct(Instruct.Action.STUDY_PAIR, mergeBytes(data, getVerifyValue(data)));
    }
}
