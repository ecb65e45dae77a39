/*
 * Converts byte arrays to and from text: uppercase two-digit hex strings with no separator,
 * comma-separated decimal or hex lists, and hex strings back to bytes. The helpers are static and
 * stateless, with hexStringToBytes relying on toByte and getBytesHexString on byteToHexString.
 */
package net.fennora.sytaren.bluetooth.utils;

import androidx.annotation.NonNull;

public class TPMSUtil {

    public static String bytesToHexString(@NonNull byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte byteChar : src) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as FF.
            int v = byteChar & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single-digit values, so 0x0A becomes "0A" and every byte takes two characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv.toUpperCase());
        }
        return stringBuilder.toString();
    }

    @NonNull
    public static String byteToHexString(byte v) {
        StringBuilder stringBuilder = new StringBuilder();
        int a = v & 0xFF;
        String av = Integer.toHexString(a);
        if (av.length() < 2) {
            stringBuilder.append(0);
        }
        stringBuilder.append(av.toUpperCase());
        return stringBuilder.toString();
    }

    @NonNull
    public static byte[] hexStringToBytes(@NonNull String hexString) {
        // A trailing odd character is ignored, so "ABC" yields the single byte 0xAB.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        char[] achar = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    private static int toByte(char c) {
        // Only uppercase hex digits match; lowercase or other characters give -1.
        byte b = (byte) "0123456789ABCDEF".indexOf(c);
        return b;
    }

    public static String getBytesString(@NonNull byte[] bytes) {
        StringBuilder bytesString = new StringBuilder();
        for (byte v : bytes) {
            // Each value gets a leading comma, and the first one is cut off below, so {1,-2} gives
            // "1,-2" and an empty array gives "".
            bytesString.append(",");
            bytesString.append(v);
        }
        return bytesString.length() == 0 ? "" : bytesString.substring(1, bytesString.length());
    }

    public static String getBytesHexString(@NonNull byte[] bytes) {
        StringBuilder bytesString = new StringBuilder();
        for (byte v : bytes) {
            bytesString.append(",");
            bytesString.append(TPMSUtil.byteToHexString(v));
        }
        return bytesString.length() == 0 ? "" : bytesString.substring(1, bytesString.length());
    }
}
