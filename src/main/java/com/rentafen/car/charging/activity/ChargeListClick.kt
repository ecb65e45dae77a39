/*
 * Click handler whose invoke does nothing, for places that require a listener.
 */
package com.rentafen.car.charging.activity

import android.view.View

/**
 * 点击不做处理
 */
internal object ChargeListClick : Function1<View, Unit> {
  override fun invoke(it: View) {
  }
}
