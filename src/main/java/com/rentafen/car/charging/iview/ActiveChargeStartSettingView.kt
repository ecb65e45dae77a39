/*
 * View contract with a single success callback that passes an integer method value.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView

/**
 * FileName:       ActiveChargeStartSettingView
 * Description:    开启充电选择时间
 */
interface ActiveChargeStartSettingView : BaseKtView {

    fun showSuccess(method : Int)
}
