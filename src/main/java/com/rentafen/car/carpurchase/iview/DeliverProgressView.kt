package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.CarDeliverProgressBean

/**
 * View of the delivery progress screen.
 */
interface DeliverProgressView : BaseKtView {
    fun showDeliverProgress(progressBean: CarDeliverProgressBean)
}
