/*
 * Holds one map search result, parcelable so it can be passed between Android components.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only location, province and city accept null; isSelect starts false and can change later.
 */
@Parcelize
class MapSearchResultModel(
    val name: String,
    val location: Location?,
    val address: String,
    val province: String?,
    val city: String?,
    val district: String,
    val adcode: String,
    val uid: String,
    var isSelect: Boolean = false
): Parcelable
