/*
 * Backs a large-deposit car booking page. Each method sends one request through a service
 * interface, using the request/response helpers from BaseKtPresenter, and passes a successful
 * result to a matching callback on the view. Store lists are cached per city code and fetched only
 * when first needed. submitOrder keeps the returned order result in lastPayObject, and hasMiniPay
 * reads it later to check the payment, so hasMiniPay does nothing until an order submission has
 * succeeded.
 */
package com.rentafen.car.carpurchase.presenter

import android.text.TextUtils
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.StoresBean
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.bean.BigCarOrderResult
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.JsonUtil
import com.rentafen.car.carpurchase.bean.BigBookPurchaseWay
import com.rentafen.car.carpurchase.bean.CarConfigBigBookRequest
import com.rentafen.car.carpurchase.bean.CarPresalesConfiguration
import com.rentafen.car.carpurchase.bean.CarZ03BookData
import com.rentafen.car.carpurchase.bean.DmsShopBean
import com.rentafen.car.carpurchase.bean.WishCardData
import com.rentafen.car.carpurchase.iview.CarConfigBigBookView
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService
import com.rentafen.car.carpurchase.services.CarZ03OrderService
import com.dalviren.pay.impl.AliPayMini

class CarConfigBigBookPresenter : BaseKtPresenter<CarConfigBigBookView>() {

    /**
     * Store lists cached by city code. A null value is treated the same as a missing key, so a
     * city whose stored result is null is requested again.
     */
    private val storesItem: MutableMap<String, StoresBean?> = LinkedHashMap()

    /**
     * 门店列表是否正在请求
     */
    private var isRequestStores = false

    /**
     * 车型字典code
     */
    var carSeriesCode: String? = null
    /**
     * Returns the cached list, or null while it is not loaded yet. A cache miss starts
     * requestStores, so the caller has to call again later to get the data. An empty cityCode
     * returns null and sends no request.
     */
    fun getStores(cityCode: String): StoresBean? {

        if (TextUtils.isEmpty(cityCode)) return null
        if (storesItem[cityCode] == null) {
            requestStores(cityCode)
            return null
        }
        return storesItem[cityCode]

    }

    fun requestStores(cityCode: String) {
        // Returns at once while isRequestStores is true. Every callback below resets the flag to
        // false.
        if (isRequestStores) return
        if (storesItem[cityCode] == null) {
            // Sends the carSeriesCode field, so set it before calling. The fixed arguments 1 and
            // 10000 are sent as given.
            response(
                request(
                    HttpServiceGenerator.create(CarPurchaseService::class.java)
                        .getShopListSimple(cityCode, carSeriesCode, 1, 10000)
                ),
                onFailKt = { businessCode, msg ->
                    view.showToast(msg)
                    isRequestStores = false
                }, onErrorKt = { msg ->
                    view.showToast(msg)
                    isRequestStores = false
                }
            ) {
                // The cache is written only on success. After a failure or error the entry stays
                // empty, so the next getStores call tries again.
                storesItem[cityCode] = it
                isRequestStores = false
            }
        }
    }

    fun getWishDetail(wishId: Int) {
        response(
            request(
                HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                    .getWishMsg(wishId)
            )
        ) {
            view.getWishDetailSuccess(it)
        }

    }

    /**
     * 获取大定页面预填信息
     */
    fun getPreBookInfo(carOrderBaseId: String) {
        response(
            request(
                HttpServiceGenerator.create(CarZ03OrderService::class.java)
                    .getZ03BookInfo(carOrderBaseId)
            )
        ) {
            view.getPreBookInfoSuccess(it)
        }
    }

    fun getDmsShopByCoord(carSeriesCode: String?,lng: Double, lat:Double) {
        // The request is skipped only when both coordinates are zero or negative. For example, lng
        // 0 with lat 31.2 is still sent.
        if (lng <= 0 && lat <= 0) {
            CommonSimpleLog.d(TAG, "A06大定经纬度为0", "ltf")
            return
        }
        response(
                request(
                        HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                                .getDmsShopByCoord(carSeriesCode, lng, lat)
                )
        ) {
            view.getDmsShopByCoordSuccess(it)
        }
    }

    fun getBuyTypeList(carOrderBaseId:String?, carConfigSeriesId: Number) {
        response(
            request(
                HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                    .getBigBookBuyTypeList(carOrderBaseId, carConfigSeriesId)
            )) {
                view.getBuyTypListSuccess(it)
        }
    }

    /**
     * 获取页面配置
     */
    fun getBookingInfoConfiguration(carSaleApolegamyId: Number) {
        response(
            request(
                HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                    .getBookingInfoPage(carSaleApolegamyId)
            )) {
            view.getCarConfigSuccess(it)
        }
    }

    var lastPayObject: BigCarOrderResult? = null

    /**
     * Sends the bean as a JSON request body. The extra false and true arguments to response are
     * passed as given.
     */
    fun submitOrder(bean: CarConfigBigBookRequest) {
        response(
            request(
                HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                    .saveBigOrderInfo(JsonUtil.generateBody(bean))
            ),
            false,
            true
        ) {
            // Saved before the dialog is chosen, so hasMiniPay can query this payment whichever
            // dialog is shown.
            lastPayObject = it
            if (it.isInExcessOfQuota) {
                view.showExcessDialog(it)
            } else {
                view.showPayDialog(it)
            }

        }
    }

    fun getSelPriceDetail(wishId: Int) {
        response(
            request(
                HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                    .getSelPriceDetail(wishId)
            )
        ) {
            view.getSelPriceDetailSuccess(it)
        }
    }

    fun hasMiniPay(
        callBack: Runnable,
        failCallback: Runnable,
    ) {
        // Returns without running either callback unless AliPayMini.lastALiPayMini is set and a
        // submitted order result exists.
        if (!AliPayMini.lastALiPayMini) {
            return
        }

        if (lastPayObject == null) {
            return
        }
        response(request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
            .hasAliPayMini(lastPayObject!!.payId, AliPayMini.getLastOrderType(lastPayObject!!.payId).toInt()))) {
            // The flag is cleared only after a successful reply. While it stays set, a later call
            // queries the payment again.
            AliPayMini.lastALiPayMini = false
            // Only the exact status "SUCCESS" runs callBack. Any other value, including null, runs
            // failCallback.
            if ("SUCCESS" == it.payStatus) {
                callBack.run()
            } else {
               failCallback.run()
            }
        }
    }
}
