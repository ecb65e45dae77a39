package com.rentafen.car.modularity.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.R

/**
 * The car module's plain web page: shows [URL] under the title [TITLE].
 *
 * The page is requested with POST (empty body) when [USE_POST] is set, and may ask for the device
 * location only when [WEB_VIEW_LOCATION] is set. [DOWNLOAD]/[DOWNLOAD_URL] put a download icon in
 * the top bar that hands the download address to the system; [OPEN_FILE] marks the address as a
 * file (a PDF) rather than a page, which is loaded the same way (as ElectronContractActivity does).
 */
@Route(path = "/car/CommonWebViewActivity")
class CommonWebViewActivity : BaseKtActivity<BaseKtPresenter<*>>() {

    private val webView by lazy { WebView(this) }

    override fun setContentViewToRoot(): View = webView

    override fun initView() {
        super.initView()
        val location = intent.getBooleanExtra(WEB_VIEW_LOCATION, false)
        webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
            defaultTextEncodingName = "UTF-8"
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            setGeolocationEnabled(location)
        }
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                // Only a page opened with the location flag gets the location, and not remembered.
                callback?.invoke(origin, location, false)
            }
        }
    }

    override fun initData() {
        super.initData()
        topBarView.setTitleText(intent.getStringExtra(TITLE) ?: "")
        if (intent.getBooleanExtra(DOWNLOAD, false) && !intent.getStringExtra(DOWNLOAD_URL).isNullOrEmpty()) {
            topBarView.setRightIcon(R.drawable.icon_nva_download_44_gray)
        }
        val url = intent.getStringExtra(URL) ?: ""
        if (intent.getBooleanExtra(USE_POST, false)) {
            webView.postUrl(url, ByteArray(0))
        } else {
            webView.loadUrl(url)
        }
    }

    override fun onTopBarRightClick(view: View?) {
        super.onTopBarRightClick(view)
        val downloadUrl = intent.getStringExtra(DOWNLOAD_URL)
        if (!intent.getBooleanExtra(DOWNLOAD, false) || downloadUrl.isNullOrEmpty()) return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        } catch (e: Exception) {
            showToast("无法下载")
        }
    }

    override fun onBackPressed() {
        // Back walks the page history first.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val URL = "URL"
        const val TITLE = "TITLE"
        const val DOWNLOAD_URL = "DOWNLOAD_URL"
        const val DOWNLOAD = "DOWNLOAD"
        const val OPEN_FILE = "OPEN_FILE"
        const val USE_POST = "USE_POST"
        const val WEB_VIEW_LOCATION = "WEB_VIEW_LOCATION"

        /**
         * Opens [url] titled [title]. The three after the title follow ElectronContractActivity.start
         * (download address, download icon, file rather than page); [usePost] requests the page with
         * POST, [webViewLocation] lets the page ask for the location.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            url: String?,
            title: String?,
            downloadUrl: String? = null,
            hasDownload: Boolean = false,
            openFile: Boolean = false,
            usePost: Boolean = false,
            webViewLocation: Boolean = false,
        ) {
            val intent = Intent(context, CommonWebViewActivity::class.java).apply {
                putExtra(URL, url)
                putExtra(TITLE, title)
                putExtra(DOWNLOAD_URL, downloadUrl)
                putExtra(DOWNLOAD, hasDownload)
                putExtra(OPEN_FILE, openFile)
                putExtra(USE_POST, usePost)
                putExtra(WEB_VIEW_LOCATION, webViewLocation)
            }
            context.startActivity(intent)
        }
    }
}
