/*
 * Decodes a calibration result that carries no six-byte header. It implements IBaseProtocol
 * directly and passes every byte from pos onward to DKTAHelper.sendEncryptedData. A successful
 * result replaces data, which callers read through getData. proto2byte builds nothing and returns
 * an empty array.
 */
package com.quariria.key.ble.bean.recv;

import androidx.annotation.NonNull;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

/**
 * 使用包内通道的校准结果消息
 */

@BleCommandSpec(fields = @BleField(tag = 18))
public class BlePKIInnerCalibrateResultResponse implements IBaseProtocol {

    /**
     * 数据体
     */
    private byte[] data = new byte[0];

    @NonNull
    @Override
    public String toString() {
        return "BlePKIInnerCalibrateResultResponse {"
                + "data=" + ByteTools.hexBytes2String(data)
                + '}';
    }

    public byte[] getData() {
        return ByteTools.cloneBytes(data);
    }

    @Override
    public void byte2proto(byte[] data, int pos, String keyId) {

        byte[] answerTemp;
        // Null input, or pos at or past the end, skips decoding without a log; a failed ApiResult
        // is logged. Both cases leave data as it was: empty, unless an earlier call filled it.
        if (data != null && data.length > pos) {
            int answerLen = data.length - pos;
            answerTemp = new byte[answerLen];
            System.arraycopy(data, pos, answerTemp, 0, answerLen);
            ApiResult apiResult = DKTAHelper.getInstance().sendEncryptedData(keyId, answerTemp);
            if (apiResult.isSuccess()) {
                this.data = (byte[]) apiResult.getData();
                return;
            }
            LogUtils.e(this, "BlePKIInnerCalibrateResultResponse parse error");
        }
    }

    @Override
    public byte[] proto2byte() {
        return new byte[0];
    }
}
