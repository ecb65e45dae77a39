package com.bigkoo.katafoundation.kt

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.R
import com.bigkoo.katafoundation.fragment.BaseDataFragment
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.bigkoo.katafoundation.view.CommonLoadMoreView
import com.bigkoo.katafoundation.view.MultipleStatusView
import com.bigkoo.katafoundation.view.NoLoadMoreLoadingView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Paged list fragment: a pull-to-refresh list inside a status view, fed by a [BaseKtListPresenter].
 */
abstract class BaseKtListFragment<P : BaseKtListPresenter<*>> : BaseDataFragment<P>(), BaseKtListView {

    private val mMultipleStatusView by lazy { findViewById<MultipleStatusView>(R.id.multipleStatusView) }
    private val mSmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout) }
    private var mRecyclerView: RecyclerView? = null
    private var refreshEnable = true

    var adapter: BaseQuickAdapter<*, *>? = null

    override fun getLayoutResID(): Int = R.layout.fragment_kt_list_root

    /** The fragment's content, holding the list (id recyclerView); by default [createContentView]. */
    open fun setContentViewToRoot(): View? = createContentView()

    open fun createContentView(): View? = null

    /** The list's adapter. */
    open fun createAdapter(): BaseQuickAdapter<*, *>? = null

    open fun getCurrentAdapter(): BaseQuickAdapter<*, *>? = createAdapter()

    fun getRecyclerView(): RecyclerView? = mRecyclerView

    private var loadingMoreGone = false

    /** Hides the "loading more" row of the list; set before super.initView(), which reads it. */
    fun setLoadingMoreGone(gone: Boolean) {
        loadingMoreGone = gone
    }

    /** Switch pull-to-refresh; to take effect at start, call before super.initView(). */
    fun setRefreshEnable(enable: Boolean) {
        refreshEnable = enable
        mSmartRefreshLayout?.setEnableRefresh(enable)
    }

    override fun initView() {
        setContentViewToRoot()?.let {
            mMultipleStatusView.addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        mRecyclerView = findViewById(R.id.recyclerView)
        mRecyclerView?.layoutManager = presenter?.getLayoutManager()
        adapter = getCurrentAdapter()
        adapter?.setLoadMoreView(if (loadingMoreGone) NoLoadMoreLoadingView() else CommonLoadMoreView())
        adapter?.bindToRecyclerView(mRecyclerView)
        mRecyclerView?.adapter = adapter
        mSmartRefreshLayout?.setEnableRefresh(refreshEnable)
        if (refreshEnable) {
            mSmartRefreshLayout?.setOnRefreshListener { refresh() }
        }
    }

    override fun initListener() {
        super.initListener()
        presenter?.let {
            adapter?.setOnLoadMoreListener(it.getLoadingMoreListener(), mRecyclerView)
            adapter?.setOnItemClickListener(it.getOnItemClickListener())
            adapter?.setOnItemChildClickListener(it.getOnItemChildClickListener())
        }
        mMultipleStatusView.addStatusViewItemClickListener({ initData() }, R.id.tvReload)
    }

    /** Clears the rows and reloads from the first page. */
    open fun refresh() {
        val p = presenter
        if (p != null) {
            adapter?.setNewData(null)
            p.refresh()
        } else {
            mSmartRefreshLayout?.finishRefresh()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) = true

    override fun onStatusLoading() {
        mMultipleStatusView.showLoading()
    }

    override fun onHttpDataGet(data: Any?) {}

    override fun onHttpEmptySuccess(msg: String?) {
        mMultipleStatusView.showEmpty()
    }

    override fun onHttpError(code: Int, msg: String?) {
        mMultipleStatusView.showError()
    }

    override fun onHttpNetworkError(msg: String?) {
        mMultipleStatusView.showNoNetwork()
    }

    override fun onRefreshing(isRefresh: Boolean) {
        if (!isRefresh) mSmartRefreshLayout?.finishRefresh()
    }

    override fun onLoadingMore(isLoadingMore: Boolean) {
        if (adapter?.isLoading == true) adapter?.loadMoreComplete()
        if (presenter?.isHasMore == false) adapter?.loadMoreEnd()
    }

    override fun onHttpCompleted() {
        if (adapter?.isLoading == true) adapter?.loadMoreComplete()
        if (presenter?.isHasMore == false) adapter?.loadMoreEnd()
    }

    override fun showContent() {
        mMultipleStatusView.showContent()
    }

    override fun showLoading(msg: String?) {
        activity?.let { LoadingDialogUtil.showLoadingDialog(it, msg) }
    }

    override fun dismissLoading() {
        activity?.let { LoadingDialogUtil.dismissLoadingDialog(it) }
    }
}
