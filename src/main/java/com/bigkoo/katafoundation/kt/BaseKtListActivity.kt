/*
 * Base list screen built around a status view, a pull-to-refresh layout, a top bar and a
 * RecyclerView fed by a BaseQuickAdapter. initView wraps the subclass content in the status view,
 * creates the adapter, takes the layout manager from the presenter and picks the load-more row.
 * initListener then attaches the presenter's load-more and click listeners, so it needs the
 * adapter and recyclerView that initView assigns. The presenter reports back through the view
 * callbacks, which switch the status view between loading, empty, error, no-network and content.
 * Those callbacks also close the refresh and load-more indicators using presenter.isHasMore.
 */
package com.bigkoo.katafoundation.kt

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.R
import com.bigkoo.katafoundation.activity.BaseDataActivity
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.bigkoo.katafoundation.view.CommonLoadMoreView
import com.bigkoo.katafoundation.view.LoadMoreViewNoEndViewText
import com.bigkoo.katafoundation.view.MultipleStatusView
import com.bigkoo.katafoundation.view.NoLoadMoreLoadingView
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class BaseKtListActivity<P : BaseKtListPresenter<*>> : BaseDataActivity<P>(),
    BaseKtListView {
    /**
     * Looked up once on first use and then cached, so first use must come after the layout from
     * getLayoutResID has been set.
     */
    private val mMultipleStatusView by lazy { findViewById<MultipleStatusView>(R.id.multipleStatusView) }
    val multipleStatusView: MultipleStatusView get() = mMultipleStatusView
    private val mSmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout) }
    val smartRefreshLayout: SmartRefreshLayout get() = mSmartRefreshLayout
    private val mTopBarView by lazy { findViewById<TopBarView>(R.id.topBarView) }
    /**
     * Renames the JVM getter so it does not clash with the explicit getTopBarView() below.
     */
    @get:JvmName("topBarViewProperty")
    val topBarView: TopBarView get() = mTopBarView

    fun getTopBarView(): TopBarView = mTopBarView
    private val mLinearContent: LinearLayout by lazy { findViewById(R.id.linear_content) }

    var PTRRESISTANCE = 2f //下拉刷新阻尼系数
    /**
     * Renames the JVM setter so it does not clash with setRefreshable().
     */
    @set:JvmName("refreshableProperty")
    var refreshable = true

    /** Pull-to-refresh on or off; set before initView, which reads it. */
    fun setRefreshable(refreshable: Boolean) {
        this.refreshable = refreshable
    }

    /** Turns pull-to-refresh on or off at any time. */
    fun setRefreshEnabled(enabled: Boolean) {
        refreshable = enabled
        // initView registers no listener when refreshable was false, so the listener is added here
        // on enabling. Disabling only turns the gesture off and leaves any listener in place.
        if (enabled) {
            mSmartRefreshLayout?.setOnRefreshListener {
                refresh()
            }
        }
        mSmartRefreshLayout?.setEnableRefresh(enabled)
    }

    @LayoutRes
    override fun getLayoutResID(): Int {
        // withBigTitle() chooses between the two layouts.
        return if (withBigTitle()) {
            R.layout.activity_big_toolbar_recycler_view
        } else {
            R.layout.activity_toolbar_recycler_view
        }
    }

    override fun initView() {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The subclass content fills the status view, which swaps it with its loading, empty and
        // error views.
        mMultipleStatusView.addView(setContentViewToRoot(), params)


        if (with2022Bg()) {
            findViewById<View>(R.id.with_2022_bg)?.visible()
        }

        if (withGrayBg()) {
            findViewById<View>(R.id.body)?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources, R.color.backgroundPlaceholder, null
                )
            )
        }

        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        adapter = getCurrentAdapter()
        // If presenter is null the RecyclerView gets no layout manager.
        recyclerView?.layoutManager = presenter?.layoutManager

        if (refreshable) {
            mSmartRefreshLayout?.setOnRefreshListener {
                refresh()
            }
        } else {
            mSmartRefreshLayout?.setEnableRefresh(false)
        }

        //默认
        loadMoreView = if (enviewGone) {
            LoadMoreViewNoEndViewText()
        } else {
            CommonLoadMoreView()
        }
        //如果需要去掉加载更多view，设置loadingMoreGone=true就可以去掉了
        if (loadingMoreGone) {
            loadMoreView = NoLoadMoreLoadingView()
        }
        // The load-more row is set before the adapter is bound to the RecyclerView.
        adapter?.setLoadMoreView(loadMoreView)
        Log.e(TAG, "recycler view $recyclerView")
        adapter?.bindToRecyclerView(recyclerView)
        recyclerView?.adapter = adapter
    }

    var loadMoreView: LoadMoreView? = null
    @set:JvmName("enviewGoneProperty")
    var enviewGone = false//默认的loadMoreView上的View消失

    /** Drops the end-of-list text of the load-more row; set before initView, which reads it. */
    fun setEnviewGone(gone: Boolean) {
        enviewGone = gone
    }

    open var loadingMoreGone = false

    open fun refresh() {
        // Clears the list before asking the presenter to reload. Without a presenter it only stops
        // the refresh animation, so the spinner does not stay on.
        if (presenter != null) {
            adapter?.data?.clear()
            adapter?.setNewData(null)
            presenter!!.refresh()
        } else {
            mSmartRefreshLayout?.finishRefresh()
        }
    }

    @StringRes
    open fun setToolbarTitle(): Int? {
        return null
    }

    override fun initData() {
        // Besides this call, initData is also run by the reload button on the status view. A
        // subclass override that loads data is therefore repeated on reload.
        setToolbarTitle()?.let { title ->
            mTopBarView.setTitleText(getString(title))
        }
    }

    override fun initListener() {
        super.initListener()
        // Does nothing without a presenter. Load more is keyed to recyclerView, which is null
        // until initView runs.
        presenter?.let { listPresenter ->
            adapter?.setOnLoadMoreListener(
                listPresenter.loadingMoreListener, recyclerView
            )
            adapter?.setOnItemClickListener(listPresenter.onItemClickListener)
            adapter?.setOnItemChildClickListener(listPresenter.onItemChildClickListener)

        }
        // Tapping R.id.tvReload in a status view re-runs initData().
        mMultipleStatusView.addStatusViewItemClickListener(
            { initData() },
            R.id.tvReload
        )


    }

    /**
     * @param title 设置title
     */
    @Deprecated(
        message = "this function is deprecated!",
        replaceWith = ReplaceWith("getTopBarView()")
    )
    fun setTitleText(title: String) {
        mTopBarView.setTitleText(title)
    }

    @Deprecated(
        message = "this function is deprecated!",
        replaceWith = ReplaceWith("getTopBarView()")
    )
    fun setTitleBarVisivle(vis: Boolean) {
        if (vis) {
            mTopBarView.visibility = View.VISIBLE
        } else {
            mTopBarView.visibility = View.GONE
        }
    }

    @Deprecated(
        message = "this function is deprecated!",
        replaceWith = ReplaceWith("getTopBarView()")
    )
    fun setTopBarOnClick(onClickListener: () -> Unit) {
        mTopBarView.setOnRxClick {
            onClickListener.invoke()
        }
    }

    @Deprecated(
        message = "this function is deprecated!",
        replaceWith = ReplaceWith("getTopBarView()")
    )
    fun setTopBarRightOnClick(onClickListener: () -> Unit) {
        mTopBarView.rightTextView.setOnRxClick {
            onClickListener()
        }
    }


    override fun onHttpDataGet(data: Any?) {

    }

    override fun onRefreshing(isRefreshing: Boolean) {
        // Ignored while refresh is off. Only the end signal (false) closes the animation; a start
        // signal does nothing here.
        if (!refreshable) {
            return
        }

        if (!isRefreshing) {
            mSmartRefreshLayout?.finishRefresh()
        }
    }

    override fun onHttpEmptySuccess(msg: String?) {
        mMultipleStatusView.showEmpty()
    }

    fun showEmpty(@LayoutRes res: Int) {
        mMultipleStatusView.showEmpty(res, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    }

    fun showEmptyView(view: View) {
        mMultipleStatusView.showEmpty(view, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    }

    override fun onStatusLoading() {
        mMultipleStatusView.showLoading()
    }

    override fun onHttpError(errorCode: Int, msg: String?) {
        mMultipleStatusView.showError()
    }

    override fun onHttpNetworkError(msg: String?) {
        mMultipleStatusView.showNoNetwork()
    }

    override fun onLoadingMore(isLoadingMore: Boolean) {
        // The isLoadingMore flag is not read. A load in progress is completed, then the list is
        // marked ended if the presenter has no more. Throws if adapter or presenter is null.
        if (adapter!!.isLoading) {
            adapter!!.loadMoreComplete()
        }
        if (!presenter!!.isHasMore) {
            adapter!!.loadMoreEnd()
        }
    }

    override fun showContent() {
        mMultipleStatusView.showContent()
    }

    override fun showLoading(msg: String?) {
        LoadingDialogUtil.showLoadingDialog(this, msg)
    }

    override fun dismissLoading() {
        LoadingDialogUtil.dismissLoadingDialog(this)
    }

    override fun onHttpCompleted() {
        // Both steps run only when nothing more is left: the pending load is completed, then the
        // end is shown.
        if (!presenter!!.isHasMore) {
            adapter?.loadMoreComplete()
        }
        if (!presenter!!.isHasMore) {
            adapter?.loadMoreEnd()
        }
    }

    /**
     * 滚动到指定位置
     */
    open fun scrollToPosition(position: Int) {
        // No scroll happens while currActivity is null.
        currActivity?.let {
            val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(it) {
                override fun getVerticalSnapPreference(): Int {
                    // Vertically, the target item ends aligned with the bottom edge of the list.
                    return LinearSmoothScroller.SNAP_TO_END
                }
            }
            smoothScroller.targetPosition = position
            recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    var recyclerView: RecyclerView? = null
    /**
     * Renames the JVM getter so it does not clash with the explicit getAdapter() below.
     */
    @get:JvmName("adapterProperty")
    var adapter: BaseQuickAdapter<*, *>? = null

    fun getAdapter(): BaseQuickAdapter<*, *>? = adapter

    /** The list's adapter, to fill or decorate from the subclass. */
    @Suppress("UNCHECKED_CAST")
    fun getListAdapter(): BaseQuickAdapter<Any?, BaseViewHolder>? = adapter as BaseQuickAdapter<Any?, BaseViewHolder>?

    /** The list's adapter; by default [createAdapter], the hook some screens override instead. */
    open fun getCurrentAdapter(): BaseQuickAdapter<*, *>? = createAdapter()

    /**
     * Returning null leaves the screen without an adapter, and every adapter?. call in this class
     * is skipped.
     */
    open fun createAdapter(): BaseQuickAdapter<*, *>? = null

    /**
     * The returned view is added into the status view by initView.
     */
    abstract fun setContentViewToRoot(): View

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}

    /**
     * Always returns true.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) =
        true

    open fun withGrayBg() = false

    open fun with2022Bg() = false

    open fun withBigTitle() = false

    fun addToContent(view: View?, index: Int) {
        // Inserts into linear_content at the given index, which must be within its child count.
        mLinearContent.addView(view, index)
    }
}
