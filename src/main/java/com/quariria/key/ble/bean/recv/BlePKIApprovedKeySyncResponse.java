/*
 * Handles a PKI approved-key sync reply. After the base parse it passes the payload six bytes past
 * the offset to DKTAHelper's sendEncryptedData with the key id and stores the returned bytes. It
 * reads action from byte 0 and result from byte 2, with reason forced to 0. Unlike the calibration
 * and parking handlers, each failure here throws BleFailure 302, whether an empty payload, an
 * unsuccessful helper result, or an exception while storing or parsing.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = @BleField(tag = -112)
)
public class BlePKIApprovedKeySyncResponse extends BleBaseResponse {

    private byte[] data = null;
    private byte action = 00;
    private byte result = 00;
    private byte reason = 00;
    private String paramDataStr = "";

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

    public void setReason(byte reason) {
        this.reason = reason;
    }

    public String getParamDataStr() {
        return paramDataStr;
    }

    public void setParamDataStr(String paramDataStr) {
        this.paramDataStr = paramDataStr;
    }

    @Override
    public void byte2proto(byte[] value, int offset, String keyId) throws BleFailure {
        super.byte2proto(value, offset, keyId);
        int totalLenIndex = offset + 3;
        int index = totalLenIndex + 3;
        int dataLen = value.length - index;

        // A zero or negative length, such as a value ending exactly at offset + 6, throws before
        // any helper call.
        if (dataLen <= 0) {
            LogUtils.e(this, "BlePKIApprovedKeySyncResponse onReceivePack data is Empty");
            throw new BleFailure(302);
        }

        byte[] data = new byte[dataLen];
        System.arraycopy(value, index, data, 0, data.length);

        //解密结果判定
        ApiResult apiResult = DKTAHelper.getInstance().sendEncryptedData(keyId, data);
        LogUtils.i(this, "pkiDecrypt = " + apiResult.isSuccess());
        if (apiResult.isSuccess()) {
            try {
                setData((byte[]) apiResult.getData());
                parseResult();
            } catch (Exception e) {
                LogUtils.e(this, "data:BlePKIApprovedKeySyncResponse parseResult err : " + ByteTools.hexBytes2String(data));
                throw new BleFailure(302);
            }
        } else {
            LogUtils.e(this, "data:BlePKIApprovedKeySyncResponse err : " + ByteTools.hexBytes2String(data));
            throw new BleFailure(302);
        }
        // Reached only when the helper call and parsing succeeded, since every other path has
        // already thrown.
        LogUtils.i(this, "data:BlePKIApprovedKeySyncResponse: " + ByteTools.hexBytes2String(getData()));
    }

    private void parseResult() {
        LogUtils.d(this, ByteTools.hexBytes2String(getData()) );
        // Returned bytes shorter than three return quietly, leaving action, result and reason at 0
        // without throwing.
        if(getData().length < 3){
            LogUtils.e(this, "返回结果长度小于3，有可能是非标准数据");
            return;
        }
        // Byte 1 is skipped, so returned bytes 07 xx 01 give action 7 and result 1.
        setAction(getData()[0]);
        setResult(getData()[2]);
        setReason((byte)0x00);
    }

}
