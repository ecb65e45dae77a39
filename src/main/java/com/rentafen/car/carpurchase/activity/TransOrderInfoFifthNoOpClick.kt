/*
 * Click handler that ignores every click, including a null view.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View

internal object TransOrderInfoFifthNoOpClick : (View?) -> Unit {
    override fun invoke(view: View?) { }
}
