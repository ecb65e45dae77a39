package com.rentafen.car.charging.model

/**
 * ChargingOrderCommitModel
 */
data class ChargingOrderCommitModel(
    val addressDetail: String,//详细家庭地址--必填
    val cityId: Long? = null,//市(安装)--必填
    val cityName: String? = "",//市(安装)--必填
    val districtId: Long? = null,//区(安装)
    val districtName: String? = null,//区(安装)
    val installType: Int,//1=需要安装
    val orderId: String,//订单id--必填
    val packNum: String? = null,//设备序列号
    val provinceId: Long,//省(安装)--必填
    val provinceName: String,//省(安装)--必填
    val remark: String? = null,//备注
    val streetId: Long? = null,//街道
    val streetName: String? = null,//街道
)
