/*
 * Turns a received vehicle status frame into a plain object whose fields mirror the frame's bit
 * fields. parseData is the only method that fills the object from bytes: it walks decoded[0]
 * through decoded[9] in order, masks each byte to an unsigned value of 0 to 255, shifts out one
 * field at a time, and then logs the result. The "byte N" labels above the fields count from 1, so
 * the group labelled byte N is read from decoded[N-1]. After parsing, callers read values through
 * the getters, and the setters and toString touch only the stored fields.
 */
package com.brinorix.digitalkey.yf.rpa;

import com.brinorix.common.utils.LogUtils;

public class RpaReceiveData {
    //byte 1
    private int rpa_key_position_status;//遥控钥匙位置，0x03->未知位置，0x1->钥匙在手机端，0x2->钥匙在车端，0x0（ERROR）->位置错误
    /**
     * Taken from bits 5-4 of decoded[0], giving 0 to 3.
     */
    private int powerStatus;//动力(1:有动力，0：无)
    /**
     * Bits 3-0 of decoded[0], giving 0 to 15.
     */
    private int skyLightStatus;//天窗开闭状态

    //byte 2
    private int fontLeftDoorLockStatus;//驾驶侧门锁
    private int fontRightDoorLockStatus;//副驾驶侧门锁
    private int fontLeftDoorStatus;//驾驶侧门开闭
    private int fontRightDoorStatus;//副驾驶侧门开闭
    private int rearLeftDoorStatus;//后左门开闭
    private int rearRightDoorStatus;//后右门开闭
    private int fontEngineStatus;//引擎盖开闭
    private int tailgateDoorStatus;//后备箱开闭

    //byte 3
    private int fontLeftWindowStatus;//前左车窗
    private int fontRightWindowStatus;//前右车窗(0：开到位，1：关到位，2：中间位置，3：不支持)
    private int rearLeftWindowStatus;//后左车窗
    private int rearRightWindowStatus;//后右车窗

    //byte 4
    private int gearLevel;//档位状态
    /**
     * Bit 2 of decoded[3]; bit 3 of that byte is not stored in any field.
     */
    private int engineStatus;//引擎点火
    /**
     * Bits 1-0 of decoded[3], giving 0 to 3.
     */
    private int gunStatus;//充电枪状态

    //byte 5
    private int frontCameraStatus;//前摄像头状态
    private int leftCameraStatus;//左摄像头状态
    private int rightCameraStatus;//右摄像头状态
    private int rearCameraStatus;//后摄像头状态
    /**
     * Bits 2-0 of decoded[4], giving 0 to 7.
     */
    private int sysStatus;//信息传递失败

    //byte 6
    private double voltage;//电压

    //byte 7
    private int parkMode;//车身控制器返回系统状态
    /**
     * Bit 5 of decoded[6].
     */
    private int remoteParkingEnable;//远程泊车功能激活状态
    /**
     * Bit 4 of decoded[6].
     */
    private int shortPress;//远程泊车长按信号
    /**
     * Bits 3-0 of decoded[6], giving 0 to 15.
     */
    private int actFuncInd;//激活功能指示

    //byte 8
    private int doorUnLockReq;//钥匙位置，1：钥匙在车内，0钥匙不在车内
    /**
     * Bits 6-4 of decoded[7], giving 0 to 7.
     */
    private int apaStatus;//泊车就绪判断
    /**
     * Bits 3-2 of decoded[7].
     */
    private int apaAuthStatus;//记忆泊车功能状态
    /**
     * Bits 1-0 of decoded[7].
     */
    private int parkSideSel;//侧方泊车车侧选择

    //byte 9
    private int apaRecInd;//记忆泊车记录状态
    /**
     * Low five bits of decoded[8], giving 0 to 31.
     */
    private int apaQuitInd;//请求退出泊车

    //byte 10
    private int apaDrvReq;//驾驶员介入状态

    /**
     * Decodes a vehicle status frame. Each field is cut from a fixed bit range of one byte,
     * counted MSB = bit 7. decoded must hold at least 10 bytes; indices 10 and 11 are read below
     * only when present. A shorter array throws ArrayIndexOutOfBoundsException and a null array
     * throws NullPointerException.
     */
    public static RpaReceiveData parseData(byte[] decoded) {
        // A new object is built on each call, so no state carries over from one frame to the next.
        RpaReceiveData receiveData = new RpaReceiveData();
        // The & 0xFF turns the signed byte into 0 to 255, so right shifts bring in zeros; without
        // it, 0xD7 would be read as -41 and shifts would fill with ones.
        int temp8 = decoded[0] & 0xFF;
        int temp4;
        // With decoded[0] = 0xD7 (1101 0111), the key position is 3, powerStatus is ((0xD7 >> 2) &
        // 0x0F) = 5 and then 5 >> 2 = 1, and skyLightStatus is 7.
        receiveData.rpa_key_position_status = temp8 >> 6;//右移6位，保留2位
        temp4 = (temp8 >> 2) & 0x0F;
        receiveData.powerStatus = temp4 >> 2;//右移两位
        receiveData.skyLightStatus = temp8 & 0x0F;

        temp8 = decoded[1] & 0xFF;
        receiveData.fontLeftDoorLockStatus = temp8 >> 7;
        // The pattern (b >> k) & 0x0F followed by >> 3 isolates the single bit k + 3, so shifts of
        // 3, 2 and 1 pick bits 6, 5 and 4.
        temp4 = (temp8 >> 3) & 0x0F;
        receiveData.fontRightDoorLockStatus = temp4 >> 3;
        temp4 = (temp8 >> 2) & 0x0F;
        receiveData.fontLeftDoorStatus = temp4 >> 3;
        temp4 = (temp8 >> 1) & 0x0F;
        receiveData.fontRightDoorStatus = temp4 >> 3;

        // For the low nibble the code shifts left instead: each (temp4 << 1) & 0x0F drops the bit
        // just read and moves the next bit up to bit 3, where >> 3 reads it.
        temp4 = temp8 & 0x0F;//低4位
        receiveData.rearLeftDoorStatus = temp4 >> 3;
        temp4 = (temp4 << 1) & 0x0F;
        receiveData.rearRightDoorStatus = temp4 >> 3;
        temp4 = (temp4 << 1) & 0x0F;
        receiveData.fontEngineStatus = temp4 >> 3;
        temp4 = (temp4 << 1) & 0x0F;
        receiveData.tailgateDoorStatus = temp4 >> 3;

        temp8 = decoded[2] & 0xFF;
        receiveData.fontLeftWindowStatus = temp8 >> 6;
        temp4 = (temp8 >> 2) & 0x0F;
        receiveData.fontRightWindowStatus = temp4 >> 2;
        temp4 = temp8 & 0x0F;
        receiveData.rearLeftWindowStatus = temp4 >> 2;
        // This is the same left-shift idea in steps of two: (temp4 << 2) & 0x0F discards bits 3-2,
        // so the >> 2 on the next line yields bits 1-0.
        temp4 = (temp4 << 2) & 0x0F;
        receiveData.rearRightWindowStatus = temp4 >> 2;

        temp8 = decoded[3] & 0xFF;
        receiveData.gearLevel = temp8 & 0xF0;
        temp4 = temp8 & 0x0F;
        // Shift binds tighter than &, so this is (temp4 << 1) & 0x0F, and the next line's >> 3
        // leaves bit 2; with decoded[3] = 0x35, temp4 is 5, engineStatus is 10 >> 3 = 1, and
        // gunStatus is (20 & 0x0F) >> 2 = 1.
        receiveData.engineStatus = temp4 << 1 & 0x0F;
        receiveData.engineStatus = receiveData.engineStatus >> 3;
        receiveData.gunStatus = temp4 << 2 & 0x0F;
        receiveData.gunStatus = receiveData.gunStatus >> 2;

        temp8 = decoded[4] & 0xFF;
        receiveData.frontCameraStatus = temp8 >> 7;
        temp4 = (temp8 >> 3) & 0x0F;
        receiveData.leftCameraStatus = temp4 >> 3;
        temp4 = (temp8 >> 2) & 0x0F;
        receiveData.rightCameraStatus = temp4 >> 3;
        temp4 = (temp8 >> 1) & 0x0F;
        receiveData.rearCameraStatus = temp4 >> 3;
        temp4 = temp8 & 0x0F;
        // The left shift pushes bit 3 out of the 0x0F mask and the shift back restores the rest,
        // leaving bits 2-0; a low nibble of 0xF gives 0xE >> 1 = 7.
        receiveData.sysStatus = (temp4 << 1) & 0x0F;
        receiveData.sysStatus = receiveData.sysStatus >> 1;

        temp8 = decoded[5] & 0xFF;
        // The product is computed in float and then widened to double, so the stored value carries
        // float rounding; decoded[5] = 3 is stored as 0.30000001192092896, and toString shows
        // those digits.
        receiveData.voltage = temp8 * 0.1f;

        temp8 = decoded[6] & 0xFF;
        receiveData.parkMode = temp8 >> 6;
        temp4 = (temp8 >> 2) & 0x0F;
        // ((b >> 2) & 0x0F) >> 3 is bit 5, and the next pair of lines picks bit 4 the same way.
        receiveData.remoteParkingEnable = temp4 >> 3;
        temp4 = (temp8 >> 1) & 0x0F;
        receiveData.shortPress = temp4 >> 3;
        receiveData.actFuncInd = temp8 & 0x0F;

        temp8 = decoded[7] & 0xFF;
        receiveData.doorUnLockReq = temp8 >> 7;
        temp4 = (temp8 >> 3) & 0x0F;
        // (b >> 3) & 0x0F holds bits 6-3, and the extra >> 1 drops bit 3, leaving bits 6-4.
        receiveData.apaStatus = temp4 >> 1;
        temp4 = temp8 & 0x0F;//低4位
        receiveData.apaAuthStatus = temp4 >> 2;
        temp4 = (temp4 << 2) & 0x0F;
        receiveData.parkSideSel = temp4 >> 2;

        temp8 = decoded[8] & 0xFF;
        receiveData.apaRecInd = temp8 >> 5;
        temp4 = temp8 & 0xF0;
        // Shift binds before &: the high nibble shifted right once keeps only original bit 4 after
        // & 0x0F, now at bit 3, and << 1 puts it back at bit 4; ORing in the low nibble then gives
        // decoded[8] & 0x1F. For 0xB6, apaRecInd is 5 and 0xB0 >> 1 = 0x58, & 0x0F = 8, << 1 = 16,
        // | 6 = 22.
        receiveData.apaQuitInd = (temp4 >> 1 & 0x0F) << 1;
        temp4 = temp8 & 0x0F;
        receiveData.apaQuitInd = receiveData.apaQuitInd | temp4;

        temp8 = decoded[9] & 0xFF;
        temp4 = temp8 & 0xF0;
        // The steps match apaQuitInd, so apaDrvReq equals decoded[9] & 0x1F.
        receiveData.apaDrvReq = (temp4 >> 1 & 0x0F) << 1;
        temp4 = temp8 & 0x0F;
        receiveData.apaDrvReq = receiveData.apaDrvReq | temp4;

        // These two reads are made only when the frame holds 12 bytes or more. Neither value is
        // stored in the object.
        if (decoded.length > 11) {
            byte apaQuitInd = decoded[10];
            byte apaDrvReq = decoded[11];
        }

        // The whole object is turned into a string through toString on every call, so each parse
        // pays for building it.
        LogUtils.e(receiveData.toString());
        return receiveData;
    }

    public int getApaDrvReq() {
        return apaDrvReq;
    }

    /**
     * The setters store any int; nothing limits them to the ranges that parseData produces.
     */
    public void setApaDrvReq(int apaDrvReq) {
        this.apaDrvReq = apaDrvReq;
    }

    public int getRpa_key_position_status() {
        return rpa_key_position_status;
    }

    public void setRpa_key_position_status(int rpa_key_position_status) {
        this.rpa_key_position_status = rpa_key_position_status;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public int getSkyLightStatus() {
        return skyLightStatus;
    }

    public void setSkyLightStatus(int skyLightStatus) {
        this.skyLightStatus = skyLightStatus;
    }

    public int getFontLeftDoorLockStatus() {
        return fontLeftDoorLockStatus;
    }

    public void setFontLeftDoorLockStatus(int fontLeftDoorLockStatus) {
        this.fontLeftDoorLockStatus = fontLeftDoorLockStatus;
    }

    public int getFontRightDoorLockStatus() {
        return fontRightDoorLockStatus;
    }

    public void setFontRightDoorLockStatus(int fontRightDoorLockStatus) {
        this.fontRightDoorLockStatus = fontRightDoorLockStatus;
    }

    public int getFontLeftDoorStatus() {
        return fontLeftDoorStatus;
    }

    public void setFontLeftDoorStatus(int fontLeftDoorStatus) {
        this.fontLeftDoorStatus = fontLeftDoorStatus;
    }

    public int getFontRightDoorStatus() {
        return fontRightDoorStatus;
    }

    public void setFontRightDoorStatus(int fontRightDoorStatus) {
        this.fontRightDoorStatus = fontRightDoorStatus;
    }

    public int getRearLeftDoorStatus() {
        return rearLeftDoorStatus;
    }

    public void setRearLeftDoorStatus(int rearLeftDoorStatus) {
        this.rearLeftDoorStatus = rearLeftDoorStatus;
    }

    public int getRearRightDoorStatus() {
        return rearRightDoorStatus;
    }

    public void setRearRightDoorStatus(int rearRightDoorStatus) {
        this.rearRightDoorStatus = rearRightDoorStatus;
    }

    public int getFontEngineStatus() {
        return fontEngineStatus;
    }

    public void setFontEngineStatus(int fontEngineStatus) {
        this.fontEngineStatus = fontEngineStatus;
    }

    public int getTailgateDoorStatus() {
        return tailgateDoorStatus;
    }

    public void setTailgateDoorStatus(int tailgateDoorStatus) {
        this.tailgateDoorStatus = tailgateDoorStatus;
    }

    public int getFontLeftWindowStatus() {
        return fontLeftWindowStatus;
    }

    public void setFontLeftWindowStatus(int fontLeftWindowStatus) {
        this.fontLeftWindowStatus = fontLeftWindowStatus;
    }

    public int getFontRightWindowStatus() {
        return fontRightWindowStatus;
    }

    public void setFontRightWindowStatus(int fontRightWindowStatus) {
        this.fontRightWindowStatus = fontRightWindowStatus;
    }

    public int getRearLeftWindowStatus() {
        return rearLeftWindowStatus;
    }

    public void setRearLeftWindowStatus(int rearLeftWindowStatus) {
        this.rearLeftWindowStatus = rearLeftWindowStatus;
    }

    public int getRearRightWindowStatus() {
        return rearRightWindowStatus;
    }

    public void setRearRightWindowStatus(int rearRightWindowStatus) {
        this.rearRightWindowStatus = rearRightWindowStatus;
    }

    public int getGearLevel() {
        return gearLevel;
    }

    public void setGearLevel(int gearLevel) {
        this.gearLevel = gearLevel;
    }

    public int getEngineStatus() {
        return engineStatus;
    }

    public void setEngineStatus(int engineStatus) {
        this.engineStatus = engineStatus;
    }

    public int getGunStatus() {
        return gunStatus;
    }

    public void setGunStatus(int gunStatus) {
        this.gunStatus = gunStatus;
    }

    public int getFrontCameraStatus() {
        return frontCameraStatus;
    }

    public void setFrontCameraStatus(int frontCameraStatus) {
        this.frontCameraStatus = frontCameraStatus;
    }

    public int getLeftCameraStatus() {
        return leftCameraStatus;
    }

    public void setLeftCameraStatus(int leftCameraStatus) {
        this.leftCameraStatus = leftCameraStatus;
    }

    public int getRightCameraStatus() {
        return rightCameraStatus;
    }

    public void setRightCameraStatus(int rightCameraStatus) {
        this.rightCameraStatus = rightCameraStatus;
    }

    public int getRearCameraStatus() {
        return rearCameraStatus;
    }

    public void setRearCameraStatus(int rearCameraStatus) {
        this.rearCameraStatus = rearCameraStatus;
    }

    public int getSysStatus() {
        return sysStatus;
    }

    public void setSysStatus(int sysStatus) {
        this.sysStatus = sysStatus;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public int getParkMode() {
        return parkMode;
    }

    public void setParkMode(int parkMode) {
        this.parkMode = parkMode;
    }

    public int getRemoteParkingEnable() {
        return remoteParkingEnable;
    }

    public void setRemoteParkingEnable(int remoteParkingEnable) {
        this.remoteParkingEnable = remoteParkingEnable;
    }

    public int getShortPress() {
        return shortPress;
    }

    public void setShortPress(int shortPress) {
        this.shortPress = shortPress;
    }

    public int getActFuncInd() {
        return actFuncInd;
    }

    public void setActFuncInd(int actFuncInd) {
        this.actFuncInd = actFuncInd;
    }

    public int getDoorUnLockReq() {
        return doorUnLockReq;
    }

    public void setDoorUnLockReq(int doorUnLockReq) {
        this.doorUnLockReq = doorUnLockReq;
    }

    public int getApaStatus() {
        return apaStatus;
    }

    public void setApaStatus(int apaStatus) {
        this.apaStatus = apaStatus;
    }

    public int getApaAuthStatus() {
        return apaAuthStatus;
    }

    public void setApaAuthStatus(int apaAuthStatus) {
        this.apaAuthStatus = apaAuthStatus;
    }

    public int getParkSideSel() {
        return parkSideSel;
    }

    public void setParkSideSel(int parkSideSel) {
        this.parkSideSel = parkSideSel;
    }

    public int getApaRecInd() {
        return apaRecInd;
    }

    public void setApaRecInd(int apaRecInd) {
        this.apaRecInd = apaRecInd;
    }

    public int getApaQuitInd() {
        return apaQuitInd;
    }

    public void setApaQuitInd(int apaQuitInd) {
        this.apaQuitInd = apaQuitInd;
    }

    @Override
    public String toString() {
        return "RpaReceiveData{" +
                "rpa_key_position_status=" + rpa_key_position_status +
                ", powerStatus=" + powerStatus +
                ", skyLightStatus=" + skyLightStatus +
                ", fontLeftDoorLockStatus=" + fontLeftDoorLockStatus +
                ", fontRightDoorLockStatus=" + fontRightDoorLockStatus +
                ", fontLeftDoorStatus=" + fontLeftDoorStatus +
                ", fontRightDoorStatus=" + fontRightDoorStatus +
                ", rearLeftDoorStatus=" + rearLeftDoorStatus +
                ", rearRightDoorStatus=" + rearRightDoorStatus +
                ", fontEngineStatus=" + fontEngineStatus +
                ", tailgateDoorStatus=" + tailgateDoorStatus +
                ", fontLeftWindowStatus=" + fontLeftWindowStatus +
                ", fontRightWindowStatus=" + fontRightWindowStatus +
                ", rearLeftWindowStatus=" + rearLeftWindowStatus +
                ", rearRightWindowStatus=" + rearRightWindowStatus +
                ", gearLevel=" + gearLevel +
                ", engineStatus=" + engineStatus +
                ", gunStatus=" + gunStatus +
                ", frontCameraStatus=" + frontCameraStatus +
                ", leftCameraStatus=" + leftCameraStatus +
                ", rightCameraStatus=" + rightCameraStatus +
                ", rearCameraStatus=" + rearCameraStatus +
                ", sysStatus=" + sysStatus +
                ", voltage=" + voltage +
                ", parkMode=" + parkMode +
                ", remoteParkingEnable=" + remoteParkingEnable +
                ", shortPress=" + shortPress +
                ", actFuncInd=" + actFuncInd +
                ", doorUnLockReq=" + doorUnLockReq +
                ", apaStatus=" + apaStatus +
                ", apaAuthStatus=" + apaAuthStatus +
                ", parkSideSel=" + parkSideSel +
                ", apaRecInd=" + apaRecInd +
                ", apaQuitInd=" + apaQuitInd +
                ", apaDrvReq=" + apaDrvReq +
                '}';
    }
}
