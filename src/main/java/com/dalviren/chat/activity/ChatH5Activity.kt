/*
 * Hosts a web view fragment that loads the URL passed in by start under "webview_url" and offers
 * key presses to the web view's lifecycle before the activity's own handling.
 */
package com.dalviren.chat.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.bigkoo.katafoundation.activity.BaseActivity
import com.lanrifen.commonui.h5jswrapper.CommonWebViewFragment
import com.dalviren.chat.R
import com.tencent.mars.xlog.Log

class ChatH5Activity : BaseActivity() {
    private var commonFragment: CommonWebViewFragment? = null
    override fun getLayoutResID(): Int {
        return R.layout.activity_chat_h5
    }

    override fun initView() {
        // The cast requires the layout's R.id.fragment to be a CommonWebViewFragment, or it throws
        // ClassCastException.
        commonFragment =
            supportFragmentManager.findFragmentById(R.id.fragment) as CommonWebViewFragment
        if (intent == null) {
            intent = intent.getParcelableExtra("/community/CommonH5Activity")
        }
        // Without this extra nothing is loaded, and the web view stays as the fragment left it.
        val url: String? = intent.getStringExtra("webview_url")
        if (url != null) {
            commonFragment?.getWebView()?.loadUrl(url)
        }
    }

    override fun initData() {
        Log.i("xyz", "initData")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val webLifeCycle = commonFragment?.getWebView()?.webLifeCycle
        // When the web view lifecycle consumes the key, true is returned so the base activity does
        // not also handle it.
        return if (webLifeCycle != null && webLifeCycle.onKeyDown(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            // The only extra set here is "webview_url", which initView reads back.
            val intent = Intent(context, ChatH5Activity::class.java)
            intent.putExtra("webview_url", url)
            context.startActivity(intent)
        }
    }
}
