/*
 * Requests the user's star amount and routes each outcome to the view: the amount on success, a
 * toast with the message on server or network failure, and onHttpCompleted from onComplete.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.common.http.HttpServiceGenerator
import com.dalviren.community.bean.DalvirenStarAmountBean
import com.dalviren.community.iview.MyInviteBonusView
import com.dalviren.community.service.HttpMineService

class MyInviteBonusPresenter : BaseKtPresenter<MyInviteBonusView>() {
    fun getAmount() {
        val service = HttpServiceGenerator.create(HttpMineService::class.java)
        // result may be null and is passed to onGetAmount unchanged, so the view has to accept a
        // missing amount.
        onCallHttpRequest(service.dalvirenStarAmout,object :HttpResultObserver<DalvirenStarAmountBean>(){
            override fun onHttpSuccess(result: DalvirenStarAmountBean?, msg: String) {
                view.onGetAmount(result)
            }

            override fun onHttpFail(code: Int, msg: String) {
                view.showToast(msg)
            }

            override fun onNetWorkError(msg: String) {
                view.showToast(msg)
            }

            override fun onComplete() {
                view.onHttpCompleted()
            }
        })
    }

}
