package app.util;

/**
 * Int to bytes for the BLE random-code payloads (BleAdvertiser, the TGW connectors). The byte order
 * is not stated by the callers; it follows the neighbouring ByteUtils2.shortToBytes (high byte
 * first).
 */
public class ByteUtil {

    public static byte[] intToBytes(int number) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (number >> 24);
        bytes[1] = (byte) (number >> 16);
        bytes[2] = (byte) (number >> 8);
        bytes[3] = (byte) number;
        return bytes;
    }
}
