/*
 * Mutable holder for one check reading: five signal strengths, a link status, a position area,
 * four door touch counts and the power state. CheckManager fills it field by field from a 12-byte
 * payload and passes it to its listener. The fields are public and also have getters and setters,
 * so either path reads or changes the same values.
 */
package com.brinorix.digitalkey.yf.test;

public class CheckReport {
    /**
     * Bytes 0 to 4 of the payload fill the five signal fields in declaration order. Each is an
     * unsigned byte minus 256, so values set by CheckManager lie between -256 and -1.
     */
    public int mainRssi; //主模块Rssi
    public int leftRssi; //左模块Rssi
    public int rightRssi;//右模块tRssi
    public int backRssi1;//后1模块Rssi1
    public int backRssi2;//后2模块Rssi2
    /**
     * Byte 5, stored unsigned in the range 0 to 255, as are all the fields below.
     */
    public int linkStatus; //从模块连接状态
    /**
     * Byte 6 of the payload.
     */
    public int position; //定位区域
    /**
     * Bytes 7 to 10 fill the four touch counts in declaration order: left unlock, left lock, right
     * unlock, right lock.
     */
    public int leftDoorUnlockTouchTime; // 左门解锁电容触摸次数
    public int leftDoorLockTouchTime;// 左门上锁电容触摸次数
    public int rightDoorUnlockTouchTime;// 右门解锁触摸次数
    public int rightDoorLockTouchTime;// 右门上锁触摸次数
    /**
     * Byte 11, the last byte that CheckManager reads.
     */
    public int carEngineStatus; // 车辆上电状态


    public int getMainRssi() {
        return mainRssi;
    }

    public void setMainRssi(int mainRssi) {
        this.mainRssi = mainRssi;
    }

    public int getLeftRssi() {
        return leftRssi;
    }

    public void setLeftRssi(int leftRssi) {
        this.leftRssi = leftRssi;
    }

    public int getRightRssi() {
        return rightRssi;
    }

    public void setRightRssi(int rightRssi) {
        this.rightRssi = rightRssi;
    }

    public int getBackRssi1() {
        return backRssi1;
    }

    public void setBackRssi1(int backRssi1) {
        this.backRssi1 = backRssi1;
    }

    public int getBackRssi2() {
        return backRssi2;
    }

    public void setBackRssi2(int backRssi2) {
        this.backRssi2 = backRssi2;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLeftDoorLockTouchTime() {
        return leftDoorLockTouchTime;
    }

    public void setLeftDoorLockTouchTime(int leftDoorLockTouchTime) {
        this.leftDoorLockTouchTime = leftDoorLockTouchTime;
    }

    public int getLeftDoorUnlockTouchTime() {
        return leftDoorUnlockTouchTime;
    }

    public void setLeftDoorUnlockTouchTime(int leftDoorUnlockTouchTime) {
        this.leftDoorUnlockTouchTime = leftDoorUnlockTouchTime;
    }

    public int getRightDoorLockTouchTime() {
        return rightDoorLockTouchTime;
    }

    public void setRightDoorLockTouchTime(int rightDoorLockTouchTime) {
        this.rightDoorLockTouchTime = rightDoorLockTouchTime;
    }

    public int getRightDoorUnlockTouchTime() {
        return rightDoorUnlockTouchTime;
    }

    public void setRightDoorUnlockTouchTime(int rightDoorUnlockTouchTime) {
        this.rightDoorUnlockTouchTime = rightDoorUnlockTouchTime;
    }

    public int getCarEngineStatus() {
        return carEngineStatus;
    }

    public void setCarEngineStatus(int carEngineStatus) {
        this.carEngineStatus = carEngineStatus;
    }

    @Override
    public String toString() {
        // For each door, the lock count is listed before the unlock count, the reverse of the
        // field declaration order.
        return "CheckReport{" +
                " 主模块Rssi=" + mainRssi +
                ", 左模块Rssi=" + leftRssi +
                ", 右模块tRssi=" + rightRssi +
                ", 后1模块Rssi1=" + backRssi1 +
                ", 后2模块Rssi2=" + backRssi2 +
                ", 从模块连接状态=" + linkStatus +
                ", 定位区域=" + position +
                ", 左门上锁电容触摸次数=" + leftDoorLockTouchTime +
                ", 左门解锁电容触摸次数=" + leftDoorUnlockTouchTime +
                ", 右门上锁触摸次数=" + rightDoorLockTouchTime +
                ", 右门解锁触摸次数=" + rightDoorUnlockTouchTime +
                ", 车辆上电状态=" + carEngineStatus +
                '}';
    }
}
