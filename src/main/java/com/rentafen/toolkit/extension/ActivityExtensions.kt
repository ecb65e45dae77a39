@file:JvmName("ActivityExtensions")

package com.rentafen.toolkit.extension

import android.app.Activity

/** Runs the block only while the activity is alive (not finishing or destroyed). */
fun Activity?.runChecked(block: () -> Unit) {
    if (this == null || isFinishing || isDestroyed) return
    block()
}
