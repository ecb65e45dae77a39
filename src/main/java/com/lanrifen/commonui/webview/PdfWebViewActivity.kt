/*
 * Shows a PDF by loading an online preview page in a WebView. initView sets up the WebView.
 * initData reads the address from the "data" extra, encodes it into the preview URL and sets the
 * title from the "TITLE" extra.
 */
package com.lanrifen.commonui.webview

import android.content.Intent
import android.util.Base64
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.activity.BaseActivity
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.lanrifen.commonui.R
import com.rentafen.toolkit.storage.Base64Utils

@Deprecated(message = "pdf预览请不要使用此类，推荐使用 PdfShowingActivity")
@Route(path = "/commonui/PdfWebViewActivity")
class PdfWebViewActivity : BaseActivity() {

    /**
     * The view is looked up on first use, so it must not be read before the content view is set.
     */
    val pdfWebView by lazy {
        findViewById<WebView>(R.id.pdfWebView)
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_pdf_web_view
    }

    override fun initView() {
        pdfWebView.settings.javaScriptEnabled = true
        // File access stays off because only a remote https page is loaded.
        pdfWebView.settings.allowFileAccess = false
        pdfWebView.settings.allowFileAccessFromFileURLs = false
        pdfWebView.settings.allowUniversalAccessFromFileURLs = false
        pdfWebView.settings.builtInZoomControls = true

        pdfWebView.webChromeClient = WebChromeClient()
    }

    override fun initData() {
        // A caller may wrap the real Intent as a Parcelable extra keyed by the route path;
        // otherwise the activity's own intent is used.
        val forwardedIntent: Intent? = intent.getParcelableExtra("/commonui/PdfWebViewActivity")
        val intent: Intent? = forwardedIntent ?: this.intent

        val topBarView = findViewById<TopBarView>(R.id.topBarView)
        // The PDF address is sent to the online preview service as URL-encoded Base64
        val base64 =
            Base64.encodeToString(Base64Utils.URLDecoderString(intent?.getStringExtra("data"))
                ?.toByteArray(), Base64.DEFAULT)
        val url = "https://file.kkview.cn/onlinePreview?url=" + Base64Utils.getURLEncoderString(
            base64)
        // A missing title shows as empty text.
        topBarView.topBarTitleView.text = intent?.getStringExtra("TITLE") ?: ""
        pdfWebView.loadUrl(url)
    }


}
