/*
 * A shared, stateless callback that takes a LoadingBtnView and does nothing with it.
 */
package com.rentafen.car_maintenance.view.activity.compose

import com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView

object LoadingBtnNoOpAction : (LoadingBtnView) -> Unit {
    override fun invoke(view: LoadingBtnView) {
    }
}
