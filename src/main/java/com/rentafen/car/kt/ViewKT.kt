/*
 * Visibility helpers: show and showHide make a view visible only for 1, otherwise GONE or
 * INVISIBLE respectively; isShow checks for VISIBLE.
 */
package com.rentafen.car.kt

import android.view.View

fun View.show(number: Int) {
    visibility = if (number == 1) View.VISIBLE else View.GONE
}

fun View.showHide(number: Int) {
    visibility = if (number == 1) View.VISIBLE else View.INVISIBLE
}

fun View.isShow(): Boolean {
    return visibility == View.VISIBLE
}
