package com.brinorix.yfapilibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Remote parking over BLE (the car home's SPA parking): one command in flight at a time, arrows repeated
 * until stopped, then the keep-alive; the car's replies read into codes, radar distances and steering angle.
 */
@RunWith(RobolectricTestRunner.class)
public class YFSPAManagerTest {

    private final List<byte[]> sent = new ArrayList<>();
    private final List<ReceiveData> responses = new ArrayList<>();
    private final List<List<Integer>> engine = new ArrayList<>();
    private SendCommandCallBack ack;
    private YFSPAManager spa;

    @Before
    public void setUp() {
        YFSPAManager.YFSPAManager = null;
        spa = YFSPAManager.getInstance();
        spa.setCallBack(new YFSPADataCallBack() {
            @Override
            public void onEngineResponse(List<Integer> codeList) {
                engine.add(new ArrayList<>(codeList));
            }

            @Override
            public void onCommandResponse(ReceiveData data) {
                responses.add(data);
            }

            @Override
            public void sendCommand(byte[] content, SendCommandCallBack callBack) {
                sent.add(content);
                ack = callBack;
            }
        });
    }

    /** The frame for a command: 0x11 0x05, the command, the big-endian send counter. */
    private static byte[] frame(int command, int counter) {
        return new byte[] {0x11, 0x05, (byte) command, 0, 0, (byte) (counter >> 8), (byte) counter};
    }

    private byte[] last() {
        return sent.get(sent.size() - 1);
    }

    @Test
    public void parkingSequenceAndCarReplies() {
        spa.sendCommand(7);
        spa.sendCommand(8);
        assertEquals("the second waits for the first to be sent", 1, sent.size());
        assertArrayEquals(frame(7, 0), last());
        ack.sendCommandSucceed(true);
        assertArrayEquals(frame(8, 1), last());
        ack.sendCommandSucceed(true);
        assertArrayEquals("an arrow is repeated", frame(8, 2), last());

        // codes little-endian after the count; then 4 rear, 4 front radar bytes and the angle, low byte first
        spa.didReceiveDataFromPeripheral(new byte[] {0x01, 0x02, 1, 0, 0,
                (byte) 252, (byte) 200, 3, 57, 43, 51, 58, 55, 0x2A, 0x01});
        ReceiveData r = responses.get(0);
        assertEquals(Arrays.asList(0), r.getCodeList());
        ReceiveData.RadarRear rear = r.getData().getRadarRear();
        assertEquals(Arrays.asList(252, 200, 3, 57), Arrays.asList(rear.getRearLeft(), rear.getRearMiddleLeft(),
                rear.getRearMiddleRight(), rear.getRearRight()));
        assertEquals(55, r.getData().getRadarFont().getFontRight());
        assertEquals(0x012A, r.getData().getTheta());

        spa.cancelSendCommand();
        assertEquals("the stop waits for the arrow's send", 3, sent.size());
        ack.sendCommandSucceed(true);
        assertArrayEquals(frame(14, 3), last());
        ack.sendCommandSucceed(true);
        assertArrayEquals("then the keep-alive", frame(11, 4), last());

        // a reply without code 0 (10013, 10007) ends the sequence: the counter starts again
        spa.didReceiveDataFromPeripheral(new byte[] {0x01, 0x02, 2, 0x1D, 0x27, 0x17, 0x27});
        assertEquals(Arrays.asList(10013, 10007), responses.get(1).getCodeList());
        assertNull(responses.get(1).getData());
        ack.sendCommandSucceed(true);
        spa.sendCommand(9);
        assertArrayEquals(frame(9, 0), last());
    }

    @Test
    public void engineStartFailuresAndBadInput() {
        spa.sendCommand(4);
        ack.sendCommandSucceed(true);
        assertEquals("engine start waits for the car's answer", 1, sent.size());
        spa.didReceiveDataFromPeripheral(new byte[] {0, 0, 1, 0, 0});
        assertEquals(Arrays.asList(Arrays.asList(0)), engine);
        assertTrue("engine answers do not go to the command callback", responses.isEmpty());
        assertArrayEquals(frame(11, 1), last());

        ack.sendCommandSucceed(false);
        assertEquals("a failed send reports -1", Arrays.asList(-1), responses.get(0).getCodeList());
        assertNull(responses.get(0).getData());
        spa.sendCommand(13);
        assertArrayEquals("and starts the counter again", frame(13, 0), last());
        ack.sendCommandSucceed(true);
        assertEquals("exit parking ends it as well", Arrays.asList(-1), responses.get(1).getCodeList());
        assertEquals(3, sent.size());

        spa.didReceiveDataFromPeripheral(new byte[] {1, 2});
        spa.didReceiveDataFromPeripheral(new byte[] {1, 2, 3, 0x1D});
        assertEquals("too short: ignored; a count past the end reads what is there",
                Arrays.asList(), responses.get(responses.size() - 1).getCodeList());
    }
}
