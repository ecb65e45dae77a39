/*
 * Handles share and invite requests: it builds poster URLs and share links from caller data, loads
 * the share poster list and fetches the invite code. The first two methods only build a JSON body
 * and leave result handling to the observer the caller passes in. The last two turn responses into
 * view calls themselves. Each call creates its service through HttpServiceGenerator and runs it
 * through onCallHttpRequest.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.bean.HsdBean
import com.lanrifen.common.bean.InviteCodeBean
import com.lanrifen.common.bean.PostShareBean
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CommonService
import com.lanrifen.commonui.JsonUtil
import com.google.gson.Gson
import com.dalviren.community.bean.SharePosterBean
import com.dalviren.community.iview.MyInviteShareView
import com.dalviren.community.service.HttpMineService
import okhttp3.MediaType
import okhttp3.RequestBody

class MyInviteSharePresenter: BaseKtPresenter<MyInviteShareView>() {

    /**
     * JsonUtil.generateBody turns the map into the request body, and the caller's observer
     * receives the UrlBean.
     */
    fun getPosterUrl(map: Map<String, Any>?, observer: HttpResultObserver<UrlBean>) {
        val body = JsonUtil.generateBody(map)
        val service = HttpServiceGenerator.create(CommonService::class.java)
        onCallHttpRequest(service.getPosterUrl(body),observer)
    }

    fun postShareLink(map: PostShareBean?, observer: HttpResultObserver<HsdBean>) {
        // The bean is serialised with Gson and sent with a UTF-8 JSON media type; Gson writes a
        // null bean as the JSON literal null.
        val mediaType = MediaType.parse("application/json;charset=UTF-8")
        val body = RequestBody.create(mediaType, Gson().toJson(map))
        val service = HttpServiceGenerator.create(CommonService::class.java)
        onCallHttpRequest(service.postShareLink(body),observer)
    }

    fun getSharePoster() {
        val service = HttpServiceGenerator.create(HttpMineService::class.java)
        // Server and network failures both become toasts, and onComplete ends the call with
        // onHttpCompleted.
        onCallHttpRequest(service.sharePosterList,object :HttpResultObserver<SharePosterBean>(){
            override fun onHttpSuccess(result: SharePosterBean, msg: String) {
                view.onGetSharePoster(result)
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

    /**
     * 获取邀请码
     */
    fun getInviteCode() {
        val service = HttpServiceGenerator.create(CarPurchaseService::class.java)
        // Server failures go to onHttpError with their code rather than a toast, and there is no
        // onComplete override, so this call never triggers onHttpCompleted.
        onCallHttpRequest(service.inviteCode,object : HttpResultObserver<InviteCodeBean>(){

            override fun onHttpSuccess(data: InviteCodeBean?, msg: String) {
                view.onGetInviteCodeSuccess(data)
            }

            override fun onHttpFail(code: Int, msg: String) {
                view.onHttpError(code,msg)
            }

            override fun onNetWorkError(msg: String) {
                view.showToast(msg)
            }
        })
    }

}
