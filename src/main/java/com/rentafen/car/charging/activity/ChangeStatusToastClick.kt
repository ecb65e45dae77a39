/*
 * Click handler that shows a long toast asking the user to wait 10 seconds before starting.
 */
package com.rentafen.car.charging.activity

import android.view.View

internal class ChangeStatusToastClick(val activity: ActiveChargeActionActivity) :
  Function1<View, Unit> {
  override fun invoke(it: View) {
    activity.showToastLong(
      "为保障充电安全，请稍等10秒后再操作启动"
    )
  }

}
