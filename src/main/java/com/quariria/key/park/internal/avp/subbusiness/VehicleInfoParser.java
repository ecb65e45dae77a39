/*
 * Unpacks a packed vehicle status frame into an AvpVehicleStatus using fixed bit positions in
 * bytes 0 to 11, so the input array must hold at least 12 bytes. Besides returning the status,
 * each call replaces the public static info field with a new Info summary built from it. That
 * field therefore always holds the most recent decode. Info keeps the status as a number and the
 * recognition, quit and driver-request codes as upper-case hex strings.
 */
package com.quariria.key.park.internal.avp.subbusiness;

import com.quariria.key.park.internal.avp.subbusiness.bean.AvpVehicleStatus;

public class VehicleInfoParser {

    public static class Info {
        public int avpStatus;
        public String avpRecInd;
        public String avpQuitInd;
        public String avpDriverRequest;
        public float speed;
        public int distance;
        public int powerStatus;

        /**
         * Formats each code as 0x followed by upper-case hex with no padding; for example, a quit
         * value of 26 becomes "0x1A" and 5 becomes "0x5".
         */
        public Info(int avp_st, int avp_rec_ind, int avp_quit_ind, int avp_drv_req) {
            this.avpStatus = avp_st;
            this.avpRecInd = String.format("0x%s", Integer.toHexString(avp_rec_ind).toUpperCase());
            this.avpQuitInd = String.format("0x%s", Integer.toHexString(avp_quit_ind).toUpperCase());
            this.avpDriverRequest = String.format("0x%s", Integer.toHexString(avp_drv_req).toUpperCase());

        }

        public int getAvpStatus() {
            return avpStatus;
        }

        public void setAvpStatus(int avpStatus) {
            this.avpStatus = avpStatus;
        }

        public String getAvpRecInd() {
            return avpRecInd;
        }

        public void setAvpRecInd(String avpRecInd) {
            this.avpRecInd = avpRecInd;
        }

        public String getAvpQuitInd() {
            return avpQuitInd;
        }

        public void setAvpQuitInd(String avpQuitInd) {
            this.avpQuitInd = avpQuitInd;
        }

        public String getAvpDriverRequest() {
            return avpDriverRequest;
        }

        public void setAvpDriverRequest(String avpDriverRequest) {
            this.avpDriverRequest = avpDriverRequest;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }

    /**
     * Overwritten by every getAvpVehicleStatus call and null until the first call.
     */
    public static Info info;

    public static AvpVehicleStatus getAvpVehicleStatus(byte[] current) {
        AvpVehicleStatus avpVehicleStatus = new AvpVehicleStatus();
        // Byte 0 holds the roof in the low nibble, power in bits 4-5 and key position in bits 6-7;
        // the masks also strip the sign extension that >> applies to a negative byte.
        avpVehicleStatus.sunRoofStatus = (current[0] & 0xF);// Sun roof window
        // status 天窗状态
        avpVehicleStatus.powerStatus = (current[0] >> 4) & 3; //Vehicle power status 车辆电源状态
        avpVehicleStatus.keyPositionStatus = (current[0] >> 6) & 3; //Key position
        // Byte 1 holds one flag per bit, from the trunk at bit 0 up to the driver door lock at bit
        // 7.
        avpVehicleStatus.trunkStatus = (current[1]) & 1;// Trunk status 后备箱
        avpVehicleStatus.bonnetStatus = (current[1] >> 1) & 1; // Bonnet status
        // 前机舱盖
        avpVehicleStatus.rrDoorStatus = (current[1] >> 2) & 1; // RR Door status
        // 右后门
        avpVehicleStatus.rlDoorStatus = (current[1] >> 3) & 1; // RL Door status
        // 左后门
        avpVehicleStatus.passengerDoorStatus = (current[1] >> 4) & 1; // passengerDoor status 副驾驶门
        avpVehicleStatus.driverDoorStatus = (current[1] >> 5) & 1; // Driver's Door status 主驾驶门
        avpVehicleStatus.passengerLockStatus = (current[1] >> 6) & 1; // passengerDoor lock status 副驾驶门锁
        avpVehicleStatus.driverDoorLockStatus = (current[1] >> 7) & 1; // driver's Door lock status 主驾驶门锁
        // Byte 2 packs four 2-bit window fields, from rear right at the bottom to front left at
        // the top.
        avpVehicleStatus.rrWindowStatus = (current[2] & 3); // RR Window status
        // 右后窗
        avpVehicleStatus.rlWindowStatus = (current[2] >> 2) & 3; // RL Window
        // status 左后窗
        avpVehicleStatus.frWindowStatus = (current[2] >> 4) & 3; // FR Window
        // status副驾驶窗
        avpVehicleStatus.flWindowStatus = (current[2] >> 6) & 3; // FL Window status
        // 主驾驶窗

        avpVehicleStatus.chargingGunStatus = current[3] & 3; // Charge Gun status 充电枪插接状态
        avpVehicleStatus.powerType = ((current[3] >> 2) & 1);
        avpVehicleStatus.vcuReadyStatus = ((current[3] >> 3) & 1); // vcuReadyStatus
        // Gear is the high nibble of byte 3; the 0x0F mask keeps it in 0-15 even when the byte is
        // negative.
        int gear = (current[3] >> 4) & 0x0F;

        avpVehicleStatus.setGearInfo(gear);

        // Bit 5 of byte 4 marks whether the speed value is valid.
        boolean vehicleSPeedQF = ((current[4] >> 5) & 1) == 1;
        // Speed is 13 bits: the low 5 bits of byte 4 above byte 5. The mask removes the flag bit
        // and any sign extension; for example, bytes 0x21 and 0x2C give 0x212C & 0x1FFF = 300, and
        // 300 × 0.0526 = 15.78.
        int vehicleSPeed = (current[4] << 8) + (current[5] & 0xFF);//车速低八位
        vehicleSPeed &= 0x1FFF;
        // A speed whose valid flag is 0 reads as 0.
        avpVehicleStatus.vehicleSPeed = vehicleSPeedQF ? (vehicleSPeed * 0.0526f) : 0.0f;

        // Byte 6 holds the status in bits 0-2, recognition in bits 3-5 and authorization state in
        // bits 6-7.
        avpVehicleStatus.Avp_St = (current[6]) & 7; //byte 6 7-6  5-3  2-0
        avpVehicleStatus.AVP_RecInd = ((current[6] >> 3) & 7);
        avpVehicleStatus.FAPA_APAAuthst = ((current[6] >> 6) & 3);

        // The quit indication is 6 bits (0-63), with the control signal source in the top two
        // bits.
        avpVehicleStatus.AVP_QuitInd = (current[7]) & 0x3f;//byte 7 7-6  5-0
        avpVehicleStatus.AVP_HAVPCtrlSigSrc = ((current[7] >> 6) & 3);

        // Driver request uses bits 0-5 and SBM_Quit uses bit 6; bit 7 of byte 8 is not read.
        avpVehicleStatus.AVP_DrvReq = ((current[8]) & 0x3f);//Byte8 7  6 5-0
        avpVehicleStatus.SBM_Quit = ((current[8] >> 6) & 1);

        avpVehicleStatus.avpResRouteLeg = (current[9] & 0xff);//byte09

        // Only the low nibble of the counter and the checksum byte as received are stored; neither
        // is compared here.
        avpVehicleStatus.msgCount = (current[10] & 0x0f);//byte10 7-4  3-0
        avpVehicleStatus.msgCheckSum = (current[11] & 0xff);//byte11

        info = new Info(avpVehicleStatus.Avp_St, avpVehicleStatus.AVP_RecInd, avpVehicleStatus.AVP_QuitInd, avpVehicleStatus.AVP_DrvReq);
        info.speed = avpVehicleStatus.vehicleSPeed;
        // Speed and distance copy the decoded values, and distance is the unsigned route-leg byte
        // in the range 0-255.
        info.setDistance(avpVehicleStatus.avpResRouteLeg);
        info.powerStatus = avpVehicleStatus.powerStatus;

        return avpVehicleStatus;
    }

}
