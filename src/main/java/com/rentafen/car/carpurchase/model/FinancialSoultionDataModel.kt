/*
 * Immutable financing plan with down payment, monthly amount, approved loan and period, all stored
 * as strings.
 */
package com.rentafen.car.carpurchase.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FinancialSoultionDataModel(
        val downPayment: String,
        val monthlyOffering: String,
        val approvedLoan: String,
        val period: String,
) : Parcelable
