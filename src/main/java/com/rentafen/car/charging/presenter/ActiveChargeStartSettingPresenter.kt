/*
 * Sets the charging mode for a charge id and, on success, passes the requested mode back to
 * ActiveChargeStartSettingView.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.ActiveChargeStartSettingView

class ActiveChargeStartSettingPresenter : BaseKtPresenter<ActiveChargeStartSettingView>() {


    /*
    * 设置充电模式
    * */
    fun setChargeMode(chargeId:Int, chargeMode:Int) {
        response(request(ChargingService.setChargeMode(chargeId, chargeMode)), show_ex_toast = true, success = {view.showSuccess(chargeMode)})
    }
}
