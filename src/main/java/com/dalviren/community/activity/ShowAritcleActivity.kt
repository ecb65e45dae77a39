/*
 * Displays an HTML string that start passes under the "xyz" extra. It renders the string twice,
 * once through areTextView.fromHtml and once in a WebView.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.dalviren.community.LayoutIds
import com.dalviren.community.StringRes
import com.dalviren.community.iview.PostReleaseView
import com.dalviren.community.presenter.PostReleasePresenter
import kotlinx.android.synthetic.main.activity_show_article.*

class ShowAritcleActivity : BaseKtActivity<PostReleasePresenter>(), PostReleaseView {
    override fun notImplemented() {
        TODO("not implemented")
    }

    companion object {
        /**
         * The whole markup travels inside the Intent extras, and initData reads it back under the
         * same key.
         */
        @JvmStatic
        fun start(context: Context, string: String) {
            val intent = Intent(context, ShowAritcleActivity::class.java)
            intent.putExtra("xyz", string)
            context.startActivity(intent)
        }
    }


    override fun initData() {
        super.initData()
        // The key must match the one written in start.
        val str = intent.getStringExtra("xyz")
        areTextView.fromHtml(str)
        // The data is loaded as UTF-8 HTML, and with a null base URL the page loads as
        // about:blank.
        webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null)
    }

    override fun initView() {
        super.initView()
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(LayoutIds.activity_show_article, null)
    }


    override fun setToolbarTitle(): Int? {
        return StringRes.show_article_title
    }
}
