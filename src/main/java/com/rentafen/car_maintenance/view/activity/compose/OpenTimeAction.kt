/*
 * Click callback that logs the task's id and days of week, then asks the view model to add an open
 * time for that task.
 */
package com.rentafen.car_maintenance.view.activity.compose

import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel

internal class OpenTimeAction(
    private val task: QueryThermostaticCockpitTask,
    private val viewModel: CarMaontenanceThermostaticCockpitViewModel
) : () -> Unit {
    override fun invoke() {
        CommonSimpleLog.i(
            "WTF?????????",
            "222 createConstraintLayout: ${task.id},${task.daysOfWeek}",
            "flyme"
        )
        // The id is passed as a string, and both other arguments are always empty strings.
        viewModel.addOpenTime(task.id.toString(),  "", "")
    }
}
