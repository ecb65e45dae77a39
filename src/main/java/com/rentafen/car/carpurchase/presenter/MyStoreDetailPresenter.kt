/*
 * Requests the store detail from CarSelService and keeps the returned model in myStoreDetail
 * before telling the view to redraw. The field is set first, so anything reading it from
 * showMyStoreDetail sees the new model.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.MyStoreDetailModel
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.MyStoreDetailView

class MyStoreDetailPresenter : BaseKtPresenter<MyStoreDetailView>() {

    /**
     * Stays null until a request returns, and both result callbacks below write it.
     */
    var myStoreDetail: MyStoreDetailModel? = null

    fun myStoreDetail(){
        val observable = HttpServiceGenerator.create(CarSelService::class.java).myStoreDetail()
        request(observable).response(false, true,
            failed = { code, msg -> view.showToast(msg) },
            response = { model, msg ->
                myStoreDetail = model
                view.showMyStoreDetail()
            }) {
            myStoreDetail = it
            view.showMyStoreDetail()
        }
    }
}
