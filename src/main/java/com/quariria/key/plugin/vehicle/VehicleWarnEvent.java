/*
 * Integer warning codes 1–8 that getWarnItemList places in its result; the class is
 * package-private, so outside this package only the numbers themselves can be seen.
 */
package com.quariria.key.plugin.vehicle;

/**
 * 车状态需要处理的事件，车门、引擎盖、后备箱盖等
 */

class VehicleWarnEvent {
    /* 车门未锁 */
    public static final int UN_DOOR_LOCKED = 1;
    /* 车门打开 */
    public static final int UN_DOOR_CLOSED = 2;
    /* 后备箱未关闭 */
    public static final int UN_TRUNK_CLOSED = 3;
    /* 天窗未关闭 */
    public static final int UN_SKYLIGHT_CLOSED = 4;
    /* 车窗未关闭 */
    public static final int UN_WINDOWS_CLOSED = 5;
    /* 电源未关闭 */
    public static final int POWER_FAILURE = 6;
    /* 引擎盖未关闭 */
    public static final int UN_HOOD_CLOSED = 7;
    /* 充电枪未锁止 */
    public static final int UN_CHARGER_LOCKED = 8;

    /**
     * Instances carry no state; the codes are used as static constants.
     */
    public VehicleWarnEvent() {}
}
