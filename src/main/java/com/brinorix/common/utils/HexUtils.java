package com.brinorix.common.utils;

public class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String byteArrayToHexString(byte[] bytes) {
        return bytes == null ? "" : byteArrayToHexString(bytes, 0, bytes.length);
    }

    public static String byteArrayToHexString(byte[] bytes, int offset, int length) {
        if (bytes == null) return "";
        int end = Math.min(bytes.length, offset + length);
        StringBuilder sb = new StringBuilder();
        for (int i = Math.max(offset, 0); i < end; i++) {
            sb.append(DIGITS[(bytes[i] >> 4) & 0xF]).append(DIGITS[bytes[i] & 0xF]);
        }
        return sb.toString();
    }

    public static byte[] hexToByteArray(String hex) {
        if (hex == null) return new byte[0];
        hex = hex.replace(" ", "");
        if (hex.length() % 2 != 0) hex = "0" + hex;
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
