/*
 * Confirms the all-weather option. It first sets the two shared selection states so that
 * all-weather is on and custom is off, then logs the custom value. Only while the switch state is
 * on does it show a loading dialog and ask the view model to configure the thermostatic cockpit
 * task. The round-the-clock flag decides whether the call uses the current task id or 0.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel
import kotlin.jvm.internal.Ref

private class ThermostaticSeatConfirmAction(
    private val curActivity: Activity?,
    private val isRoundTheClock: Ref.BooleanRef,
    private val viewModel: CarMaontenanceThermostaticCockpitViewModel,
    private val customIsSelectedDelegate: MutableState<Boolean>,
    private val allWeatherIsSelectedDelegate: MutableState<Boolean>,
    private val switchButtonStatusDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        customIsSelectedDelegate.value = false
        allWeatherIsSelectedDelegate.value = true
        CommonSimpleLog.e(
            "全天候",
            "wtf?????: ${customIsSelectedDelegate.value}",
            "flyme"
        )
        // The selection change above still takes effect when the switch is off; only the loading
        // dialog and the view-model call are skipped.
        if (!switchButtonStatusDelegate.value) return
        DialogUtil.showLoadingDialog(
            curActivity as FragmentActivity,
            "加载中…"
        )
        // Both branches pass the same arguments except the first two: the current task id with 2
        // in this branch, or 0 with 1 in the other.
        if (this.isRoundTheClock.element) {
            // If taskId holds null, no configuration call is made.
            viewModel.taskId.value?.let {
                viewModel.configThermostaticCockpitTask(
                    it,
                    2,
                    7,
                    15,
                    "1,2,3,4,5,6,7",
                    2,
                    1,
                    0,
                    1,
                    1,
                    ""
                )
            }
        } else {
            viewModel.configThermostaticCockpitTask(
                0,
                1,
                7,
                15,
                "1,2,3,4,5,6,7",
                2,
                1,
                0,
                1,
                1,
                ""
            )
        }
    }
}
