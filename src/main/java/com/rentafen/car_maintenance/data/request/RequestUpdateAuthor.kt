package com.rentafen.car_maintenance.data.request

/**
 * As a data class, equals and hashCode compare authorConfigId by array identity, not by contents.
 */
data class RequestUpdateAuthor(
    val authorType: Int,                       //授权对象 2家人 3朋友 4司机
    val authorEndTime: String?,                   //授权车辆失效时间
    val authorConfigId: IntArray?,              //被授权人的车辆配置权限 1车门锁 2车辆启动 3车辆盗警 4车窗 5空调 6360 7左前电动控制 8右前电动控制 9左后电动控制 10右后电动控制 11座椅加热 12座椅通风 13SVT 20散热器运作配置(XPENG)
    val id :Int,
)
