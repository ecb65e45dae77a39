package com.rentafen.car_maintenance.helper

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.toastShortShow(msg: String) {
    // A detached fragment has a null context, in which case no toast is shown.
    context?.let {
        Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
    }
}

fun Fragment.toastLongShow(msg: String) {
    context?.let {
        Toast.makeText(it, msg, Toast.LENGTH_LONG).show()
    }
}

/** [Fragment.toastShortShow] with the fragment passed as the first argument. */
@JvmName("toastShortShowOf")
fun toastShortShow(fragment: Fragment, msg: String) = fragment.toastShortShow(msg)

/** [Fragment.toastLongShow] with the fragment passed as the first argument. */
@JvmName("toastLongShowOf")
fun toastLongShow(fragment: Fragment, msg: String) = fragment.toastLongShow(msg)
