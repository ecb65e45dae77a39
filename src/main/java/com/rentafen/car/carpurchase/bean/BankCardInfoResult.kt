/*
 * Holds one bank card record as immutable, non-null values, including its default flag, contract
 * and image URLs, and province and city names with codes.
 */
package com.rentafen.car.carpurchase.bean

data class BankCardInfoResult(
    val belongBank: String,
    val cardId: Int,
    val cardName: String,
    val cardNo: String,
    val contractPdfUrl: String,
    val isDefault: Boolean,
    val provinceCityName: String,
    val provinceCode: String,
    val provinceName: String,
    val cityCode: String,
    val cityName: String,
    val cardFrontImageUrl: String

)
