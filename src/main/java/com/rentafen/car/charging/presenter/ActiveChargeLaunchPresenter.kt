/*
 * Loads the signed-in user's charging piles and activates a pile from scanned QR content, sending
 * each outcome to ActiveChargeLaunchView. Both requests use the multi-callback form, which
 * receives the data together with a code.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.ChargingPileModel
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.ActiveChargeLaunchView

class ActiveChargeLaunchPresenter: BaseKtPresenter<ActiveChargeLaunchView>() {


    /**
     * 查询当前登录用户的充电桩列表
     */
    fun getMyChargingPile() {
        response(request(ChargingService.getNewMyChargingPile()), observable_multi_cb = { data: List<ChargingPileModel>?, code: String? ->
            view.showMyChargingProfile(data)
        })
    }

    /*
       * 根据二维码内容激活桩
       * */
    fun activeCharging(QRCode: String) {
        // Each failure path ends in activeFail: the error callback passes the server message, the
        // failure callback passes an empty string when its text is null, and a null payload passes
        // the returned code.
        response(request(ChargingService.activeQRCode(QRCode)),
                show_ex_toast = true,
                on_error_cb = { _, msg -> view.activeFail(msg) },
                on_failure_cb = {view.activeFail(it ?: "")},
                observable_multi_cb = { data, code ->
            if (data == null) {
                view.activeFail(code)
            } else {
                // On success the view gets back the QR string it submitted, not the returned data.
                view.activeSuccess(QRCode)
            }
        })
    }
}
