package com.pribenia.megasdk.api.vehicle.ble;

/**
 * Most actions come in start and stop or open and close pairs; UNLOCK_CHARGE_PLUG has no partner.
 */
public enum BleAction {
    LOCK_DOORS,//锁车
    UNLOCK_DOORS,//解锁
    OPEN_TAILGATE,//打开后备箱
    CLOSE_TAILGATE,//关闭后备箱
    OPEN_WINDOW,//打开车窗
    CLOSE_WINDOW,//关闭车窗
    OPEN_ROOF_WINDOW,//打开天窗
    CLOSE_ROOF_WINDOW,//关闭天窗
    UNLOCK_CHARGE_PLUG,//开启充电开关
    START_LIGHT,//开启车灯
    STOP_LIGHT,//关闭车灯
    START_HORN,//开启汽车喇叭
    STOP_HORN//关闭汽车的喇叭
}
