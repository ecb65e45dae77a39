package com.pribenia.megasdk.api.vehicle.entity.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Door, lock, hood and charge-port states. Raw values follow the field comments: 0, 1, 2 reserved,
 * 3 invalid.
 */
public class DoorStatus {
    /**
     * Lock codes. UNLOCKED and OPEN share 0, and LOCKED and CLOSED share 1.
     */
    public static final int UNLOCKED = 0;
    public static final int LOCKED = 1;

    public static final int OPEN = 0;
    public static final int CLOSED = 1;
    /**
     * A field holding INVALID makes every is...Closed and is...Locked check return false.
     */
    public static final int INVALID = 3;


    // 前左车门锁状态 0-解锁 1-锁死 2-预留 3-无效
    @Expose
    @SerializedName("fl_door_lock_status")
    public int doorLockFrontLeftStatus = LOCKED;
    // 前右车门锁状态 0-解锁 1-锁死 2-预留 3-无效
    @Expose
    @SerializedName("fr_door_lock_status")
    public int doorLockFrontRightStatus = LOCKED;
    // 后左车门锁状态 0-开 1-关 2-预留 3-无效
    @Expose
    @SerializedName("rl_door_lock_status")
    public int doorLockRearLeftStatus = LOCKED;
    // 后右车门锁状态 0-开 1-关 2-预留 3-无效
    @Expose
    @SerializedName("rr_door_lock_status")
    public int doorLockRearRightStatus = LOCKED;

    // 前左车门微开状态 0-开 1-关 2-预留 3-无效
    @Expose
    @SerializedName("fl_door_ajar_status")
    public int doorFrontLeftStatus;
    // 前右车门微开状态 0-开 1-关 2-预留 3-无效
    @Expose
    @SerializedName("fr_door_ajar_status")
    public int doorFrontRightStatus;
    // 后左车门微开状态 0-开 1-关 2-预留 3-无效
    @Expose
    @SerializedName("rl_door_ajar_status")
    public int doorRearLeftStatus;
    // 后右车门微开状态 0-开 1-关 2-预留 3-无效
    @Expose
    @SerializedName("rr_door_ajar_status")
    public int doorRearRightStatus;

    // 车门锁闭状态 0-解锁 1-锁定 2-预留 3-无效
    @Expose
    @SerializedName("vehicle_lock_status")
    public int vehicleLockStatus;

    // 尾门微开状态 0-开 1-关 2-预留 3-无效
    @Expose
    @SerializedName("tailgate_ajar_status")
    public int tailgateStatus;
    // 引擎盖微开状态 0-开 1-关 2-预留 3-无效
    @Expose
    @SerializedName("engine_hood_ajar_status")
    public int engineHoodStatus;
    // 第一充放电口微开状态 0-开 1-关 2-预留 3-无效
    @Expose
    @SerializedName("first_charge_port_ajar_status")
    public int firstChargePortStatus;
    // 第二充放电口微开状态 0-开 1-关 2-预留 3-无效
    @Expose
    @SerializedName("second_charge_port_ajar_status")
    public int secondChargePortStatus;
    // 时间戳
    @Expose
    @SerializedName("sample_time")
    public long sampleTime;

    /**
     * Reads only the front-left and front-right lock fields.
     */
    public boolean isAllDoorLocked() {
        return isFrontLeftDoorLocked() && isFrontRightDoorLocked();
    }

    /**
     * The hood and tailgate are not part of this check.
     */
    public boolean isAllDoorClosed() {
        return isFrontLeftDoorClosed() && isFrontRightDoorClosed()
                && isRearLeftDoorClosed() && isRearRightDoorClosed();
    }

    /**
     * Both ports must report CLOSED. A reserved or invalid value counts as not closed.
     */
    public boolean isChargePortClosed() {
        return isFirstChargePortClosed() && isSecondChargePostClosed();
    }

    public boolean isFrontLeftDoorLocked() {
        return doorLockFrontLeftStatus == LOCKED;
    }

    public boolean isFrontRightDoorLocked() {
        return doorLockFrontRightStatus == LOCKED;
    }

    public boolean isFrontLeftDoorClosed() {
        return doorFrontLeftStatus == CLOSED;
    }

    public boolean isFrontRightDoorClosed() {
        return doorFrontRightStatus == CLOSED;
    }

    public boolean isRearLeftDoorClosed() {
        return doorRearLeftStatus == CLOSED;
    }

    public boolean isRearRightDoorClosed() {
        return doorRearRightStatus == CLOSED;
    }

    public boolean isTailGateClosed() {
        return tailgateStatus == CLOSED;
    }

    public boolean isEngineHoodClosed() {
        return engineHoodStatus == CLOSED;
    }

    public boolean isFirstChargePortClosed() {
        return firstChargePortStatus == CLOSED;
    }

    public boolean isSecondChargePostClosed() {
        return secondChargePortStatus == CLOSED;
    }
}
