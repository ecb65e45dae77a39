/*
 * A click handler, usable wherever a (View) -> Unit is expected, that opens an order's optional
 * page in the shared web view and then closes the order detail screen.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Intent
import android.view.View
import com.lanrifen.common.bean.G05OrderDetailBean
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.router.ARouterManager
import kotlin.jvm.functions.Function1

class OptionalPageClick(
        private val model: G05OrderDetailBean,

        private val activity: CarZ03OrderDetailActivity
) : Function1<View, Unit> {
    /**
     * The title extra is a single space and the URL is built from the order id. The detail
     * activity finishes right after the web view is started.
     */
    override fun invoke(view: View) {
        val intent = Intent()
        intent.putExtra("webview_title", " ")
        intent.putExtra("webview_url", H5PathConstant.getOptionalPage(model.orderId))
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
        activity.finish()
    }
}
