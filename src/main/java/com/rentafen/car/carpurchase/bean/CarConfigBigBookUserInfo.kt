/*
 * Carries a booking's buyer details as one immutable value: the person or enterprise identity, the
 * car user's identity, and the agreement and order references.
 */
package com.rentafen.car.carpurchase.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel write and read code from the constructor properties.
 */
@Parcelize
data class CarConfigBigBookUserInfo(
    val isPerson: Int,
    val name: String,
    val city: String,
    val shop: String,
    val identityNo: String?,
    val indentName: String?,
    val identityType: Int?,
    val phone: String,

    val enterpriseName: String,
    val enterpriseCode: String,

    val carUserName:String,
    val carIdentityType: Int?,
    val carIndentName:String?,
    val carIdentityNo:String?,

    val agreementName:String,
    val agreementId:Int,
    val orderId:String,
    val wishId:Number?,
    val modifyType:String,
): Parcelable
