package com.rentafen.car.carpurchase.bean

/**
 * Request body for adding a bank card; every field may be null, and cardId is sent alongside the
 * card details.
 */
data class AddBankCardRequest(
    val belongBank: String?,//银行名称
    val cardFrontImageUrl: String?,//银行卡正面照片
    val cardName: String?,//银行卡名称
    val cardNo: String?,//银行卡号
    val cityCode: String?,//银行卡市区编码
    val cityName: String?,//银行卡市区名称
    val phone: String?,//注册预留手机号
    val provinceCode: String?,//银行卡省份编码
    val provinceName: String?,//银行卡省份名称
    val cardId: String?

)
