/*
 * Defines twelve compile-time Int ids, numbered 0 to 11 with no gaps. Each id names one vehicle
 * information or settings entry, such as nickname, plate number, chassis number or sentinel mode.
 */
package com.rentafen.car_maintenance.data.ids

/**
 * No two values repeat, so a when over one of these ids picks out exactly one entry.
 */
object CarMoireItemId {

    /**
     * 车辆昵称
     */
    const val vehicleNickname = 0

    /**
     * 车牌号
     */
    const val vehicleNumber = 1

    /**
     * 车架号
     */
    const val chassisNumber = 2

    /**
     * 车辆软件版本
     */
    const val vehicleSoftwareVersion = 3

    /**
     * 网络服务
     */
    const val networkServices = 4

    /**
     * 数字证书
     */
    const val digitalCertificatesPackage = 5

    /**
     * 车辆证件
     */
    const val vehicleLicense = 6

    /**
     * 安防服务密码
     */
    const val securityServicePassword = 7

    /**
     * 紧急联系人
     */
    const val emergencyContact = 8

    /**
     * 哨兵模式
     */
    const val sentinelMode = 9

    /**
     * 车机壁纸
     */
    const val machineWallpaper = 10

    /**
     * 转向灯语
     */
    const val turnSignalLamp = 11
}
