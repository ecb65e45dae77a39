package com.dalviren.community.activity

import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalviren.community.databinding.ActivityAgentWebBinding

/**
 * A web page in AgentWeb (progress bar, error page, other apps' links): the page of "webview_url",
 * under the title "webview_title", or the page's own title when none is given.
 */
@Route(path = "/community/AgentWebViewActivity")
class AgentWebViewActivity : BaseAgentWebActivity() {
    private val binding by lazy { ActivityAgentWebBinding.inflate(layoutInflater) }
    private var fixedTitle: String? = null

    override fun setContentView(layoutResID: Int) {
        setContentView(binding.root)
    }

    override fun getAgentWebParent(): ViewGroup = binding.agentWebRoot

    override fun initView() {
        super.initView()
        fixedTitle = intent.getStringExtra("webview_title")
        binding.topBarView.setTitleText(fixedTitle ?: "")
        goUrl(intent.getStringExtra("webview_url") ?: "")
    }

    override fun setTitle(view: WebView?, title: String?) {
        if (TextUtils.isEmpty(fixedTitle)) binding.topBarView.setTitleText(title ?: "")
    }
}
