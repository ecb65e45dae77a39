/*
 * Parcelable city code and name; as a plain class, it compares by identity.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class StoreCityModel(val code: String, val cityName: String) : Parcelable
