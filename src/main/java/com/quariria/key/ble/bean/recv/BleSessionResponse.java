/*
 * Handles the vehicle's reply during session setup. After the base parse, the bytes from six past
 * position are handed to DKTAHelper.verifyKey with the VIN. A successful ApiResult ends the call
 * with nothing stored on this object. An unsuccessful result or an empty payload goes to
 * onProtocolParseError with a session-setup failure message.
 */
package com.quariria.key.ble.bean.recv;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = @BleField(tag = -112))
public class BleSessionResponse extends BleBaseResponse {

    @Override
    public void byte2proto(byte[] data, int position, String vin) throws BleFailure {
        super.byte2proto(data, position, vin);
        int start = position + 6;
        int dataLen = data.length - start;
        if (dataLen > 0) {
            byte[] protoData = new byte[dataLen];
            System.arraycopy(data, start, protoData, 0, protoData.length);
            ApiResult result = DKTAHelper.getInstance().verifyKey(vin, protoData);
            LogUtils.i(this, "parseSessionAuth:" + result.isSuccess());
            if (result.isSuccess()) {
                LogUtils.i(this, "parseSessionAuth parse success");
                return;
            }
            // Only the failing path logs the raw payload, in hex.
            LogUtils.e(this, "parseSessionAuth err : " + ByteTools.hexBytes2String(protoData));
            onProtocolParseError("会话建立失败！");
        } else {
            LogUtils.e(this, "onReceivePack data is Empty");
            onProtocolParseError("会话建立失败，数据为空");
        }
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * This object sends nothing back, so it encodes to an empty array.
     */
    @Override
    public byte[] proto2byte() {
        return new byte[0];
    }

}
