package com.quariria.key.ble.bean.send;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The challenge reply sent to the car: BT head with the big-endian serial code, then the checked body. */
@RunWith(RobolectricTestRunner.class)
public class BleChallengeRequestTest {

    @Test
    public void challengeReplyFrame() {
        BleChallengeRequest request = new BleChallengeRequest();
        request.setAnswerSerialCode((short) 0xABCD);
        request.setAnswerMsgId((byte) 0x21);
        request.setRpaResponse((byte) 0x80);
        request.setMsgCounter((byte) 0x90);
        // checksum: inverted byte sum of rpa..counter, (0x80 + 0x90) & 0xFF = 0x10 -> 0xEF
        byte[] expected = {
                (byte) 0xAB, (byte) 0xCD, 0x21, 0, 0, 0,
                (byte) 0xA1, 0x08, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0x90, (byte) 0xEF};
        assertArrayEquals(expected, request.proto2byte());
    }
}
