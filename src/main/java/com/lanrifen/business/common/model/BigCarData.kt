/*
 * Holds the prices, payments, loan, approval states and configuration text of one vehicle order as
 * a value that can be parceled.
 */
package com.lanrifen.business.common.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel read and write code, and Keep stops shrinking from removing or
 * renaming the class.
 */
@Parcelize
@Keep
data class BigCarData(
    val carTypeName: String,
    val subsidyTotalPrice: Double,
    val paidPrice: Double,
    val pendingPayment: Double,
    val approvedLoan: Double,
    val balanceStatus: Int,
    val approvalStatus: Int,
    val carConfigDetailData: String,
    val carUserId: Int,
    val bigpayId: String,
    val bigOrderType:Int,
    val totalPrice:Double,
    var wishId:Int? = null,
    var financialType:Int,
    var spread:Double

): Parcelable
