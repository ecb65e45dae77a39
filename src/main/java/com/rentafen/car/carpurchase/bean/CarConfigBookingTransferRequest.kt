/*
 * Pairs an order id with buyer identity, phone, province, city and a string service shop id for a
 * booking transfer.
 */
package com.rentafen.car.carpurchase.bean

data class CarConfigBookingTransferRequest(
    val carOrderBaseId: String,//订单号
    val cityCode: String,
    val cityName: String,
    val dmsServiceShopId: String,
    val identityNo: String,
    val identityType: Int,
    val orderUserName: String,
    val phone: String,
    val phoneCode: String,
    val provinceCode: String,
    val provinceName: String
)
