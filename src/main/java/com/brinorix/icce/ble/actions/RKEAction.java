/*
 * Sends a remote keyless entry operation together with its challenge data as two TLV items, tagged
 * 0x01 for the operation and 0x02 for the challenge. Replies and send failures are ignored here,
 * and isPriority returns the flag given at construction.
 */
package com.brinorix.icce.ble.actions;

import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.IBaseAction;
import com.brinorix.icce.ble.ICCEBleConnection;
import com.brinorix.icce.ble.bean.IRKEResultCode;

import java.util.ArrayList;
import java.util.List;

public class RKEAction implements IBaseAction,IRKEResultCode {

    private final int RKECommand ; // 指令号码（操作类型）
    private final byte[] challengeData ; // 挑战数据
    private final boolean isPriority;

    public RKEAction(int command, boolean isPriority, byte[] challengeData) {
        this.RKECommand = command;
        this.isPriority = isPriority;
        this.challengeData = challengeData;
    }

    @Override
    public List<BlePacket.TLVItem> createRequestContent() {
        List<BlePacket.TLVItem> tlvRKE = new ArrayList<>();
        // Only the low 8 bits of the command are sent, so 0x105 goes out as 0x05.
        byte[] operation = {(byte) (RKECommand & 0xff)};
        // Both tags are fixed literals here rather than values taken from getTagId.
        BlePacket.TLVItem tlvItemOperation = new BlePacket.TLVItem(0x01, 0x01, operation);

        // The challenge length comes from the array itself, so challengeData must not be null when
        // the request is built.
        BlePacket.TLVItem tlvItemChallenge = new BlePacket.TLVItem(0x02, challengeData.length, challengeData);

        tlvRKE.add(tlvItemOperation);
        tlvRKE.add(tlvItemChallenge);

        return tlvRKE;
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public boolean isPriority() {
        return isPriority;
    }

    @Override
    public int getCommandId() {
        return 0x03;
    }

    @Override
    public int getMessageId() {
        return 0x02;
    }

    @Override
    public int getTagId() {
        return 0x01;
    }
}
