/*
 * Tells the vehicle which remote keyless entry operation is wanted, in order to get back a
 * challenge. The command is sent as a one-byte TLV item under tag 0x01. This class does not handle
 * replies or send failures. The TAG_ constants name result, reason and command tags for code that
 * reads the reply.
 */
package com.brinorix.icce.ble.actions;

import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.IBaseAction;
import com.brinorix.icce.ble.ICCEBleConnection;
import com.brinorix.icce.ble.bean.IRKEResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * RKE challenge
 * 描述：告诉车机需要执行的操作类型，并获取挑战Challenge（随机码）
 **/
public class RKEChallengeAction implements IBaseAction, IRKEResultCode {

    public static final int TAG_RESULT = 0x00;
    public static final int TAG_REASON = 0x01;
    public static final int TAG_COMMAND = 0x02;

    private final int RKECommand; // 指令号码（操作类型）
    private final boolean isPriority;

    /**
     * With the single-argument constructor, the request is marked as priority.
     */
    public RKEChallengeAction(int command) {
        this(command, true);
    }

    public RKEChallengeAction(int command, boolean isPriority) {
        this.RKECommand = command;
        this.isPriority = isPriority;
    }

    /**
     * Returns the full int command, whereas the request sends only its low 8 bits.
     */
    public int getRKECommand() {
        return RKECommand;
    }

    @Override
    public List<BlePacket.TLVItem> createRequestContent() {
        List<BlePacket.TLVItem> tlvRKE = new ArrayList<>();
        // Masks the command to its low byte, so command 0x1FF is sent as 0xFF.
        byte[] operation = {(byte) (RKECommand & 0xff)};
        BlePacket.TLVItem tlvItemOperation = new BlePacket.TLVItem(getTagId(), 0x01, operation);
        tlvRKE.add(tlvItemOperation);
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
        return 0x04;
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
