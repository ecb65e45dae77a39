/*
 * Decodes a calibrate-result reply by passing every byte from dataOffset on, together with the
 * vin, through DKTAHelper.encryptData; on success the returned bytes become data. A failure is
 * only logged, and a skipped or failed decode leaves data as the empty array rather than null.
 * proto2byte returns an empty array, so the class is only used for decoding.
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

@BleCommandSpec(
        fields = {
                @BleField(tag = 18)
        }
)
public class BleInnerCalibrateResultResponse implements IBaseProtocol {

    private byte[] data = new byte[0];

    public BleInnerCalibrateResultResponse() {
    }

    public byte[] getData() {
        return ByteTools.cloneBytes(data);
    }

    @NonNull
    @Override
    public String toString() {
        return "BleInnerCalibrateResultResponse {" +
                "data=" + ByteTools.hexBytes2String(data) +
                '}';
    }

    @Override
    public void byte2proto(byte[] protoData, int dataOffset, String vin) {
        // 判断长度
        if (protoData != null && protoData.length > dataOffset) {
            int length = protoData.length - dataOffset;
            byte[] ciphertextBytes = new byte[length];
            System.arraycopy(protoData, dataOffset, ciphertextBytes, 0, ciphertextBytes.length);
            ApiResult apiResult = DKTAHelper.getInstance().encryptData(vin, ciphertextBytes);
            if (apiResult.isSuccess()) {
                // The success payload is cast to byte[], so a payload of any other type would
                // throw from byte2proto.
                this.data = (byte[]) apiResult.getData();
            } else {
                LogUtils.e(this, "BleInnerCalibrateResultResponse parse error");
            }
        }
    }

    @Override
    public byte[] proto2byte() {
        return new byte[0];
    }
}
