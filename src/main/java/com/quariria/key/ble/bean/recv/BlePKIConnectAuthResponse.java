/*
 * Parses the reply to a connection authentication command into authResultCode. getErrorCode reads
 * the header first, and an error byte of 86 ends parsing there. Otherwise the base class parses
 * the header again, and the bytes after it go to DKTAHelper.requestSessionCert with keyId.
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
public class BlePKIConnectAuthResponse extends BleBaseResponse {

    /**
     * Zero on success. Otherwise it holds 86 from the header, the ApiResult code, or 1026 when no
     * payload follows the header.
     */
    private int authResultCode;

    public int getAuthResultCode() {
        return authResultCode;
    }

    /**
     * 命令认证结果
     */
    public boolean isSuccess() {
        return getAuthResultCode() == 0;
    }

    public BlePKIConnectAuthResponse() {

    }

    @Override
    public void byte2proto(byte[] data, int beginPos, String keyId) throws BleFailure {
        int answerCode = getErrorCode(data, beginPos);
        if (answerCode == 86) {
            this.authResultCode = answerCode;
            return;
        }
        super.byte2proto(data, beginPos, keyId);

        byte[] answerTemp;
        // The payload starts six bytes past beginPos, after the header read in getErrorCode; a
        // 20-byte array with beginPos 0 yields 14 bytes.
        int answerLen = data.length - beginPos - 6;
        if (answerLen > 0) {
            answerTemp = new byte[answerLen];
            System.arraycopy(data, beginPos + 6, answerTemp, 0, answerLen);
            ApiResult apiResult = DKTAHelper.getInstance().requestSessionCert(keyId, answerTemp);

            if (apiResult.isSuccess()) {
                authResultCode = 0;
            } else {
                //认证失败
                authResultCode = apiResult.getCode();
            }
        } else {
            //认证失败
            authResultCode = 1026;
            LogUtils.e(this, "auth onReceivePack data is Empty");
        }
    }

    /**
     * Reads a two-byte serial code, then answer id, stage, res and error code one byte each, so it
     * needs six bytes from pos.
     */
    public int getErrorCode(byte[] data, int pos) {
        setAnswerSerialCode(ByteTools.getShort(data, pos));
        setAnswerId(data[pos += 2]);
        setStage(data[pos += 1]);
        setRes(data[pos += 1]);
        setErrCode(data[pos += 1]);
        return getErrCode();
    }

}
