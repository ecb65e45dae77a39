/*
 * Holds caller bytes that are sent as they are, with no encryption, plus a resend manager that
 * allows no resends. proto2byte returns the stored array itself, so later changes to the caller's
 * array show up in what is sent.
 */
package com.quariria.key.ble.bean.send;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleCustomPlaintextResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;

@BleCommandSpec(fields = @BleField(tag = (byte)224), protocol = BleCustomPlaintextResponse.class)
public class BleCustomPlaintextRequest implements IBaseProtocol, IResendProtocol {

    private byte[] data;

    private BleResendManager bleResendManager = null;

    public BleCustomPlaintextRequest(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] proto2byte() {
        // Null is replaced once with a single zero byte, which later calls then return.
        if (null == data) {
            data = new byte[]{0x00};
        }

        return data;
    }

    @Override
    public void byte2proto(byte[] data, int offset, String logTag) {
    }

    @Override
    public BleResendManager getResendManager() {
        // Built once, and each call resets it to no resends and a split time of 5000.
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

    @NonNull
    @Override
    public String toString() {
        // Serializes the instance's fields to JSON with a new Gson each time.
        return new Gson().toJson(this);
    }
}
