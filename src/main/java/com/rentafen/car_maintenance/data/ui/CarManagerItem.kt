/*
 * Describes one car control entry as a type, a status stream, a label, an icon and a free payload.
 */
package com.rentafen.car_maintenance.data.ui

import androidx.annotation.DrawableRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * If no status is given, the flow emits only -1, once; obj stays mutable after construction.
 */
data class CarManagerItem(
    val type: CarControlItemType,
    val status: Flow<Int> = flowOf(-1),
    val desc: String = "",
    @DrawableRes val imgRes: Int = 0,
    var obj: Any? = null
) {
    /** The item under the names the local data source builds it with. */
    constructor(
        itemType: CarControlItemType,
        state: Flow<Int>,
        uvImageUrl: Any? = null,
        desc: String = "",
        @DrawableRes iconRes: Int = 0
    ) : this(itemType, state, desc, iconRes, uvImageUrl)
}
