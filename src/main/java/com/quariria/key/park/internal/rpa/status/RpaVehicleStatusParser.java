/*
 * Decodes a BLE vehicle-status frame into RpaVehicleStatus bit field by bit field, each field
 * being one byte shifted right and then masked; bytes 0–4 and 6–9 are read and byte 5 never is.
 * Every call writes into one static RpaVehicleStatus and returns that same object, so all callers
 * share it and a later call overwrites what an earlier caller holds.
 */
package com.quariria.key.park.internal.rpa.status;

/**
 * 功能描述：
 * 接收BLE数据为byte数组，按位取值解析为车辆状态
 */
public class RpaVehicleStatusParser {

    /**
     * Shared by every call and thread; every field starts at 0, and afterwards it keeps the last
     * frame that passed the length check.
     */
    private static final RpaVehicleStatus vehicleStatus = new RpaVehicleStatus();

    /**
     * Indices up to 9 are read, so anything shorter than 10 bytes is rejected.
     */
    private static final int MIN_DATA_LENGTH = 10;

    public static RpaVehicleStatus getVehicleStatus(byte[] data) {
        if (data == null || data.length < MIN_DATA_LENGTH) {
            // On null or short input nothing is updated and the previous state is returned, all
            // zeros before the first good frame; the result is never null.
            return vehicleStatus;
        }
        // Shift binds tighter than &, and the byte is sign-extended to int, but the mask drops the
        // extended bits: 0xC5 is -59, -59 >> 6 = -1, and -1 & 0x3 = 3.
        vehicleStatus.keyPositionStatus = data[0] >> 6 & 0x3;
        vehicleStatus.bcmKeyStatus = (data[0]) >> 4 & 0x3;
        vehicleStatus.sunRoofStatus = data[0] & 0xF;

        vehicleStatus.trunkStatus = data[1] & 0x1;
        vehicleStatus.bonnetStatus = (data[1]) >> 1 & 0x01;
        vehicleStatus.rrDoorStatus = (data[1]) >> 2 & 0x01;
        vehicleStatus.rlDoorStatus = (data[1]) >> 3 & 0x01;
        vehicleStatus.passengerDoorStatus = (data[1]) >> 4 & 0x01;
        vehicleStatus.driverDoorStatus = (data[1]) >> 5 & 0x01;
        vehicleStatus.passengerLockStatus = (data[1]) >> 6 & 0x01;
        vehicleStatus.driverDoorLockStatus = (data[1]) >> 7 & 0x01;

        vehicleStatus.rrWindowStatus = data[2] & 0x3;
        vehicleStatus.rlWindowStatus = (data[2]) >> 2 & 0x3;
        vehicleStatus.frWindowStatus = (data[2]) >> 4 & 0x3;
        vehicleStatus.flWindowStatus = (data[2]) >> 6 & 0x3;

        // Example byte 0x4C: gearInfo 4, vcuReadyStatus 1, powerType 1, chargingGunStatus 0, the
        // gun state taking bits 1–0.
        vehicleStatus.gearInfo = data[3] >> 4 & 0xF;
        vehicleStatus.vcuReadyStatus = (data[3]) >> 3 & 0x1;
        vehicleStatus.powerType = (data[3]) >> 2 & 0x1;
        vehicleStatus.chargingGunStatus = data[3] & 0x3;

        vehicleStatus.frontCameraStatus = (data[4]) >> 7 & 0x1;
        vehicleStatus.leftCameraStatus = (data[4]) >> 6 & 0x1;
        vehicleStatus.rightCameraStatus = (data[4]) >> 5 & 0x1;
        vehicleStatus.rearCameraStatus = (data[4]) >> 4 & 0x1;
        // epbSysStatus takes bits 2–0; bit 3 of byte 4 is not read.
        vehicleStatus.epbSysStatus = data[4] & 0x7;

        vehicleStatus.remoteParkingMode = data[6] >> 6 & 0x3;
        vehicleStatus.remoteParkingEnable = data[6] >> 5 & 0x1;
        vehicleStatus.shortPressSupport = data[6] >> 4 & 0x1;
        vehicleStatus.apaActFuncInd = data[6] & 0xF;

        // Bit 7 and bits 1–0 of byte 7 are left unread.
        vehicleStatus.apaStatus = data[7] >> 4 & 0x7;
        vehicleStatus.apaAuthStatus = data[7] >> 2 & 0x3;

        // Byte 8 splits into a 3-bit recover indication above a 5-bit quit indication.
        vehicleStatus.apaRecoverInd = data[8] >> 5 & 0x7;
        vehicleStatus.apaQuitInd = data[8] & 0x1F;

        // Only bits 5–0 of byte 9 are used.
        vehicleStatus.PAS_APADrvReq = data[9] & 0x1F;
        vehicleStatus.SBM_Quit = data[9] >> 5 & 0x1;

        return vehicleStatus;
    }


}
