package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.rentafen.toolkit.constant.H5PathConstant

/*
 * The route helpers the big order detail screen opens its linked pages with: a router path with
 * an optional bundle of extras.
 */

/** Router paths of the pages the screen links to. */
object ARouterPathUtils {
    /** The app's web page screen (extras: [ARouterBundlesKey.WEB_TITLE_KEY], [ARouterBundlesKey.WEB_URL_KEY]). */
    const val PATH_WEB_ACTIVITY = "/community/WebViewActivity"

    /** The over-payment page of an order; no screen in the repo registers this path yet. */
    const val PATH_CAR_OVER_PAY_ACTIVITY = "/car/CarOverPayActivity"
}

/** Extra keys of the web page screen. */
object ARouterBundlesKey {
    const val WEB_TITLE_KEY = "webview_title"
    const val WEB_URL_KEY = "webview_url"
}

/** Builds the extras of one route start: each getInstance() starts a new, empty bundle. */
class ARouterUtils private constructor() {
    private val bundle = Bundle()

    fun creatBundle(key: String, value: String?): ARouterUtils {
        bundle.putString(key, value)
        return this
    }

    fun getBundle(): Bundle = bundle

    companion object {
        @JvmStatic
        fun getInstance(): ARouterUtils = ARouterUtils()
    }
}

/** Web pages the screen links to. */
object WebConfig {
    /** The explanation of the transfer memo of a bank transfer. Path chosen here: not in the repo. */
    @JvmStatic
    fun getSmartTransAccountInstructionWebUrl(): String = H5PathConstant.BASE_H5_HOST + "linkurl/transAccountInstruction.html"
}

/** Starts the page registered for [path], with [bundle] as its extras. */
fun Activity.startARouterPath(path: String, bundle: Bundle? = null) {
    ARouter.getInstance().build(path).with(bundle).navigation(this)
}
