/*
 * Sends driver licence updates and fetches driver licence details through the telematics HTTP
 * service and reports the outcome to a DriverLicenseView. Both methods wrap a service call in the
 * base presenter's request and response helpers. Each failure calls onFail and then
 * dismissLoading, and each success passes the result to a separate view callback.
 */
package com.rentafen.car_maintenance.telematics007.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.DriverCertBean
import com.lanrifen.common.utils.HttpUtil
import com.rentafen.car_maintenance.telematics007.iview.DriverLicenseView
import com.rentafen.car_maintenance.telematics007.services.Telematics007HttpService

class DriverLicenceManagerPresenter : BaseKtPresenter<DriverLicenseView>() {

    fun updateDriveLicense(bean: DriverCertBean) {
        // The bean is turned into a request body by HttpUtil.generateBody and sent with isFormData
        // set to true, so this update goes out as form data.
        val params = HttpUtil.generateBody(bean)
        response(
            request(Telematics007HttpService.updateDriveLicense(params)),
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

    // 获取驾驶证详情
    fun driveLicenseDetail(id: String) {
        // Only the failure branch calls dismissLoading here; on success the detail goes to
        // onDetailSuccess.
        response(
            request(Telematics007HttpService.driveLicenseDetail(id)),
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
