/*
 * Sends vehicle licence updates and fetches vehicle licence details through the telematics HTTP
 * service and reports the outcome to a DrivingCertView. Both methods wrap a service call in the
 * base presenter's request and response helpers. Each failure calls onFail and then
 * dismissLoading, and each success passes the result to a separate view callback.
 */
package com.rentafen.car_maintenance.telematics007.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.DrivingCertBean
import com.lanrifen.common.utils.HttpUtil
import com.rentafen.car_maintenance.telematics007.iview.DrivingCertView
import com.rentafen.car_maintenance.telematics007.services.Telematics007HttpService

class VehicleLicenceManagePresenter : BaseKtPresenter<DrivingCertView>() {

    fun updateVehicleLicense(bean: DrivingCertBean) {
        // The bean is turned into a request body by HttpUtil.generateBody and sent with isFormData
        // set to true, so this update goes out as form data.
        val params = HttpUtil.generateBody(bean)
        response(
            request(Telematics007HttpService.updateVehicleLicense(params)),
            isFormData = true,
            responseFail = { _, _ ->
                view.onFail()
                view.dismissLoading()
            },
            responseSuccess = {
                view.updateSuccess(it)
            }
        )
    }

    // 获取行驶证详情
    fun vehicleLicenseDetail(id: String) {
        // Unlike the update, this request does not set isFormData; only the failure branch calls
        // dismissLoading.
        response(
            request(Telematics007HttpService.vehicleLicenseDetail(id)),
            responseFail = { _, _ ->
                view.onFail()
                view.dismissLoading()
            },
            responseSuccess = {
                view.onDetailSuccess(it)
            }
        )
    }

}
