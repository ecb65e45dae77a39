/*
 * Builds the encrypted login message for multi-module calibration over BLE. The setters fill the
 * fields, and proto2byte later reads them to pack fixed-width byte slots. The slot layout depends
 * on SDKConfigManager.getGattVersion(). Version 1 puts the token right after a variable-length
 * calibration block; any other version uses a fixed 72-byte layout that ends with three version
 * fields. The payload is framed with a command byte and a length byte, then passed to
 * DKTAHelper.transmitDataSafe for the set VIN, and the returned data becomes the output.
 */
package com.quariria.key.ble.bean.send;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleSendMultiCalibrationResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.BcdTools;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKString;

/**
 * 应用登录信息，用于多模块标定
 *
 */
@BleCommandSpec(protocol = BleSendMultiCalibrationResponse.class,
        fields = {@BleField(tag = 4), @BleField(tag = 6, index = 1)}
)
public class BleSendMultiCalibrationRequest implements IBaseProtocol {
    private String vin = "";
    private String phone = "";
    private byte userType = 0;
    private byte userPermission = 0;
    private String brand = "";
    private String model = "";
    /**
     * 标定数据
     */
    private byte[] calibrateParam = new byte[10];
    // The default "0000" encodes to four UTF-8 bytes, which fill the 4-byte token slot exactly.
    private String token = "0000";

    private String taSdkVersion = "";
    private String taVersion = "";

    public BleSendMultiCalibrationRequest() {
    }

    private String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    private String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private byte getUserType() {
        return userType;
    }

    public void setUserType(byte userType) {
        this.userType = userType;
    }

    private byte getUserPermission() {
        return userPermission;
    }

    public void setUserPermission(byte userPermission) {
        this.userPermission = userPermission;
    }

    private String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    private String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    private byte[] getCalibrateParam() {
        return calibrateParam;
    }

    public void setCalibrateParam(byte[] calibrateParam) {
        this.calibrateParam = calibrateParam;
    }

    private String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String getTaSdkVersion() {
        return taSdkVersion;
    }

    private void setTaSdkVersion(String taSdkVersion) {
        this.taSdkVersion = taSdkVersion;
    }

    private String getTaVersion() {
        return taVersion;
    }

    private void setTaVersion(String taVersion) {
        this.taVersion = taVersion;
    }

    @Override
    public byte[] proto2byte() {
        byte[] response = new byte[0];

        // The command code is looked up by id 1403 for the current GATT version and decoded from
        // hex. If the lookup gives null or no bytes, the method skips the building step and
        // returns the empty array without sending anything.
        byte[] commandValue = ByteTools.hexStringToBytes(SpecialCommand.getValue(1403, SDKConfigManager.getGattVersion()));

        if (commandValue != null && commandValue.length != 0) {
            LogUtils.i(this, "now gatt version is " + SDKConfigManager.getGattVersion());
            if (SDKConfigManager.getGattVersion() == 1) {
                response = generateLoginInfoV1();
            } else {
                response = generateLoginInfo();
            }
            // The frame is the first command byte, then the payload length as one byte, then the
            // payload. For example, a 72-byte payload gets the length byte 0x48 and a 74-byte
            // frame.
            byte[] responseValue = new byte[response.length + 2];
            responseValue[0] = commandValue[0];
            responseValue[1] = (byte) response.length;
            System.arraycopy(response, 0, responseValue, 2, response.length);

            LogUtils.i(BleSendMultiCalibrationRequest.class, "(登录信息)多模块标定数据上传 : " + ByteTools.hexBytes2String(responseValue));

            // The framed bytes go to transmitDataSafe together with the VIN. Because the helper's
            // data on success is cast to a byte array, the helper must return a byte array as its
            // data.
            ApiResult result = DKTAHelper.getInstance().transmitDataSafe(getVin(), responseValue);

            // On failure, the caller gets an empty array, not the unencrypted login payload built
            // above.
            if (result.isSuccess()) {
                response = (byte[]) result.getData();
            } else {
                response = new byte[0];
            }
        }

        return response;
    }

    @Override
    public void byte2proto(byte[] array, int arraylen, String vin) {

    }

    private byte[] generateLoginInfo() {
        LogUtils.i(this, "enter generateLoginInfo");

        // The byte layout is: 0–10 phone, 11 user info, 12–27 brand, 28–51 model, 52–61
        // calibration, 62–65 token, 66–67 TA SDK version, 68–69 TA version, 70–71 SDK version. If
        // a step throws, the exception is logged and the array is returned partly filled.
        byte[] ret = new byte[72];
        try {
            System.arraycopy(getPhoneNumBytes(), 0, ret, 0, getPhoneNumBytes().length);

            // 用户信息
            ret[11] |= (byte) (getUserType() << 4);
            // Byte 11 holds the user type in its high nibble and the permission in its low nibble.
            // For example, type 2 with permission 3 gives 0x23. The permission is OR'd in
            // unmasked, so it keeps the nibble split only while it stays at 15 or below.
            ret[11] |= getUserPermission();

            // 型号信息
            System.arraycopy(getPhoneBrandBytes(), 0, ret, 12, getPhoneBrandBytes().length);
            System.arraycopy(getPhoneModelBytes(), 0, ret, 28, getPhoneModelBytes().length);
            // 标定数据
            System.arraycopy(getCalibrateParamBytes(), 0, ret, 52, getCalibrateParamBytes().length);
            // token
            System.arraycopy(getTokenBytes(), 0, ret, 62, getTokenBytes().length);

            // 终端厂商SDK版本
            System.arraycopy(getTASdkVersionBytes(), 0, ret, 66, getTASdkVersionBytes().length);
            // TA适配层版本
            System.arraycopy(getTAVersionBytes(), 0, ret, 68, getTAVersionBytes().length);
            // SDK版本
            System.arraycopy(getSDKVersionBytes(), 0, ret, 70, getSDKVersionBytes().length);

        } catch (Exception exception) {
            LogUtils.e(BleSendMultiCalibrationRequest.class, exception);
        }
        return ret;
    }

    private byte[] generateLoginInfoV1() {
        LogUtils.i(this, "enter generateLoginInfoV1");

        // The first 52 bytes match the 72-byte layout. After them come the calibration block at
        // offset 52 and then 4 token bytes, with no version fields. With the 15-byte default
        // block, the array is 71 bytes long and the token sits at 67–70.
        byte[] ret = new byte[56 + getCalibrateParamBytesV1().length];
        try {
            System.arraycopy(getPhoneNumBytes(), 0, ret, 0, getPhoneNumBytes().length);

            // 用户信息
            ret[11] |= (byte) (getUserType() << 4);
            ret[11] |= getUserPermission();

            // 型号信息
            System.arraycopy(getPhoneBrandBytes(), 0, ret, 12, getPhoneBrandBytes().length);
            System.arraycopy(getPhoneModelBytes(), 0, ret, 28, getPhoneModelBytes().length);
            // 标定数据
            System.arraycopy(getCalibrateParamBytesV1(), 0, ret, 52, getCalibrateParamBytesV1().length);

            // token
            System.arraycopy(getTokenBytes(), 0, ret, 52 + getCalibrateParamBytesV1().length, getTokenBytes().length);
        } catch (Exception exception) {
            LogUtils.e(BleSendMultiCalibrationRequest.class, exception);
        }
        return ret;
    }

    private byte[] getCalibrateParamBytes() {
        int length = 10;
        LogUtils.i(this, "now calibrate length is " + length + ", data is " + ByteTools.hexBytes2String(getCalibrateParam()));
        byte[] ret = new byte[length];
        if (getCalibrateParam() == null) {
            return ret;
        }
        // The parameter is cut or padded to 10 bytes. A 12-byte parameter keeps its first 10
        // bytes; a 6-byte parameter is followed by 4 zero bytes.
        int curLength = length > getCalibrateParam().length ? getCalibrateParam().length : length;
        System.arraycopy(getCalibrateParam(), 0, ret, 0, curLength);
        return ret;
    }

    public byte[] getCalibrateParamBytesV1() {
        byte[] ret = getCalibrateParam();
        // A null or empty parameter gives 15 zero bytes. Otherwise the stored array itself is
        // returned, not a copy, at its own length, so its length decides both the total size in
        // version 1 and where the token goes.
        if (ret == null || ret.length == 0) {
            return new byte[15];
        }
        return ret;
    }

    /**
     * 手机品牌信息，长度16
     *
     * @return 品牌信息填充值
     */
    private byte[] getPhoneBrandBytes() {
        // The brand is encoded as UTF-8 and cut at 16 bytes, which can split a multi-byte
        // character. Shorter values are padded with zeros, and an empty or null brand gives 16
        // zero bytes.
        int defaultLength = 16;
        byte[] ret = new byte[defaultLength];
        if (TextUtils.isEmpty(getBrand())) {
            return ret;
        }
        try {
            byte[] temp = getBrand().getBytes("utf-8");
            int curLength = temp.length <= defaultLength ? temp.length : defaultLength;
            System.arraycopy(temp, 0, ret, 0, curLength);
        } catch (Exception exception) {
            LogUtils.e(BleSendMultiCalibrationRequest.class, "封装手机品牌出错," + exception.getMessage());
        }
        return ret;
    }

    /**
     * 手机型号信息，长度24
     *
     * @return 手机型号信息填充值
     */
    private byte[] getPhoneModelBytes() {
        // Same rule as the brand, but the slot is 24 bytes wide.
        int defaultLength = 24;
        byte[] ret = new byte[defaultLength];
        if (TextUtils.isEmpty(getModel())) {
            return ret;
        }
        try {
            byte[] temp = getModel().getBytes("utf-8");
            int curLength = temp.length <= defaultLength ? temp.length : defaultLength;
            System.arraycopy(temp, 0, ret, 0, curLength);
        } catch (Exception exception) {
            LogUtils.e(BleSendMultiCalibrationRequest.class, "封装手机型号出错," + exception.getMessage());
        }
        return ret;
    }

    /**
     * 获取手机号
     * 手机号，长度 11
     *
     * @return 手机号填充值
     */
    private byte[] getPhoneNumBytes() {
        // The phone number is copied as UTF-8 text, not BCD, into an 11-byte slot. An 11-digit
        // number fills it exactly.
        int defaultLength = 11;
        byte[] ret = new byte[defaultLength];
        if (TextUtils.isEmpty(getPhone())) {
            return ret;
        }
        try {
            byte[] temp = getPhone().getBytes("utf-8");
            int curLength = temp.length <= defaultLength ? temp.length : defaultLength;
            System.arraycopy(temp, 0, ret, 0, curLength);
        } catch (Exception exception) {
            LogUtils.e(BleSendMultiCalibrationRequest.class, "封装手机号出错," + exception.getMessage());
        }
        return ret;
    }


    // Uses the same truncate-or-pad rule as the other text slots, over 4 bytes.
    private byte[] getTokenBytes() {
        int defaultLength = 4;
        byte[] ret = new byte[4];
        if (TextUtils.isEmpty(getToken())) {
            return ret;
        }
        try {
            byte[] temp = getToken().getBytes("utf-8");
            int curLength = temp.length <= defaultLength ? temp.length : defaultLength;
            System.arraycopy(temp, 0, ret, 0, curLength);
        } catch (Exception exception) {
            LogUtils.e(BleSendMultiCalibrationRequest.class, "封装Token出错," + exception.getMessage());
        }
        return ret;
    }

    /**
     * 终端厂商SDK版本，2个字节，BCD
     */
    private byte[] getTASdkVersionBytes() {
        byte[] result = new byte[2];
        // Each call reloads the field from DKTAHelper.getSdkToken, replacing any earlier value,
        // then encodes it with BcdTools.str2Bcd into 2 bytes. An empty value gives two zero bytes.
        setTaSdkVersion(DKTAHelper.getInstance().getSdkToken());
        if (TextUtils.isEmpty(getTaSdkVersion())) {
            return result;
        }
        result = BcdTools.str2Bcd(getTaSdkVersion(), 2);
        return result;
    }


    /**
     * TA适配层版本，2个字节，BCD
     */
    private byte[] getTAVersionBytes() {
        byte[] result = new byte[2];
        // Each call reloads the field from DKTAHelper.getSdkId, then encodes it the same way into
        // 2 bytes.
        setTaVersion(DKTAHelper.getInstance().getSdkId());
        if (TextUtils.isEmpty(getTaVersion())) {
            return result;
        }
        result = BcdTools.str2Bcd(getTaVersion(), 2);
        return result;
    }

    private byte[] getSDKVersionBytes() {
        byte[] result = new byte[2];
        // SDK版本
        String strs[] = "3.0.8".split("\\.");
        for (int i = 0; i < result.length; i++) {
            if (strs.length > i) {
                result[i] = (byte) DKString.toInt(strs[i]);
            }
        }
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        // Gson writes out every instance field, including the phone, token and calibration bytes.
        return new Gson().toJson(this);
    }
}
