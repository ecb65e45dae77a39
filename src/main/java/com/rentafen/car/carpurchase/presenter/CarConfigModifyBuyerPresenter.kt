package com.rentafen.car.carpurchase.presenter

import android.text.TextUtils
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.StoresBean
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.CarOrderModifySubmitBean
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Looks up store lists by city and sends the requests that change an order's buyer. Stores are
 * cached in storesItem by city code. getStores triggers requestStores on a cache miss, so the
 * result only shows up on a later call.
 */
class CarConfigModifyBuyerPresenter:BaseKtPresenter<BaseKtView>(){

    @JvmField
    val storesItem=mutableMapOf<String,StoresBean?>()
    @JvmField
    var isRequestStores=false

    /**
     * An empty city code gives null without a request. A miss also gives null at once, so the
     * caller has to ask again after the request finishes.
     */
    fun getStores(cityCode:String):StoresBean?{
        if (TextUtils.isEmpty(cityCode))return null
        // This is true both for a city never requested and for one whose stored result was null,
        // so both cases cause a new request.
        if (storesItem[cityCode]==null){
            requestStores(cityCode)
            return null
        }
        return storesItem[cityCode]
    }

    fun requestStores(cityCode: String) {
        // Any call made while the flag is true returns without a request.
        if(isRequestStores) return
        if(storesItem[cityCode]==null){
            // Asks for page 1 with a page size of 10000, so one page is meant to hold the city's
            // whole list.
            val shopListSimple: Observable<HttpResult<StoresBean>> = HttpServiceGenerator.create(CarPurchaseService::class.java).getShopListSimple(cityCode, "", 1, 10000)
            // On a failure or an error the message is shown as a toast and the flag is cleared.
            // Nothing is cached, so a later getStores call tries again.
            response(request(shopListSimple),false,failListener = {_,it->view.showToast(it)
                isRequestStores=false
            }, errorListener = {
                view.showToast(it)
                isRequestStores=false
            }){
                storesItem[cityCode]=it
                isRequestStores=false
            }
        }
    }

    /**
     * Sends a verification code to the phone. Failure and error messages both go to onError, and
     * onComplete is passed through separately.
     */
    fun senCode(phone:String, onError:(msg:String?)->Unit,success:()->Unit,onComplete: () -> Unit) {
        val result = HttpServiceGenerator.create(CarOrderConfigurationService::class.java).getTransferPhoneCode(phone)
        response(request(result),false,true, errorListener ={onError(it) }, failListener = {_,it->onError(it)},onComplete={onComplete()}) {
            success()

        }
    }

    fun modifyOrder(data: CarOrderModifySubmitBean, success:()->Unit) {
        // The bean is serialized with Gson and sent as a JSON request body.
        val jsonRequest = Gson().toJson(data)
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonRequest)
        response(request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java).carConfigOrderModify(requestBody)),false,true){
            success()
        }

    }


}
