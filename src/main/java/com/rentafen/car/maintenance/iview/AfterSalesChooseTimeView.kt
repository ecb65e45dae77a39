/*
 * Callbacks for the appointment time picker, which receive the whole time data or the date list
 * and time list separately.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.AfterSalesTimeBean
import com.rentafen.car.carpurchase.bean.TimeDateListItem
import com.rentafen.car.carpurchase.bean.TimeListItem

/**
 * 预约时间选择view
 * */
interface AfterSalesChooseTimeView : BaseKtView {
    fun showAfterSalesTime( data: AfterSalesTimeBean)
    /**
     * Both list callbacks take nullable lists, so implementers must handle null as well as empty.
     */
    fun showDateList( dateList: List<TimeDateListItem>?)
    fun showTimeList( timeList: List<TimeListItem>?)
}
