/*
 * Parcelable pair of city code and name; plain class, so equality is by reference.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class OfflineStoreCityModel(val authorizeCityAdCode: String, val authorizeCity: String) :
    Parcelable
