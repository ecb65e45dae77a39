package com.rentafen.toolkit.extension

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Shows each of the views (nulls are skipped). */
fun show(vararg views: View?) {
    views.forEach { it?.visibility = View.VISIBLE }
}

/** Removes each of the views from the layout (nulls are skipped). */
fun hide(vararg views: View?) {
    views.forEach { it?.visibility = View.GONE }
}

/** Click listener that ignores taps within [delay] ms of the last accepted one. */
fun View.clickWithDelay(delay: Long = 1000L, block: (View) -> Unit) = setOnRxClick(delay, block)

fun View.clickWithInterval(interval: Long = 1000L, block: (View) -> Unit) = setOnRxClick(interval, block)

/** The same helpers for callers that name them through ViewExtensions. */
object ViewExtensions {
    @JvmStatic
    fun show(vararg views: View?) = com.rentafen.toolkit.extension.show(*views)

    @JvmStatic
    fun hide(vararg views: View?) = com.rentafen.toolkit.extension.hide(*views)

    @JvmStatic
    fun clickWithDelay(view: View, delay: Long, block: (View) -> Unit) = view.clickWithDelay(delay, block)

    @JvmStatic
    fun clickWithInterval(view: View, interval: Long, block: (View) -> Unit) = view.clickWithInterval(interval, block)
}
