/*
 * Singleton usable as a (View) -> Unit click lambda; it ignores the view and calls
 * go2MaintenancePlan.
 */
package com.rentafen.car.maintenance.activity

import android.view.View

import com.lanrifen.common.utils.Go2JupmUtil

internal object GoMaintenancePlanClick : (View) -> Unit {
    override fun invoke(it: View) {
        Go2JupmUtil.go2MaintenancePlan()
    }

}
