package app.ble.packet;

import app.ble.model.BleCommandType;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

import java.nio.charset.StandardCharsets;

/**
 * Packs factory (SBM) commands: [command byte][4-byte length, only the last byte used][data], and
 * the USER_LOGIN body: phone number, vehicle type, phone brand and phone type, each NUL-padded to
 * its fixed slot, then the calibration bytes (the layout LoginFrameBuilder and BleDataGenerator
 * write).
 *
 * Slot widths: the calibration slot is 10 bytes (the default calibration both builders use must
 * match it exactly). The four text slot widths are NOT held in the repository, so they are 0 and
 * any non-empty field is refused as a wrong parameter until they are known. Command bytes come from
 * BleCommandType; an unknown command (-1) is refused (null).
 */
public final class FactoryDataPacker {

    public static final int phoneNumberMaxLength = 0;
    public static final int vehicleTypeMaxLength = 0;
    public static final int phoneBrandMaxLength = 0;
    public static final int phoneTypeMaxLength = 0;
    public static final int calibrationDataLength = 10;

    /** Error the factory tools report for a packing or parameter failure. */
    private static final int ERROR_WRONG_PARAMETER = 1001008;

    private FactoryDataPacker() {
    }

    public static int getPhoneNumberMaxLength() {
        return phoneNumberMaxLength;
    }

    public static int getVehicleTypeMaxLength() {
        return vehicleTypeMaxLength;
    }

    public static int getPhoneBrandMaxLength() {
        return phoneBrandMaxLength;
    }

    public static int getPhoneTypeMaxLength() {
        return phoneTypeMaxLength;
    }

    public static int getCalibrationDataLength() {
        return calibrationDataLength;
    }

    /** Command with one data byte, or none when extraData is null; null if the command is unknown. */
    public static byte[] buildCommand(BleCommandType cmdType, Byte extraData) {
        return buildCommand(cmdType, extraData == null ? null : new byte[]{extraData});
    }

    /** Command with its data bytes (none when null); null if the command is unknown or too long. */
    public static byte[] buildCommand(BleCommandType cmdType, byte[] extraData) {
        if (cmdType == null) {
            return null;
        }
        byte cmd = cmdType.getCmdType();
        if (cmd == (byte) -1) {
            return null;
        }
        int length = extraData == null ? 0 : extraData.length;
        if (length > 0xFF) {
            return null;
        }
        byte[] out = new byte[1 + 4 + length];
        out[0] = cmd;
        out[4] = (byte) length;
        if (length > 0) {
            System.arraycopy(extraData, 0, out, 5, length);
        }
        return out;
    }

    /** Packs the USER_LOGIN body; the callback gets the bytes, or a wrong-parameter error. */
    public static void packFactoryData(String phoneNumber, String vehicleType, String phoneBrand,
                                       String phoneType, byte[] calibrationData,
                                       MegaResponseCallback<byte[]> callback) {
        byte[] body = packLoginBody(phoneNumber, vehicleType, phoneBrand, phoneType, calibrationData);
        if (callback == null) {
            return;
        }
        if (body == null) {
            // An empty array rather than null: one caller declares the result non-null.
            callback.done(new byte[0], new MegaException(ERROR_WRONG_PARAMETER, "工厂配置参数错误"));
        } else {
            callback.done(body, null);
        }
    }

    /** Same body as packFactoryData (the callers of both send it as the USER_LOGIN data). */
    public static void packFactoryDataCompact(String phoneNumber, String vehicleType, String phoneBrand,
                                              String phoneType, byte[] calibrationData,
                                              MegaResponseCallback<byte[]> callback) {
        packFactoryData(phoneNumber, vehicleType, phoneBrand, phoneType, calibrationData, callback);
    }

    private static byte[] packLoginBody(String phoneNumber, String vehicleType, String phoneBrand,
                                        String phoneType, byte[] calibrationData) {
        byte[] phone = slot(phoneNumber, phoneNumberMaxLength);
        byte[] vehicle = slot(vehicleType, vehicleTypeMaxLength);
        byte[] brand = slot(phoneBrand, phoneBrandMaxLength);
        byte[] type = slot(phoneType, phoneTypeMaxLength);
        if (phone == null || vehicle == null || brand == null || type == null
                || calibrationData == null || calibrationData.length != calibrationDataLength) {
            return null;
        }
        byte[] out = new byte[phone.length + vehicle.length + brand.length + type.length + calibrationData.length];
        int pos = 0;
        for (byte[] part : new byte[][]{phone, vehicle, brand, type, calibrationData}) {
            System.arraycopy(part, 0, out, pos, part.length);
            pos += part.length;
        }
        return out;
    }

    /** The text NUL-padded to width bytes; null when it does not fit. */
    private static byte[] slot(String text, int width) {
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        if (bytes.length > width) {
            return null;
        }
        byte[] out = new byte[width];
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        return out;
    }
}
