package com.rentafen.car.power.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.power.model.PowerOrderCancelReasonModel

/** Cancel screen: the reasons to pick from, then the confirmed cancellation. */
interface PowerOrderCancelView : BaseKtView {
    fun showReasons(model: PowerOrderCancelReasonModel)
    fun onCancelSucceeded()
}
