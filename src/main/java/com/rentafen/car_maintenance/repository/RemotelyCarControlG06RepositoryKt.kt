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
