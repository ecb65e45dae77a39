/*
 * Splits a byte array into frames with a 3-byte header and parses single-frame responses. Each
 * header holds the payload length, a 1-based frame index and a byte combining the frame type with
 * a more-frames flag. parseResponse accepts only a first frame with no flag set and wraps failures
 * in BleResult error codes.
 */
package app.ble.protocol3;

import app.ble.model.BleResult;
import app.ble.packet.FrameType;
import app.ble.storage.AppLogger;
import app.util.AppContext;

import com.pribenia.megasdk.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class TgwProtocol {

    private static final String TAG = "BleService_TgwProtocol";
    private static final int HEADER_SIZE = 3;
    private static final int MAX_PAYLOAD_SIZE = 231;

    public static ArrayList<byte[]> packetize(FrameType tgwDataType, byte[] bytes) {

        // Rejects an empty array and an array of exactly 0xFE × 231 = 58,674 bytes. Other lengths
        // are split.
        if (bytes.length == 0 || bytes.length == (0xFE * MAX_PAYLOAD_SIZE)) {
            AppLogger.logError(TAG, "package too large.");
            return null;
        }
        final ArrayList<byte[]> outArray = new ArrayList<>();

        // prepare every packet
        int startIndex = 0;
        int index = 0;
        int length = bytes.length;
        byte packet_number = 0;
        byte packet_index = 0;
        int tgw_data_type_value = tgwDataType.getValue();
        // 500 bytes become frames of 231, 231 and 38 bytes with indices 1, 2 and 3. The flag bit
        // is 1, 1 and 0, marking the last frame.
        while (length > 0) {
            final int payloadLength = Math.min(length, MAX_PAYLOAD_SIZE);

            packet_index = (byte) (++index);
            int remainLength = length - payloadLength;
            int next = remainLength > 0 ? 1 : 0;
            // The type value goes in the high nibble and the flag in bit 0. The byte cast keeps
            // only the low four bits of the type value.
            packet_number = (byte) ((tgw_data_type_value << 4) | next);

            ByteBuffer outBuffer = ByteBuffer.allocate(HEADER_SIZE + payloadLength);

            // 231 does not fit a signed byte, so it is stored as -25. A reader must mask it with
            // 0xFF to get the length back.
            outBuffer.put((byte) payloadLength);
            outBuffer.put(packet_index);
            outBuffer.put(packet_number);

            outBuffer.put(bytes, startIndex, payloadLength);// Moves payloadLength pack to outBuffer
            // 剩下的就是要打包的东西
            length -= payloadLength;
            startIndex += payloadLength;
            outArray.add(outBuffer.array());
        }
        return outArray;
    }

    public static BleResult<byte[]> parseResponse(byte[] bytes) {

        if (bytes.length < HEADER_SIZE) {
            AppLogger.logError(TAG, "bytes.length < HEADER_SIZE ");
            // Error code 1001063 carries a localized message looked up through AppContext, so a
            // context must already be available.
            return new BleResult<>(1001063, AppContext.getContext().getString(R.string.sbm_response_data_length_error));
        }

        final byte packetIndex = bytes[1];
        final byte packetNumber = bytes[2];

        // A non-zero low nibble means more frames follow; parseResponse rejects such a frame.
        final int number = (packetNumber & 0x0F);

        // Only index 1 is accepted. Other indices return code 1001061.
        if (packetIndex != 1) {
            String message = "sequence " + packetIndex + " NOT supported yet.";
            AppLogger.logError(TAG, message);
            return new BleResult<>( 1001061,message);
        }

        if (number > 0) {
            AppLogger.logError(TAG, "multiple packets NOT supported yet.");
            return new BleResult<>(1001061,"multiple packets NOT supported yet.");
        }
        // The length byte at offset 0 is not checked against the actual size; everything after the
        // header is returned.
        byte[] buffer = Arrays.copyOfRange(bytes, HEADER_SIZE, bytes.length);
        return new BleResult<>( buffer );
    }

}
