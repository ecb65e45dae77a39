/*
 * A click action that ignores its view argument and has no effect.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View

internal object CreditInfoNoOpListener7 : Function1<View?, Unit> {
    override fun invoke(view: View?) {}
}
