/*
 * Checks a verify-random reply after BleBaseResponse has parsed it. The reply is rejected with
 * BleFailure(302) when fewer than six bytes remain from the given position. proto2byte just hands
 * off to the base class.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;

@BleCommandSpec(fields = {@BleField(tag = (byte) 0x90)})
public class VerifyRandomResponse extends BleBaseResponse {
    private int result = 0;

    @Override
    public void byte2proto(final byte[] data, int position, String vin) throws BleFailure {
        super.byte2proto(data, position, vin);
        // Counts the bytes from position to the end; with position 2, an 7-byte frame gives 5 and
        // is rejected.
        int realData = data.length - position;

        if (realData < 6) {
            throw new BleFailure(302);
        }
    }

    @Override
    public byte[] proto2byte() {
        return super.proto2byte();
    }

}
