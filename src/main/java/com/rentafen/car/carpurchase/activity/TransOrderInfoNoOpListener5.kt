/*
 * A click action that ignores its nullable view and does nothing.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View

internal object TransOrderInfoNoOpListener5 : Function1<View?, Unit> {
    override fun invoke(view: View?) {}
}
