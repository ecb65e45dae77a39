/*
 * Decodes a raw vehicle-status frame into public fields. fromByteArray logs the frame as hex and
 * then reads fixed offsets in order: whole bytes scaled per signal, multi-byte integers through
 * ByteUtils.byteToInt, and bit fields through ByteUtils.bitToInt or getBooleanArray. At least 26
 * bytes are required, and a 27th byte is decoded only when it is present. CarMessageTip reads the
 * filled fields to derive its warning flags.
 */
package com.brinorix.icce.ble.bean;

import com.brinorix.common.utils.ByteUtils;
import com.brinorix.common.utils.HexUtils;
import com.brinorix.common.utils.LogUtils;

import lombok.ToString;

/**
 * Project:    icce
 *
 * @describe: 车身 CAN 信号
 */
@ToString
public class CarMessage {
    /**
     * byteToInt is given start 0 with count 4, then start 4 with count 2, so byte 6 is the next
     * unread byte; data[25] is indexed unconditionally, so a frame shorter than 26 bytes ends in
     * ArrayIndexOutOfBoundsException.
     */
    public static CarMessage fromByteArray(byte[] data) {
        LogUtils.i(CarMessage.class.getSimpleName(), "raw:" + HexUtils.byteArrayToHexString(data));
        CarMessage message = new CarMessage();
        message.mTotalOdometer = ByteUtils.byteToInt(data, 0, 4);
        message.mDriveDistance = ByteUtils.byteToInt(data, 4, 2);
        // & 255 reads the byte unsigned, and integer halving drops the remainder, e.g. raw 201
        // gives 100.
        message.mFuelLevel = (data[6] & 255) / 2;
        message.mLowVoltageShow = data[7] & 0xFF;
        // Tenths: raw 125 gives 12.5f, widened to double, so the range is 0 to 25.5.
        message.mVoltage = (data[8] & 255) / 10f;
        // Element k of the array is bit k of byte 9, least significant first, so the eight flags
        // below take bits 0 to 7 in order.
        byte[] boolByteArray = getBooleanArray(data[9]);
        message.mParkingLampSt = boolByteArray[0] & 255;
        message.mBFLWarning = boolByteArray[1] & 255;
        message.mDriverDoorLockSt = boolByteArray[2] & 255;
        message.mPsngrDoorLockSt = boolByteArray[3] & 255;
        message.mDriverDoorAjarSt = boolByteArray[4] & 255;
        message.mPsngrDoorAjarSt = boolByteArray[5] & 255;
        message.mTrunkAjarSt = boolByteArray[6] & 255;
        message.mRLDoorAjarSt = boolByteArray[7] & 255;
        // Byte 10 is split into four fields by the ranges passed to bitToInt: 0-1, 1-5, 5-7 and
        // 7-8.
        message.mRRDoorAjarSt = ByteUtils.bitToInt(data[10], 0, 1);
        message.mSunRoofPstSt = ByteUtils.bitToInt(data[10], 1, 5);
        message.mPowerStatus = ByteUtils.bitToInt(data[10], 5, 7);
        message.mBonnectSt = ByteUtils.bitToInt(data[10], 7, 8);
        // Raw 255 becomes -1; any other raw value is scaled by 1.373 (see tirePressure).
        message.mTPMS_FLTyrePr = tirePressure(data[11]);
        message.mTPMS_FRTyrePr = tirePressure(data[12]);
        message.mTPMS_RLTyrePr = tirePressure(data[13]);
        message.mTPMS_RRTyrePr = tirePressure(data[14]);
        // Temperatures carry an offset of 50: raw 75 gives 25 and raw 0 gives -50.
        message.mTPMS_FLTyreTemp = (data[15] & 255) - 50;
        message.mTPMS_FRTyreTemp = (data[16] & 255) - 50;
        message.mTPMS_RLTyreTemp = (data[17] & 255) - 50;
        message.mTPMS_RRTyreTemp = (data[18] & 255) - 50;
        message.mPM2_5 = ByteUtils.byteToInt(data, 19, 2);
        message.mBCM_ATWS_St = ByteUtils.bitToInt(data[21], 0, 3);

        message.mAverageConsuned = (data[22] & 255) / 10f;
        // Byte 23 flags are copied straight from the bit array, so each one is 0 or 1.
        byte[] booleanArray = getBooleanArray(data[23]);
        message.mCloseToGuests = booleanArray[0];
        message.mCloseUnlock = booleanArray[1];
        message.mLeaveLocking = booleanArray[2];
        message.mPassiveUnlocking = booleanArray[3];
        message.mPassiveLocking = booleanArray[4];
        message.mFL_WinSt = booleanArray[5];
        message.mFR_WinSt = booleanArray[6];
        message.mRL_WinSt = booleanArray[7];

        // The lowest bitToInt range of byte 24 holds the fourth window state, and the 1-8 range
        // goes to mPLGM_DoorSt.
        message.mRR_WinSt = ByteUtils.bitToInt(data[24], 0, 1);
        message.mPLGM_DoorSt = ByteUtils.bitToInt(data[24], 1, 8);
        message.mChargeGunSt = ByteUtils.bitToInt(data[25], 0, 4);
        message.mLocal = ByteUtils.bitToInt(data[25], 4, 8);


        // 旧版报文没有第 27 字节
        if (data.length >= 27) {
            // Bit 0 is the ready flag, and shifting the unsigned byte right by one keeps the upper
            // seven bits, e.g. 0x07 gives ready 1 and sunshade 3; for a 26-byte frame both fields
            // stay 0.
            message.mSPA25Ready = data[26] & 0x1;
            message.mSunshadeSt = (data[26] & 0xFF) >> 1;
        }
        return message;
    }

    /**
     * Stores the low bit and shifts b right on each pass, so array[k] holds bit k; e.g. 0x05
     * yields 1,0,1,0,0,0,0,0. Sign extension from >> on a negative byte only fills bits that have
     * already been read.
     */
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[7 - i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * Raw 255 is reserved and returns -1; otherwise the unsigned raw value is multiplied by 1.373,
     * e.g. 100 gives 137.3.
     */
    private static double tirePressure(byte b) {
        int value = (b & 255);
        return value != 255 ? value * 1.373 : -1;
    }

    //计程里程
    public int mTotalOdometer;
    //续航里程
    public int mDriveDistance;
    //燃油量
    public int mFuelLevel;

    public int mLowVoltageShow;

    public double mVoltage;

    //小灯
    public int mParkingLampSt;
    public int mBFLWarning;
    //左前门锁
    public int mDriverDoorLockSt;
    //右前门锁
    public int mPsngrDoorLockSt;
    //左前门开关状态
    public int mDriverDoorAjarSt;
    //右前门开关状态
    public int mPsngrDoorAjarSt;
    //后盖
    public int mTrunkAjarSt;
    //左后门开关状态
    public int mRLDoorAjarSt;
    //右后门开关状态
    public int mRRDoorAjarSt;
    //天窗
    public int mSunRoofPstSt;
    //上下电状态
    public int mPowerStatus;
    //前机舱盖
    public int mBonnectSt;


    // 前左胎压
    public double mTPMS_FLTyrePr;

    // 前右胎压
    public double mTPMS_FRTyrePr;

    // 后左胎压
    public double mTPMS_RLTyrePr;

    // 后右胎压
    public double mTPMS_RRTyrePr;

    //  前左胎温 ℃
    public int mTPMS_FLTyreTemp;

    // 前右胎温 ℃
    public int mTPMS_FRTyreTemp;

    // 后左胎温 ℃
    public int mTPMS_RLTyreTemp;

    // 后右胎温 ℃
    public int mTPMS_RRTyreTemp;

    //空气PM2.5
    public int mPM2_5;

    /**
     * Taken from the 0-3 range of byte 21; CarMessageTip raises its ATWS tip for any value other
     * than 0 and 1.
     */
    public int mBCM_ATWS_St;

    //平均能耗
    public double mAverageConsuned;

    public int mCloseToGuests;

    //上车解锁提示
    public int mCloseUnlock;

    //离车锁车提示
    public int mLeaveLocking;

    //上车解锁提示
    public int mPassiveUnlocking;

    //离车锁车提示
    public int mPassiveLocking;

    public int mFL_WinSt;

    public int mFR_WinSt;

    public int mRL_WinSt;

    public int mRR_WinSt;

    /**
     * CarMessageTip treats codes 1, 3 and 5 as open.
     */
    public int mPLGM_DoorSt;

    //充电枪状态
    public int mChargeGunSt;

    public int mLocal;

    //空调一键除菌准备好标志位
    public int mSPA25Ready;
    //遮阳帘状态
    public int mSunshadeSt;
}
