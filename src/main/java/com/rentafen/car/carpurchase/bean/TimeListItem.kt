/*
 * A time entry with a tag and a changeable chosen flag.
 */
package com.rentafen.car.carpurchase.bean

/**
 * isChoose starts false and, being var, can be toggled in place.
 */
data class TimeListItem(val time:String,val tag:String,var isChoose:Boolean = false)
