package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.ChargingPileModel

/**
 * FileName:       ActiveChargeLaunchView
 * Description:    激活充电
 */
interface ActiveChargeLaunchView : BaseKtView {

    /**
     * 显示充电桩
     */
    fun showMyChargingProfile(myChargingPileList: List<ChargingPileModel>?)

    /**
     * 激活成功
     */
    fun activeSuccess(qrCode: String)

    /**
     * 激活失败
     */
    fun activeFail(msg: String?)
}
