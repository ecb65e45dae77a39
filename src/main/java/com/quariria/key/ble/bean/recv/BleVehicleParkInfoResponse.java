/*
 * Keeps the bytes of a parking-info reply, skipping two bytes after the given position before
 * copying the rest of the frame. Reads and writes go through ByteTools.cloneBytes copies.
 * proto2byte is empty because this type is only received.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = {@BleField(tag = (byte) 0xd0)})
public class BleVehicleParkInfoResponse implements IBaseProtocol {

    private byte[] data = null;

    public byte[] getData() {
        return ByteTools.cloneBytes(data);
    }

    public void setData(byte[] data) {
        this.data = ByteTools.cloneBytes(data);
    }

    @Override
    public void byte2proto(byte[] data, int position, String vin) {
        // Two bytes after position are skipped; for a 10-byte frame with position 3, bytes 5 to 9
        // are kept.
        int charPos = position + 2;
        if (data != null && data.length > charPos) {
            byte[] mRealData = new byte[data.length - charPos];
            this.data = mRealData;
            System.arraycopy(data, charPos, this.data, 0, this.data.length);
        }
    }

    @Override
    public byte[] proto2byte() {
        return new byte[0];
    }
}
