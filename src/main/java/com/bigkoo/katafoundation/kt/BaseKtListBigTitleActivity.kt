/*
 * Base screen for a list with a large top bar. It puts a subclass view into a status container,
 * then wires a RecyclerView and a pull-to-refresh layout to a BaseKtListPresenter and to the
 * status views. initView reads the flags refreshable, enviewGone and loadingMoreGone once, so
 * subclasses must set them before it runs. Refresh, paging and HTTP callbacks from the presenter
 * come back through the BaseKtListView overrides. These overrides switch the status view and close
 * or end paging according to presenter.isHasMore.
 */
package com.bigkoo.katafoundation.kt

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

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
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.rentafen.toolkit.extension.setOnRxClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * @param P presenter 必须是 BaseKtListPresenter的子类
 */
abstract class BaseKtListBigTitleActivity<P : BaseKtListPresenter<*>> : BaseDataActivity<P>(), BaseKtListView {
    /**
     * Assigned in initView from getCurrentAdapter(); a null adapter leaves the list without a
     * load-more view or listeners.
     */
    var adapter: BaseQuickAdapter<*, *>? = null
    var recyclerView: RecyclerView? = null

    /**
     * These lazy lookups resolve on first access, so the first access must come after the layout
     * from getLayoutResID() is inflated.
     */
    val mMultipleStatusView by lazy { findViewById<MultipleStatusView>(R.id.multipleStatusView) }
    val mSmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout) }
    val mTopBarView by lazy { findViewById<TopBarView>(R.id.topBarView) }
    private val mLinearContent by lazy { findViewById<LinearLayout>(R.id.linear_content) }

    var PTRRESISTANCE = 2f
    /**
     * initView reads this to register the refresh listener, and onRefreshing reads it on each
     * call.
     */
    var refreshable: Boolean = true
    var loadMoreView: LoadMoreView? = null

    /**
     * 是否显示无hasmore
     */
    var enviewGone = false
    /**
     * 是否显示正在加载更多
     */
    var loadingMoreGone: Boolean = false

    override fun getLayoutResID(): Int {
        return R.layout.activity_big_toolbar_recycler_view2
    }

    override fun initView() {
        // The subclass view fills the status container, so showContent() reveals it.
        mMultipleStatusView.addView(setContentViewToRoot(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // When the layout has no view with this id, the safe call skips the background change.
        findViewById<View>(R.id.body)?.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.backgroundPlaceholder, null))

        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        adapter = this.getCurrentAdapter()
        if (recyclerView != null) {
            recyclerView!!.setBackgroundResource(R.drawable.bg_white_radius_8)
            // The presenter is cast to a nullable type, so with no presenter the layout manager is
            // set to null.
            recyclerView!!.layoutManager = (presenter as BaseKtListPresenter<*>?)?.getLayoutManager()
        }
        if (refreshable) {
            mSmartRefreshLayout?.setOnRefreshListener { refresh() }
        } else {
            mSmartRefreshLayout?.setEnableRefresh(false)
        }

        // loadingMoreGone overrides enviewGone: with both true, the result is
        // NoLoadMoreLoadingView, not LoadMoreViewNoEndViewText.
        loadMoreView = if (enviewGone) LoadMoreViewNoEndViewText() else CommonLoadMoreView()
        if (loadingMoreGone) {
            loadMoreView = NoLoadMoreLoadingView()
        }
        adapter?.setLoadMoreView(loadMoreView)
        Log.e(TAG, "recycler view ${this.recyclerView}")
        // The adapter is bound to the list before it is assigned as the list's adapter, so the
        // load-more view works with this recyclerView.
        this.adapter?.bindToRecyclerView(this.recyclerView)
        this.recyclerView?.adapter = this.adapter
    }

    fun getSmartRefreshLayout(): SmartRefreshLayout = mSmartRefreshLayout
    /**
     * The old rows are cleared before presenter.refresh() so the new first page replaces them.
     * Without a presenter, only the refresh header is closed, so it does not stay open.
     */
    open fun refresh() {
        if ((presenter) != null) {
            adapter?.data?.clear()
            adapter?.setNewData(null)
            presenter.refresh()
        } else {
            mSmartRefreshLayout?.finishRefresh()
        }
    }

    override fun initData() {
        // A null resource id leaves the top bar's title unchanged.
        setToolbarTitle()?.apply { mTopBarView.setTitleText(getString(this)) }

    }

    fun getTopBarView(): TopBarView = mTopBarView

    /**
     * JvmName keeps this getter from clashing on the JVM with the explicit getTopBarView()
     * function above.
     */
    @get:JvmName("topBarViewProperty")
    val topBarView: TopBarView
        get() = mTopBarView

    fun getMultipleStatusView(): MultipleStatusView = mMultipleStatusView

    /**
     * 设置recyclerview的数据适配器，该函数在 initview中调用
     */
    abstract fun getCurrentAdapter(): BaseQuickAdapter<*, *>?

    override fun initListener() {
        super.initListener()
        (presenter as BaseKtListPresenter<*>?)?.also {
            // Uses the recyclerView found in initView, so initView must run before this method.
            adapter?.setOnLoadMoreListener(it.getLoadingMoreListener(), recyclerView)
            adapter?.setOnItemClickListener(it.getOnItemClickListener())
            adapter?.setOnItemChildClickListener(it.getOnItemChildClickListener())
        }
        // The reload button runs initData() again. In this class that only resets the title, so a
        // subclass must override initData to reload data.
        mMultipleStatusView.addStatusViewItemClickListener({ initData() }, R.id.tvReload)
    }


    /**
     * 设置标题
     * @param title
     */
    @Deprecated("this function is deprecated!",
            replaceWith = ReplaceWith("getTopBarView()"))
    fun setTitleText(title: String) {
        mTopBarView.setTitleText(title)
    }

    /**
     * 设置titlebar显示隐藏
     * @param v
     */
    @Deprecated("this function is deprecated!",
            replaceWith = ReplaceWith("getTopBarView()"))
    /**
     * true maps to VISIBLE; false maps to GONE, which removes the bar from layout.
     */
    fun setTitleBarVisivle(v: Boolean) {
        if (v) {
            mTopBarView.setVisibility(View.VISIBLE)
        } else {
            mTopBarView.setVisibility(View.GONE)
        }
    }

    /**
     * 设置toolbar的点击监听
     * @param onClickListener
     */
    @Deprecated("this function is deprecated!",
            replaceWith = ReplaceWith("getTopBarView()"))
    fun setTopBarOnClick(onClickListener: (() -> Unit)) {
        mTopBarView.setOnRxClick { onClickListener() }
    }

    /**
     * 设置toolbar的右键监听
     * @param onClickListener
     */
    @Deprecated("this function is deprecated!",
            replaceWith = ReplaceWith("getTopBarView()"))
    fun setTopBarRightOnClick(onClickListener: (() -> Unit)) {
        mTopBarView.rightTextView.setOnRxClick { onClickListener() }
    }


    /**
     * Only the end of a refresh is handled: refreshing = true does nothing, and non-refreshable
     * screens ignore both values.
     */
    override fun onRefreshing(refreshing: Boolean) {
        if (!refreshable) {
            return
        }
        if (!refreshing) {
            mSmartRefreshLayout?.finishRefresh()
        }
    }

    /**
     * Always reports the child click as handled.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun onHttpDataGet(data: Any?) {

    }

    /**
     * An empty success response shows the empty state instead of the list.
     */
    override fun onHttpEmptySuccess(msg: String?) {
        mMultipleStatusView.showEmpty()
    }

    /**
     * setCOntentviewToRoot 的视图内容
     */
    abstract fun setContentViewToRoot(): View

    /**
     * 工具栏标题的字符串资源 id，返回 null 时不设置标题
     */
    open fun setToolbarTitle(): Int? = null

    fun showEmpty(resId: Int) {
        mMultipleStatusView.showEmpty(resId, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    }

    fun showEmptyView(view: View) {
        mMultipleStatusView.showEmpty(view, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    }

    override fun onStatusLoading() {
        mMultipleStatusView.showLoading()
    }

    override fun onHttpError(code: Int, msg: String?) {
        mMultipleStatusView.showError()
    }

    override fun onHttpNetworkError(msg: String?) {
        mMultipleStatusView.showNoNetwork()
    }

    /**
     * First closes the current load-more cycle, then marks the list as ended when the presenter
     * reports no further pages.
     */
    override fun onLoadingMore(isLoadingMore: Boolean) {
        if (adapter!!.isLoading) {
            adapter!!.loadMoreComplete()
        }
        if ((presenter as BaseKtListPresenter<*>?)!!.isHasMore == false) {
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
        // Both calls run only when isHasMore is false. While more pages remain, this method
        // changes nothing.
        if ((presenter as BaseKtListPresenter<*>?)!!.isHasMore == false) {
            adapter?.loadMoreComplete()
        }
        if ((presenter as BaseKtListPresenter<*>?)!!.isHasMore == false) {
            adapter?.loadMoreEnd()
        }
    }

    /**
     * 平滑滚动到指定位置
     * @param position
     */
    open fun scrollToPosition(position: Int) {
        // Without a current activity there is no context for the scroller, so no scroll happens.
        if (currActivity == null) {
            return
        }
        // SNAP_TO_END aligns the target item with the bottom edge of the list when a vertical
        // scroll is needed.
        val linearSmoothScroller = object : LinearSmoothScroller(currActivity) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_END
            }
        }
        linearSmoothScroller.targetPosition = position
        recyclerView?.layoutManager?.startSmoothScroll(linearSmoothScroller)
    }

    /**
     * index follows LinearLayout.addView; -1 appends the view after the existing children.
     */
    fun addToContent(view: View?, index: Int) {
        mLinearContent.addView(view, index)
    }
}
