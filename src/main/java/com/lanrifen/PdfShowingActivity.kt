/*
 * Shows a PDF fetched from a URL in a zoomable PDFView, opened either through the ARouter route or
 * through the start helper. initView finds and configures the view, and initData then reads the
 * "data" URL and "TITLE" extras, sets the top bar title and starts loading. The non-null
 * assertions in initData assume initView has already assigned pdfView.
 */
package com.lanrifen

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.activity.BaseActivity
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.lanrifen.commonui.R
import com.wdeo3601.pdfview.PDFView

/**
 * PDF显示界面，通过传递PDF文件地址进行加载对应的PDF文件显示
 * 或者通过ARouter进行别的地方进行跳转，传递文件地址数据，文件标题进行显示
 */
@Route(path = "/commonui/PdfShowingActivity")
class PdfShowingActivity : BaseActivity() {
    var pdfView: PDFView? = null
    override fun getLayoutResID(): Int {
        return R.layout.activity_pdf_showing
    }

    override fun initView() {
        pdfView = findViewById(R.id.pdfView)
        pdfView!!.setOffscreenPageLimit(2) //当前页的相邻页面的加载个数
        pdfView!!.isCanZoom(true) // 是否允许缩放
        pdfView!!.setMaxScale(8.0f) // 设置最大缩放
    }

    override fun initData() {
        // Prefers an Intent nested under the route path key and otherwise reads the extras from
        // the launching intent itself.
        val intent = this.intent.getParcelableExtra<Intent>("/commonui/PdfShowingActivity") ?: this.intent
        val topBarView = findViewById<TopBarView>(R.id.topBarView)
        val data = intent?.getStringExtra("data")
        // Falls back to a fixed default title when no "TITLE" extra is present.
        val title = intent?.getStringExtra("TITLE") ?: "在线浏览"
        topBarView.getTopBarTitleView().text = title
        pdfView!!.showPdfFromUrl(data.toString())
        showToast("正在加载，请稍等")
    }

    companion object {
        /**
         * startActivity
         *
         * @param context
         * @param pdfUrl   文件地址
         * @param title 标题
         */
        fun start(context: Context, pdfUrl: String, title: String) {
            // The extra keys here must match the ones initData reads.
            val intent = Intent(context, PdfShowingActivity::class.java)
            intent.putExtra("data", pdfUrl)
            intent.putExtra("TITLE", title)
            context.startActivity(intent)
        }
    }
}
