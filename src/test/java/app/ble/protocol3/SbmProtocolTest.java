package app.ble.protocol3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ble.packet.SbmPacket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The limits of SBM framing: how many frames a message may take, which frames are unpacked, which acks match. */
@RunWith(RobolectricTestRunner.class)
public class SbmProtocolTest {

    private static ArrayList<byte[]> chunks(int count) {
        ArrayList<byte[]> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(new byte[] {(byte) i, (byte) (i + 1)});
        return list;
    }

    @Test
    public void onlyMultiPacketMessagesMayTakeMoreThanFifteenFrames() {
        assertNull(SbmProtocol.packetize(SbmProtocol.TYPE_TGW, chunks(16)));
        assertNull("a payload needing 16 frames is refused", new SbmPacket(SbmProtocol.TYPE_TGW, new byte[16 * 234]).toFrames());
        assertEquals(15, new SbmPacket(SbmProtocol.TYPE_TGW, new byte[15 * 234]).toFrames().size());

        List<byte[]> multi = SbmProtocol.packetize(SbmProtocol.TYPE_MULTI_PACKET, chunks(16));
        assertEquals(16, multi.size());
        for (byte[] f : multi) {
            // every frame stands alone: 0xA1 and its own chunk's length
            assertEquals((byte) 0xA1, f[1]);
            assertArrayEquals(new byte[] {0, 2}, Arrays.copyOfRange(f, 2, 4));
        }
        assertEquals((byte) 0xA1, SbmProtocol.packetize(SbmProtocol.TYPE_CMD_4, chunks(1)).get(0)[1]);
    }

    @Test
    public void onlySingleTgwAckOr0x42FramesAreUnpacked() {
        byte[] body = {1, 2, 3};
        assertArrayEquals(body, new SbmPacket(frame(SbmProtocol.TYPE_CMD_66, (byte) 0xA1, body)).getData());
        assertNull(new SbmPacket(frame(SbmProtocol.TYPE_CMD_4, (byte) 0xA1, body)).getData());
        assertNull("one frame of several", new SbmPacket(frame(SbmProtocol.TYPE_TGW, (byte) 0xF2, body)).getData());
        assertNull("shorter than a header", new SbmPacket(new byte[] {SbmProtocol.TYPE_TGW, (byte) 0xA1, 0, 0}).getData());
    }

    @Test
    public void anAckMatchesItsTypeAndSerial() {
        byte[] ack = frame(SbmProtocol.TYPE_ACK, (byte) 0xA1, new byte[] {0x34, 0x12, SbmProtocol.TYPE_TGW});
        assertTrue(SbmProtocol.matchesAck(SbmProtocol.TYPE_TGW, (short) 0x1234, ack));
        assertFalse(SbmProtocol.matchesAck(SbmProtocol.TYPE_TGW, (short) 0x3412, ack));
        assertFalse("ack of another type", SbmProtocol.matchesAck(SbmProtocol.TYPE_CMD_66, (short) 0x1234, ack));
        assertTrue("a negative serial takes any", SbmProtocol.matchesAck(SbmProtocol.TYPE_TGW, (short) -1, ack));
        byte[] noType = frame(SbmProtocol.TYPE_ACK, (byte) 0xA1, new byte[] {0x34, 0x12});
        assertFalse(SbmProtocol.matchesAck(SbmProtocol.TYPE_TGW, (short) -1, noType));
        assertFalse("not an ack", SbmProtocol.matchesAck(SbmProtocol.TYPE_TGW, (short) -1,
                frame(SbmProtocol.TYPE_TGW, (byte) 0xA1, new byte[] {0x34, 0x12, SbmProtocol.TYPE_TGW})));
    }

    /** A frame as the car sends it, length little-endian. */
    private static byte[] frame(byte type, byte number, byte[] body) {
        byte[] f = new byte[6 + body.length];
        f[0] = type;
        f[1] = number;
        f[2] = (byte) body.length;
        System.arraycopy(body, 0, f, 6, body.length);
        return f;
    }
}
