/*
 * Response for this command with no fields: byte2proto discards its input and proto2byte returns
 * an empty array, so only the annotation links it to a message.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;

@BleCommandSpec(
        fields = @BleField(index = 1, tag = 18)
)
public class BleUploadLogResponse implements IBaseProtocol {
    @Override
    public byte[] proto2byte() {
        return new byte[0];
    }

    @Override
    public void byte2proto(byte[] data, int position, String vin) {
    }
}
