package com.rentafen.car.carpurchase.activity

import android.content.Intent
import com.rentafen.toolkit.router.ARouterManager

/**
 * Opens an agreement or other H5 page in the shared web view screen, with the given title.
 */
internal fun openWeb(title: String?, url: String?) {
    val intent = Intent().apply {
        putExtra("webview_title", title)
        putExtra("webview_url", url)
    }
    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
}
