/*
 * Counts the cockpit tasks whose roundTheClock is 0. While there are fewer than three, it asks the
 * view model to add an open time; otherwise it shows a long toast instead.
 */
package com.rentafen.car_maintenance.view.activity.compose

import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class AddPresetTimeAction(
    private val thermostaticCockpitTasks: ArrayList<QueryThermostaticCockpitTask>?,
    private val viewModel: CarMaontenanceThermostaticCockpitViewModel
) : () -> Unit {
    override fun invoke() {
        // A null or empty task list leaves count at 0, so adding is allowed.
        var count = 0
        if (thermostaticCockpitTasks != null && thermostaticCockpitTasks.isNotEmpty()) {
            for (i in thermostaticCockpitTasks.indices) {
                if (thermostaticCockpitTasks[i].roundTheClock == 0) {
                    count++
                }
            }
        }

        // Example: two tasks with roundTheClock 0 give count 2, so one more is added, and the next
        // click then shows the toast.
        if (count < 3) {
            viewModel.addOpenTime(
                "1000",
                "addCustom0To1",
                ""
            )
        } else {
            ToastUtil.toastLongMessage("自定义预约最多可设定三个时间段，且不可交叉")
        }
    }
}
