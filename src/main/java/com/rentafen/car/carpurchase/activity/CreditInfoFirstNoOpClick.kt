package com.rentafen.car.carpurchase.activity

import android.view.View

/**
 * Click handler that ignores every click, including a null view.
 */
internal object CreditInfoFirstNoOpClick : (View?) -> Unit {
    override fun invoke(view: View?) { }
}
