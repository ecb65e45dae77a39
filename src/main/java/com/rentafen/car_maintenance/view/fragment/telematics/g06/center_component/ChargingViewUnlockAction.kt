/*
 * Builds a click action that opens a bottom-button confirmation dialog on the current activity.
 * When the dialog reports a result, it goes to ChargingViewUnlockDialogListener, which decides
 * whether to run click.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.compose.runtime.State
import androidx.fragment.app.FragmentActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.dialog.DialogUtil

internal class ChargingViewUnlockAction(
    private val gunStatus: State<Int>,
    private val click: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // gunStatus is read on each call, so the latest State value decides the result. A value of
        // 2 suppresses the dialog, and click then never runs.
        if (gunStatus.value != 2) {
            DialogUtil.showBottomBtnDialog(
                AppManager.getAppManager().currentActivity() as FragmentActivity,
                "确定解锁充电枪",
                "解锁充电枪",
                "车辆正在充电中，充电枪会被锁住。解锁充电枪即可拔出充电枪。",
                ChargingViewUnlockDialogListener(click),
                true
            )
        }
    }
}
