/*
 * Redirects activity routes raised while the RN route callback stack expects a result. When the
 * foreground screen is DalvirenReactActivity or MainActivity, the interceptor records the
 * navigation and reissues the postcard with a request code, so the result returns to that
 * activity. It then interrupts the original navigation. All other routes continue unchanged.
 */
package com.lanrifen.nioapp.util

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.nioapp.activity.MainActivity
import com.dalviren.rn.process_rn.DalvirenReactActivity
import com.dalviren.rn.process_rn.route.RouteCallbackStack

@Interceptor(name = "RNARouteInterceptor", priority = 100)
class RNARouteInterceptor : IInterceptor {
    override fun init(context: Context?) { }

    /**
     * The operation of this interceptor.
     *
     * @param postcard meta
     * @param callback cb
     */
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        postcard?.let {
            //拦截RN的页面跳转
            val currentActivity = AppManager.getAppManager().currentActivity()
            if (RouteCallbackStack.needCallBack() && (currentActivity is DalvirenReactActivity || currentActivity is MainActivity) && it.type == RouteType.ACTIVITY) {
                RouteCallbackStack.onNavigation()
                // greenChannel skips interceptors on the reissued navigation, so this interceptor
                // does not catch it a second time.
                it.greenChannel()
                it.navigation(currentActivity, REQ_RN_ARoute_CODE)
                callback?.onInterrupt(RuntimeException("DalvirenReactActivity的路由已拦截,通过startActivityForResult重新navigation"))
                return
            }
        }
        callback?.onContinue(postcard)
    }

}

/**
 * Request code passed with the reissued navigation; any result handling must match it.
 */
const val REQ_RN_ARoute_CODE = 78787878
