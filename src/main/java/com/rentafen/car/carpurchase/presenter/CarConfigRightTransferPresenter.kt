/*
 * Supports the rights-transfer screens. It caches store lists per city code, requests a transfer
 * phone code, submits order changes as JSON and loads voucher details by order id. Store lookups
 * go through getStores, which either returns a cached StoresBean or starts a fetch and returns
 * null, so callers must ask again after the fetch succeeds.
 */
package com.rentafen.car.carpurchase.presenter

import android.text.TextUtils
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.StoresBean
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean
import com.rentafen.car.carpurchase.bean.CarOrderModifySubmitBean
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class CarConfigRightTransferPresenter : BaseKtPresenter<BaseKtView>() {

    /**
     * Store lists keyed by city code. An entry is written only on a successful response, and this
     * class never removes one.
     */
    @JvmField
    val storesItem = mutableMapOf<String, StoresBean>()

    /**
     * While true, requestStores returns at once without fetching. Each of its callbacks resets the
     * flag to false.
     */
    @JvmField
    var isRequestStores = false

    fun requestStores(cityCode: String) {
        if (isRequestStores) return
        // A fetch happens only when the city has no cached entry. Page 1 with size 10000 requests
        // the list as a single page.
        if (storesItem[cityCode] == null) {
            //缓存为空
            val shopListSimple = HttpServiceGenerator.create(CarPurchaseService::class.java)
                    .getShopListSimple(cityCode, "", 1, 10000)
            // Both failure callbacks show the message as a toast, and success stores the result
            // under cityCode.
            response(request(shopListSimple), false, failure = { code, msg ->
                getView().showToast(msg)
                isRequestStores = false
            }, fail = {
                getView().showToast(it)
                isRequestStores = false
            }, success = {
                storesItem[cityCode] = it
                isRequestStores = false
            })
        }
    }

    /**
     * An empty cityCode returns null with no request. For example, the first call for a new code
     * starts requestStores and returns null; after that fetch succeeds, a later call returns the
     * cached bean.
     */
    fun getStores(cityCode: String): StoresBean? {
        if (TextUtils.isEmpty(cityCode)) return null
        if (storesItem[cityCode] == null) {
            requestStores(cityCode)
            return null
        }
        return storesItem[cityCode]
    }

    /**
     * 获取验证码 [phone]
     */
    fun senCode(phone: String, onError: ((msg: String?) -> Unit), success: (() -> Unit), onComplete: (() -> Unit)) {
        // Both failure paths pass only the message to onError and drop the code.
        response(request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                                 .getTransferPhoneCode(phone)),
                false, true,
                failure = { code, msg -> onError(msg) },
                fail = { msg -> onError(msg) },
                complete = { onComplete() },
                success = { success() })
    }

    /**
     * 转让，更改信息 [data] 、 [success] 成功回调
     */
    fun modifyOrder(data: CarOrderModifySubmitBean, success: () -> Unit) {
        // The submit bean is serialised with Gson and sent as the JSON request body.
        val content = Gson().toJson(data)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content)
        response(request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                                 .carConfigOrderModify(body)),
                false, true,
                success = { success() })
    }

    /**
     * 通过权益单id [id] 查询订单详情信息 [success]
     */
    fun getVoucherDetail(id: String, success: (CarConfigBookingVoucherDetailBean) -> Unit) {
        // Unlike senCode and modifyOrder, the second flag passed to response here is false.
        response(request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                                 .getOrderDetailByCarOrderBaseId(id)), false, false, success = { success(it) })
    }
}
