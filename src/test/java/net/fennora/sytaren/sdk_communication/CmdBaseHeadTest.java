package net.fennora.sytaren.sdk_communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Frames of the local control link (port 10922): a 16-byte little-endian head, then the payload. */
@RunWith(RobolectricTestRunner.class)
public class CmdBaseHeadTest {

    private static byte[] frame(int cmd, byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CmdBaseHead head = new CmdBaseHead();
        head.setOutputStream(out);
        head.setCmdType(cmd);
        head.setByteData(data);
        head.write();
        return out.toByteArray();
    }

    private static Status read(CmdBaseHead head, byte[] wire) {
        head.setInputStream(new ByteArrayInputStream(wire));
        return head.read();
    }

    private static byte[] head(int cmd, int length, int magic) {
        return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putInt(cmd).putInt(length).putInt(magic).array();
    }

    @Test
    public void writtenFrameIsReadBack() throws Exception {
        byte[] wire = frame(0x10, "hello".getBytes("UTF-8"));
        ByteBuffer b = ByteBuffer.wrap(wire).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(21, wire.length);
        assertEquals(0x10, b.getInt(0));
        assertEquals("length counts the head", 21, b.getInt(4));
        assertEquals("magic is cmd xor length", 0x10 ^ 21, b.getInt(8));

        CmdBaseHead in = new CmdBaseHead();
        assertEquals(Status.OK, read(in, wire));
        assertEquals(0x10, in.getCmdType());
        assertEquals("hello", new String(in.getByteData(), 0, in.getByteDataLength(), "UTF-8"));
    }

    @Test
    public void readRejectsBrokenFramesAndKeepsOnlyThisPayload() throws Exception {
        byte[] wire = frame(7, new byte[] {1, 2, 3});
        byte[] badMagic = wire.clone();
        badMagic[8] ^= 1;
        assertEquals(Status.MagicError, read(new CmdBaseHead(), badMagic));
        assertEquals("length below the head size", Status.LengthError, read(new CmdBaseHead(), head(7, 8, 7 ^ 8)));
        assertEquals(Status.ReadHeadError, read(new CmdBaseHead(), Arrays.copyOf(wire, 10)));
        assertEquals(Status.ReadDataError, read(new CmdBaseHead(), Arrays.copyOf(wire, 18)));
        CmdBaseHead empty = new CmdBaseHead();
        assertEquals("a head-only frame is fine", Status.OK, read(empty, frame(9, null)));
        assertEquals(0, empty.getByteDataLength());

        // a payload beyond one 8192-byte read arrives whole; a later shorter frame reuses the buffer
        byte[] big = new byte[20000];
        for (int i = 0; i < big.length; i++) big[i] = (byte) (i * 31);
        ByteArrayOutputStream two = new ByteArrayOutputStream();
        two.write(frame(1, big));
        two.write(frame(2, new byte[] {42, 43}));
        CmdBaseHead in = new CmdBaseHead();
        in.setInputStream(new ByteArrayInputStream(two.toByteArray()));
        assertEquals(Status.OK, in.read());
        assertArrayEquals(big, in.getByteData());
        assertEquals(Status.OK, in.read());
        assertEquals(2, in.getCmdType());
        assertEquals(2, in.getByteDataLength());
        assertArrayEquals(new byte[] {42, 43}, Arrays.copyOf(in.getByteData(), 2));
    }
}
