/*
 * Singleton click handler; invoking it has no effect on the view.
 */
package com.rentafen.car.charging.activity

import android.view.View

/**
 * 点击不做处理
 */

internal object ChargeStatusNoneInfoClick :
    Function1<View, Unit> {
    override fun invoke(it: View) {
    }
}
