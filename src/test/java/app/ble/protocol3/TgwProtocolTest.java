package app.ble.protocol3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ble.model.BleResult;
import app.ble.packet.FrameType;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TGW framing of virtual-key data: 3-byte chunk heads out, a lone chunk's payload back. */
@RunWith(RobolectricTestRunner.class)
public class TgwProtocolTest {

    private static byte[] data(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 7 + 3);
        return b;
    }

    @Test
    public void keyDataIsChunkedAndALoneChunkParsesBack() throws Exception {
        byte[] in = data(500);
        List<byte[]> chunks = TgwProtocol.packetize(FrameType.DATA, in);
        assertEquals(3, chunks.size());
        // length, 1-based index, type DATA in the high nibble with the more-follows bit
        assertArrayEquals(new byte[] {(byte) 231, 1, 0x11}, Arrays.copyOf(chunks.get(0), 3));
        assertArrayEquals(new byte[] {(byte) 231, 2, 0x11}, Arrays.copyOf(chunks.get(1), 3));
        assertArrayEquals(new byte[] {38, 3, 0x10}, Arrays.copyOf(chunks.get(2), 3));
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (byte[] c : chunks) joined.write(c, 3, c.length - 3);
        assertArrayEquals(in, joined.toByteArray());

        byte[] reply = TgwProtocol.packetize(FrameType.COMMAND, data(10)).get(0);
        BleResult<byte[]> parsed = TgwProtocol.parseResponse(reply);
        assertTrue(parsed.isSuccess());
        assertArrayEquals(data(10), parsed.data);
    }

    @Test
    public void unsupportedResponsesAreErrors() {
        assertNull("nothing to send", TgwProtocol.packetize(FrameType.DATA, new byte[0]));
        BleResult<byte[]> secondChunk = TgwProtocol.parseResponse(new byte[] {1, 2, 0x10, 9});
        assertEquals(1001061, secondChunk.code);
        BleResult<byte[]> moreFollow = TgwProtocol.parseResponse(new byte[] {1, 1, 0x11, 9});
        assertEquals(1001061, moreFollow.code);
        assertFalse(moreFollow.isSuccess());
        BleResult<byte[]> shortOne = TgwProtocol.parseResponse(new byte[] {1, 1});
        assertEquals(1001063, shortOne.code);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.pribenia.megasdk.R.string.sbm_response_data_length_error),
                shortOne.message);
    }
}
