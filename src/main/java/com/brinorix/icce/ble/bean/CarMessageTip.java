/*
 * Turns a decoded CarMessage into sixteen yes/no warning flags. init assigns every flag from the
 * message's current fields and overwrites all earlier values, so the getters and toString reflect
 * only the last message passed in. Before any init call, all flags are false. A null message
 * causes a NullPointerException at the first field read.
 */
package com.brinorix.icce.ble.bean;

public class CarMessageTip {
    private boolean isFLDoorUnLockTip;//左前车门解锁标志
    private boolean isFRDoorUnLockTip;//右前车门解锁标志
    private boolean isFLDoorOpenTip;//左前车门标志
    private boolean isFRDoorOpenTip;//右前车门标志
    private boolean isTrunkOpenTip;//后盖标志
    private boolean isRLDoorOpenTip;//左后门标志
    private boolean isRRDoorOpenTip;//右后门标志
    private boolean isFLWindowOpenTip;//左前窗标志
    private boolean isFRWindowOpenTip;//右前窗标志
    private boolean isRLWindowOpenTip;//左后窗标志
    private boolean isRRWindowOpenTip;//右后窗标志
    private boolean isSunRoofOpenTip;//天窗标志
    private boolean isAtwsTip;//ATWS标志
    private boolean isGunUnLockTip;//充电枪标志
    private boolean isEngineTip;//上电状态标志
    private boolean isPLGM_doorOpenTip;//充电口盖标志

    public void init(CarMessage carMessage) {
        // Lock states count as a tip when they are 0, so any nonzero lock value clears the tip.
        this.isFLDoorUnLockTip = carMessage.mDriverDoorLockSt == 0;
        this.isFRDoorUnLockTip = carMessage.mPsngrDoorLockSt == 0;
        // Ajar states raise a tip only on exactly 1; the front, trunk and rear-left values come
        // from CarMessage's bit array and so are only ever 0 or 1.
        this.isFLDoorOpenTip = carMessage.mDriverDoorAjarSt == 1;
        this.isFRDoorOpenTip = carMessage.mPsngrDoorAjarSt == 1;
        this.isRLDoorOpenTip = carMessage.mRLDoorAjarSt == 1;
        this.isRRDoorOpenTip = carMessage.mRRDoorAjarSt == 1;
        this.isTrunkOpenTip = carMessage.mTrunkAjarSt == 1;

        // Window states likewise need exactly 1 to raise a tip.
        this.isFLWindowOpenTip = carMessage.mFL_WinSt == 1;
        this.isFRWindowOpenTip = carMessage.mFR_WinSt == 1;
        this.isRLWindowOpenTip = carMessage.mRL_WinSt == 1;
        this.isRRWindowOpenTip = carMessage.mRR_WinSt == 1;

        // The sunroof counts as open for any nonzero position value, not for one specific code.
        this.isSunRoofOpenTip = carMessage.mSunRoofPstSt != 0;

        // Values 0 and 1 both mean no alert, so for example 2 or 3 raises the tip.
        this.isAtwsTip = carMessage.mBCM_ATWS_St != 0 && carMessage.mBCM_ATWS_St != 1;

        // The charge-gun tip is raised when the gun state is 0.
        this.isGunUnLockTip = carMessage.mChargeGunSt == 0;

        // Any nonzero power state, whatever its code, sets this tip.
        this.isEngineTip = carMessage.mPowerStatus != 0;
        // Only codes 1, 3 and 5 count as open; 2, 4 and other codes do not.
        this.isPLGM_doorOpenTip = carMessage.mPLGM_DoorSt == 1 || carMessage.mPLGM_DoorSt == 3 || carMessage.mPLGM_DoorSt == 5;
    }

    @Override
    public String toString() {
        return "CarMessageTip{" +
                "isFLDoorUnLockTip=" + isFLDoorUnLockTip +
                ", isFRDoorUnLockTip=" + isFRDoorUnLockTip +
                ", isFLDoorOpenTip=" + isFLDoorOpenTip +
                ", isFRDoorOpenTip=" + isFRDoorOpenTip +
                ", isTrunkOpenTip=" + isTrunkOpenTip +
                ", isRLDoorOpenTip=" + isRLDoorOpenTip +
                ", isRRDoorOpenTip=" + isRRDoorOpenTip +
                ", isFLWindowOpenTip=" + isFLWindowOpenTip +
                ", isFRWindowOpenTip=" + isFRWindowOpenTip +
                ", isRLWindowOpenTip=" + isRLWindowOpenTip +
                ", isRRWindowOpenTip=" + isRRWindowOpenTip +
                ", isSunRoofOpenTip=" + isSunRoofOpenTip +
                ", isAtwsTip=" + isAtwsTip +
                ", isGunUnLockTip=" + isGunUnLockTip +
                ", isEngineTip=" + isEngineTip +
                ", isPLGM_doorOpenTip=" + isPLGM_doorOpenTip +
                '}';
    }

    /**
     * These getters only return flags set by init, and with no setters init is the only way to
     * change them.
     */
    public boolean isFLDoorUnLockTip() {
        return isFLDoorUnLockTip;
    }

    public boolean isFRDoorUnLockTip() {
        return isFRDoorUnLockTip;
    }

    public boolean isFLDoorOpenTip() {
        return isFLDoorOpenTip;
    }

    public boolean isFRDoorOpenTip() {
        return isFRDoorOpenTip;
    }

    public boolean isTrunkOpenTip() {
        return isTrunkOpenTip;
    }

    public boolean isRLDoorOpenTip() {
        return isRLDoorOpenTip;
    }

    public boolean isRRDoorOpenTip() {
        return isRRDoorOpenTip;
    }

    public boolean isFLWindowOpenTip() {
        return isFLWindowOpenTip;
    }

    public boolean isFRWindowOpenTip() {
        return isFRWindowOpenTip;
    }

    public boolean isRLWindowOpenTip() {
        return isRLWindowOpenTip;
    }

    public boolean isRRWindowOpenTip() {
        return isRRWindowOpenTip;
    }

    public boolean isSunRoofOpenTip() {
        return isSunRoofOpenTip;
    }

    public boolean isAtwsTip() {
        return isAtwsTip;
    }

    public boolean isGunUnLockTip() {
        return isGunUnLockTip;
    }

    public boolean isEngineTip() {
        return isEngineTip;
    }

    public boolean isPLGM_doorOpenTip() {
        return isPLGM_doorOpenTip;
    }
}
