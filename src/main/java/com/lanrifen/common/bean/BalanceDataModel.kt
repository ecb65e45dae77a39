/*
 * Parcelable balance snapshot: amount, invoice details, a status code, account name, two bank
 * account fields and a display flag, all required.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BalanceDataModel(
    val balancePrice: Double,
    val invoiceInformation: String,
    val balanceStatus: Int,
    val accountName: String,
    val bankAccount: String,
    val bankAccounts: String,
    val isShow: Boolean
) : Parcelable{
}
