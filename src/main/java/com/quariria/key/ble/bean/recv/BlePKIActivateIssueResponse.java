/*
 * Decodes a BLE response by taking the bytes after a six-byte header, passing them with the key id
 * to DKTAHelper, and keeping the bytes the helper returns as the result. byte2proto must run
 * before getData or isSuccess mean anything, and isSuccess is true only when a non-empty result
 * was kept.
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
public class BlePKIActivateIssueResponse extends BleBaseResponse {

    /**
     * Starts empty so isSuccess is false until a payload has been decoded successfully.
     */
    private byte[] data = new byte[0];

    @Override
    public void byte2proto(byte[] value, int offset, String keyId) throws BleFailure {
        super.byte2proto(value, offset, keyId);
        int totalLenIndex = offset + 3;
        // The payload begins six bytes past offset; with offset 0 and a 10-byte value, dataLen is
        // 4.
        int index = totalLenIndex + 3;
        int dataLen = value.length - index;
        // With no payload bytes the helper is skipped and data keeps its prior value.
        if (dataLen > 0) {
            byte[] data = new byte[dataLen];
            // Raw payload is stored first; if decryption fails data is cleared so isSuccess
            // returns false.
            this.data = data;
            System.arraycopy(value, index, data, 0, data.length);

            //PKI APIResult
            ApiResult result = DKTAHelper.getInstance().sendEncryptedData(keyId,data);
            LogUtils.i(this, "BlePKIActivateIssueResponse result = " + ByteTools.hexBytes2String(value));
            if (result.isSuccess()) {
                byte[] pkiData = (byte[]) result.getData();
                byte[] bytePKICData = new byte[pkiData.length];
                System.arraycopy(pkiData, 0, bytePKICData, 0, pkiData.length);
                this.data = bytePKICData;
            } else {
                this.data = new byte[0];
            }
        }
    }

    public byte[] getData() {
        return data;
    }


    public boolean isSuccess(){
        return getData() != null && getData().length > 0;
    }
}
