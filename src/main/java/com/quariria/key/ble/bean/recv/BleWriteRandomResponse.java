/*
 * Reply to a write-random command. All parsing is left to BleBaseResponse; this class only logs
 * how many bytes follow the 6-byte header. toString serialises the object with Gson.
 */
package com.quariria.key.ble.bean.recv;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;

@BleCommandSpec(fields = {@BleField(tag = (byte) 0x90)})
public class BleWriteRandomResponse extends BleBaseResponse {

    @Override
    public void byte2proto(byte[] data, int position ,String vin) throws BleFailure {
        super.byte2proto(data, position ,vin);
        // Logs the payload length after the 6-byte header; a 6-byte frame at position 0 logs 0,
        // and shorter frames log a negative number.
        LogUtils.i(this, "BleWriteRandomResponse : dataLen : " + (data.length - (position + 6)));
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
