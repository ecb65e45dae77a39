/*
 * Holds one snapshot of vehicle status values as public int fields plus a float speed. The only
 * logic is in gearInfo, which is private and is read through getGearInfo so that its value can be
 * translated according to powerType.
 */
package com.quariria.key.park.internal.avp.subbusiness.bean;

public class AvpVehicleStatus {
    public int driverDoorStatus;


    public int passengerDoorStatus;

    public int rlDoorStatus;

    public int rrDoorStatus;


    public int flWindowStatus;

    public int frWindowStatus;

    public int rrWindowStatus;
    public int rlWindowStatus;
    public int sunRoofStatus;
    public int trunkStatus;

    public int chargingGunStatus;

    /**
     * Read by getGearInfo: only the value 0 turns on the gear translation.
     */
    public int powerType;
    public int powerStatus;

    public int driverDoorLockStatus;

    public int passengerLockStatus;
    public int msgCount;
    public int msgCheckSum;

    public int avpResRouteLeg;
    /**Vehicle SPeed*/
    public float vehicleSPeed;
    /**keyPositionStatus*/
    public int keyPositionStatus;
    /**vcuReadyStatus*/
    public int vcuReadyStatus;
    /**gearInfo*/
    private int gearInfo;

    public int bonnetStatus;


    public int SBM_Quit;

    public int AVP_QuitInd;


    public int AVP_RecInd;

    public int AVP_HAVPCtrlSigSrc;

    public int FAPA_APAAuthst;

    public int AVP_DrvReq;

    public int Avp_St;

    /**
     * Stores the raw value. The translation runs on every read, so setting powerType before or
     * after this call gives the same result.
     */
    public void setGearInfo(int gearInfo) {
        this.gearInfo = gearInfo;
    }

    /**
     * When powerType is 0, gear values 1..4 are mapped to the codes 12, 15, 14, 13.
     */
    public int getGearInfo() {
        // Example: powerType 0 with gearInfo 2 returns 15. With powerType 1 and gearInfo 2, or
        // with powerType 0 and gearInfo 5, the raw value is returned.
        if (powerType == 0x0 && gearInfo == 1) {
            return 12;
        }
        if (powerType == 0x0 && gearInfo == 2) {
            return 15;
        }
        if (powerType == 0x0 && gearInfo == 3) {
            return 14;
        }
        if (powerType == 0x0 && gearInfo == 4) {
            return 13;
        }
        return gearInfo;
    }

}
