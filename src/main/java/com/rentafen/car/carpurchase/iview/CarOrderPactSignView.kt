/*
 * Single callback handing the screen an OrderPactRecordBean to show.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.OrderPactRecordBean

interface CarOrderPactSignView:BaseKtView {

    fun showPactSign(bean: OrderPactRecordBean)

}
