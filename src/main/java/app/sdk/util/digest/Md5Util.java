/*
 * Computes MD5 digests of strings or byte arrays and renders them as lowercase hexadecimal text.
 * Both public overloads feed toHexDigest, which hashes the bytes and maps each nibble through
 * HEX_DIGITS.
 */
package app.sdk.util.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具类
 *
 */
public class Md5Util {
    
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
            'F'};

    /**
     * md5计算字符串摘要信息
     *
     * @param data 原始数据
     * @return 字符串md5摘要
     */
    public static String md5(String data) {
        // getBytes uses the platform default charset, so identical text can hash differently on
        // systems with different default charsets.
        return md5(data.getBytes());
    }

    /**
     * md5计算二进制数据摘要信息
     *
     * @param data 原始数据
     * @return 字符串md5摘要
     */
    public static String md5(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHexDigest(data, digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers may receive null.
        return null;
    }

    private static String toHexDigest(byte[] data, MessageDigest digest) {
        digest.update(data);

        byte[] bytes = digest.digest();

        final char[] ret = new char[bytes.length * 2];
        int idx = 0;
        for (byte b : bytes) {
            // The byte widens with sign extension, so the mask is required; byte 0xAB shifted
            // gives a large int, and masking leaves 0xA, selecting 'A'.
            ret[idx++] = HEX_DIGITS[b >>> 4 & 0x0f];
            ret[idx++] = HEX_DIGITS[b & 0x0f];
        }
        // The table is uppercase, but the 16-byte digest is returned as 32 lowercase characters.
        return new String(ret).toLowerCase();
    }
}
