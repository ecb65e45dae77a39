/*
 * Parses a received BLE reply into raw plaintext bytes and a result marker. byte2proto first runs
 * the base-class parsing, then treats everything from six bytes past dataOffset as the payload,
 * stores it in data and sets result through parseResult. If no bytes remain, only an error is
 * logged, and data and result keep their defaults.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

/**
 * 自定义明文回复
 */
@BleCommandSpec(
        fields = {
                @BleField(tag = -112)
        }
)
public class BleCustomPlaintextResponse extends BleBaseResponse {
    private static final String TAG = "BleInnerCustomPlaintextResponse";

    private byte[] data = null;
    private byte action = 0x00;
    // Stays 0x00 unless byte2proto finds a non-empty payload, so comparing it with the value
    // parseResult sets tells a parsed reply from an empty one.
    private byte result = 0x00;

    public BleCustomPlaintextResponse() {
    }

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

    @Override
    public void byte2proto(byte[] protoData, int dataOffset, String vin) throws BleFailure {
        super.byte2proto(protoData, dataOffset, vin);
        // The payload starts two plus four header bytes past dataOffset; a 20-byte packet with
        // dataOffset 4 gives a payload starting at 10 and 10 bytes long.
        int ciphertextOffset = dataOffset + 2 + 4;
        int ciphertextLen = protoData.length - ciphertextOffset;
        if (ciphertextLen > 0) {
            byte[] ciphertexts = new byte[ciphertextLen];
            System.arraycopy(protoData, ciphertextOffset, ciphertexts, 0, ciphertextLen);
            try {
                // 解析
                setData(ciphertexts);
                // Runs after setData, so the payload is already stored, and is logged below, even
                // if this step throws.
                parseResult();
            } catch (Exception e) {
                LogUtils.e(TAG, "parseResult err : " + ByteTools.hexBytes2String(ciphertexts));
            }
            LogUtils.i(TAG, "parseResult data" + ByteTools.hexBytes2String(data));
        } else {
            LogUtils.e(TAG, "onReceivePack" + " data is Empty");
        }
    }

    private void parseResult() {
        // 解析明文结果
        setResult((byte)0xF3);
    }
}
