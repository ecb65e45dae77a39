/*
 * Parcelable value holding a searched place's name, address and coordinates as strings.
 */
package com.lanrifen.business.power.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchLocationItemModel(val name: String, val address: String, val longitude: String, val latitude: String) : Parcelable
