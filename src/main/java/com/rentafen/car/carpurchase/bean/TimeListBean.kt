/*
 * Holds nullable, mutable lists of time items and date items.
 */
package com.rentafen.car.carpurchase.bean

data class TimeListBean(
    val list: MutableList<TimeListItem>?,
    val dateList: MutableList<TimeDateListItem>?
)
