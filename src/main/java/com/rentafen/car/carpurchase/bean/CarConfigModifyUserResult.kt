/*
 * Holds the buyer, car-user, province and city, enterprise and store details for the car order
 * named by carOrderBaseId.
 */
package com.rentafen.car.carpurchase.bean

/**
 * Only buyerType and carOrderBaseId are non-null, so callers must null-check every other field
 * before use.
 */
data class CarConfigModifyUserResult(

    val buyerIdentityNo: String?,
    val buyerIdentityType: String?,
    val buyerName: String?,
    val buyerPhone: String?,
    val buyerType: String,
    val carOrderBaseId: String,
    val carUserId: String?,
    val carUserIdentityNo: String?,
    val carUserIdentityType: String?,
    val carUserName: String?,
    val carUserPhone: String?,
    val cityCode: String?,
    val cityName: String?,
    val enterpriseCode: String?,
    val enterpriseName: String?,
    val orderUserId: String?,
    val provinceCode: String?,
    val provinceName: String?,
    val storeName: String?,
    val storeNumber: String?

)
