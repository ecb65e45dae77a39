/*
 * Caches store lists per city code, saves booking info, loads the booking configuration, looks up
 * a shop by id or by coordinates, and checks an Alipay mini-program payment. Results go to the
 * CarPreSalesActivityView rather than being returned, except in getStores, which reads the cache.
 * carSeriesCode is shared state: getStores and getDmsShopByCoord both send its current value,
 * which is null if it was never set.
 */
package com.rentafen.car.carpurchase.presenter

import android.text.TextUtils
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.StoresBean
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car.carpurchase.bean.CarConfigBookingSaveRequest
import com.rentafen.car.carpurchase.bean.CarConfigBookingSaveResult
import com.rentafen.car.carpurchase.iview.CarPreSalesActivityView
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService
import com.dalviren.pay.impl.AliPayMini
import java.util.LinkedHashMap

class CarConfigBookingActivityPresenter : BaseKtPresenter<CarPreSalesActivityView>() {

    /**
     * Keyed by city code; a missing key and a stored null both count as not loaded, so either one
     * triggers a new request.
     */
    private val storesItem = LinkedHashMap<String, StoresBean?>()
    var carConfigBookingSaveResult: CarConfigBookingSaveResult? = null
    private var isRequestStores = false

    var carSeriesCode: String? = null

    /**
     * Returns null for an empty code and on a cache miss, where it also starts requestStores. The
     * caller must call again after the request succeeds: a first call with a new code returns
     * null, and a later call returns the cached bean.
     */
    fun getStores(cityCode: String): StoresBean? {
        if (TextUtils.isEmpty(cityCode)) {
            return null
        }
        if (storesItem[cityCode] == null) {
            requestStores(cityCode)
            return null//第一次去请求
        }
        return storesItem[cityCode]
    }

    fun requestStores(cityCode: String) {
        // Returns at once whenever isRequestStores is true; every callback below resets it to
        // false.
        if (isRequestStores) {
            return
        }
        if (storesItem[cityCode] == null) {
            // Asks for page 1 with a page size of 10000, and this is the only page requested.
            val shopListSimple =
                HttpServiceGenerator.create(CarPurchaseService::class.java).getShopListSimple(
                    cityCode,
                    carSeriesCode,
                    1, 10000
                )
            response(
                shopListSimple.request(),
                false,
                onError = { code, msg ->
                    view.showToast(msg)
                    isRequestStores = false
                },
                onException = {
                    view.showToast(it)
                    isRequestStores = false
                },
                success = {
                    storesItem.put(cityCode, it)
                    isRequestStores = false
                }
            )
        }
    }

    /**
     * On success, shows the excess dialog when the saved result reports inExcessOfQuota and the
     * pay dialog otherwise; both dialogs receive the full result.
     */
    fun createVoucher(request: CarConfigBookingSaveRequest) {
        response(
            HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                .saveBookingInfo(request).request(), false, success = {
                if (it.inExcessOfQuota) {
                    view.showExcessDialog(it)
                } else {
                    view.showPayDialog(it)
                }
            })
    }

    fun getBookingInfoConfiguration(carSaleApolegamyId: Number) {
        response(
            HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                .getBookingInfoPage(carSaleApolegamyId).request(), success = {
                view.getBookingInfoSuccess(it)
            })
    }

    fun getDmsShopById(id: String) {
        response(
            HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                .getDmsShopById(id).request(), false, true, success = {
                view.getShopByIdSuccess(it)
            })
    }

    fun getDmsShopByCoord(lng: Double, lat: Double) {
        // Skips the request only when both values are zero or negative; for example, lng 0 with
        // lat 31.2 still sends it.
        if (lng <= 0 && lat <= 0) {
            CommonSimpleLog.d(TAG, "A06大定经纬度为0", "dev")
            return
        }
        response(
            HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                .getDmsShopByCoord(carSeriesCode, lng, lat).request(), false, success = {
                view.getDmsShopByCoordSuccess(it)
            })
    }

    /**
     * Does nothing, and runs neither callback, unless AliPayMini.lastALiPayMini is set. On success
     * the flag is cleared before payStatus is checked, so a repeat call returns early; any
     * payStatus other than SUCCESS, including null, runs failCallback.
     */
    fun hasMiniPay(payId: String, callBack: Runnable, failCallback: Runnable) {
        if (!AliPayMini.lastALiPayMini) {
            return
        }
        val miniProgramPayCallBack = HttpServiceGenerator.create(
            CarOrderConfigurationService::class.java
        ).hasAliPayMini(
            payId, AliPayMini.getLastOrderType(payId).toInt()
        )
        response(
            miniProgramPayCallBack.request(), false, true, success = {
                AliPayMini.lastALiPayMini = false
                if ("SUCCESS".equals(it.payStatus)) {
                    callBack.run()
                } else {
                    failCallback.run()
                }
            })
    }

}
