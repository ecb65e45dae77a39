/*
 * Copies the bytes from the given position to the end of the frame into a private array, and
 * exposes them only as a clone. Nothing is decoded and no setter exists; proto2byte returns an
 * empty array.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = {@BleField(tag = (byte) 0xd0)})
public class BleVehicleUDPPlaintextResponse implements IBaseProtocol {

    private byte[] data = null;

    public byte[] getData() {
        return ByteTools.cloneBytes(data);
    }


    @Override
    public void byte2proto(byte[] data, int position, String vin) {
        // Null frames, or a position at or past the end, leave data unchanged, so getData can
        // still return whatever the clone of null gives.
        if (data != null && data.length > position) {
            byte[] mRealData = new byte[data.length - position];
            this.data = mRealData;
            System.arraycopy(data, position, this.data, 0, this.data.length);
        }
    }

    @Override
    public byte[] proto2byte() {
        return new byte[0];
    }
}
