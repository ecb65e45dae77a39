/*
 * Holds caller bytes that proto2byte returns unchanged, with no encryption and no resend manager;
 * a null payload becomes a single zero byte.
 */
package com.quariria.key.ble.bean.send;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleInnerCustomPlaintextResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;

@BleCommandSpec(fields = @BleField(tag = (byte)1), protocol = BleInnerCustomPlaintextResponse.class)
public class BleInnerCustomPlaintextRequest implements IBaseProtocol {

    private byte[] data;

    public BleInnerCustomPlaintextRequest(byte[] data) {
        // Keeps the caller's array itself, so edits the caller makes before sending change the
        // frame.
        this.data = data;
    }

    @Override
    public byte[] proto2byte() {
        if (null == data) {
            data = new byte[]{0x00};
        }

        return data;
    }

    @Override
    public void byte2proto(byte[] data, int offset, String logTag) {

    }

    @NonNull
    @Override
    public String toString() {
        // Turns the fields into JSON text with a new Gson instance on every call.
        return new Gson().toJson(this);
    }
}
