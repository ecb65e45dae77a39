/*
 * Groups an ID number, name, front-photo URL and phone, all nullable.
 */
package com.rentafen.car.carpurchase.bean

data class AddIdentityCardRequestBean(
    val identityNo: String?,//证件号
    val identityName: String?,//证件姓名
    val identityFrontImageUrl: String?,//身份证正面照片
    val phone: String?//预留手机号
)
