/*
 * Asks the server to send a verification code, then posts the code the user entered for checking,
 * and reports each outcome to the attached LogOutVerifyCodeView. Both methods build a
 * HttpCommunityService through HttpServiceGenerator and hand the call plus an HttpResultObserver
 * to onCallHttpRequest; the observer's callbacks then forward the result to the view. The Boolean
 * body is never read, so only the success or failure path matters.
 */
package com.lanrifen.nioapp.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.commonui.JsonUtil
import com.dalviren.community.iview.LogOutVerifyCodeView
import com.dalviren.community.service.HttpCommunityService

class LogOutVerifyCodePresenter : BaseKtPresenter<LogOutVerifyCodeView>() {

    /**
     * 发送验证码
     */
    fun getLogOutSmsCode() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService::class.java).logOutSmsCode,
                object : HttpResultObserver<Boolean>() {
                    // The Boolean result is ignored, so any response reported as a success counts
                    // as the code being sent.
                    override fun onHttpSuccess(result: Boolean?, msg: String) {
                        view.sendVerifyCodeSuccess()
                    }

                    override fun onHttpFail(code: Int, msg: String) {
                        view.sendVerifyCodeFail(msg)
                    }

                    // Network errors reuse the same failure callback as server errors, with a
                    // fixed "network error" message instead of a server text.
                    override fun onNetWorkError(msg: String?) {
                        view.sendVerifyCodeFail("网络错误")
                    }
                })
    }

    /**
     * 校验验证码
     */
    fun getCheckVerifyCode(verifyCode: String) {
        // Wraps the code as a one-entry JSON body keyed "verifyCode".
        val requestBody = JsonUtil.generateBody(mutableMapOf(Pair("verifyCode", verifyCode)))
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService::class.java).getCheckVerifyCode(requestBody),
                object : HttpResultObserver<Boolean>() {
                    override fun onHttpSuccess(result: Boolean?, msg: String) {
                        view.verifyCodeSuccess()
                    }

                    // Unlike getLogOutSmsCode, this observer does not override onNetWorkError.
                    // Network errors are therefore left to HttpResultObserver's own handling and
                    // do not reach verifyCodeFail.
                    override fun onHttpFail(code: Int, msg: String) {
                        view.verifyCodeFail(msg)
                    }
                })
    }
}
