/*
 * Pairs one configuration key with its string value, parcelable for passing between Android
 * components.
 */
package com.rentafen.car.carpurchase.bean.select

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class CarConfigDetail(val configKey: String, val configValue: String) : Parcelable
