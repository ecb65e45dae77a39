/*
 * Single callback delivering price detail, which may be null, to a pre-order screen.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.CarSelBottomBean

interface CarZ03PreOrderView : BaseKtView {

    fun onGetSelPriceDetailSuccess(bottomBean: CarSelBottomBean?)

}
