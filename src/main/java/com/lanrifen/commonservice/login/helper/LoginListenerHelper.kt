/*
 * Caches at most one login callback through a weak reference, so the cache does not keep the
 * callback alive; after it is collected, getCallBack returns null.
 */
package com.lanrifen.commonservice.login.helper

import com.lanrifen.commonservice.login.ILoginService
import java.lang.ref.WeakReference

/**
 * @description 登录登出的监听实现缓存帮助类
 */
object LoginListenerHelper {

    private var callbackCache: WeakReference<ILoginService.LandCallBack>? = null

    /**
     * @method getCallBack
     * @description 获取回调对象
     */
    fun getCallBack(): ILoginService.LandCallBack? = callbackCache?.get()

    /**
     * @method updateCallBack
     * @param callback 更新回调函数实现

     */
    fun updateCallBack(callback: ILoginService.LandCallBack?) {
        // Passing null clears the cache rather than wrapping null.
        callbackCache = if(null ==callback) null else WeakReference(callback)
    }


}
