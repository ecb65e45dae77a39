/*
 * Order details for cancellation, made Parcelable by @Parcelize generating the parcel code; every
 * field is mutable and null by default.
 */
package com.lanrifen.business.power.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PowerOrderCancelIntent(
    var orderTime: String? = null,
    var carPlate: String? = null,
    var carAddress: String? = null,
    var orderId: String? = null,
    var cancelMsg: String? = null
) : Parcelable
