/*
 * Holds a payment's amounts and status codes as a Parcelable.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Balance and approval statuses are mutable; the other fields stay fixed after construction.
 */
@Parcelize
data class PayDataModel(
    val totalPrice: Double, // 总额
    val paidPrice: Double, // 已付金额
    val pendingPayment: Double, // 待付
    val approvedLoan: Double, // 授信批款
    var balanceStatus: Int,
    var approvalStatus: Int,
    val tailPaymentStatus: Int
) :Parcelable
