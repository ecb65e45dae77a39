/*
 * Immutable record of a charging order: customer, creator, location from province down to street,
 * install and pack data, status with its StatusProcess, a nested Order, and display strings.
 */
package com.rentafen.car.charging.model

/**
 * Defaulted fields may be left out when constructing; only streetId and streetName default to
 * null, while addressDetail is nullable but defaults to empty.
 */
data class ChargingOrderDetailModel(
    val addressDetail: String? = "",
    val cityId: Int,
    val cityName: String,
    val createId: Int,
    val createName: String,
    val customerId: Int,
    val customerName: String,
    val customerTel: String,
    val districtId: Int,
    val districtName: String,
    val id: String,
    val carChargingNum: String,
    val installType: Int,
    val order: Order,
    val packNum: String,
    val packType: Int,
    val provinceId: Int,
    val provinceName: String,
    val remark: String,
    val status: Int,
    val statusProcess: StatusProcess,
    val streetId: Int? = null,
    val streetName: String? = null,
    val updateTime:String="",
    val commentStatus:Int = 0,
    val statusInfo:String = "",
    val titleInfo: String = "",
    val remarkInfo:String = "",
    val redirectUrl:String = "",
    val isStateGridRegion:Int =0,
)
