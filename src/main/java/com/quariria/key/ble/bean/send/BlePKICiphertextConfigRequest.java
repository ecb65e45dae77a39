/*
 * Wraps caller-supplied bytes as a session message. The constructor stores the VIN and the data
 * passed through ByteTools.cloneBytes. proto2byte hands that data to DKTAHelper.sendSessionData
 * and returns its output. A null payload is replaced by the single byte 0x00 before sending. Any
 * failure, whether reported or thrown, is logged and yields an empty array. getResendManager
 * returns one lazily made manager per instance, reset to a resend limit of 0 and a split time of 5
 * * 1000 on each call.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePKICiphertextConfigResponse;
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
        protocol = BlePKICiphertextConfigResponse.class
)
public class BlePKICiphertextConfigRequest implements IBaseProtocol, IResendProtocol {

    private String vin;
    private BleResendManager resendManager = null;
    private byte[] data;

    public BlePKICiphertextConfigRequest(String vin, byte[] data) {
        this.vin = vin;
        this.data = ByteTools.cloneBytes(data);
    }

    @Override
    public byte[] proto2byte() {
        // 默认值 0
        if (data == null) {
            data = new byte[]{0x00};
        }

        byte[] bytes = new byte[0];

        // Exceptions from the helper are caught here so they do not reach the sender. The caller
        // has to treat a zero-length result as failure.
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

    @Override
    public BleResendManager getResendManager() {
        if (resendManager == null) {
            resendManager = new BleResendManager() {
                @Override
                public void receiveProto(BleWholeProtocol currentWholeProtocol, BleWholeProtocol newWholeProtocol) {

                }
            };
        }
        resendManager.setMaxResendCount(0);
        resendManager.setSpiltTime(5 * 1000);
        return resendManager;
    }
}
