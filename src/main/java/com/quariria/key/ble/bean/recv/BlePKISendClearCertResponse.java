/*
 * Keeps a certificate sent in clear text. After super parses the header, every byte past the
 * six-byte header is copied into data with no decryption. With no payload, data stays empty.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;

@BleCommandSpec(fields = @BleField(tag = -112))
public class BlePKISendClearCertResponse extends BleBaseResponse {

    private byte[] data = new byte[0];

    public BlePKISendClearCertResponse() {

    }

    @Override
    public void byte2proto(byte[] data, int pos, String keyId) throws BleFailure {
        super.byte2proto(data, pos, keyId);

        byte[] answerTemp;
        // For example, 40 bytes at pos 0 store 34 certificate bytes.
        int answerLen = data.length - pos - 6;
        if (answerLen > 0) {
            answerTemp = new byte[answerLen];
            System.arraycopy(data, pos + 6, answerTemp, 0, answerLen);
            // 明文证书数据，直接保存
            this.data = new byte[answerTemp.length];
            System.arraycopy(answerTemp, 0, this.data, 0, answerTemp.length);
        }
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Success comes from the base class result, not from data.
     */
    public boolean isSuccess() {
        return getResult() == 0;
    }

}
