package app.ble.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.ble.model.BleResult;
import app.ble.packet.SbmPacket;
import app.ble.protocol3.SbmProtocol;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SBM frames on the BLE channel: a message split into frames for the car, and the car's replies taken
 * from the channel (the ack that arrives before the TGW reply is kept for whoever waits for it).
 */
@RunWith(RobolectricTestRunner.class)
public class BleDataChannelTest {

    private static byte[] data(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 5 + 1);
        return b;
    }

    /** A single frame as the car sends it: length and serial little-endian. */
    private static byte[] carFrame(byte type, int serial, byte[] body) {
        byte[] f = new byte[6 + body.length];
        f[0] = type;
        f[1] = (byte) 0xA1;
        f[2] = (byte) body.length;
        f[3] = (byte) (body.length >> 8);
        f[4] = (byte) serial;
        f[5] = (byte) (serial >> 8);
        System.arraycopy(body, 0, f, 6, body.length);
        return f;
    }

    private static void send(byte[] frame) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> BleDataChannel.INSTANCE.sendData(frame, c));
    }

    @Test
    public void aMessageIsSplitIntoFramesAndTheCarRepliesAreTakenBack() throws Exception {
        byte[] message = data(500);
        List<byte[]> frames = new SbmPacket(SbmProtocol.TYPE_TGW, message).toFrames();
        assertEquals(3, frames.size());
        // packet numbers count down, the first one marked with 0xF0; every frame carries the total length
        assertEquals((byte) 0xF3, frames.get(0)[1]);
        assertEquals(2, frames.get(1)[1]);
        assertEquals(1, frames.get(2)[1]);
        short first = SbmProtocol.getSendSerial(frames.get(0));
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int i = 0; i < frames.size(); i++) {
            byte[] f = frames.get(i);
            assertEquals(SbmProtocol.TYPE_TGW, f[0]);
            assertArrayEquals(new byte[] {0x01, (byte) 0xF4}, Arrays.copyOfRange(f, 2, 4));
            assertEquals((short) (first + i), SbmProtocol.getSendSerial(f));
            joined.write(f, 6, f.length - 6);
        }
        assertArrayEquals(message, joined.toByteArray());

        // the car acks the first frame, then answers with a TGW frame
        byte[] ack = carFrame(SbmProtocol.TYPE_ACK, 7, new byte[] {(byte) first, (byte) (first >> 8), SbmProtocol.TYPE_TGW});
        byte[] reply = carFrame(SbmProtocol.TYPE_TGW, 8, data(20));
        send(ack);
        send(reply);
        BleResult<SbmPacket> tgw = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> BleDataChannel.INSTANCE.receiveTgwDataWithTimeout(1000, c));
        assertEquals(0, tgw.code);
        assertEquals(SbmProtocol.TYPE_TGW, tgw.data.getType());
        assertArrayEquals(data(20), tgw.data.getData());
        // the ack read past on the way is still there for the sender waiting on its serial
        BleResult<SbmPacket> acked = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> BleDataChannel.INSTANCE.receiveAimedData(SbmProtocol.TYPE_TGW, first, 1000, c));
        assertEquals(0, acked.code);
        assertArrayEquals(Arrays.copyOfRange(ack, 6, 9), acked.data.getData());
    }

    @Test
    public void missingOrMalformedRepliesAreErrors() throws Exception {
        BleResult<SbmPacket> none = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> BleDataChannel.INSTANCE.receiveTgwDataWithTimeout(50, c));
        assertEquals(1001071, none.code);
        assertNull(none.data);

        // an ack for another serial does not answer the wait, which then times out
        send(carFrame(SbmProtocol.TYPE_ACK, 1, new byte[] {0x10, 0x00, SbmProtocol.TYPE_TGW}));
        BleResult<SbmPacket> otherSerial = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> BleDataChannel.INSTANCE.receiveAimedData(SbmProtocol.TYPE_TGW, (short) 0x11, 50, c));
        assertEquals(1001051, otherSerial.code);

        // a TGW frame whose declared length is wrong cannot be unpacked
        byte[] bad = carFrame(SbmProtocol.TYPE_TGW, 2, data(10));
        bad[2] = 11;
        send(bad);
        BleResult<SbmPacket> broken = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> BleDataChannel.INSTANCE.receiveTgwDataWithTimeout(1000, c));
        assertEquals(1001061, broken.code);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.pribenia.megasdk.R.string.unpack_sbm_data_fail),
                broken.message);

        // the ack kept from above still answers a wait for its own serial
        BleResult<SbmPacket> kept = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> BleDataChannel.INSTANCE.receiveAimedData(SbmProtocol.TYPE_TGW, (short) 0x10, 1000, c));
        assertEquals(0, kept.code);
        assertEquals(SbmProtocol.TYPE_ACK, kept.data.getType());
    }

    @Test
    public void aReplyReadPastWhileWaitingForTheAckIsStillReturned() throws Exception {
        // the car answers before its ack comes in
        byte[] reply = carFrame(SbmProtocol.TYPE_TGW, 3, data(12));
        send(reply);
        send(carFrame(SbmProtocol.TYPE_ACK, 4, new byte[] {0x21, 0x00, SbmProtocol.TYPE_TGW}));
        BleResult<SbmPacket> acked = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> BleDataChannel.INSTANCE.receiveAimedData(SbmProtocol.TYPE_TGW, (short) 0x21, 1000, c));
        assertEquals(0, acked.code);

        BleResult<SbmPacket> tgw = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> BleDataChannel.INSTANCE.receiveTgwDataWithTimeout(1000, c));
        assertEquals(0, tgw.code);
        assertArrayEquals(data(12), tgw.data.getData());
    }
}
