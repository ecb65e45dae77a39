package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.TimeBean

/**
 * View of the after-sales time picker of one dealer: its bookable days, then the slots.
 */
interface AfterSalesTimeView : BaseKtView {
    fun showDateList(it: List<TimeBean>)
    fun showTimeList(it: List<TimeBean>)
}
