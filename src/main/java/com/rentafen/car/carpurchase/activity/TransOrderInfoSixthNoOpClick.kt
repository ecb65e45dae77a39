/*
 * Click handler with an empty body; any view, even null, is ignored.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View

internal object TransOrderInfoSixthNoOpClick : (View?) -> Unit {
    override fun invoke(view: View?) { }
}
