/*
 * Parses the fixed 15-byte header at the front of a message and checks it against the whole
 * message length. fromBytes is the only way to get an instance; it returns null for null or
 * too-short input, a wrong tag, or a length mismatch, logging only the last two.
 */
package com.quariria.security;

import com.quariria.security.context.EngineLogger;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class MessageHeader {
    private static String TAG = "O000O00o";

    private byte[] senderId = new byte[6];
    private short payloadLength;

    private MessageHeader() {
    }

    public static MessageHeader fromBytes(byte[] data) {
        if (data == null || data.length < MessageHeader.getHeaderSize()) {
            return null;
        }
        MessageHeader header = new MessageHeader();
        System.arraycopy(data, 0, header.senderId, 0, header.senderId.length);
        // Bytes 6-9 are skipped; bytes 10-11 are read big-endian and divided by 8, so 0x0040 gives
        // 8.
        ByteBuffer tbuf = ByteBuffer.wrap(Arrays.copyOfRange(data, 10, 12));
        header.payloadLength = tbuf.getShort();
        header.payloadLength /= 8;

        // 校验tag
        if (data[12] != 0x01) {
            EngineLogger.logError(TAG, "fromBytes:  tag != 0x01");
            return null;
        }

        // 校验len
        ByteBuffer lbuf = ByteBuffer.wrap(Arrays.copyOfRange(data, 13, 15));
        int tlen = lbuf.getShort();
        // Bytes 13-14 must count the bytes after the header: a 20-byte message needs 0x0005.
        if (tlen != data.length - getHeaderSize()) {
            EngineLogger.logError(TAG, "fromBytes:  tlen != header.length - HEADER_SIZE");
            return null;
        }

        return header;
    }

    public static int getHeaderSize() {
        return 15;
    }
}
