/*
 * Loads the user's medal status and hands it to the view, shows the message as a toast on server
 * or network failure, and reports the end of the call through onHttpCompleted.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.common.http.HttpServiceGenerator
import com.dalviren.community.bean.MedalStatus
import com.dalviren.community.iview.MyMedalView
import com.dalviren.community.service.HttpMineService

class MyMedalPresenter : BaseKtPresenter<MyMedalView>() {

    fun getUserMedal() {
        val service = HttpServiceGenerator.create(HttpMineService::class.java)
        // A null MedalStatus is passed on to onGetMedal unchanged, so the view must handle a
        // missing result.
        onCallHttpRequest(service.userMedal,object :HttpResultObserver<MedalStatus>(){
            override fun onHttpSuccess(result: MedalStatus?, msg: String) {
                view.onGetMedal(result)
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
