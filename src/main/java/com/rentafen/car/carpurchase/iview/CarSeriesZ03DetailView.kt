/*
 * Success and failure callbacks for a series detail load; the model, code and message may all be
 * null.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.CarSeriesZ03DetailModel

interface CarSeriesZ03DetailView : BaseKtView {
    fun getSuccess(carSeriesZ03DetailModel: CarSeriesZ03DetailModel?)

    fun getFail(code: Int?, msg: String?)

}
