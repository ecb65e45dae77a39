/*
 * Shows one piece of article content, passed as a string extra, in two views: areTextView and a
 * WebView that renders it as HTML. start() and initData share the extra key "xyz", which must
 * match in both.
 */
package com.lanrifen.nioapp.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.nioapp.R
import core.app.main.contract.ArticleView
import core.app.main.presenter.ShowArticlePresenter
import kotlinx.android.synthetic.main.activity_show_article.*

class ShowAritcleActivity : BaseKtActivity<ShowArticlePresenter>(),
    ArticleView {
    override fun unimplemented() {
        TODO("not implemented")
    }

    override fun initData() {
        super.initData()
        // Null when the activity is started without the "xyz" extra, for example not through
        // start().
        val mContent = intent.getStringExtra("xyz")
        //使用富文本控件显示内容
        areTextView.b(mContent)
        //使用webview 显示内容
        webView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);

    }

    override fun initView() {
        super.initView()

    }

    override fun setContentViewToRoot(): View = layoutInflater.inflate(R.layout.activity_show_article,null)


    override fun setToolbarTitle(): Int? = R.string.show_article_title

    companion object {
        @JvmStatic
        fun start(context: Context, string: String) {
            val intent =Intent(context, ShowAritcleActivity::class.java)
            // Same key that initData reads back.
            intent.putExtra("xyz",string)
            context.startActivity(intent)
        }
    }

}
