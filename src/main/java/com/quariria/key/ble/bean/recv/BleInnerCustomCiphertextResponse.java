/*
 * Decodes a reply whose payload after the base header is passed through DKTAHelper.encryptData
 * with the vin before it is kept. byte2proto runs the base parsing, takes the bytes from six past
 * dataOffset, stores the helper's output in data and only then sets result through parseResult. A
 * failed helper call, an exception or an empty payload is logged rather than thrown, leaving
 * result at 0x00 and data null.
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
 * 自定义密文回复
 */
@BleCommandSpec(
        fields = {
                @BleField(tag = -112)
        }
)
public class BleInnerCustomCiphertextResponse extends BleBaseResponse {

    private static final String TAG = "BleInnerCustomCiphertextResponse";

    private byte[] data = null;
    // Changes from 0x00 only after a successful helper call, so getResult tells success from a
    // logged failure.
    private byte result = 0x00;

    public BleInnerCustomCiphertextResponse() {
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
    public void byte2proto(byte[] protoData, int dataOffset, String vin) throws BleFailure {
        super.byte2proto(protoData, dataOffset, vin);
        // Uses the same framing as BleCustomPlaintextResponse, two plus four header bytes after
        // dataOffset; for a 30-byte packet with dataOffset 4 the payload is bytes 10 to 29.
        int ciphertextOffset = dataOffset + 2 + 4;
        int ciphertextLen = protoData.length - ciphertextOffset;
        if (ciphertextLen > 0) {
            byte[] ciphertexts = new byte[ciphertextLen];
            System.arraycopy(protoData, ciphertextOffset, ciphertexts, 0, ciphertexts.length);
            try {
                 // 解密
                ApiResult apiResult = DKTAHelper.getInstance().encryptData(vin, ciphertexts);
                if (apiResult.isSuccess()) {
                    setData((byte[]) apiResult.getData());
                    LogUtils.e(TAG, "parse result success : " + ByteTools.hexBytes2String(getData()));
                    // 解析
                    parseResult();
                } else {
                    LogUtils.e(TAG, "parse result failed \uff1a" + apiResult.toString());
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "parse result error : " + e.toString());
            }
        } else {
            LogUtils.e(TAG, "onReceivePack" + " data is Empty");
        }
    }

    private void parseResult() {
        // 解析密文结果
        setResult((byte)0xF3);
    }
}
