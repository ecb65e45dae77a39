/*
 * Request body for verifying the random value: proto2byte writes 0x01, then the data length as one
 * byte, then the data itself. For example, data 05 06 07 gives 01 03 05 06 07.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.VerifyRandomResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;

/**
 * 验证随机数的请求报文
 */
@BleCommandSpec(fields = {@BleField(tag = 1)}, protocol = VerifyRandomResponse.class)
public class VerifyRandomRequest implements IBaseProtocol {
    private byte[] data;

    public VerifyRandomRequest(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] proto2byte() {
        byte[] params = new byte[2 + data.length];
        params[0] = 0x01;
        // The length is cast to a single byte, so 255 gives FF and 256 wraps to 00.
        params[1] = (byte) data.length;
        System.arraycopy(data, 0, params, 2, data.length);
        return params;
    }

    @Override
    public void byte2proto(byte[] bytes, int offset, String wholePacketHex) throws BleFailure {

    }
}
