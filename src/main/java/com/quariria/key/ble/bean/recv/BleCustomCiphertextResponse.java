/*
 * Handles the reply to a custom ciphertext message. After the base header, the body goes with the
 * key id to DKTAHelper.encryptData. On success the returned bytes become data and result is set to
 * -13. Unlike the other replies, body-level problems are only logged: an empty body, an
 * unsuccessful helper result or an exception does not throw. Only header errors from the base
 * class propagate as BleFailure.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

/**
 * 发送密文消息
 */
@BleCommandSpec(fields = @BleField(tag = -112))
public class BleCustomCiphertextResponse extends BleBaseResponse {

    /**
     * This tag is used for every log call in this class.
     */
    private static final String TAG = "BleInnerCustomCiphertextResponse";

    /**
     * msg body data
     */
    private byte []data = null;

    /**
     * Returns 0 until parseResult has run, and -13 after a successful parse.
     */
    @Override
    public byte getResult() {
        return this.result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    /**
     * 执行结果
     */
    private byte result = 0x00;

    public BleCustomCiphertextResponse() {

    }

    public byte []getData() {
        return this.data;
    }

    public void setData(byte []data) {
        this.data = data;
    }

    @Override
    public void byte2proto(byte []srcByte, int offset, String keyId) throws BleFailure {
        super.byte2proto(srcByte, offset, keyId);

        int msgBodyOffset = offset+BODY_HEAD_LEN; // 消息体开始下标
        int msgBodyLen = srcByte.length - msgBodyOffset;
        if (msgBodyLen > 0) {
            // 消息体数据
            byte []msgBodyData = new byte[msgBodyLen];
            System.arraycopy(srcByte, msgBodyOffset, msgBodyData, 0, msgBodyData.length);

            // The helper call, the byte[] cast and parseResult all sit inside this try. Any
            // exception is logged and swallowed, leaving data null and result 0.
            try {
                ApiResult apiResult = DKTAHelper.getInstance().encryptData(keyId, msgBodyData);
                if(apiResult.isSuccess()) {
                    this.setData((byte[]) apiResult.getData());
                    LogUtils.e(TAG, "parse result success : "+ByteTools.hexBytes2String(this.getData()));
                    parseResult();
                } else {
                    LogUtils.e(TAG , "parse result failed ："+apiResult.toString());
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "parse result error : "+e.toString());
            }
        } else {
            LogUtils.e(TAG, "onReceivePack data is Empty");
        }
    }

    /**
     * Ignores the content of data and always sets result to -13 (0xF3 as an unsigned byte).
     */
    private void parseResult() {
        this.setResult((byte) -13);
    }

}
