/*
 * Copies the bytes starting six past the given offset into a byte array exposed by getData, after
 * the base class has parsed the packet.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;

@BleCommandSpec(
        fields = @BleField(tag = -112)
)
public class BleInternalCommandResponse extends BleBaseResponse{

    /**
     * Starts empty rather than null, so getData returns a zero-length array when the packet
     * carries no payload.
     */
    private byte[] data = new byte[0];

    @Override
    public void byte2proto(byte[] value, int offset, String keyId) throws BleFailure {
        super.byte2proto(value, offset, keyId);
        int totalLenIndex = offset + 3;
        int index = totalLenIndex + 3;
        int dataLen = value.length - index;
        if (dataLen > 0) {
            data = new byte[dataLen];
            System.arraycopy(value, index, data, 0, data.length);
        }
    }

    public byte[] getData() {
        return data;
    }
}
