/*
 * Groups the buyer's identity, phone, province, city, offline shop and purchase type for saving a
 * booking.
 */
package com.rentafen.car.carpurchase.bean

/**
 * Every field is non-null, and equality and copy come from the data class.
 */
data class CarConfigBookingSaveRequest(
    val carSaleApolegamyId: Int,//套餐id
    val cityCode: String,
    val cityName: String,
    val identityNo: String,
    val identityType: Int,
    val offlineExperienceShopId: Int,
    val orderUserName: String,
    val phone: String,
    val phoneCode: String,
    val provinceCode: String,
    val provinceName: String,
    val buyType: String
)
