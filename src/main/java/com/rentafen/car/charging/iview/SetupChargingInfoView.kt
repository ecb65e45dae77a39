/*
 * View contract for order detail: one callback delivers a non-null ChargingOrderDetailModel, and
 * another, OnUrlCallback, delivers an EgridUrl.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.ChargingOrderDetailModel
import com.lanrifen.business.common.model.EgridUrl

/**
 * FileName: SetupChargingInfoView
 * Description:桩询单详情
 */
interface SetupChargingInfoView : BaseKtView {

    fun showOrderDetail(model: ChargingOrderDetailModel)
    //url 回调
    fun OnUrlCallback(eGrid: EgridUrl)
}
