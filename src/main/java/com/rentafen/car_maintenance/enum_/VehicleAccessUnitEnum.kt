package com.rentafen.car_maintenance.enum_

/**
 * Codes are sparse and grouped in ranges: 1 to 11 for body parts, 101 to 102 for cabin, 201 to 216
 * for power and charging, 301 to 304 for summary. Codes 4, 6, 8, 9 and 302 match no constant.
 */
enum class VehicleAccessUnitEnum(
    val stats: Int
) {
    NULL(-1),
    ALL(0),
    /** 车门信息*/
    DOOR(1),
    /** 车窗信息*/
    WINDOW(2),
    /** 天窗信息*/
    SUNROOF(3),
    /** 电子尾门信息*/
    HATCH(5),
    /** 车灯信息*/
    LIGHT(7),
    /** 喇叭信息*/
    HORN(10),
    /** 定位查询*/
    LOCATOR(11),
    /** 空调信息*/
    AIRCONDITION(101),
    /** 座椅信息*/
    SEAT(102),
    /** 动力信息*/
    POWER(201),
    /** 发动机信息*/
    ENGINE(202),
    /** 电池信息*/
    BATTERY(203),
    /** 刹车系统信息*/
    BRAKE(206),
    /** 胎压信息*/
    TYRE(207),
    /** 哨兵信息*/
    SENTRY(208),
    /** 电子围栏信息*/
    FENCE(209),
    /** 充电信息*/
    CHARGING(210),
    /** 电池预处理提醒*/
    BATTERYPRETREATMENT(211),
    /** 车机升级信息*/
    UPGRADE(212),
    /** 证照信息*/
    CERT(213),
    /** 数字钥匙信息*/
    DIANUMBER(214),
    /** 高低温天气信息*/
    HIGHLOWCHARGING(215),
    /** 充电枪信息*/
    CHARGER(216),
    /** 概览信息*/
    OVERVIEW(301),
    /** 环境空间信息*/
    ENVIRONMENT(303),
    /** 位置信息*/
    POSITION(304)
}
