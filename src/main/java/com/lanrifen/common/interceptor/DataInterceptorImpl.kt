/*
 * Adds a "pageName" extra to every route and then always lets it continue. The name comes from a
 * bundle stored under the route's own path, or else from the PageTrackEnum entry whose pageType
 * matches.
 */
package com.lanrifen.common.interceptor

import android.annotation.SuppressLint
import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.lanrifen.common.bean.PageTrackEnum

@Interceptor(name = "data", priority = 1)
class DataInterceptorImpl : IInterceptor {

    @SuppressLint("CheckResult")
    override fun init(context: Context) {

    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // Bundle.getInt yields 0 when the key is absent, so the pageType > 0 branch below is
        // skipped.
        val pageType = postcard.extras.getInt("pageType")
        val bundle = postcard.extras.getBundle(postcard.path)
        var pageName = ""
        bundle?.let {
            pageName = bundle.getString("pageName") ?: ""
        }
        if (pageName.isNotEmpty()) {
            postcard.extras.putString("pageName", pageName)
        } else if (pageType > 0) {
            // There is no break, so if several entries share a pageType, the last match's
            // trackName is the one left in the extras.
            for (p in PageTrackEnum.values()) {
                if (p.pageType == pageType) {
                    pageName = p.trackName
                    postcard.extras.putString("pageName", pageName)
                }
            }
        }
        callback.onContinue(postcard)
    }
}
