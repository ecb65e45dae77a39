package com.rentafen.car_maintenance.repository

/**
 * 判断是否在数组中
 * @param args IntArray
 * @receiver Int?
 * @return Boolean
 */
fun Int?.inArray(vararg args: Int): Boolean {
    // Null gives false, and empty args gives false.
    return !(this == null || this !in args)
}

/**
 * 判断是否在数组中, with the value passed as the first argument.
 */
@JvmName("inArrayOf")
fun inArray(value: Int?, vararg args: Int): Boolean = value.inArray(*args)
