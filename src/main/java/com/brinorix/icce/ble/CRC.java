package com.brinorix.icce.ble;

import com.brinorix.common.utils.CrcUtils;

/** CRC16 of the BLE frames, initial value 0xFFFF. */
public class CRC {
    public static int crc16(byte[] data, int from, int length) {
        return CrcUtils.crc16(data, from, length, 0xFFFF);
    }
}
