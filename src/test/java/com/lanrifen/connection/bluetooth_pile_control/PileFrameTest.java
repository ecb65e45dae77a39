package com.lanrifen.connection.bluetooth_pile_control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.clj.fastble.data.BleDevice;
import com.lanrifen.connection.bluetooth_pile_control.basics.IPileMessage;
import com.lanrifen.connection.bluetooth_pile_control.basics.request.PileControlCharge;
import com.lanrifen.connection.bluetooth_pile_control.basics.response.ChargeHistoryResponsePile;
import com.lanrifen.connection.bluetooth_pile_control.basics.response.ControlChargeResponsePile;
import com.lanrifen.connection.bluetooth_pile_control.basics.response.PileMessageResponse;
import com.lanrifen.connection.bluetooth_pile_control.basics.response.PileResponseHelper;
import com.lanrifen.connection.bluetooth_pile_control.basics.response.bean.BleChargeHistoryItem;
import com.lanrifen.connection.bluetooth_pile_control.codec.PileMessageAdapter;
import com.lanrifen.connection.bluetooth_pile_control.codec.PileMessageAdapterKt;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starting and stopping a charge on a home pile over Bluetooth: the frames the app writes to the pile
 * (PileControlCharge through the codec PileBleManager uses) and the pile's replies, which are checked, framed
 * and turned into the typed response PileManager acts on.
 */
@RunWith(RobolectricTestRunner.class)
public class PileFrameTest {
    private final PileMessageAdapter codec = new PileMessageAdapter();

    /** A frame as the pile sends it: 0x68, address, 0x68, control code, length (low byte first), data, check, 0x16. */
    private static byte[] pileFrame(int controlCode, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{0x68, 0x11, 0x11, 0x11, 0x22, 0x22, 0x22, (byte) 0xC2, 0x01, 0x68, (byte) controlCode,
                (byte) data.length, 0});
        out.writeBytes(data);
        byte[] body = out.toByteArray();
        out.write(IPileMessage.check(body));
        out.write(0x16);
        return out.toByteArray();
    }

    private static byte[] controlReply(int length) {
        byte[] data = new byte[length];
        data[0] = 0x02;                       // a start
        data[1] = 0x39;                       // login id 0x3039, low byte first
        data[2] = 0x30;
        return data;
    }

    @Test
    public void startAndStopFramesCarryTheCommandAndUser() throws Exception {
        byte[] start = codec.encode(new PileControlCharge(7L, 12345L, true, (byte) 1, null, null, null));
        assertEquals(0x68, start[0]);
        assertEquals(0x16, start[start.length - 1]);
        assertEquals("the check byte sums the frame", IPileMessage.check(Arrays.copyOf(start, start.length - 2)), start[start.length - 2]);

        PileMessageResponse read = codec.decode(start);
        assertEquals(0x0A, read.controlCode());
        byte[] data = read.dataField();
        assertEquals(46, data.length);
        assertArrayEquals(new byte[]{0x11, 0, 0, 0, 0x02}, Arrays.copyOf(data, 5));
        assertArrayEquals("the user, low byte first", new byte[]{0x39, 0x30, 0, 0, 0, 0, 0, 0}, Arrays.copyOfRange(data, 5, 13));
        assertArrayEquals("no card: the user again", Arrays.copyOfRange(data, 5, 13), Arrays.copyOfRange(data, 13, 21));

        byte[] serial = new byte[15];
        Arrays.fill(serial, (byte) 0x5A);
        byte[] stop = codec.encode(new PileControlCharge(7L, 12345L, false, (byte) 1, null, null, serial));
        byte[] stopData = codec.decode(stop).dataField();
        assertEquals(0x03, stopData[4]);
        assertArrayEquals("a stop names the running charge", serial, Arrays.copyOfRange(stopData, 21, 36));
    }

    @Test
    public void pileRepliesAreCheckedBeforeTheyAreRead() throws Exception {
        // noise before the start byte is skipped
        byte[] reply = pileFrame(0x8A, controlReply(12));
        byte[] noisy = new byte[reply.length + 2];
        System.arraycopy(reply, 0, noisy, 2, reply.length);
        Object typed = PileResponseHelper.INSTANCE.toDefiniteResponse(codec.decode(noisy));
        assertTrue(typed instanceof ControlChargeResponsePile);
        assertTrue(((ControlChargeResponsePile) typed).getData().isStartCharge());
        assertEquals("0000000000003039", ((ControlChargeResponsePile) typed).getData().getAccount());

        byte[] badCheck = reply.clone();
        badCheck[badCheck.length - 2]++;
        byte[] badEnd = reply.clone();
        badEnd[badEnd.length - 1] = 0x17;
        byte[] cut = Arrays.copyOf(reply, reply.length - 3);
        byte[] badSecondStart = reply.clone();
        badSecondStart[9] = 0x69;
        for (byte[] frame : new byte[][]{badCheck, badEnd, cut, badSecondStart}) {
            assertRefused("KL_ANALYTIC_EXCEPTION", () -> codec.decode(frame));
        }
        assertRefused("PILE_MESSAGE_EXCEPTION", () -> PileResponseHelper.INSTANCE.toDefiniteResponse(codec.decode(pileFrame(0x55, new byte[1]))));
        assertRefused("PILE_DATA_EXCEPTION", () -> PileResponseHelper.INSTANCE.toDefiniteResponse(codec.decode(pileFrame(0x8A, controlReply(11)))));
    }

    @Test
    public void aChargeRecordGivesTheEnergyCharged() throws Exception {
        // two bytes, then one 37-byte record: card (6), serial (15), start, end, energy
        byte[] data = new byte[2 + 37];
        // 24-06-15 09:00:00 to 10:30:00, BCD, low byte first
        System.arraycopy(new byte[]{0x00, 0x00, 0x09, 0x15, 0x06, 0x24}, 0, data, 2 + 21, 6);
        System.arraycopy(new byte[]{0x00, 0x30, 0x10, 0x15, 0x06, 0x24}, 0, data, 2 + 27, 6);
        // 12.3456 kWh in 1/10000 kWh: 123456 = 0x0001E240, low byte first
        System.arraycopy(new byte[]{0x40, (byte) 0xE2, 0x01, 0x00}, 0, data, 2 + 33, 4);

        Object typed = PileResponseHelper.INSTANCE.toDefiniteResponse(codec.decode(pileFrame(0xA8, data)));
        BleChargeHistoryItem record = ((ChargeHistoryResponsePile) typed).getData().get(0);
        assertEquals(12.3456, record.getTotalPower(), 1e-9);
    }

    @Test
    public void aPileWhoseCodeHasItsTopBitSetGivesASixDigitPairingCode() {
        // manufacturer data: company id, then 12 bytes whose halves are XORed; 01 00 00 80 read low byte first is 0x80000001
        byte[] advert = {15, (byte) 0xFF, 0x01, 0x02, 0x01, 0x00, 0x00, (byte) 0x80, 0x33, 0x44, 0, 0, 0, 0, 0, 0};
        assertEquals("2147483649 % 10^6", "483649", PileMessageAdapterKt.pairCode(new BleDevice(null, -60, advert, 0)));
    }

    private interface Step {
        void run() throws Exception;
    }

    private static void assertRefused(String code, Step step) {
        try {
            step.run();
            fail("refused with " + code);
        } catch (Exception e) {
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            assertTrue(cause.toString(), cause.toString().startsWith("PileException(" + code + ")"));
        }
    }
}
