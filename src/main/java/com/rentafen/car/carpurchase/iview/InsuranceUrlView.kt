/*
 * Success with a nullable insurance url model, or failure with a nullable code and message.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.InsuranceUrlModel

interface InsuranceUrlView:BaseKtView {
    fun getSuccess(insuranceUrl: InsuranceUrlModel?)
    fun getFail(code: Int?, msg: String?)

}
