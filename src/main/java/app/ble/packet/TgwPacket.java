package app.ble.packet;

import app.ble.protocol3.TgwProtocol;

import java.util.ArrayList;

/**
 * TGW data of one frame type, split into TGW chunks by TgwProtocol.packetize.
 */
public class TgwPacket {

    private final FrameType frameType;
    private final byte[] data;

    public TgwPacket(FrameType frameType, byte[] data) {
        this.frameType = frameType;
        this.data = data;
    }

    public FrameType getFrameType() {
        return frameType;
    }

    public byte[] getData() {
        return data;
    }

    /** The TGW chunks; null when TgwProtocol refuses the data (empty or too large). */
    public ArrayList<byte[]> toFrames() {
        return data == null ? null : TgwProtocol.packetize(frameType, data);
    }
}
