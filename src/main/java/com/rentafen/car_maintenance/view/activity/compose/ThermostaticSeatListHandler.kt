/*
 * Sets the all-weather selection once, from the first non-null task list received, using the
 * shared hasInit state as a guard so later lists do not change it.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.runtime.MutableState
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask

private class ThermostaticSeatListHandler(
    private val hasInitDelegate: MutableState<Boolean>,
    private val allWeatherIsSelectedDelegate: MutableState<Boolean>
) : Function1<ArrayList<QueryThermostaticCockpitTask>?, Unit> {

    override fun invoke(list: ArrayList<QueryThermostaticCockpitTask>?) {
        if (list != null) {
            // A null list leaves hasInit false, so a later list can still do the setup. An empty
            // list finds no match and selects all-weather.
            if (!hasInitDelegate.value) {
                hasInitDelegate.value = true
                // All-weather is selected when no enabled non-round-the-clock task exists
                allWeatherIsSelectedDelegate.value =
                    list.find { it.roundTheClock != 1 && it.enable == 1 } == null
            }
        }
    }
}
