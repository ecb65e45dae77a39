/*
 * Presenter for a car order detail screen: each public method gets a service interface from
 * HttpServiceGenerator, builds one HTTP call and hands the result to the CarBigOrderDetailView.
 * Most calls go through the inherited request and response helpers, while refund cancel,
 * evaluation and delivery date use their own observers or subscriptions. The presenter keeps no
 * fields of its own and shares only the view that BaseKtPresenter holds. Loading a Z03 order
 * detail can start a second request for the order's notification list when its contract status is
 * 1.
 */
package com.rentafen.car.carpurchase.presenter

import android.annotation.SuppressLint
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.bean.CancelOrderRequestModel
import com.lanrifen.common.bean.OrderEvaluateRequestBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.lanrifen.commonui.JsonUtil
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.model.AppointmentDeliveryDateRequestBean
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService
import com.rentafen.car.carpurchase.services.CarZ03OrderService
import com.rentafen.toolkit.rx.MainThread

class CarBigOrderDetailPresenter : BaseKtPresenter<CarBigOrderDetailView>() {
    /**
     * 获取订单详情
     */
    fun getOrderDetail(
        orderId: String?,
        lng: String? = null,
        lat: String? = null,
        firstLoad: Boolean = true
    ) {
        val orderDetail = HttpServiceGenerator.create(CarSelService::class.java)
            .getNewCarOrderDetail(orderId, lng, lat)
        // firstLoad is passed on to the base response helper together with a literal false, while
        // the other calls leave these arguments at their defaults.
        response(request(orderDetail), firstLoad, false) {
            view.showDetail(it)
        }

    }

    /**
     * 获取取消原因
     */
    fun getCancelReason() {
        val getCancel = HttpServiceGenerator.create(CarSelService::class.java)
            .cancelReasonList
        response(request(getCancel)) {
            view.showCancelReason(it)
        }

    }

    /**
     * 获得定购的配置详情
     */
    fun getSelPriceDetail(wishId: Int) {
        val priceDetail = HttpServiceGenerator.create(CarSelService::class.java)
            .getSelPriceDetail(wishId)
        response(request(priceDetail)) {
            view.showCarPriceDetail(it)
        }
    }

    /**
     * 取消大小定
     */
    fun cancelOrder(carOrderBaseId: String, cancelId: Int, cancelRemark: String) {
        val cancelBigSTOrderRequestModel = CancelOrderRequestModel(
            carOrderBaseId = carOrderBaseId,
            cancleId = cancelId,
            cancleRemark = cancelRemark
        )

        val orderCancel = HttpServiceGenerator.create(CarSelService::class.java)
            .cancelBigCarOrder(cancelBigSTOrderRequestModel)

        // On success the view shows a fixed toast before it switches to the cancelled state, and
        // the result and message are ignored.
        response(request(orderCancel), successCallback = { result, msg ->
            view.showToast("取消成功")
            view.showCancelSuccess()
        })
    }

    // 退换车取消
    fun onRefundCancel(orderId: String, refundStatus: Int) {
        // The body is a JSON object built from this map, with the order id under "id" and the
        // refund status under "refundStatus".
        val map = HashMap<String, Any>()
        map["id"] = orderId
        map["refundStatus"] = refundStatus
        // This call uses its own HttpResultObserver instead of response, so the failure code can
        // be checked before the view is told about it.
        onCallHttpRequest(
            HttpServiceGenerator.create(CarPurchaseService::class.java).refundCancel(JsonUtil.generateBody(map)),
            object : HttpResultObserver<Any>() {
                override fun onHttpSuccess(result: Any, msg: String) {
                    view.onRefundCancelSuccess(result)
                }

                override fun onHttpFail(code: Int, msg: String) {
                    view.showToastLong(msg)
                    // Every failure shows its message, but only code 3120 also calls
                    // onRefundCancelFail; other codes stop after the toast.
                    if (code == 3120) {
                        view.onRefundCancelFail()
                    }
                }

                override fun onNetWorkError(msg: String) {
                    view.showToast(msg)
                }
            }
        )
    }

    /**
     * The observer only calls the superclass for each outcome, so the view is never told whether
     * the evaluation was saved.
     */
    fun saveCarOrderEvaluate(orderId: String, evaluate: Int) {
        HttpServiceGenerator.create(CarSelService::class.java)
            .saveCarOrderEvaluate(OrderEvaluateRequestBean(orderId, evaluate))
            .compose(MainThread.io())
            .subscribe(object : HttpResultObserver<Any>() {
                override fun onNetWorkError(msg: String?) {
                    super.onNetWorkError(msg)
                }

                override fun onHttpSuccess(result: Any, msg: String?) {
                    super.onHttpSuccess(result, msg)
                }

                override fun onHttpFail(code: Int, msg: String?) {
                    super.onHttpFail(code, msg)
                }
            })
    }

    fun getZ03OrderDetail(
        orderId: String?,
        lng: String? = null,
        lat: String? = null,
        firstLoad: Boolean = true
    ) {
        val request = HttpServiceGenerator.create(CarZ03OrderService::class.java)
            .getCarZ03OrderDetail(orderId, lng, lat)

        response(request(request), firstLoad) {
            view.showZ03Detail(it)
            // Status 1 on the contract data starts a follow-up call for notifications with the
            // same orderId, after the detail is already on screen.
            if (it.contractData?.status == 1) {
                requestNotificationList(orderId)
            }
        }
    }

    fun getZ03OrderDetail(
        orderId: String?,
        lng: String,
        lat: String,
        success: ((wishId: Int, status: Int) -> Unit),
        firstLoad: Boolean = true
    ) {
        val request = HttpServiceGenerator.create(CarZ03OrderService::class.java)
            .getCarZ03OrderDetail(orderId, lng, lat)

        response(request(request), firstLoad) {
            // A wishId that does not parse falls back to 0, as does a null status: "42" gives 42,
            // while null or "4a" gives 0. The callback runs before the view gets the detail.
            val wishId = it.wishId?.toIntOrNull() ?: 0
            success.invoke(wishId, it.status ?: 0)
            view.showZ03Detail(it)
            if (it.contractData?.status == 1) {
                requestNotificationList(orderId)
            }
        }
    }

    fun cancelOrder(carOrderDetailId: String) {
        val cancel = HttpServiceGenerator.create(CarSelService::class.java).cancelG05Order(carOrderDetailId)
        response(request(cancel), needCheckForCancel = true, successCallback = { _, _ ->
            view.showCancelSuccess()
        })
    }

    fun requestNotificationList(orderId: String?) {
        // The call asks for page 1 with a size of 10000 in one request, and the values are sent as
        // strings.
        val param = mapOf(
            "orderId" to orderId,
            "current" to "1",
            "size" to "10000"
        )
        val request = HttpServiceGenerator.create(CarSelService::class.java)
            .getOrderNotificationList(param)

        // A null response or a null records field turns into an empty list, so the view always
        // gets a non-null list.
        response(request(request), successCallback = { list, _ ->
            view.showOrderNotificationList(list?.records ?: emptyList())
        })
    }

    /**
     * The lint warning is suppressed because the Disposable returned by subscribe is dropped, so
     * the call cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun postDeliveryDate(carOrderBaseId: String, time: String) {
        val request = HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                .appointmentDeliveryDate(AppointmentDeliveryDateRequestBean(carOrderBaseId, time))
        // The call skips the response helper and subscribes directly, and any emitted value counts
        // as success no matter what it contains.
        request(request).subscribe({
            view.postDeliveryDateSuccess()
        }, {
            // errors are ignored
        })
    }

    /**
     * The result is passed to the view as it is through getLastFinPlanStatusSuccess, using the
     * default response handling.
     */
    fun getLastFinPlanStatus(carOrderBaseId: String) {
        val loanState = HttpServiceGenerator.create(CarSelService::class.java)
            .getLastFinPlanStatus(carOrderBaseId)
        response(request(loanState)) {
            view.getLastFinPlanStatusSuccess(it)
        }

    }
}
