package com.quariria.key.ble.bean;

/** A request that may be sent again when the vehicle does not answer; its manager decides when. */
public interface IResendProtocol {
    BleResendManager getResendManager();
}
