/*
 * Processes a PKI activation authentication reply by handing the payload, located six bytes past
 * the offset, to DKTAHelper's requestSessionWithSERootCert with the key id. The outcome is kept as
 * an integer code. It is 0 on success, the helper's own code on failure, and 1026 when no payload
 * follows the skipped bytes. isSuccess checks for 0, and no path in byte2proto throws.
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
public class BlePKIActivateAuthResponse extends BleBaseResponse {

    /**
     * Defaults to 0 until byte2proto runs, so isSuccess is true on an object that was never
     * parsed.
     */
    private int authResultCode;

    @Override
    public void byte2proto(byte[] value, int offset, String keyId) throws BleFailure {
        super.byte2proto(value, offset, keyId);
        int totalLenIndex = offset + 3;
        int index = totalLenIndex + 3;
        int dataLen = value.length - index;
        if (dataLen > 0) {
            byte[] data = new byte[dataLen];
            System.arraycopy(value, index, data, 0, data.length);
            LogUtils.i(this,"pki activate auth result = " + ByteTools.hexBytes2String(data));

            //pki payload
            ApiResult apiResult = DKTAHelper.getInstance().requestSessionWithSERootCert(keyId,data);
            LogUtils.i(this, "pki activate requestSessionWithSERootCert result :" + apiResult.isSuccess());

            if (apiResult.isSuccess()) {
                authResultCode = 0;
            } else {
                authResultCode = apiResult.getCode();
            }

        } else {
            authResultCode = 1026;
            LogUtils.e(this, "auth onReceivePack data is Empty");
        }
    }

    public int getAuthResultCode() {
        return authResultCode;
    }

    public boolean isSuccess(){
        return getAuthResultCode() == 0x00;
    }
}
