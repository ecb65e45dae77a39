package com.brinorix.icce.ble.actions;

import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.IBaseAction;

import java.util.Collections;
import java.util.List;

/** A 03/01 vehicle-data request: one TLV item under the action's tag. */
public abstract class Base0301Action implements IBaseAction {
    protected byte[] content() {
        return new byte[]{0x01};
    }

    @Override
    public List<BlePacket.TLVItem> createRequestContent() {
        byte[] c = content();
        return Collections.singletonList(new BlePacket.TLVItem(getTagId(), c.length, c));
    }

    /** The payload of this action's tag in the answer, or null. */
    protected byte[] payload(BlePacket packet) {
        return packet == null || packet.getItemList() == null ? null : packet.getTagPayload(getTagId());
    }

    @Override
    public int getCommandId() {
        return 0x01;
    }

    @Override
    public int getMessageId() {
        return 0x03;
    }
}
