package app.ble.packet;

import app.ble.protocol3.SbmProtocol;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One SBM message: a type byte and its payload. Built from (type, payload) to be split into frames
 * with SbmProtocol.packetize, or from one received frame, whose payload SbmProtocol.extractPayload
 * unpacks (null when the frame is not a single, well-formed TGW/ACK/0x42 frame).
 */
public class SbmPacket {

    /**
     * Payload bytes per frame: the connection asks for an MTU of 243 (BleConnectManager,
     * BleServiceImpl), less 3 bytes of ATT header and the 6-byte SBM header. A TGW chunk
     * (231 bytes + 3-byte header, TgwProtocol) fits exactly.
     */
    private static final int MAX_FRAME_PAYLOAD = 243 - 3 - 6;

    private final byte type;
    private final byte[] data;

    public SbmPacket(byte type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public SbmPacket(byte[] frame) {
        this.type = frame != null && frame.length > 0 ? frame[0] : 0;
        this.data = frame == null ? null : SbmProtocol.extractPayload(frame);
    }

    public byte getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Splits the payload into chunks that fit one frame and frames them; null when the payload is
     * missing or SbmProtocol refuses the packet (too many frames for the type).
     */
    public ArrayList<byte[]> toFrames() {
        if (data == null) {
            return null;
        }
        ArrayList<byte[]> chunks = new ArrayList<>();
        for (int start = 0; start < data.length; start += MAX_FRAME_PAYLOAD) {
            chunks.add(Arrays.copyOfRange(data, start, Math.min(data.length, start + MAX_FRAME_PAYLOAD)));
        }
        if (chunks.isEmpty()) {
            chunks.add(new byte[0]);
        }
        return SbmProtocol.packetize(type, chunks);
    }
}
