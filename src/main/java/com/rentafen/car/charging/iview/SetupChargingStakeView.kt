/*
 * View contract that receives a ChargingRelationOrderBean to show, plus a data-free callback when
 * a commit succeeds.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.ChargingRelationOrderBean

/**
 * FileName: SetupChargingStakeView
 * Description: 桩 充电
 */
interface SetupChargingStakeView : BaseKtView {

    fun showOrderInfo(model: ChargingRelationOrderBean)

    fun commitSuccess()

}
