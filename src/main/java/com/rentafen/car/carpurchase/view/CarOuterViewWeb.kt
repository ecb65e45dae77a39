/*
 * Implements CarOuterView by showing a web page inside a LinearLayout, and takes no action on the
 * exterior data or click callback it is handed. Each constructor inflates the layout and then
 * configures the web view. As a result, webViewWrapper is assigned before any settings are
 * applied. goCheckInterior separately opens the interior page through the router.
 */
package com.rentafen.car.carpurchase.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebSettings
import android.widget.LinearLayout

import com.lanrifen.common.bean.OuterBean
import com.lanrifen.commonui.webview.WebViewWrapperNoClick
import com.rentafen.car.R
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.router.ARouterManager

class CarOuterViewWeb : LinearLayout, CarOuterView {
    /**
     * This property initializer runs before any constructor body, so the URL is ready when
     * initView loads it.
     */
    private val modelLink: String = H5PathConstant.getVrUrl()
    lateinit var webViewWrapper: WebViewWrapperNoClick

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        initView()
    }
    override fun updateData(outerBean: OuterBean) {
    }

    override fun setClickCallback(clickCallback: CarOuterView.Companion.ClickCallback) {
    }

    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_car_out_tab_web, this, true).apply {
            webViewWrapper = findViewById(R.id.web_view)
            webViewWrapper.setClearCacheOnDestroy(false)
        }
        initWewView()
    }

    fun initWewView() {
        val cachePath = context.filesDir.absolutePath + "cache/"
        val webSettings =  webViewWrapper.webView.settings
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        // Cached resources are used whenever present, even when expired, and the network is used
        // only on a cache miss.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        // A transparent background plus zero drawable alpha lets this layout's background show
        // through the page.
        webViewWrapper.webView.setBackgroundColor(Color.TRANSPARENT)
        webViewWrapper.webView.background?.alpha = 0
        // Loading comes after the settings so that the first request uses them.
        webViewWrapper.loadUrl(modelLink)
    }

    fun goCheckInterior() {
        val urlPath = H5PathConstant.getCheckInterior()
        val intent = Intent()
        intent.putExtra("webview_url", urlPath)
        intent.putExtra("webview_title", "查看内饰")
        ARouterManager.getInstance().startARActivityPble(
            "/community/WebViewActivity",
            intent
        )
    }

}
