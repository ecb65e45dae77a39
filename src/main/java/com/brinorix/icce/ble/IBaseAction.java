package com.brinorix.icce.ble;

import java.util.List;

/** One request to the vehicle: its ids, its TLV content and what to do with the answer. */
public interface IBaseAction {
    List<BlePacket.TLVItem> createRequestContent();

    void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection);

    void onFail();

    int getCommandId();

    int getMessageId();

    int getTagId();

    default boolean isPriority() {
        return false;
    }

    default boolean needEncrypt() {
        return true;
    }
}
