/*
 * Packs remote parking control values into an 11-byte frame that ends in a checksum. The values
 * are device state, direction, battery level, failure reason, button and gesture flags, two finger
 * coordinates, a link status bit and a counter. Callers may call init for defaults, set fields
 * through the setters, then call parseSendData. That method reads the fields, rebuilds
 * rd_button_status from the five button flags, logs the frame in hex and returns a new array.
 * Nothing is cached between calls, so each frame reflects the fields at the moment it is built.
 */
package com.brinorix.digitalkey.yf.rpa;

import com.brinorix.common.utils.HexUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.common.utils.NumberUtils;

public class RpaSendData {
    //rpaMessage0
    private int sbm_rpaDeviceSt;//设备状态
    private int sbm_rpaDirectionSel;//预设车头方向

    //rpaMessage1
    private int mPhoneBatt;//电量百分比

    //rpaMessage2
    private int sbm_rpaDeviceFailReason;//设备失败原因
    private int sbm_rpaCheckReq;//首次激活rpa Feature

    //rpaMessage3
    private int sbm_initGestureSt;//是否需要初始化罗盘，0：不需要，1:需要初始化
    private int sbm_rpaCancelBtnStVD;//垂直方向瞬时盘
    private int sbm_rpaCancelBtnSt;//松手抬起
    private int sbm_rpaBtnStVD;//水平方向瞬时盘
    private int sbm_rpaBtnSt;//松手抬起
    private int rd_button_status;//车辆按钮状态

    //rpaMessage4
    private int iphone_fingerPosn_x;//X轴坐标

    //rpaMessage6
    private int iphone_fingerPosn_y;//Y轴坐标

    //rpaMessage9
    private int sbm_14_b_communicationSt;//心跳包状态
    private int messageCounter;//心跳包

    public RpaSendData() {
    }

    /**
     * Sets device state and check request to 1 and every other field to 0, which makes byte 0 0x20
     * and byte 2 0x02 on the next parseSendData.
     */
    public void init(){
        sbm_rpaDeviceSt = 1;
        sbm_rpaCheckReq = 1;
        sbm_rpaDirectionSel = 0;
        mPhoneBatt = 0;
        sbm_rpaDeviceFailReason = 0;
        sbm_initGestureSt = 0;
        sbm_rpaCancelBtnStVD = 0;
        sbm_rpaCancelBtnSt = 0;
        sbm_rpaBtnStVD = 0;
        sbm_rpaBtnSt = 0;
        rd_button_status = 0;
        iphone_fingerPosn_x = 0;
        iphone_fingerPosn_y = 0;
        sbm_14_b_communicationSt = 0;
        messageCounter = 0;
    }

    public int getSbm_rpaDeviceSt() {
        return sbm_rpaDeviceSt;
    }

    public void setSbm_rpaDeviceSt(int sbm_rpaDeviceSt) {
        this.sbm_rpaDeviceSt = sbm_rpaDeviceSt;
    }

    public int getSbm_rpaDirectionSel() {
        return sbm_rpaDirectionSel;
    }

    public void setSbm_rpaDirectionSel(int sbm_rpaDirectionSel) {
        this.sbm_rpaDirectionSel = sbm_rpaDirectionSel;
    }

    public int getmPhoneBatt() {
        return mPhoneBatt;
    }

    public void setmPhoneBatt(int mPhoneBatt) {
        this.mPhoneBatt = mPhoneBatt;
    }

    public int getSbm_rpaDeviceFailReason() {
        return sbm_rpaDeviceFailReason;
    }

    public void setSbm_rpaDeviceFailReason(int sbm_rpaDeviceFailReason) {
        this.sbm_rpaDeviceFailReason = sbm_rpaDeviceFailReason;
    }

    public int getSbm_rpaCheckReq() {
        return sbm_rpaCheckReq;
    }

    public void setSbm_rpaCheckReq(int sbm_rpaCheckReq) {
        this.sbm_rpaCheckReq = sbm_rpaCheckReq;
    }

    public int getSbm_initGestureSt() {
        return sbm_initGestureSt;
    }

    public void setSbm_initGestureSt(int sbm_initGestureSt) {
        this.sbm_initGestureSt = sbm_initGestureSt;
    }

    public int getSbm_rpaCancelBtnStVD() {
        return sbm_rpaCancelBtnStVD;
    }

    public void setSbm_rpaCancelBtnStVD(int sbm_rpaCancelBtnStVD) {
        this.sbm_rpaCancelBtnStVD = sbm_rpaCancelBtnStVD;
    }

    public int getSbm_rpaCancelBtnSt() {
        return sbm_rpaCancelBtnSt;
    }

    public void setSbm_rpaCancelBtnSt(int sbm_rpaCancelBtnSt) {
        this.sbm_rpaCancelBtnSt = sbm_rpaCancelBtnSt;
    }

    public int getSbm_rpaBtnStVD() {
        return sbm_rpaBtnStVD;
    }

    public void setSbm_rpaBtnStVD(int sbm_rpaBtnStVD) {
        this.sbm_rpaBtnStVD = sbm_rpaBtnStVD;
    }

    public int getSbm_rpaBtnSt() {
        return sbm_rpaBtnSt;
    }

    public void setSbm_rpaBtnSt(int sbm_rpaBtnSt) {
        this.sbm_rpaBtnSt = sbm_rpaBtnSt;
    }

    public int getRd_button_status() {
        return rd_button_status;
    }

    /**
     * A value set here is replaced on the next parseSendData, which recomputes this field from the
     * five button flags.
     */
    public void setRd_button_status(int rd_button_status) {
        this.rd_button_status = rd_button_status;
    }

    public int getIphone_fingerPosn_x() {
        return iphone_fingerPosn_x;
    }

    public void setIphone_fingerPosn_x(int iphone_fingerPosn_x) {
        this.iphone_fingerPosn_x = iphone_fingerPosn_x;
    }

    public int getIphone_fingerPosn_y() {
        return iphone_fingerPosn_y;
    }

    public void setIphone_fingerPosn_y(int iphone_fingerPosn_y) {
        this.iphone_fingerPosn_y = iphone_fingerPosn_y;
    }

    public int getSbm_14_b_communicationSt() {
        return sbm_14_b_communicationSt;
    }

    public void setSbm_14_b_communicationSt(int sbm_14_b_communicationSt) {
        this.sbm_14_b_communicationSt = sbm_14_b_communicationSt;
    }

    public int getMessageCounter() {
        return messageCounter;
    }

    public void setMessageCounter(int messageCounter) {
        this.messageCounter = messageCounter;
    }


    public byte[] parseSendData() {
        byte[] messages=new byte[11];
        //校验和：字节3~9求和后取反
        int messageChecksum = 0x00;
        // The direction selection shares byte 0 with the device state, which starts at bit 5, so
        // it has to fit in bits 4–0 to stay apart. The byte casts keep only the low 8 bits, so a
        // battery value above 255 wraps.
        messages[0] = (byte) (((sbm_rpaDeviceSt << 5) | sbm_rpaDirectionSel) & 0xFF);
        messages[1] = (byte) mPhoneBatt;
        messages[2] = (byte) (((sbm_rpaDeviceFailReason << 4) | (sbm_rpaCheckReq << 1)) & 0xFF);
        // Packs the five flags into bits 4–0, with initGestureSt highest; initGestureSt 1 and
        // sbm_rpaBtnSt 1 give 0x11. Each flag has to be 0 or 1, or it runs into the neighbouring
        // bit.
        rd_button_status = sbm_initGestureSt << 4 | sbm_rpaCancelBtnStVD << 3 | sbm_rpaCancelBtnSt << 2 | sbm_rpaBtnStVD << 1 | sbm_rpaBtnSt;
        messages[3] = (byte) (rd_button_status & 0xFF);
        // Bytes are added as signed ints, so 0xC8 adds −56 rather than 200. Only the low 8 bits
        // are kept later, so the result matches the unsigned sum modulo 256.
        messageChecksum += messages[3];
        // Each coordinate becomes two bytes through NumberUtils.unsignedShortToByte2. Their order
        // in the frame depends on that helper, but the checksum is a plain sum and is the same
        // either way.
        byte[] temp16 = NumberUtils.unsignedShortToByte2(iphone_fingerPosn_x);
        messages[4] = temp16[0];
        messages[5] = temp16[1];
        messageChecksum += messages[4];
        messageChecksum += messages[5];
        temp16 = NumberUtils.unsignedShortToByte2(iphone_fingerPosn_y);
        messages[6] = temp16[0];
        messages[7] = temp16[1];
        messageChecksum += messages[6];
        messageChecksum += messages[7];
        messages[8] = (byte) 0x00;
        messageChecksum += messages[8];
        // The counter shares byte 9 with the status flag in bit 7, so it has to stay within 0 to
        // 127; status 1 with counter 5 gives 0x85.
        messages[9] = (byte) (((sbm_14_b_communicationSt << 7) | messageCounter) & 0xFF);
        messageChecksum += messages[9];
        // XOR with 0xFF inverts the 8-bit sum. For bytes 3–9 of 0x11, 0x00, 0x64, 0x00, 0xC8, 0x00
        // and 0x85, the sum is 450, its low byte 0xC2, and the checksum 0x3D.
        messageChecksum = (messageChecksum & 0xFF);
        messages[10] = (byte) (messageChecksum ^ 0xFF);
        LogUtils.e("RpaSend :"+ HexUtils.byteArrayToHexString(messages));
        return messages;
    }

    /**
     * Shows rd_button_status as last stored, which is the value from the latest parseSendData or
     * setter call.
     */
    @Override
    public String toString() {
        return "RpaSendData{" +
                "sbm_rpaDeviceSt=" + sbm_rpaDeviceSt +
                ", sbm_rpaDirectionSel=" + sbm_rpaDirectionSel +
                ", mPhoneBatt=" + mPhoneBatt +
                ", sbm_rpaDeviceFailReason=" + sbm_rpaDeviceFailReason +
                ", sbm_rpaCheckReq=" + sbm_rpaCheckReq +
                ", sbm_initGestureSt=" + sbm_initGestureSt +
                ", sbm_rpaCancelBtnStVD=" + sbm_rpaCancelBtnStVD +
                ", sbm_rpaCancelBtnSt=" + sbm_rpaCancelBtnSt +
                ", sbm_rpaBtnStVD=" + sbm_rpaBtnStVD +
                ", sbm_rpaBtnSt=" + sbm_rpaBtnSt +
                ", rd_button_status=" + rd_button_status +
                ", iphone_fingerPosn_x=" + iphone_fingerPosn_x +
                ", iphone_fingerPosn_y=" + iphone_fingerPosn_y +
                ", sbm_14_b_communicationSt=" + sbm_14_b_communicationSt +
                ", messageCounter=" + messageCounter +
                '}';
    }
}
