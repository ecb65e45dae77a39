package com.rentafen.car_maintenance.viewmodel

/**
 * Formats using the default locale, e.g. 3.14159 becomes "3.14".
 */
fun Double.format2() = "%.2f".format(this)
