/*
 * Wraps the first eight bytes of sendBytes behind a fixed tag byte and a length byte, giving a
 * ten-byte payload.
 */
package com.quariria.key.park.internal.avp.request;

import com.quariria.key.ble.bean.send.BleUDPPlaintextRequest;

public class AvpSDKDataRequest extends BleUDPPlaintextRequest {

    private byte[] sendBytes;

    public void setSendBytes(byte[] sendBytes) {
        this.sendBytes = sendBytes;
    }

    public byte[] getSendBytes() {
        return sendBytes;
    }

    @Override
    public byte[] proto2byte() {
        byte tag = (byte) 0xa1;
        byte length = 0x08;
        byte[] data = new byte[2 + 8];
        data[0] = tag;
        data[1] = length;
        // sendBytes must be set and hold at least eight bytes, or arraycopy throws; any bytes
        // after the eighth are ignored.
        System.arraycopy(sendBytes, 0, data, 2, 8);
        return data;
    }
}
