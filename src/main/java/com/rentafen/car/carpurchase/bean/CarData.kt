/*
 * Immutable value of four string fields about a car, with data-class equality and copy.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect

data class CarData(
    val name: String,
    val optionalNames: String,
    val pic: String,
    val seriesName: String
) {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
