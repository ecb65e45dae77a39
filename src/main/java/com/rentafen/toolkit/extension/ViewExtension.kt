package com.rentafen.toolkit.extension

import android.os.SystemClock
import android.view.View

/** Time of the last click accepted by [isDoubleClick]; the first call always passes, however soon after boot. */
private var lastGlobalClickTime = -500L

/**
 * True when called again within 500 ms of the last accepted call (the second tap of a double
 * click); the first call of a burst is accepted and returns false.
 */
fun isDoubleClick(): Boolean {
    val now = SystemClock.elapsedRealtime()
    if (now - lastGlobalClickTime < 500L) return true
    lastGlobalClickTime = now
    return false
}

/**
 * Click listener that ignores taps coming within [interval] ms of the last accepted one.
 */
fun View.setOnRxClick(interval: Long = 1000L, block: (View) -> Unit) {
    // the first tap always passes, however soon after boot it comes
    var last = -interval
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            block(v)
        }
    }
}

/** The same with the default interval of 1000 ms, for a ready-made listener function. */
fun View.setOnRxClick(block: (View) -> Unit) {
    setOnRxClick(1000L, block)
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides each of the views (nulls are skipped). */
fun gone(vararg views: View?) {
    views.forEach { it?.visibility = View.GONE }
}

/** Shows each of the views (nulls are skipped). */
fun visible(vararg views: View?) {
    views.forEach { it?.visibility = View.VISIBLE }
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Shows the view when [visible], else removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The same for a view given as argument (nothing for null). */
@JvmName("setVisibleOf")
fun setVisible(view: View?, visible: Boolean) {
    view?.setVisible(visible)
}

fun View.click(block: (View) -> Unit) = setOnRxClick(1000L, block)

fun View.onClick(block: (View) -> Unit) = setOnRxClick(1000L, block)

fun View.clickWithTrigger(time: Long = 600L, block: (View) -> Unit) = setOnRxClick(time, block)

fun View.clickDelayTime(time: Long = 1000L, block: (View) -> Unit) = setOnRxClick(time, block)

fun View.clickThrottled(time: Long = 1000L, block: (View) -> Unit) = setOnRxClick(time, block)

fun View.debounceClick(time: Long = 1000L, block: (View) -> Unit) = setOnRxClick(time, block)

fun View.onDebouncedClick(time: Long = 1000L, block: (View) -> Unit) = setOnRxClick(time, block)

fun View.onSingleClick(time: Long = 1000L, block: (View) -> Unit) = setOnRxClick(time, block)

fun View.setOnClick(time: Long = 1000L, block: (View) -> Unit) = setOnRxClick(time, block)

fun View.throttleClick(time: Long = 1000L, block: (View) -> Unit) = setOnRxClick(time, block)

/** Makes the view visible (alias of [visible]). */
fun View.display() {
    visibility = View.VISIBLE
}

/** Clears the view's background so what lies under it shows. */
fun View.transparent() {
    setBackgroundColor(android.graphics.Color.TRANSPARENT)
}
