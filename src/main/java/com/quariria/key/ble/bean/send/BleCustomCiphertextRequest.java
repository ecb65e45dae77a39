/*
 * Wraps caller-supplied bytes in a request that DKTAHelper.transmitDataSafe encrypts for the given
 * VIN when proto2byte is called, and the ciphertext is what gets sent. Helper errors, whether
 * reported or thrown, are logged and produce an empty array. It also supplies a resend manager
 * that allows no resends.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleCustomCiphertextResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = @BleField(index = 1, tag = (byte)225), protocol = BleCustomCiphertextResponse.class)
public class BleCustomCiphertextRequest implements IBaseProtocol, IResendProtocol {
    private byte[] data;
    private String vin;
    private BleResendManager bleResendManager = null;

    public BleCustomCiphertextRequest(String vin, byte[] data) {
        this.vin = vin;
        // Stored through ByteTools.cloneBytes rather than by direct reference to the caller's
        // array.
        this.data = ByteTools.cloneBytes(data);
    }

    @Override
    public byte[] proto2byte() {
        // A null payload is replaced for good with a single zero byte, so encryption always gets
        // at least one byte.
        if (null == data) {
            data = new byte[]{0x00};
        }

        byte[] retData = new byte[0];
        try {
            ApiResult apiResult = DKTAHelper.getInstance().transmitDataSafe(vin, data);
            if (apiResult.isSuccess()) {
                retData = (byte[]) apiResult.getData();
            } else {
                LogUtils.e(this, "package custom data failed " + apiResult.toString());
            }
        } catch (Exception e) {
            LogUtils.e(this, "package custom data error " + e.toString());
        }

        return retData;
    }

    @Override
    public void byte2proto(byte[] data, int offset, String logTag) {
    }

    @Override
    public BleResendManager getResendManager() {
        // Created on the first call, and later calls reset it to no resends and a split time of
        // 5000.
        if (bleResendManager == null) {
            bleResendManager = new BleResendManager() {
                @Override
                public void receiveProto(BleWholeProtocol protoSend, BleWholeProtocol protoRecv) {
                    //NO ACTION
                }
            };
        }
        bleResendManager.setMaxResendCount(0);
        bleResendManager.setSpiltTime(5000);
        return bleResendManager;
    }
}
