/*
 * Decodes a single-module calibration reply and, for one special command, extracts calibration
 * bytes as a hex string. byte2proto takes the bytes from six past position, passes them with the
 * VIN to DKTAHelper.encryptData, stores the returned bytes and calls parseResult. Failures go to
 * onProtocolParseError. parseResult chooses a layout by SDKConfigManager.getGattVersion(). Both
 * layouts compare the action byte with SpecialCommand.getCommandWord(1410, version) to decide
 * whether calibrationData is filled.
 */
package com.quariria.key.ble.bean.recv;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = @BleField(tag = -112))
public class BleSingleCalibrationResponse extends BleBaseResponse {
    private byte[] data = null;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    private byte action = 0;

    public byte getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    private byte result = 0;

    @Override
    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    private byte reason = 0;

    public byte getReason() {
        return reason;
    }

    public void setReason(byte reason) {
        this.reason = reason;
    }

    /**
     * Hex text of the calibration bytes. It stays an empty string unless the action matches the
     * special command word.
     */
    private String calibrationData = "";

    public String getCalibrationData() {
        return calibrationData;
    }

    /**
     * The setter is private, so only parsing can fill this value.
     */
    private void setCalibrationData(String calibrationData) {
        this.calibrationData = calibrationData;
    }

    @Override
    public void byte2proto(byte[] data, int position, String vin) throws BleFailure {
        super.byte2proto(data, position, vin);
        int start = position + 6;
        int dataLen = data.length - start;
        if (dataLen > 0) {
            byte[] protoData = new byte[dataLen];
            System.arraycopy(data, start, protoData, 0, protoData.length);
            ApiResult result = DKTAHelper.getInstance().encryptData(vin, protoData);
            LogUtils.i(this, "data : BleSingleCalibrationResponse : " + result.isSuccess());
            if (result.isSuccess()) {
                try {
                    setData((byte[]) result.getData());
                    parseResult();
                } catch (Exception e) {
                    onProtocolParseError("parseResult error");
                }
            } else {
                onProtocolParseError("parseCmd not success");
            }
        } else {
            LogUtils.e(this, "BleSingleCalibrationResponse onReceivePack data is Empty");
            onProtocolParseError("onReceivePack data is Empty");
        }
    }

    private void parseResult() {
        LogUtils.d(this, ByteTools.hexBytes2String(getData()));
        // Version 1 is checked before the length, because parseResultV1 does its own length check
        // and sets a result for short data.
        if (SDKConfigManager.getGattVersion() == 1) {
            this.parseResultV1();
        } else if (getData().length < 3) {
            LogUtils.e(this, "指令返回结果长度小于3，有可能是非标准数据");
        } else {
            this.setAction(getData()[0]);
            this.setResult(getData()[1]);
            this.setReason(getData()[2]);
            int commandWord = SpecialCommand.getCommandWord(1410, SDKConfigManager.getGattVersion());
            // Calibration bytes are read only when the action equals the command word, data has at
            // least 8 bytes and result is 0. Example: the 8 bytes [cmd, 0, r, b3, b4, c5, c6, c7]
            // give calibrationData as the hex of c5, c6 and c7; bytes 3 and 4 are skipped.
            if (ByteTools.byteToInt(getAction()) == commandWord && getData().length >= 8 && getResult() == 0) {
                byte[] dataArr = new byte[3];
                System.arraycopy(getData(), 5, dataArr, 0, 3);
                setCalibrationData(ByteTools.hexBytes2String(dataArr));
            }
        }
    }

    /**
     * In version 1, short data sets result to 63 and leaves action and reason untouched.
     */
    private void parseResultV1() {
        if (getData().length < 3) {
            this.setResult((byte) 63);
            LogUtils.e(this, "指令返回结果长度小于3，有可能是非标准数据");
        } else {
            this.setAction(this.getData()[0]);
            this.setResult(this.getData()[2]);
            this.setReason((byte) 0);
            int commandWord = SpecialCommand.getCommandWord(1410, SDKConfigManager.getGattVersion());
            // For the special command, a result of 63 stops here with calibrationData unchanged.
            // Any other result is replaced by (byte) 243, which is -13 as a Java byte, and every
            // byte after index 2 becomes calibrationData. Example: 6 bytes give a 3-byte array
            // from indices 3 to 5, and exactly 3 bytes give an empty array to convert.
            if (ByteTools.byteToInt(this.getAction()) == commandWord) {
                if (this.getResult() == 63) {
                    LogUtils.e(BleSingleCalibrationResponse.class, "第三次单模块标定失败了");
                    return;
                }

                this.setResult((byte) 243);
                byte[] dataArr = new byte[this.getData().length - 3];
                System.arraycopy(this.getData(), 3, dataArr, 0, dataArr.length);
                this.setCalibrationData(ByteTools.hexBytes2String(dataArr));
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Gson serializes this object's fields, including calibrationData, to JSON.
        return new Gson().toJson(this);
    }
}
