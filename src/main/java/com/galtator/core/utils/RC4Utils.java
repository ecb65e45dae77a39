/*
 * Reads a whole stream into memory, optionally transforms it in place with the RC4 stream cipher,
 * and writes it out. RC4 XORs data with a keystream derived only from the key, so the same call
 * both encrypts and decrypts.
 */
package com.galtator.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RC4Utils {

    /**
     * The whole input is buffered in memory before anything is written. A null key copies the
     * bytes unchanged. Both streams are closed when the method finishes normally.
     */
    public static void ioCopy(InputStream inputStream, OutputStream outputStream, byte[] key)
            throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byteArrayOutputStream.flush();
        byte[] data = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        if (key != null) {
            rc4(key, data, 0, data.length);
        }
        outputStream.write(data, 0, data.length);
        outputStream.flush();
        inputStream.close();
        outputStream.close();
    }

    /**
     * `end` is an exclusive index, not a length, so bytes `offset` to `end-1` change. The state
     * table is rebuilt from the key on every call, making each call independent. An empty key
     * returns with data untouched.
     */
    public static void rc4(byte[] key, byte[] data, int offset, int end) {
        int keyLength = key.length;
        if (keyLength == 0) {
            return;
        }
        int i = 0;
        byte[] state = new byte[256];
        for (int k = 0; k < 256; k++) {
            state[k] = (byte) k;
        }
        // key scheduling
        int j = 0;
        for (int k = 0; k < 256; k++) {
            byte tmp = state[k];
            // `tmp` and the key bytes are signed (-128..127), so the sum can be negative. `%`
            // keeps that sign, and `& 0xFF` maps the result to 0..255. Example: j=0, tmp=-1,
            // key=-2 gives -3, and -3 & 0xFF = 253, the same as unsigned (0+255+254) % 256.
            j = (j + tmp + key[k % keyLength]) % 256 & 0xFF;
            state[k] = state[j];
            state[j] = tmp;
        }
        // keystream generation, XORed in place over data[offset..end)
        j = 0;
        for (int pos = offset; pos < end; pos++) {
            // `i` starts at 0, so the first keystream byte uses `state[1]`.
            i = (i + 1) % 256 & 0xFF;
            byte tmp = state[i];
            j = (j + tmp) % 256 & 0xFF;
            state[i] = state[j];
            state[j] = tmp;
            // Same signed-sum masking as the scheduling loop: `state[i]+tmp` picks the keystream
            // byte, which is XORed into `data[pos]`.
            data[pos] = (byte) (state[(state[i] + tmp) % 256 & 0xFF] ^ data[pos]);
        }
    }
}
