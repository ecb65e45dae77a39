/*
 * Keeps the challenge bytes that follow the two bytes at position in a received message.
 * byte2proto copies them into data, and proto2byte returns an empty array.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = @BleField(tag = -56)
)
public class BleVehicleChallengeInfoResponse implements IBaseProtocol {
    private byte[] data = null;

    /**
     * Both accessors pass the array through ByteTools.cloneBytes.
     */
    public byte[] getData() {
        return ByteTools.cloneBytes(data);
    }

    public void setData(byte[] data) {
        this.data = ByteTools.cloneBytes(data);
    }

    @Override
    public void byte2proto(byte[] data, int position, String vin) {
        // Null data, or data no longer than position+2, leaves the field as it was. Example: 6
        // bytes with position 1 copy indices 3 to 5.
        int start = position + 2;
        if (data != null && data.length > start) {
            this.data = new byte[data.length - start];
            System.arraycopy(data, start, this.data, 0, this.data.length);
        }

    }

    @Override
    public byte[] proto2byte() {
        return new byte[0];
    }
}
