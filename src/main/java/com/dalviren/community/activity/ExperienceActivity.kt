/*
 * Shows a task list: onResume asks the presenter to load, and onGetExperienceSuccess puts the
 * first ExperienceRequest in a header view and the rest into ExperienceAdapter rows. Header taps
 * and row taps both go to handleItemClick, which builds an intent with the task URL and title and
 * routes it to the web view page. The row click listener is attached in initListener through
 * adapter?, so it is registered only if initData has already created the adapter.
 * ExperienceAdapter shows either the score or a completed marker per task, based on taskStatus.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.router.ARouterManager
import com.dalviren.community.R
import com.dalviren.community.bean.ExperienceBean
import com.dalviren.community.bean.ExperienceRequest
import com.dalviren.community.iview.ExperienceView
import com.dalviren.community.presenter.ExperiencePresenter
import com.dalviren.community.view.ExperienceHeaderView
import com.tencent.mars.xlog.Log

/**
 * E+ 体验中心
 */
@Route(path = "/community/ExperienceActivity")
class ExperienceActivity : BaseKtActivity<ExperiencePresenter>(), ExperienceView {

    var adapter: ExperienceAdapter? = null
    /**
     * Created on the first non-empty result and reused afterwards, so later reloads only refresh
     * its data and listeners.
     */
    private var headerView: ExperienceHeaderView? = null

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_experience, null)
    }

    override fun initView() {
        super.initView()
        // 隐藏topbar
        topBarView.gone()
    }

    override fun initData() {
        super.initData()
        adapter = ExperienceAdapter()
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first start and each return to this screen;
        // results arrive in onGetExperienceSuccess.
        presenter.loadData()
    }

    override fun initListener() {
        super.initListener()
        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            val request = (quickAdapter as ExperienceAdapter).getItem(position)
            handleItemClick(request)
        }
    }

    override fun onGetExperienceSuccess(bean: ExperienceBean) {
        val list = bean.list
        // An empty result returns here, leaving the header and rows from any earlier load on
        // screen.
        if (list.isEmpty()) return
        // 第一个数据放到head，其余数据放到list
        val request = list[0]
        // 数据加工完成，开始填充view
        if (headerView == null) {
            headerView = ExperienceHeaderView(this)
            // Clearing existing headers before adding keeps a single header in the adapter.
            adapter?.removeAllHeaderView()
            adapter?.addHeaderView(headerView)
        }
        headerView?.setData(request!!)
        // Listeners are set again on each load so a header click uses the newest first request.
        headerView?.setOnViewClickListener {
            handleItemClick(request)
        }
        headerView?.setOnBackClickListener {
            finish()
        }
        // With a single entry, the adapter rows from an earlier load are cleared.
        if (list.size == 1) {
            // 隐藏下面的title
            headerView?.hideTitle()
            adapter?.setNewData(mutableListOf())
        } else {
            // For example, a list of 4 gives the entries at indices 1 to 3, so the adapter holds 3
            // data rows besides the header.
            val data = list.subList(1, list.size)
            adapter!!.setNewData(data)
            Log.d(TAG, "当数据：total:${list.size} adapter:${adapter?.itemCount}")
        }
    }

    // 点击事件
    private fun handleItemClick(request: ExperienceRequest?) {
        var url = request?.h5Url
        // taskType 为 1 且 taskStatus 为 0 的任务，网址拼接token
        if (request != null && request.taskType == 1 && request.taskStatus == 0) {
            // The token is joined with & rather than ?, so h5Url is taken to already carry a query
            // string.
            url = "$url&token=Bearer ${UserInfoManager.getInstance().accessToken}"
        }
        // The title extra is null when request is null, and so is the URL.
        val intent = Intent().apply {
            putExtra("webview_url", url)
            putExtra("webview_title", request?.taskName)
        }
        ARouterManager.getInstance()
            .startARActivityPble("/community/WebViewActivity", intent)
    }


    // 任务列表的adapter
    class ExperienceAdapter :
        BaseQuickAdapter<ExperienceRequest, BaseViewHolder>(R.layout.activity_item_experience) {
        override fun convert(helper: BaseViewHolder?, item: ExperienceRequest?) {
            if (item == null || helper == null) return
            helper.setText(R.id.tvContent, item.taskName)
            // Converted to a string because an Int argument would select the string-resource
            // overload of setText.
            helper.setText(R.id.tvScore, item.taskScore.toString())
            // setGone takes a visible flag: status 1 hides the score and shows the completed
            // marker, any other status does the reverse.
            if (item.taskStatus == 1) { // 已完成
                helper.setGone(R.id.tvScore, false)
                helper.setGone(R.id.tvComplete, true)
            } else { // 未完成
                helper.setGone(R.id.tvScore, true)
                helper.setGone(R.id.tvComplete, false)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ExperienceActivity::class.java)
            context.startActivity(intent)
        }
    }

}
