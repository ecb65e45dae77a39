/*
 * Re-syncs an existing SwitchButton with the shared task list. It finds the entry whose id equals
 * this task's id and checks the button only when that entry's enable is 1.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.runtime.State
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.kyleduo.switchbutton.SwitchButton

/**
 * 时间段背景开关按钮更新器
 */
internal class CockpitSwitchUpdater(
    private val thermostaticCockpitTasks: State<ArrayList<QueryThermostaticCockpitTask>?>,
    private val task: QueryThermostaticCockpitTask
) : (SwitchButton) -> Unit {

    /**
     * A null list or no matching id gives false, so the switch turns off.
     */
    override fun invoke(switchButton: SwitchButton) {
        //当开关状态改变时更新开关按钮状态
        switchButton.isChecked = thermostaticCockpitTasks.value?.firstOrNull { task ->
            task.id == this@CockpitSwitchUpdater.task.id
        }?.enable == 1
    }
}
