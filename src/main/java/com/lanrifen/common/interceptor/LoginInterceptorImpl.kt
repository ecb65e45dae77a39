/*
 * Holds navigation to routes in needLoginPaths until the user is logged in. process either
 * continues at once or parks the postcard and callback in fields and opens the login screen. The
 * RxBus subscription made in init resumes the parked navigation when the login-success string
 * arrives.
 */
package com.lanrifen.common.interceptor

import android.annotation.SuppressLint
import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.RxBus

@Interceptor(name = "login", priority = 8)
class LoginInterceptorImpl : IInterceptor {

    // 需要登陆校验的路由
    private val needLoginPaths = listOf("/car/BlindRushBuyActivity")

    /**
     * Only the latest parked request is kept; a second blocked navigation overwrites the first.
     */
    private var mPostcard: Postcard? = null
    private var mCallback: InterceptorCallback? = null

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // Routes outside the list pass straight through, whatever the login state.
        if (needLoginPaths.contains(postcard.path)) {
            if (UserInfoManager.getInstance().isLogin()) {
                callback.onContinue(postcard)
            } else {
                mPostcard = postcard
                mCallback = callback
                // The boolean extra marks the login screen as opened by this interceptor.
                ARouterManager.getInstance().startARActivityWithBoolean("/main/LoginActivityFix", "KEY_IS_FROM_LOGIN_INTERCEPTOR", true)
            }
        } else {
            callback.onContinue(postcard) // 其他不需要登陆的路由直接放行
        }
    }

    @SuppressLint("CheckResult")
    override fun init(context: Context) {
        RxBus.getInstance()
            .toObservable(String::class.java)
            .subscribe(
                {
                    // Every String posted on the RxBus reaches this subscription; only the exact
                    // success string resumes navigation.
                    if ("EVENT_INTERCEPTOR_LOGIN_SUCCESS" == it) {
                        // If nothing was parked, both fields are still null and this does nothing.
                        mCallback?.onContinue(mPostcard)
                    }
                }, {

                }
            )
    }
}
