/*
 * Immutable holder of four required strings: an expert's name and phone plus an area and a
 * province name.
 */
package com.rentafen.car.charging.model

import com.meituan.robust.ChangeQuickRedirect

class PowerSpeciallistModel(
        val expertName: String,
        val expertPhone: String,
        val areaName: String,
        val expertProvince: String) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
