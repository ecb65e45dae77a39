/*
 * Decodes a multi-module calibration reply. byte2proto runs the base parse, cuts the payload from
 * six bytes past position and hands it with the VIN to DKTAHelper.encryptData. On success it
 * stores the returned bytes and calls parseResult, which fills action, result and reason. An empty
 * payload, an unsuccessful ApiResult, or an exception during storing or parsing is reported
 * through onProtocolParseError. parseResult picks between two byte layouts according to
 * SDKConfigManager.getGattVersion().
 */
package com.quariria.key.ble.bean.recv;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = @BleField(tag = -112))
public class BleSendMultiCalibrationResponse extends BleBaseResponse {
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

    @Override
    public void byte2proto(byte[] data, int position, String vin) throws BleFailure {
        super.byte2proto(data, position, vin);
        // Example: 15 bytes with position 3 give start 9 and a 6-byte payload; dataLen of zero or
        // less means nothing follows the header.
        int start = position + 6;
        int dataLen = data.length - start;
        if (dataLen > 0) {
            byte[] protoData = new byte[dataLen];
            System.arraycopy(data, start, protoData, 0, protoData.length);
            ApiResult result = DKTAHelper.getInstance().encryptData(vin, protoData);
            LogUtils.i(this, "data : BleSendMultiCalibrationResponse parseCmd : " + result.isSuccess());
            if (result.isSuccess()) {
                // setData sits inside the try, so a bad cast or null data is routed to
                // onProtocolParseError along with parse errors.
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
            LogUtils.e(this, "BleSendMultiCalibrationResponse onReceivePack data is Empty");
            onProtocolParseError("onReceivePack data is Empty");
        }
    }

    /**
     * The length check comes first, so both layouts can index bytes 0 to 2. Data shorter than
     * three bytes only logs and leaves the fields unchanged.
     */
    private void parseResult() {
        LogUtils.d(this, ByteTools.hexBytes2String(getData()));
        if (getData().length < 3) {
            LogUtils.e(this, "指令返回结果长度小于3，有可能是非标准数据");
        } else {
            // The early return keeps the generic byte 1 and byte 2 assignments below from
            // overwriting the version-1 values.
            if (SDKConfigManager.getGattVersion() == 1) {
                this.parseResultV1();
                return;
            }
            this.setAction(getData()[0]);
            this.setResult(getData()[1]);
            this.setReason(getData()[2]);
        }
    }

    /**
     * In the version-1 layout the result sits in byte 2 and byte 1 is skipped, and reason is
     * always 0. Example: [0x20, 0x01, 0x05] yields action 0x20, result 5 and reason 0.
     */
    private void parseResultV1() {
        this.setAction(this.getData()[0]);
        this.setResult(this.getData()[2]);
        this.setReason((byte) 0);
    }

    @NonNull
    @Override
    public String toString() {
        // Gson serializes this object's fields to a JSON string.
        return new Gson().toJson(this);
    }
}
