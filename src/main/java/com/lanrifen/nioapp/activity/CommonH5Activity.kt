/*
 * Hosts a web fragment taken from its layout and loads a URL read from the launch intent, first
 * unwrapping a router-nested intent if one is present. It then builds a JS bridge on the
 * fragment's web view, registers a handler and sends one message, logging any data that comes
 * back. Key presses go to the web view's lifecycle first, so the page can consume them.
 */
package com.lanrifen.nioapp.activity

import android.content.Intent
import android.view.KeyEvent
import com.bigkoo.katafoundation.activity.BaseActivity
import com.lanrifen.commonui.h5jswrapper.CommonWebViewFragment
import com.lanrifen.nioapp.R
import com.tencent.mars.xlog.Log
import common.core.app.js.JsApi
import common.core.foundation.web.DataCallback
import common.core.foundation.web.bridge.JsBridgeHelper
import common.core.foundation.web.lifecycle.WebViewLifeCycle

/**
 *  Web page host: loads the URL from its intent into a [CommonWebViewFragment]
 *  and wires up the JS bridge.
 */
class CommonH5Activity : BaseActivity() {

    private var webFragment: CommonWebViewFragment? = null

    override fun initData() {
        Log.i("", "initData")
    }

    override fun initView() {

        // The cast assumes the layout's R.id.fragment holds a CommonWebViewFragment, and it throws
        // otherwise.
        webFragment = supportFragmentManager.findFragmentById(R.id.fragment) as CommonWebViewFragment

        // When launched through the router, the real intent is nested under the route key, so it
        // replaces the activity intent before any extra is read.
        if (intent.hasExtra("/main/CommonH5Activity")) {
            intent = (getIntent().getParcelableExtra<Intent>("/main/CommonH5Activity"))
        }

        var intentUrl = intent.getStringExtra("")
        var jsBridge: JsApi?

        webFragment?.webView?.let { it.load(intentUrl) }

        // The helper and bridge are nullable, so if the fragment or its web view is missing, the
        // registration and send below are skipped.
        val jsHelper: JsBridgeHelper? = JsBridgeHelper.from(this.webFragment?.webView)
        jsBridge = jsHelper?.create(JsApi::class.java)


        jsBridge?.registerHandler("",
            object : DataCallback {
                override fun onData(data: String) {
                    Log.i("", "" + data)
                }
            })

        jsBridge?.send("submitFromWeb exe, response data 中文 from Java" ,
            object : DataCallback {
                override fun onData(data: String) {
                    Log.i("", "" + data)
                }
            })
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_h5_com
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // If the lifecycle reports the event as handled, it stops here, and otherwise default
        // activity handling runs.
        var webViewLifeCycle : WebViewLifeCycle?  = webFragment?.webView?.webLifeCycle

        if (webViewLifeCycle != null && webViewLifeCycle.onKeyDown(keyCode, event)) {
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

}
