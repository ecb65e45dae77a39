package com.quariria.key.ble.bean;

import com.quariria.key.components.dependence.ble.exception.BleFailure;

/** A BLE message body: encodes itself to bytes and fills itself from a received body. */
public interface IBaseProtocol {
    byte[] proto2byte();

    /** data: the body; position: its length (or the offset, as the message type defines); vin: the vehicle. */
    void byte2proto(byte[] data, int position, String vin) throws BleFailure;
}
