/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 hex characters through toHex.
 */
package app.network.request;

import java.security.MessageDigest;

public class Md5Utils {
    //字符串 md5  32位小写，失败时返回原字符串
    public static String md5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            input = toHex(digest.digest());
        } catch (Exception e) {
        }
        return input;
    }

    private static String toHex(byte[] data) {
        final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] out = new char[data.length * 2];

        for (int i = 0, j = 0; i < data.length; i++) {
            // Masking with 0xF0 before the unsigned shift keeps negative bytes in range. For
            // example, byte -1 gives indexes 15 and 15, "FF", which is lowercased to "ff".
            out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS[0x0F & data[i]];
        }
        return new String(out).toLowerCase();
    }
}
