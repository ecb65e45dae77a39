package com.brinorix.common.utils;

/**
 * CRC相关
 */
public class CrcUtils {
    /**
     * 获得字节数组的校验码
     *
     * @param length - 校验字节数量
     * @param value - 初始化值
     * @return 校验码
     */
    public static int crc16(byte[] data, int length, int value) {
        // This checks data[0, length).
        return crc16(data, 0, length, value);
    }

    /**
     * 获得字节数组中指定区间范围内的校验码(区间: [from, from + length))
     *
     * @param from - 开始位置
     * @param length - 校验字节数量
     * @param value - 初始化值
     * @return 校验码
     */
    public static int crc16(byte[] data, int from, int length, int value) {
        // Only the low 16 bits of the initial value are used, and data bytes are read unsigned.
        int crc = value & 0xFFFF;
        for (int i = from, end = from + length; i < end; i ++) {
            int s = data[i] & 0xFF;
            // This swaps the two bytes of crc before the data byte is XORed in. The following
            // shifts mix that byte through the 16-bit register.
            int s8 = (crc&0xFF) << 8 | (crc & 0xFF00) >> 8;
            int st = s8 ^ s;
            int st4 = st ^ (st & 0xFF) >> 4;
            int st12 = st4 ^ ((st4 << 8) << 4) & 0xFFFF;
            int crc_ = st12 ^ ((st12 & 0xFF) << 4) << 1;
            crc = crc_;
        }
        return crc & 0xFFFF;
    }
}
