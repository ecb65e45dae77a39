/*
 * Request body for the write-random command, tag 0x40, with BleWriteRandomResponse as its reply.
 * setData and getData pass the array through ByteTools.cloneBytes, while proto2byte returns the
 * stored array itself. The data is four zero bytes until setData is called.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleWriteRandomResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.tools.ByteTools;

/**
 * @description :  写入随机数的请求报文
 */
@BleCommandSpec(fields = {
        @BleField(tag = 0x40)
}, protocol = BleWriteRandomResponse.class)
public class BleWriteRandomRequest implements IBaseProtocol {
    private byte[] data = new byte[4];

    public byte[] getData() {
        return ByteTools.cloneBytes(data);
    }

    public void setData(byte[] data) {
        this.data = ByteTools.cloneBytes(data);
    }

    @Override
    public byte[] proto2byte() {
        return data;
    }

    @Override
    public void byte2proto(byte[] bytes, int offset, String wholePacketHex) {

    }
}
