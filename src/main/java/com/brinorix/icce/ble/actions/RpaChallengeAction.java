package com.brinorix.icce.ble.actions;

import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.ICCEBleConnection;

/** Sends the remote-parking challenge frame; the vehicle's answer comes back under tag 12. */
public class RpaChallengeAction extends Base0301Action {
    private final byte[] frame;

    public RpaChallengeAction(byte[] frame) {
        this.frame = frame;
    }

    @Override
    protected byte[] content() {
        return frame;
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
    }

    @Override
    public void onFail() {
    }

    @Override
    public boolean isPriority() {
        return true;
    }

    @Override
    public int getTagId() {
        return 0x0C;
    }
}
