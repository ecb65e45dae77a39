package com.quariria.key.config.vehicleinfo.convert;

/** Reads fields at bit offsets of a vehicle status frame; bit 0 is the highest bit of byte 0. */
final class BytesSplitter {
    private BytesSplitter() {
    }

    /** The unsigned value of length bits (1 to 32) starting at bitIndex; bits past the end read as 0. */
    static int getBitValueFromBitIndex(byte[] data, int bitIndex, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            int bit = bitIndex + i;
            int b = bit / 8 < data.length ? (data[bit / 8] >> (7 - bit % 8)) & 1 : 0;
            value = (value << 1) | b;
        }
        return (int) value;
    }

    static int getByteIntFromBitIndex(byte[] data, int bitIndex) {
        return getBitValueFromBitIndex(data, bitIndex, 8);
    }

    static int getShortFromBitIndex(byte[] data, int bitIndex) {
        return getBitValueFromBitIndex(data, bitIndex, 16);
    }

    static int getIntFromBitIndex(byte[] data, int bitIndex) {
        return getBitValueFromBitIndex(data, bitIndex, 32);
    }
}
