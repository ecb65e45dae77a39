/*
 * Parcelable pair of lat and lng values, both held as non-null strings.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Location(val lat: String, val lng: String):Parcelable
