/*
 * Holds one link-layer frame and converts it to and from bytes. The byte layout is a start byte, a
 * two-byte big-endian length, a control byte, a sequence number (FSN), the body, and a two-byte
 * CRC stored high byte first. from parses input and returns null when the input is too short or
 * the CRC does not match. toByteArray rebuilds the bytes and recomputes the CRC. The control byte
 * carries the split type in its low two bits and an encryption flag in bit 3.
 */
package com.brinorix.icce.ble;

import com.brinorix.common.utils.ByteUtils;
import com.brinorix.common.utils.LogUtils;

import java.util.Arrays;

public class BleFrame {

    public int SOF;
    public int length;
    public int control;
    public int FSN;
    public byte[] body;

    public BleFrame() {
    }

    @Override
    public boolean equals(Object o) {

        if (o instanceof BleFrame) {
            BleFrame bleFrame = (BleFrame) o;
            byte[] cmpLeft = this.toByteArray();
            byte[] cmpRight = bleFrame.toByteArray();
            return ByteUtils.equals(cmpLeft, cmpRight);
        }

        return false;
    }

    public int bodyLength() {
        return getBody().length;
    }

    public byte[] toByteArray() {
        // Seven fixed bytes plus the body: a 10-byte body gives a 17-byte array.
        int totalLen = 1 + 2 + 1 + 1 + getBody().length + 2;
        byte[] data = new byte[totalLen];
        int offset = 0;
        data[offset] = (byte) (getSOF() & 0xFF);
        offset++;
        data[offset] = (byte) ((getLength() >> 8) & 0xFF);
        offset++;
        data[offset] = (byte) (getLength() & 0xFF);
        offset++;
        data[offset] = (byte) (getControl() & 0xFF);
        offset++;
        data[offset] = (byte) (getFSN() & 0xFF);
        offset++;
        System.arraycopy(getBody(), 0, data, offset, getBody().length);
        // The CRC covers every byte before the last two, that is, the header and the body.
        int calcCRC = CRC.crc16(data, 0, data.length - 2);
        data[data.length - 1] = (byte) (calcCRC & 0xFF);
        data[data.length - 2] = (byte) ((calcCRC >> 8) & 0xFF);
        return data;
    }

    public int splitControl() {
        return getControl() & 0x03;
    }

    public boolean isEncrypted() {
        return (getControl() & 0x08) != 0;
    }

    public static BleFrame from(final byte[] in) {
        // The 7-byte minimum is a frame with an empty body.
        if (in == null || in.length < 1 + 2 + 1 + 1 + 2) {
            LogUtils.e("frame too short!");
            return null;
        }
        if (!checkCrc(in)) {
            LogUtils.e("check crc fail!");
            return null;
        }
        BleFrame frame = new BleFrame();
        int offset = 0;
        frame.SOF = (int) in[offset] & 0xFF;

        offset++;
        frame.length = ((in[offset] & 0xFF) << 8) | (in[offset + 1] & 0xFF);
        offset += 2;
        frame.control = in[offset] & 0xFF;
        offset++;
        frame.FSN = in[offset] & 0xFF;
        offset++;
        // The body is everything between the 5-byte header and the 2-byte CRC; the parsed length
        // field is not used to size it.
        frame.body = new byte[in.length - 2 - 5];
        System.arraycopy(in, 5, frame.body, 0, frame.body.length);
        return frame;
    }

    private static boolean checkCrc(byte[] in) {
        int crc16 = CRC.crc16(in, 0, in.length - 2);
        // The stored CRC is read high byte first, the same order toByteArray writes it.
        int higherByte = ((int) in[in.length - 2] & 0xFF) << 8;
        int lowerByte = (int) in[in.length - 1] & 0xFF;
        return ((crc16 & 0xFFFF) == ((higherByte | lowerByte) & 0xFFFF));
    }

    public boolean isLastFrame() {
        int frameType = splitControl();
        // 0: single frame, 3: last frame of a split packet
        return frameType == 0 || frameType == 3;
    }

    public int getSOF() {
        return SOF;
    }

    public int getLength() {
        return length;
    }

    public int getControl() {
        return control;
    }

    public int getFSN() {
        return FSN;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "BleFrame{" +
                "SOF=" + SOF +
                ", length=" + length +
                ", control=" + control +
                ", FSN=" + FSN +
                ", body=" + Arrays.toString(body) +
                '}';
    }
}
