/*
 * Decodes the certificate reply. After the base class parses the header, the bytes past the
 * six-byte header go to DKTAHelper.sendEncryptedData, and a successful result is copied into data.
 * Any other outcome leaves data empty without logging or error callback.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;

@BleCommandSpec(fields = @BleField(tag = -112))
public class BlePKISendCertResponse extends BleBaseResponse {

    /**
     * Empty until a successful decode; getData returns this array itself.
     */
    private byte[] data = new byte[0];

    public BlePKISendCertResponse() {

    }

    @Override
    public void byte2proto(byte[] data, int pos, String keyId) throws BleFailure {
        super.byte2proto(data, pos, keyId);

        byte[] answerTemp;
        int answerLen = data.length - pos - 6;
        if (answerLen > 0) {
            answerTemp = new byte[answerLen];
            System.arraycopy(data, pos + 6, answerTemp, 0, answerLen);
            ApiResult apiResult = DKTAHelper.getInstance().sendEncryptedData(keyId, answerTemp);

            if (apiResult.isSuccess()) {
                byte[] resp = (byte[])apiResult.getData();
                this.data = new byte[resp.length];
                System.arraycopy(resp, 0, this.data, 0, resp.length);
            }
        }
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Tests the result parsed by the base class; it does not look at data.
     */
    public boolean isSuccess() {
        return getResult() == 0;
    }

}
