/*
 * One selectable date entry; isChoose is its only mutable field.
 */
package com.rentafen.car.carpurchase.bean

data class TimeDateListItem(
    val date: String,
    val dayOfweek: String,
    val year: String,
    var isChoose: Boolean = false
)
