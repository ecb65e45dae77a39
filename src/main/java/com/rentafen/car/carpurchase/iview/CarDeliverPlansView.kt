/*
 * Delivery plan screen callbacks: show plans, report a failure with a code and an optional
 * message, and report save and confirm results.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.CarDeliverPlans

interface CarDeliverPlansView:BaseKtView {

    fun showPlans(it: CarDeliverPlans)
    fun showFail(code:Int,msg:String?)
    fun savePlanSuccess()
    fun showAfterConfirmDeliverPlan()
}
