/*
 * View callbacks that render a PowerOrderDetail, either through the current-order method or with a
 * showAll flag, and refresh the staff location.
 */
package com.lanrifen.business.power.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.PowerOrderDetail
import com.lanrifen.common.bean.StaffLocation

interface PowerOrderDetailView : BaseKtView {
    fun showCurrentOrderDetail(powerOrderDetail: PowerOrderDetail)

    fun showOrderDetail(powerOrderDetail: PowerOrderDetail, showAll: Boolean)

    /**
     * location is nullable, so implementers must handle a call with no position.
     */
    fun refreshStaffLocation(location: StaffLocation?)
}
