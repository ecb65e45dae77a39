@file:JvmName("ViewExtensions")

package com.rentafen.toolkit.extension

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Click listener that ignores taps within [delay] ms of the last accepted one. */
fun View.clickWithDelay(delay: Long = 1000L, block: (View) -> Unit) = setOnRxClick(delay, block)

fun View.clickWithInterval(interval: Long = 1000L, block: (View) -> Unit) = setOnRxClick(interval, block)
