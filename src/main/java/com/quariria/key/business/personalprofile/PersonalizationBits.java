package com.quariria.key.business.personalprofile;

import com.quariria.key.vehicle.CalibrateLogTask;

/**
 * @description 个性化配置的bit位
 */

public final class PersonalizationBits {

    /**
     * 获取 被动解锁(车辆被动进入) 个性化设置 启用/禁用 bit位索引
     * @return bit位索引
     */
    public static int getPassiveUnlockBitIndex() {
        // Indexes count characters from the left of the profile string, not bits of a number; -1
        // means the brand has no such setting, and getBitValue treats -1 as out of range.
        switch (CalibrateLogTask.resolveBrand()) {
            case FAW:
            case GAC:
                return 3;
            // This brand shares index 4 with passive lock, so both settings flip together and
            // reportSettingChanges tracks them once.
            case GAC_AFTER:
                return 4;
            default:
                return -1;
        }

    }

    /**
     * 获取 被动锁车(车辆被动锁车) 个性化设置 启用/禁用 bit位索引
     * @return bit位索引
     */
    public static int getPassiveLockBitIndex() {
        switch (CalibrateLogTask.resolveBrand()) {
            case FAW:
            case GAC:
            case GAC_AFTER:
                return 4;
            default:
                return -1;
        }

    }

    /**
     * 获取 离车告警 个性化设置 启用/禁用 bit位索引
     * @return bit位索引
     */
    public static int getLeaveWarningBitIndex() {
        switch (CalibrateLogTask.resolveBrand()) {
            case FAW:
            case GAC:
            case GAC_AFTER:
                return 5;
            default:
                return -1;
        }

    }

}
