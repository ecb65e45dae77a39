package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The configuration of the vehicle.
 * 操作开关, 车辆守卫状态
 *
 */
public class MegaVehicleConfiguration {

    /**
     *  A set of operations which can be triggered by the user remotely.
     *  操作开关
     */
    @SuppressWarnings("unused")
    public static class OperationSwitch {
        /**
         *  The remote switch. 1代表开启，2代表关闭
         */
        @SerializedName("Vehl:Func:RemoteSts")
        public String remoteStatus = "2";
        /**
         *  The driver seat heat control switch. 1代表开启，2代表关闭
         */
        @SerializedName("Vehl:Remote:DriverSeatHeatCtrlSts")
        public String driverSeatHeatCtrlSts = "2";
        /**
         *  The driver seat cool control switch. 1代表开启，2代表关闭
         */
        @SerializedName("Vehl:Remote:DriverSeatCoolCtrlSts")
        public String  driverSeatCoolCtrlSts = "2";
        /**
         *  The co-driver seat heat control switch. 1代表开启，2代表关闭
         */
        @SerializedName("Vehl:Remote:CoDriverSeatHeatCtrlSts")
        public String  coDriverSeatHeatCtrlSts = "2";
    }

    /**
     * Status values are strings, "1" for guarding and "2" for not; an absent key keeps the default
     * "2".
     */
    @SuppressWarnings("unused")
    public static class GuardSetting {
        /**
         *  The vehicle smart guard executing status. 1代表守卫中，2代表未守卫
         */
        @SerializedName("Vehl:Func:GuardSts")
        public String guardStatus = "2";
        /**
         *  The vehicle smart guard CollisionWarning status. 1代表守卫中，2代表未守卫
         */
        @SerializedName("Vehl:Guard:CollisionWarningSts")
        public String collisionWarningStatus = "2";

        /**
         *  The vehicle smart guard SVT status. 1代表守卫中，2代表未守卫
         */
        @SerializedName("Vehl:Guard:SVTSts")
        public String svtStatus = "2";
        /**
         *  The vehicle smart guard LDU status. 1代表守卫中，2代表未守卫
         */
        @SerializedName("Vehl:Guard:LDUSts")
        public String lduStatus = "2";
    }

    /**
     * "1" means on and "2" means off; defaults are "2" when a key is absent.
     */
    @SuppressWarnings("unused")
    public static class MediaSetting {
        /**
         *  The cloud album switch status. 1代表开启，2代表关闭
         */
        @SerializedName("Vehl:Media:CloudAlbumSts")
        public String cloudAlbumStatus = "2";
        /**
         *  The multi themes switch status. 1代表开启，2代表关闭
         */
        @SerializedName("Vehl:Media:MultiThemesSts")
        public String multiThemesStatus = "2";
    }

    /**
     * 救援设置
     */
    public static class LduSetting {
        /**
         * Unlike the other groups it has no default, so an absent key leaves it null.
         */
        @SerializedName("Vehl:LDU:AutoSelfRescueSts")
        public String autoSelfRescue;
    }

    /**
     * The group fields default to null when their object is missing, even though the inner fields
     * default to "2".
     */
    @SerializedName(value = "operation_switch")
    public OperationSwitch operationSwitch;

    @SerializedName(value = "guard_setting")
    public GuardSetting guardSetting;

    @SerializedName(value = "media_setting")
    public MediaSetting mediaSetting;
    /**
     * 救援设置
     */
    @SerializedName(value = "ldu_setting")
    public LduSetting lduSetting;

}
