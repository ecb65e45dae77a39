/*
 * Loads the emergency contacts for one vehicle through the telematics HTTP service and passes them
 * to a SecurityGuardsView. A single call, getEmergencyPage, sends the request through the base
 * presenter's request and response helpers.
 */
package com.rentafen.car_maintenance.telematics007.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car_maintenance.telematics007.iview.SecurityGuardsView
import com.rentafen.car_maintenance.telematics007.services.Telematics007HttpService

class DalvirenSecurityGuardsPresenter : BaseKtPresenter<SecurityGuardsView>() {

    fun getEmergencyPage(vin: String) {
        // On failure the view shows a toast, then its content, then its fail state, in that order;
        // on success the list bean goes straight to showContactList.
        response(
            request(Telematics007HttpService.getEmergencyPage(vin)),
            responseFail = { _, _ ->
                view.showToast("获取紧急联系人失败")
                view.showContent()
                view.showFail()
            },
            responseSuccess = { listBean ->
                view.showContactList(listBean)
            }
        )
    }
}
