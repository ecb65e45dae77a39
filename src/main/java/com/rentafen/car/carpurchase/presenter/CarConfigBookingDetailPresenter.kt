/*
 * Fetches, cancels and labels car configuration booking orders. Each request builds a
 * CarOrderConfigurationService and sends the result either to the view or to a callback the caller
 * supplies.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean
import com.rentafen.car.carpurchase.bean.CarPresalesConfiguration
import com.rentafen.car.carpurchase.iview.CarConfigDetailView
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService

class CarConfigBookingDetailPresenter:BaseKtPresenter<CarConfigDetailView>() {

    /**
     * Sends the order detail to the view. The two callback methods below make the same kinds of
     * request but return the data to the caller instead.
     */
    fun getVoucherDetail(id: String) {
        val service= HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
        response(request(service.getOrderDetailByCarOrderBaseId(id))){
            view.requestDetailSuccess(it)
        }
    }

    /**
     * The caller's success callback runs only when the cancel response succeeds, and it takes no
     * data.
     */
    fun canCelOrder(payId:String,success:()->Unit){
        response(request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java).cancelOrder(payId)),false,true){
            success()
        }
    }

    fun getVoucherDetailForOrderUserInfo(id: String,success:(data: CarConfigBookingVoucherDetailBean?)->Unit) {
        val service= HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
        // The data may be null, because the callback is typed to accept a null bean.
        response(request(service.getOrderDetailByCarOrderBaseId(id)),false,false){
            success(it)
        }
    }

    /**
     * Looks up the presale configuration by its numeric id and hands the possibly null result to
     * success.
     */
    fun getConfigForOrderUserInfo(carSaleApolegamyId: Number, success: (data: CarPresalesConfiguration?) -> Unit) {
        val service= HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
        response(request(service.getBookingInfoPage(carSaleApolegamyId)),false,false){
            success(it)
        }
    }



    /**
     * Maps a numeric order state to a display label. Any code not listed keeps the unknown-state
     * default. Codes 3 and 21 both give the same paid-deposit label.
     */
    fun getVoucherState(stateCode:Int):String{
        var showState="未知状态"
        when(stateCode){
            1->{
                showState = "待支付定金"
            }
            3->{
                showState = "定金已支付"
            }
            13->{
                showState = "待审核"
            }
            8->{
                showState = "订单已取消"
            }
            20->{
               showState = "定金待支付"
            }
            21->{
                showState = "定金已支付"
            }
            22->{
                showState = "在线生产中"
            }
            23->{
                showState = "到达交付地"
            }
            24->{
                showState = "已提车"
            }
            25->{
                showState = "车辆运输中"
            }
            14->{
                showState = "已退款"
            }
        }
        return showState
    }

}
