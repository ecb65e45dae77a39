package net.fennora.sytaren.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Byte helpers of the projection protocol, whose numbers are little-endian like its command header.
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /** Writes value into the first four bytes of buffer (little-endian) and returns buffer. */
    @NonNull
    public static byte[] getIntBytes(@NonNull byte[] buffer, int value) {
        buffer[0] = (byte) value;
        buffer[1] = (byte) (value >> 8);
        buffer[2] = (byte) (value >> 16);
        buffer[3] = (byte) (value >> 24);
        return buffer;
    }

    /** The int in the first four bytes (little-endian); 0 when fewer bytes are given. */
    public static int getInt(@Nullable byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return 0;
        }
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }

    /** The eight bytes of a long value (little-endian). */
    @NonNull
    public static byte[] getDoubleBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /** The byte values as text, separated by separator ("1,2,3"). */
    @NonNull
    public static String join(@NonNull String separator, @Nullable byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(bytes[i]);
        }
        return sb.toString();
    }
}
