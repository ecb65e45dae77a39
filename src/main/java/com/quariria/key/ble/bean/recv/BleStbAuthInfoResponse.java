/*
 * Keeps the bytes of a received message that follow the two bytes at position. Decoding only
 * copies them into data, and proto2byte encodes nothing.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = @BleField(tag = 2)
)

public class BleStbAuthInfoResponse implements IBaseProtocol {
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
        // Data that is null or no longer than position+2 leaves the field unchanged, which is null
        // by default. With 10 bytes and position 0, the field gets the last 8.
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
