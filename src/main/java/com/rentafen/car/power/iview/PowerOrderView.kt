package com.rentafen.car.power.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.power.model.PowerOrderResultModel

/** The power order form: the reply to a submitted order. */
interface PowerOrderView : BaseKtView {
    fun onOrderResult(resultModel: PowerOrderResultModel)
}
