/*
 * Fetches, confirms and saves how a purchased car is delivered. Each method creates a
 * CarPurchaseService through HttpServiceGenerator and passes the call to the base presenter's
 * request and response pair, which routes results to view callbacks. getDeliverPlans reports plans
 * or a failure code to the view. commitDeliverPlan and savePlan post form bodies built from string
 * maps and signal success through successWithMsg, while getDeliverPosition only stores its result
 * in pos. The data field is not assigned in this class.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.CarDeliverPlans
import com.lanrifen.business.common.model.CarDeliverPosition
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.utils.HttpUtil
import com.rentafen.car.carpurchase.iview.CarDeliverPlansView

class CarDeliverPlansPresenter : BaseKtPresenter<CarDeliverPlansView>() {

    lateinit var data: CarDeliverPlans

    /**
     * Set only when getDeliverPosition succeeds; because it is lateinit, reading it earlier
     * throws.
     */
    lateinit var pos: CarDeliverPosition

    fun getDeliverPlans(planId: String) {
        val observable =
            HttpServiceGenerator.create(CarPurchaseService::class.java).getDeliverPlans(planId)
        // Unlike the other requests here, this one keeps the default isFirstLoad, and failures
        // reach showFail with both code and message rather than a toast.
        response(request(observable), success =
        {
            view.showPlans(it)
        }, error =
        {
            code, message -> view.showFail(code, message)
        }
        )

    }

    /**
     * 确认提车方式
     */
    fun commitDeliverPlan(planId: String) {
        val map = HashMap<String, String>()
        map.put("carOrderBaseId", planId)
        val body = HttpUtil.generateBody(map)
        val createServer = HttpServiceGenerator.create(CarPurchaseService::class.java)
        val observable = createServer.commitDeliverPlan(body)
        // The view is notified from successWithMsg, whose message arguments are ignored, while
        // success does nothing.
        response(request(observable), isFirstLoad = false, success = {
        }, successWithMsg = { _, _ ->
            view.showAfterConfirmDeliverPlan()
        }, error = { code, message ->
            view.showToast(message)
        })
    }

    /**
     * 获取出库地址
     */
    fun getDeliverPosition() {
        val server = HttpServiceGenerator.create(CarPurchaseService::class.java)
        val observable = server.getDeliverPosition()
        response(request(observable), isFirstLoad = false, success = {
            pos = it
        }, error = { code, message ->
            view.showToast(message)
        })
    }

    /**
     * 保存提车方式
     */
    fun savePlan(carOrderBaseId: String, planId: String, address: String, contact: String, contactName: String, storeName: String) {
        val map = HashMap<String, String>()
        map["carOrderBaseId"] = carOrderBaseId
        map["planId"] = planId
        map["address"] = address
        // Optional fields are left out of the body when empty, so an empty contact sends no
        // contact key, while address is always sent even if blank.
        if (contact.isNotEmpty()) {
            map["contact"] = contact
        }
        if (contactName.isNotEmpty()) {
            map["contactName"] = contactName
        }
        if (storeName.isNotEmpty()) {
            map["storeName"] = storeName
        }
        val body = HttpUtil.generateBody(map)
        val server = HttpServiceGenerator.create(CarPurchaseService::class.java)
        val observable = server.saveDeliverPlan(body)
        response(request(observable), isFirstLoad = false, success = {
        }, successWithMsg = { _, _ ->
            view.savePlanSuccess()
        }, error = { code, message ->
            view.showToast(message)
        })
    }
}
