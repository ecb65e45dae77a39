/*
 * Handles an automatic parking update reply. The payload six bytes past the offset is passed to
 * DKTAHelper's sendEncryptedData with the key id. On success the returned bytes are stored and
 * split into action, result and reason according to the GATT version from SDKConfigManager. Errors
 * are reported through onProtocolParseError rather than thrown, whether an empty payload, an
 * unsuccessful helper result, or an exception during parsing.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = @BleField(tag = -112)
)
public class BlePKIAutoParkingUpdateResponse extends BleBaseResponse {

    private byte[] data = null;
    private byte action = 00;
    private byte result = 00;
    private byte reason = 00;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    @Override
    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public byte getReason() {
        return reason;
    }

    /**
     * Private, so reason can only be set by the parsing code in this class.
     */
    private void setReason(byte reason) {
        this.reason = reason;
    }

    @Override
    public void byte2proto(byte[] value, int offset, String keyId) throws BleFailure {
        super.byte2proto(value, offset, keyId);
        int totalLenIndex = offset + 3;
        int index = totalLenIndex + 3;
        int dataLen = value.length - index;
        if (dataLen > 0) {
            byte[] data = new byte[dataLen];
            System.arraycopy(value, index, data, 0, data.length);

            //PKI APIResult
            ApiResult apiResult = DKTAHelper.getInstance().sendEncryptedData(keyId, data);
            LogUtils.i(this, "data : BlePKIAutoParkingUpdateResponse : " + apiResult.isSuccess());
            if (apiResult.isSuccess()) {
                try {
                    setData((byte[]) apiResult.getData());
                    parseResult();
                } catch (Exception e) {
                    onProtocolParseError("parseResult error");
                }
            } else {
                onProtocolParseError("parseCmd not success");
            }
        } else {
            LogUtils.e(this, "BlePKIAutoParkingUpdateResponse onReceivePack data is Empty");
            onProtocolParseError("onReceivePack data is Empty");
        }

    }

    private void parseResult() {
        LogUtils.d(this, "自动泊车返回结果:" + ByteTools.hexBytes2String(getData()) );

        // The version check comes before the length check, so version 1 relies on parseResultV1's
        // own length guard.
        if (SDKConfigManager.getGattVersion() == 1) {
            parseResultV1();
            return;
        }

        if (getData().length < 3) {
            LogUtils.e(this, "返回结果长度小于3，有可能是非标准数据");
            return;
        }
        // For any version other than 1, bytes 0, 1 and 2 map straight to action, result and
        // reason.
        setAction(getData()[0]);
        setResult(getData()[1]);
        setReason(getData()[2]);
    }

    /**
     * Version 1 reads action and result from bytes 0 and 1, like the newer layout, but sets reason
     * to 0, so 02 01 09 gives action 2, result 1 and reason 0. This differs from the calibration
     * reply, which reads result from byte 2.
     */
    private void parseResultV1() {
        if (getData().length < 3) {
            LogUtils.e(this, "返回结果长度小于3，有可能是非标准数据");
            return;
        }
        setAction(getData()[0]);
        setResult(getData()[1]);
        setReason((byte) 0x00);
    }
}
