/*
 * Presenter that loads car order details, cancels orders, loads contract, price and financing-plan
 * data, submits a delivery date and checks the Alipay mini-program payment result. Most methods
 * build a service with HttpServiceGenerator, wrap the call with request and pass it to response
 * with a block that forwards the data to the attached view or to caller callbacks.
 * postDeliveryDate subscribes to the request itself instead. hasMiniPay depends on the shared
 * AliPayMini.lastALiPayMini flag, which it reads first and clears once a result arrives.
 */
package com.rentafen.car.carpurchase.presenter

import android.annotation.SuppressLint

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.CarConfigBigBookDetailView
import com.rentafen.car.carpurchase.model.AppointmentDeliveryDateRequestBean
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService
import com.dalviren.pay.impl.AliPayMini

class CarConfigBigBookDetailPresenter : BaseKtPresenter<CarConfigBigBookDetailView>() {

    /**
     * A null firstLoad is treated as false before it is passed on as response's second argument.
     */
    fun getVoucherDetail(carOrderBaseId: String, lng:String?=null, lat:String?=null, firstLoad: Boolean? = false) {
        response(
            request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java).getOrderDetailByCarOrderBaseId(carOrderBaseId,lng,lat)),
            firstLoad ?: false
        ) { data ->
            view.getVoucherDetailSuccess(data)
        }
    }


    /**
     * The view is not notified here; the caller's success lambda runs from the response block
     * instead.
     */
    fun canCelOrder(payId: String, success: () -> Unit) {
        response(
            request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java).cancelOrder(payId)),
            loading = true
        ) {
            success()
        }
    }

    fun getSelPriceDetail(wishId:Int){
        response(
            request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java).getSelPriceDetail(wishId))
        ){
            view.getSelPriceDetailSuccess(it)
        }
    }

    /**
     * A null orderId goes to the service unchanged, but the view receives an empty string in its
     * place.
     */
    fun loadContractData(orderId: String?, loadingAnim: Boolean = false, showLoading: Boolean = false) {
          val recordObservable =
              HttpServiceGenerator.create(CarSelService::class.java)
                  .getContractRecord(orderId)
          response(
              request(recordObservable),
              loadingAnim,
              showLoading
          ) {
              view.showContract(it, orderId ?: "")

          }
      }

    /**
     * wishId falls back to 0 when null; the callback runs before the view update, so the caller
     * sees wishId and status first.
     */
    fun getVoucherDetail(carOrderBaseId: String,lng:String,lat:String,success: (Int, Int) -> Unit) {
        response(
            request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java).getOrderDetailByCarOrderBaseId(carOrderBaseId,lng,lat))
        ) { data ->
            success(data.wishId ?: 0, data.status)
            view.getVoucherDetailSuccess(data)
        }
    }


    /**
     * 提交爱车预计交付时间时间
     */
    @SuppressLint("CheckResult")
    fun postDeliveryDate(carOrderBaseId: String, time: String) {
        // The result is consumed here with subscribe rather than through response, so CheckResult
        // is suppressed; success only notifies the view, without a payload.
        request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                .appointmentDeliveryDate(AppointmentDeliveryDateRequestBean(carOrderBaseId, time))
        )
                .subscribe({
                    view.postDeliveryDateSuccess()
                }, {
                })
    }

    fun hasMiniPay(payId:String,callBack: Runnable,failCallback: Runnable){
        // A repeated call does nothing until the flag is set again, because the response block
        // resets it to false.
        if (!AliPayMini.lastALiPayMini)return
        response(
            request(
                HttpServiceGenerator.create<CarOrderConfigurationService>(CarOrderConfigurationService::class.java)
                    .hasAliPayMini(payId,AliPayMini.getLastOrderType(payId).toInt())
            ),
            loading = false
        ) { data ->
            AliPayMini.lastALiPayMini = false
            // Only the exact string "SUCCESS" runs callBack; any other payStatus, including null,
            // runs failCallback.
            if("SUCCESS" == data.payStatus){
                callBack.run()
            }else{
                failCallback.run()
            }
        }
    }

    /**
     * Unlike the other requests, no loading arguments are passed, so response's defaults apply.
     */
    fun getLastFinPlanStatus(carOrderBaseId: String) {
        val recordObservable =
            HttpServiceGenerator.create<CarSelService>(CarSelService::class.java)
                .getLastFinPlanStatus(carOrderBaseId)
        response(
            request(recordObservable),
        ) {
            view.getLastFinPlanStatusSuccess(it)
        }
    }
}
