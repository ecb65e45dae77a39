/*
 * Builds and reads frames that carry a six-byte header (type byte, packet marker byte, 16-bit
 * length, 16-bit serial) followed by a payload. packetize turns a list of payload chunks into
 * outgoing frames and stamps each one with the next value of a static serial counter. Every
 * packetize call shares that counter. The other static helpers work on received or sent byte
 * arrays and keep no state: they pull out the type, serial, header or payload, and they test
 * whether an ACK frame answers a given type and serial.
 */
package app.ble.protocol3;

import app.ble.storage.AppLogger;
import app.util.ByteUtils2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class SbmProtocol {

    /**
     * Type codes carried in header byte 0; NACK and ACK have the high bit set, so as Java bytes
     * they are negative.
     */
    public static final byte TYPE_CMD_4 = 0x4;
    public static final byte TYPE_CMD_18 = 0x12;
    public static final byte TYPE_CMD_19 = 0x13;
    public static final byte TYPE_MULTI_PACKET = 0x14;
    public static final byte TYPE_TGW = 0x15;
    public static final byte TYPE_CMD_22 = 0x16;
    public static final byte TYPE_CMD_23 = 0x17;
    public static final byte TYPE_CMD_66 = 0x42;
    public static final byte TYPE_NACK = (byte) 0x80;
    public static final byte TYPE_ACK = (byte) 0x81;

    /**
     * Serial for the next frame; it grows by one per frame built, across all packetize calls, and
     * as a short it wraps from 32767 to -32768.
     */
    private static short serial = 0;

    private static final String TAG = "BleService_SbmProtocol";
    private static final int HEADER_SIZE = 6;
    private static int RETRY_LIMIT = 12;

    /**
     * Returns one frame per element of inArray, in order, or null when a non-multi-packet type has
     * more than 15 chunks; an empty list gives an empty result.
     */
    public static ArrayList<byte[]> packetize(byte type, ArrayList<byte[]> inArray) {

        final int packetNumber = inArray.size();
        // Byte 1 holds the countdown with 0xF0 ORed onto the first frame, so only the low four
        // bits are free for the count, which fits at most 15.
        if (type != TYPE_MULTI_PACKET && packetNumber > 15) {
            AppLogger.logError(TAG, "package too large.");
            return null;
        }
        final ArrayList<byte[]> outArray = new ArrayList<>();

        // calculate the length of payload
        int payloadLength = 0;
        // For non-multi-packet types every frame carries this total of all chunks, not its own
        // size, and the cast further down keeps only 16 bits of it.
        for (byte[] bytes : inArray) {
            payloadLength += bytes.length;
        }
        // prepare one packet for each element in inArray
        int now = packetNumber;
        for (final byte[] array : inArray) {
            final ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + array.length);
            buffer.put(type);

            // A single chunk is marked 0xA1; for three chunks the countdown gives 0xF3, then 0x02,
            // then 0x01.
            byte tmp = (byte) 0xA1;
            if (1 != packetNumber) {
                tmp = (byte) now;
                if (now == packetNumber) {
                    tmp |= 0xF0;
                }
            }
            // Multi-packet frames are always marked 0xA1 and each frame's length covers only its
            // own chunk.
            buffer.put(type == TYPE_MULTI_PACKET ? (byte) 0xA1 : tmp);

            AppLogger.logDebug(TAG, "serial=short=send=" + serial);
            final short length = (type == TYPE_MULTI_PACKET) ? (short) array.length : (short) payloadLength;
            // ByteBuffer is big-endian by default, so length and serial are written high byte
            // first.
            buffer.putShort(length);
            buffer.putShort(serial);

            buffer.put(array);

            now--;
            serial++;

            outArray.add(buffer.array());
        }
        return outArray;
    }

    /**
     * No length check here, so an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static byte getReceiveDataType(byte[] inBytes) {
        byte receiveDataType = inBytes[0];
        AppLogger.logInfo(TAG, "receiveDataType=" + receiveDataType);
        return receiveDataType;
    }

    public static short getReceiveSerial(byte[] receiveByteArray) {
        if (receiveByteArray.length < HEADER_SIZE) {
            AppLogger.logError(TAG, "packet too short to get serial.");
            return -1;
        }
        // Serial sits at bytes 4 and 5 and is read low byte first; shorter packets give -1.
        byte[] serialArray = Arrays.copyOfRange(receiveByteArray, 4, 6);
        short receiveDataSerial = ByteUtils2.bytesToShortLittleEndian(serialArray);
        AppLogger.logInfo(TAG, "receiveDataSerial=" + receiveDataSerial);
        return receiveDataSerial;
    }

    public static short getSendSerial(byte[] receiveByteArray) {
        if (receiveByteArray.length < HEADER_SIZE) {
            AppLogger.logError(TAG, "packet too short to get serial.");
            return -1;
        }
        byte[] serialArray = Arrays.copyOfRange(receiveByteArray, 4, 6);
        // Same bytes 4 and 5, but decoded with bytesToShort instead of the little-endian helper
        // getReceiveSerial uses.
        short receiveAnswerSerial = ByteUtils2.bytesToShort(serialArray);
        AppLogger.logInfo(TAG, "sendDataSerial=" + receiveAnswerSerial);
        return receiveAnswerSerial;
    }

    public static byte getSendDataType(byte[] sendByteArray) {
        if (sendByteArray.length < HEADER_SIZE) {
            AppLogger.logError(TAG, "packet too short to get serial.");
            // -1 as a byte is 0xFF, returned when the array is shorter than the header.
            return -1;
        }
        byte sendDataType = sendByteArray[0];
        AppLogger.logInfo(TAG, "sendDataType=" + sendDataType);
        return sendDataType;
    }


    public static boolean isAckFrame(byte[] inBytes) {

        if (inBytes.length < HEADER_SIZE) {
            AppLogger.logError(TAG, "packet too short.");
            return false;
        }
        final byte typeId = inBytes[0];
        // The result depends only on the type byte; the block below just logs the header and bytes
        // 6 and 7.
        boolean is_ack_msg = (TYPE_ACK == typeId);
        if ((TYPE_ACK == typeId) && (inBytes.length >= HEADER_SIZE + 2)) {
            String send ="serial=head_inBytes[]="+inBytes[0]+":"+inBytes[1]+":"+inBytes[2]+":"+inBytes[3]+":"+inBytes[4]+":"+inBytes[5];
            AppLogger.logDebug(TAG,send);
            String send2 ="serial=body_inBytes[]="+inBytes[6]+":"+inBytes[7];
            AppLogger.logDebug(TAG,send2);
            byte[] serialArray = Arrays.copyOfRange(inBytes, 6, 8);
            AppLogger.logDebug(TAG,"serial=inBytes[0]="+inBytes[0]);
            short receive_serial = ByteUtils2.bytesToShortLittleEndian(serialArray);
            AppLogger.logDebug(TAG,"serial=short=receive="+receive_serial);
        }
        return is_ack_msg;
    }

    public static boolean isTgwMessage(byte[] inBytes) {
        if (inBytes.length < HEADER_SIZE) {
            AppLogger.logError(TAG, "packet too short.");
            return false;
        }

        final byte typeId = inBytes[0];
        boolean is_tgw_msg = (TYPE_TGW == typeId);
        AppLogger.logInfo(TAG, "is_tgw_msg=" + is_tgw_msg);
        return is_tgw_msg;

    }

    public static byte[] extractPayload(byte[] inBytes) {
        if (inBytes.length < HEADER_SIZE) {
            AppLogger.logError(TAG, "packet too short.");
            return null;
        }
        final byte typeId = inBytes[0];
        final byte packetNumber = inBytes[1];
        // Length is read low byte first from bytes 2 and 3; for example 03 00 means 3 payload
        // bytes, so the frame must be exactly 9 bytes long.
        final int  payloadLength = (((inBytes[3] & 0xFF) << 8) | (inBytes[2] & 0xFF));

        // Only TGW, ACK and type 0x42 frames are accepted; any other type gives null.
        if (TYPE_TGW != typeId && TYPE_ACK != typeId && TYPE_CMD_66 != typeId) {
            AppLogger.logError(TAG, "typeId not supported.");
            return null;
        }

        // Only single-frame messages marked 0xA1 are unpacked.
        if ((byte) 0xA1 != packetNumber) {
            AppLogger.logError(TAG, "multi-packet not supported yet.");
            return null;
        }

        // The declared length must equal the bytes after the header exactly, so padded or
        // truncated frames give null.
        if (payloadLength != (inBytes.length - HEADER_SIZE)) {
            AppLogger.logError(TAG, "wrong length.");
            return null;
        }

        return Arrays.copyOfRange(inBytes, HEADER_SIZE, inBytes.length);
    }

    public static byte[] extractHeader(byte[] inBytes) {
        if (inBytes.length < HEADER_SIZE) {
            AppLogger.logError(TAG, "packet too short.");
            return null;
        }
        return Arrays.copyOfRange(inBytes, 0, HEADER_SIZE);
    }

    public static boolean isAimedAck(byte dataType, short aimedSerial, byte[] dataBytes) {
        // Same result as matchesAck with the same arguments.
        return matchesAck(dataType, aimedSerial, dataBytes);
    }

    public static short getAnswerSerial(byte[] receiveByteArray) {
        // The answered serial follows the header at bytes 6 and 7, so 8 bytes are needed.
        if (receiveByteArray.length < HEADER_SIZE + 2) {
            AppLogger.logError(TAG, "packet too short to get answer serial.");
            return -1;
        }
        byte[] serialArray = Arrays.copyOfRange(receiveByteArray, 6, 8);
        short receiveAnswerSerial = ByteUtils2.bytesToShortLittleEndian(serialArray);
        AppLogger.logInfo(TAG, "receiveDataAnswerSerial=" + receiveAnswerSerial);
        return receiveAnswerSerial;
    }

    /**
     * True only for an ACK frame of at least 9 bytes whose bytes 6 and 7 (low byte first) hold the
     * answered serial and whose byte 8 equals dataType; shorter ACKs and other types give false.
     */
    public static boolean matchesAck(byte dataType, short aimedSerial, byte[] inBytes) {

        if (inBytes.length < HEADER_SIZE) {
            AppLogger.logError(TAG, "packet too short.");
            return false;
        }
        final byte typeId = inBytes[0];
        boolean is_ack_msg = false;
        if ((TYPE_ACK == typeId) && (inBytes.length >= HEADER_SIZE + 3)) {
            byte[] serialArray = Arrays.copyOfRange(inBytes, HEADER_SIZE, HEADER_SIZE +2);
            // ackType
            byte ackType = inBytes[HEADER_SIZE + 2];
            short receive_serial = ByteUtils2.bytesToShortLittleEndian(serialArray);
            AppLogger.logDebug(TAG,"serial=short=receive="+receive_serial);
            // A negative aimedSerial matches any serial, so passing -1 accepts any ACK of the
            // right type, while 5 accepts only serial 5.
            is_ack_msg = aimedSerial < 0 || aimedSerial == receive_serial;
            is_ack_msg &= dataType == ackType;

            if (!is_ack_msg) {
                AppLogger.logInfo(TAG,"not_aimed_ack_serial=short=receive="+receive_serial+" aimedSerial="+aimedSerial);
            }
        }
        return is_ack_msg;
    }

}
