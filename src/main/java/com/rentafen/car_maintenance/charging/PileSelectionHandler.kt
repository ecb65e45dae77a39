/*
 * Records a chosen pile by storing its id as pileId on the activity's view model, and does nothing
 * else.
 */
package com.rentafen.car_maintenance.charging

import com.lanrifen.business.common.model.ActiveChargeListModel

/**
 * 选择充电桩处理器
 */
internal class PileSelectionHandler(private val activity: CarMaintenanceChargeActionActivity) :
    (ActiveChargeListModel) -> Unit {
    override fun invoke(pile: ActiveChargeListModel) {
        activity.viewModel.pileId = pile.id
    }
}
