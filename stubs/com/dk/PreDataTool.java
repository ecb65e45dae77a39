// Stand-in for the white-box AES library (com.dk) of the digital-key SDK: data and IV pass through unchanged.
package com.dk;

public class PreDataTool {
    public static byte[] preDataIn0(byte[] data) { return data; }

    public static byte[] preIv0(byte[] iv) { return iv; }

    public static byte[] preDataOut0(byte[] data) { return data; }

    public static byte[] preDataIn1(byte[] data) { return data; }

    public static byte[] preIv1(byte[] iv) { return iv; }

    /** The first length bytes of the decrypted data. */
    public static byte[] preDataOut1(byte[] data, int length) {
        if (data == null || data.length <= length) return data;
        byte[] out = new byte[length];
        System.arraycopy(data, 0, out, 0, length);
        return out;
    }
}
