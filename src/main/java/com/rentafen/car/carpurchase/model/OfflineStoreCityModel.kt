/*
 * Parcelable city name with its ad code; not a data class, so instances compare by identity.
 */
package com.rentafen.car.carpurchase.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class OfflineStoreCityModel(
        val authorizeCityAdCode: String,
        val authorizeCity: String,
) : Parcelable
