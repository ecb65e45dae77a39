/*
 * Finishes the activity that AppManager reports as current when invoked.
 */
package com.rentafen.car_maintenance.view.activity.compose

import com.bigkoo.katafoundation.manager.AppManager

object FinishActivityAction : () -> Unit {
    override fun invoke() {
        AppManager.getAppManager().currentActivity().finish()
    }
}
