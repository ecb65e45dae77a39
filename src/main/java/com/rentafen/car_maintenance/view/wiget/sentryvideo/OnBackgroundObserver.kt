/*
 * Declares one callback that receives a SparseArray of strings and a background flag.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import android.util.SparseArray

interface OnBackgroundObserver {
    fun onActivityChanged(stack: SparseArray<String>, background: Boolean)
}
