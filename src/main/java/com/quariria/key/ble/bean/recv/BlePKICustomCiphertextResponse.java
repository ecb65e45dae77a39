/*
 * Decodes an encrypted reply. The base class parses the header, and the bytes after the six header
 * bytes go to DKTAHelper.sendEncryptedData with keyId. A successful result is kept in data and
 * sets result. Failed results, exceptions and empty payloads are only logged, so data stays null
 * and result stays 0.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = @BleField(tag = -112))
public class BlePKICustomCiphertextResponse extends BleBaseResponse {

    private static final String TAG = "BleInnerCustomCiphertextResponse";

    /**
     * Null until sendEncryptedData succeeds, then whatever the ApiResult carried.
     */
    private byte[] data = null;

    /**
     * Backs getResult in place of the base value: 0 by default, -13 once decoding succeeds.
     */
    private byte result = 0;

    public BlePKICustomCiphertextResponse() {

    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    @Override
    public void byte2proto(byte[] data, int pos, String keyId) throws BleFailure {
        super.byte2proto(data, pos, keyId);

        byte[] answerTemp;
        int answerLen = data.length - pos - 6;
        if (answerLen > 0) {
            answerTemp = new byte[answerLen];
            System.arraycopy(data, pos + 6, answerTemp, 0, answerLen);
            // Exceptions from the helper call, the cast or logging are caught here, so only
            // super.byte2proto can throw BleFailure out of this method.
            try {
                ApiResult apiResult = DKTAHelper.getInstance().sendEncryptedData(keyId, answerTemp);

                if (apiResult.isSuccess()) {
                    setData((byte[])apiResult.getData());
                    LogUtils.e(TAG, "parse result success : " + ByteTools.hexBytes2String(getData()));
                    parseResult();
                } else {
                    LogUtils.e(TAG, "parse result failed ：" + apiResult.toString());
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "parse result error : " + e.toString());
            }
        } else {
            LogUtils.e(TAG, "onReceivePack data is Empty");
        }
    }

    /**
     * The stored value does not depend on the decoded bytes.
     */
    private void parseResult() {
        setResult((byte) -13);
    }

}
