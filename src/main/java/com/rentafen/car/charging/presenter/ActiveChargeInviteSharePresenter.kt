/*
 * Sends a phone-number user lookup and a pile authorization through ChargingService via the
 * inherited request/response helpers. Success and errors go back to the view, with the searched
 * phone passed along so results match the number.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.AuthorPileRequestModel
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.ActiveChargeInviteShareView

class ActiveChargeInviteSharePresenter: BaseKtPresenter<ActiveChargeInviteShareView>() {


    /*
    * 搜索子账户
    * */

    fun queryUser(phone: String) {
        // Failures call showUserError with the same phone and server message as well as setting
        // show_ex_toast.
        response(request(ChargingService.queryUser(phone)), show_ex_toast = true, success = {
            view.showUserInfo(phone, it)
        },on_error_cb = { code, msg ->
            view.showUserError(phone, msg)
        })

    }

    fun authorPile(request: AuthorPileRequestModel) {
        // Only success reaches the view here; errors get no callback of their own.
        response(request(ChargingService.authorPile(request)), show_ex_toast = true, success = {
            view.showAuthorPile()
        })
    }
}
