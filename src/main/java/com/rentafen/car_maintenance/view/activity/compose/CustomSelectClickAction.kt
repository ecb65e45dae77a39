/*
 * Handles a tap on the custom reservation option. It marks custom as selected and all-weather as
 * unselected, runs clientCustom, then reads the view model's task list. With no custom tasks, it
 * shows a dialog handled by ThermostaticSeatDialogHandler. Otherwise, when the switch is on, it
 * shows a loading dialog and has the cockpit view configure one custom task.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.rentafen.car_maintenance.utils.DialogUtilForHtml
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel

class CustomSelectClickAction(
    private val clientCustom: () -> Unit,
    private val viewModel: CarMaontenanceThermostaticCockpitViewModel,
    private val curActivity: Activity?,
    private val cockpitView: ThermostaticCockpitView,
    private val allWeatherIsSelected: MutableState<Boolean>,
    private val customIsSelected: MutableState<Boolean>,
    private val switchButtonStatus: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The selection states are changed before any check, so custom stays selected even when
        // the dialog path returns early.
        allWeatherIsSelected.value = false
        customIsSelected.value = true
        clientCustom()

        val thermostaticCockpitTasks = viewModel.thermostaticCockpitTasks.value

        // Count custom (not round-the-clock) reservations
        var count = 0
        if (thermostaticCockpitTasks != null && thermostaticCockpitTasks.isNotEmpty()) {
            for (i in thermostaticCockpitTasks.indices) {
                if (thermostaticCockpitTasks[i].roundTheClock == 0) {
                    count++
                }
            }
        }

        // A null or empty list, or one with no roundTheClock 0 task, prompts the user to add a
        // time and ends the method here.
        if (count == 0) {
            DialogUtilForHtml.showAlertDialogNoTitleForHtml(
                curActivity as FragmentActivity,
                "请添加自定义预约时间后，再打开恒温座舱。",
                "添加预约",
                "取消",
                ThermostaticSeatDialogHandler(
                    curActivity,
                    viewModel,
                    allWeatherIsSelected,
                    customIsSelected
                )
            )
            return
        }

        // With the switch off, the method ends after updating the selection and configures no
        // task.
        val swb = switchButtonStatus.value

        if (swb && thermostaticCockpitTasks != null && thermostaticCockpitTasks.isNotEmpty()) {
            // Only the first task with roundTheClock 0 is configured, because return stops the
            // loop; for example, values [1, 0, 0] configure index 1 only.
            for (i in thermostaticCockpitTasks.indices) {
                val data = thermostaticCockpitTasks[i]
                if (data.roundTheClock == 0) {
                    DialogUtil.showLoadingDialog(curActivity as FragmentActivity, "加载中…")
                    cockpitView.configThermostaticCockpitTask(
                        viewModel,
                        data,
                        1,
                        1,
                        ""
                    )
                    return
                }
            }
        }
    }
}
