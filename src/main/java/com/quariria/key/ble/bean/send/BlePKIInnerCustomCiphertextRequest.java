/*
 * Passes the stored custom data to DKTAHelper.sendSessionData for the VIN and returns the result.
 * Null data is first replaced by {0x00}. Failed results and thrown exceptions are logged and turn
 * into an empty array. Unlike requests that implement IResendProtocol, this class supplies no
 * resend manager, and the annotation pairs it with BlePKIInnerCustomCiphertextResponse.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BlePKIInnerCustomCiphertextResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = @BleField(
                index = 1,
                tag = (byte) 0x07
        ),
        protocol = BlePKIInnerCustomCiphertextResponse.class
)
public class BlePKIInnerCustomCiphertextRequest implements IBaseProtocol {

    private String vin;
    private byte[] data;

    public BlePKIInnerCustomCiphertextRequest(String vin, byte[] customData) {
        this.vin = vin;
        this.data = ByteTools.cloneBytes(customData);
    }

    @Override
    public byte[] proto2byte() {
        // 默认值 0
        if (data == null) {
            data = new byte[]{0x00};
        }

        byte[] bytes = new byte[0];

        // Catching here keeps helper exceptions out of the send path, so a zero-length return is
        // the only sign of failure.
        try {
            ApiResult apiResult = DKTAHelper.getInstance().sendSessionData(vin, data);
            if (apiResult.isSuccess()) {
                bytes = (byte[])apiResult.getData();
            } else {
                LogUtils.e(this, "package custom data failed " + apiResult.toString());
            }
        } catch (Exception ex) {
            LogUtils.e(this, "package custom data error " + ex.toString());
        }
        return bytes;
    }

    @Override
    public void byte2proto(byte[] bytes, int offset, String trackingId) {

    }
}
