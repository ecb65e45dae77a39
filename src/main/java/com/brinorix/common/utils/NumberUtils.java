package com.brinorix.common.utils;

public class NumberUtils {
    /** Big-endian two bytes of an unsigned short value. */
    public static byte[] unsignedShortToByte2(int value) {
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }
}
