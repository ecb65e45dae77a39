package net.fennora.sytaren.system.utils;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class Check {

    private static final String HOST = "127.0.0.1";

    private Check()	{
    }

    /**
     * Receive a int from the socket input stream
     *
     * @param in The stream to read from
     * @return The integer received from the Socket
     * @throws IOException IOException thrown if an error occurs while reading
     *                     from the socket
     */
    private static int receiveInt(@NonNull final BufferedInputStream in) throws IOException {
        // Reads exactly four bytes and decodes them big-endian.
        return byteArrayToInt(receiveByteArray(in, 4));
    }

    /**
     * Receive a byte[] of the size length from the socket input stream
     *
     * @param in The stream to read from
     * @param size The size of the array of bytes received
     * @return The array of bytes received
     * @throws IOException IOException thrown if an error occurs while reading
     *                     to the socket
     */
    @NonNull
    private static byte[] receiveByteArray(@NonNull final BufferedInputStream in, int size) throws IOException {
        byte[] bytes = new byte[size];

        int number;
        // Loops until size bytes arrive because a single read may return fewer; each read asks for
        // at most 4096 bytes.
        for (int i = 0; i < size; i += number) {
            int bufferSize = Math.min(size - i, 4096);
            number = in.read(bytes, i, bufferSize);
            // End of stream (-1) or a zero-length read before size bytes is treated as a failure,
            // never as a short array.
            if (number <= 0) {
                throw new IOException("Unable to read socket!");
            }
        }

        return bytes;
    }

    /**
     * Change a byte[] to int
     *
     * @param b The byte[] to be converted
     * @return The int corresponding to the byte[]
     */
    private static int byteArrayToInt(byte[] b) {
        // Only b[0] keeps its sign, giving a signed result: {0xFF,0xFF,0xFF,0xFE} decodes to -2.
        return (b[0] << 24)
                + ((b[1] & 0xFF) << 16)
                + ((b[2] & 0xFF) << 8)
                + (b[3] & 0xFF);
    }

    /**
     * Send an integer to the given socket output stream
     *
     * @param out The BufferedOutputStream
     * @param value The int value to be wrote in the socket
     * @throws IOException Throw the IOException in case there was a problem
     *                     writing to the socket
     */
    private static final void sendInt(@NonNull final BufferedOutputStream out, int value) throws IOException {
        // Flushes each value at once so the four bytes are not held in the buffer.
        out.write(intToByteArray(value));
        out.flush();
    }

    /**
     * Transform an integer into a byte[]
     *
     * @param value The int value to be transformed
     * @return The resulting byte[]
     */
    @NonNull
    private static final byte[] intToByteArray(int value) {
        // Big-endian order matching byteArrayToInt, e.g. 258 becomes {0,0,1,2}; unsigned shifts
        // keep the high byte from sign extension.
        return new byte[]{ (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
    }

}
