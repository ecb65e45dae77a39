/*
 * Parcelable cancel-order result holding a numeric status code and its text value.
 */
package com.rentafen.car.maintenance.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CancelOrderModel(
    val statusCode: Int,
    val statusValue: String,
) : Parcelable
