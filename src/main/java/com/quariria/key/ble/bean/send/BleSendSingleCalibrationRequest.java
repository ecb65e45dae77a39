/*
 * Wraps the caller's calibration parameter in a frame with a fixed first byte 0x54 and a one-byte
 * length. It sends the frame with the VIN through DKTAHelper.transmitDataSafe and returns the
 * bytes from a successful result, or an empty array.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleSendSingleCalibrationResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

/**
 * 发送单模块标定请求
 *
 */
@BleCommandSpec(protocol = BleSendSingleCalibrationResponse.class,
        fields = {@BleField(tag = 4), @BleField(tag = 6, index = 1)}
)
public class BleSendSingleCalibrationRequest implements IBaseProtocol {
    private String vin;
    private byte[] calParam;


    public BleSendSingleCalibrationRequest() {
    }

    // proto2byte reads both values, so this must be called first.
    public void setParam(String vin, byte[] calParam) {
        this.vin = vin;
        this.calParam = calParam;
    }

    private String getVin() {
        return vin;
    }

    @Override
    public byte[] proto2byte() {
        // A null parameter still produces a two-byte frame [0x54, 0x00], and a 10-byte parameter
        // gives 12 bytes.
        int length = calParam != null ? calParam.length : 0;
        byte[] responseValue = new byte[2 + length];
        // Unlike the sibling requests, this command byte is fixed here rather than looked up per
        // GATT version.
        responseValue[0] = (byte) 0x54;
        responseValue[1] = (byte) length;
        if (calParam != null) {
            System.arraycopy(calParam, 0, responseValue, 2, calParam.length);
        }
        LogUtils.i(this, "BleSendSingleCalibrationRequest " + ByteTools.hexBytes2String(responseValue));

        byte[] data = new byte[0];
        ApiResult result = DKTAHelper.getInstance().transmitDataSafe(getVin(), responseValue);
        if (result.isSuccess()) {
            data = (byte[]) result.getData();
        }
        return data;
    }

    @Override
    public void byte2proto(byte[] array, int arraylen, String vin) {

    }

}
