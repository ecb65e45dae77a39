/*
 * Shows a short toast with a fixed cancel message first, then runs the wrapped cancel callback.
 */
package com.rentafen.car_maintenance.view.activity.compose

import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class CancelWithToastAction (val cancelHandleMachineWallpaper: () -> Unit) : () -> Unit {
    override fun invoke() {
        ToastUtil.toastShortMessage("取消")
        cancelHandleMachineWallpaper()
    }
}
