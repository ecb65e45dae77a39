/*
 * Sends caller-defined custom data over the session. The constructor keeps the VIN and the
 * ByteTools.cloneBytes result of the data. proto2byte hands that data to
 * DKTAHelper.sendSessionData and returns what it produces. A null payload becomes {0x00}, so the
 * helper never receives null. Failures returned by the helper and exceptions it throws are both
 * logged and produce an empty array. The resend manager is made once per instance and set to a
 * limit of 0 and a split time of 5 * 1000 on every fetch.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePKICustomCiphertextResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = @BleField(
                index = 1,
                tag = (byte) 0xE1
        ),
        protocol = BlePKICustomCiphertextResponse.class
)
public class BlePKICustomCiphertextRequest implements IBaseProtocol, IResendProtocol {

    private String vin;
    private BleResendManager resendManager = null;
    private byte[] data;

    public BlePKICustomCiphertextRequest(String vin, byte[] customData) {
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
