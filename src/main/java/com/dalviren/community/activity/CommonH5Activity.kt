/*
 * Hosts a CommonWebViewFragment declared in the layout, loads a URL taken from the launch intent
 * into its WebView, and registers two calls through an H5Retrofit proxy built over that same
 * WebView. initView looks the fragment up first because the URL load, the proxy and later key
 * handling all reach the WebView through it. Key presses go to the WebView's lifecycle handler
 * before the default activity handling.
 */
package com.dalviren.community.activity

import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.activity.BaseActivity
import com.lanrifen.commonui.h5jswrapper.CommonWebViewFragment
import com.lanrifen.commonui.h5jswrapper.H5CallBack
import com.lanrifen.commonui.h5jswrapper.anntation.H5Retrofit
import com.dalviren.community.R
import com.dalviren.community.service.WebApi
import com.tencent.mars.xlog.Log

@Route(path = "/community/CommonH5Activity")
class CommonH5Activity : BaseActivity() {

    var commonFragment: CommonWebViewFragment? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_h5_com
    }

    override fun initView() {
        commonFragment = supportFragmentManager.findFragmentById(R.id.fragment) as CommonWebViewFragment

        if (intent.hasExtra("/community/CommonH5Activity")) {
            // When the intent carries a nested Intent under the route path as its extra key, that
            // nested Intent replaces the activity's own, so webview_url is read from it.
            intent = getIntent().getParcelableExtra("/community/CommonH5Activity")
        }
        val url = intent.getStringExtra("webview_url") ?: ""
        commonFragment?.getWebView()?.loadUrl(url)

        val h5Retrofit = H5Retrofit.getInstance(commonFragment?.getWebView())

        // Both WebApi calls pass an H5CallBack that logs the data string handed back; if
        // H5Retrofit or the created proxy is null, neither call runs.
        h5Retrofit?.create(WebApi::class.java)?.let {
            it.functionInJs("", object : H5CallBack {
                override fun callBack(data: String) {
                    Log.i("xyz", "h5返回数据$data")
                }
            })

            it.submitFromWeb("submitFromWeb exe, response data 中文 from Java",
                object : H5CallBack {
                    override fun callBack(data: String) {
                        Log.i("xyz", "h5返回参数$data")
                    }
                })
        }
    }

    override fun initData() {
        Log.i("xyz", "initData")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only a reported true from the lifecycle handler consumes the key; a null fragment,
        // WebView or result falls through to super.
        return if (commonFragment?.getWebView()?.webLifeCycle?.onKeyDown(keyCode, event) == true)
            true
        else
            super.onKeyDown(keyCode, event)
    }

}
