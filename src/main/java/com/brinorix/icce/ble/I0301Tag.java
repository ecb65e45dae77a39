/*
 * Int constants naming tag numbers, all distinct one-byte values, matching the single tag byte
 * that BlePacket reads and writes for each TLV item.
 */
package com.brinorix.icce.ble;

public interface I0301Tag {

    int TAG_BLE_SETTING = 0x07;
    int TAG_CAR_MESSAGE = 0x06;
    int TAG_TIMESTAMP = 0x08;
    int TAG_RPA_SYNC_INFO = 0x0A;
    int TAG_RPA_CHALLENGE = 0x0C;
    int TAG_SPA_PARK = 0x0B;
    int TAG_CHECK_REPORT_SEND = 0x0D;
    int TAG_CHECK_REPORT_RECEIVE = 0x0E;
    int TAG_FACTORY_RESET = 0x0F;
    int TAG_NFC = 0x11;
    int TAG_VEHICLE_LOG = 0x05;
    int TAG_BLE_CALIBRATION = 0x03;
    int TAG_BLE_CALIBRATION_USER = 0x04;

    int TAG_CAR_STATUS = 0x09;

}
