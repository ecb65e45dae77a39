/*
 * Shows a layout-driven about screen whose jobs entry opens the jobs web page inside a routed web
 * view, passing URL and title as extras.
 */
package com.lanrifen.nioapp.activity

import android.content.Intent
import android.widget.TextView
import com.bigkoo.katafoundation.activity.BaseActivity
import com.lanrifen.nioapp.R
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.router.ARouterManager

class AboutActivity : BaseActivity() {



    /**
     * Nothing to load, since all content comes from the layout.
     */
    override fun initData() { }

    override fun getLayoutResID(): Int {
        return R.layout.activity_about
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_see_jobs).setOnClickListener {
            val webviewH5Url = H5PathConstant.getJobsH5Url()
            val intent = Intent()
            // The Intent carries only extras and no component; the router path picks the target,
            // so these key strings must match what that screen reads.
            intent.putExtra("webview_url", webviewH5Url)
            intent.putExtra("webview_title", getString(R.string.title_see_jobs))
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
        }
    }


}
