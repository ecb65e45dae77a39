package com.bigkoo.katafoundation.kt

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.bigkoo.katafoundation.R
import com.bigkoo.katafoundation.activity.BaseDataActivity
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.bigkoo.katafoundation.view.MultipleStatusView
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.bigkoo.utils.StatusBarUtil

/**
 * Screen with a top bar above a status view: the subclass content ([setContentViewToRoot]) sits in
 * the status view, which switches between it and the loading, empty, error and no-network pages.
 */
abstract class BaseKtActivity<P : BaseKtPresenter<*>> : BaseDataActivity<P>(), BaseKtView {

    private val mMultipleStatusView by lazy { findViewById<MultipleStatusView>(R.id.multipleStatusView) }
    private val mTopBarView by lazy { findViewById<TopBarView>(R.id.topBarView) }

    override fun getLayoutResID(): Int = R.layout.activity_kt_root

    /** The screen's own content. */
    abstract fun setContentViewToRoot(): View?

    /** String resource of the title; null leaves the title empty. */
    open fun setToolbarTitle(): Int? = null

    /** Grey page background behind the content. */
    open fun withGrayBg() = false

    /** Shows the with_2022_bg layer behind the content. */
    open fun with2022Bg() = false

    /** A large bar title. */
    open fun withBigTitle() = false

    override fun initView() {
        if (withGrayBg()) {
            findViewById<View>(R.id.body)?.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.backgroundPlaceholder, null))
        }
        if (with2022Bg()) findViewById<View>(R.id.with_2022_bg)?.visibility = View.VISIBLE
        if (withBigTitle()) mTopBarView.topBarTitleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        setContentViewToRoot()?.let {
            mMultipleStatusView.addView(
                it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    override fun initData() {
        setToolbarTitle()?.let { mTopBarView.setTitleText(getString(it)) }
    }

    override fun initListener() {
        super.initListener()
        // Tapping tvReload on a status page runs initData again.
        mMultipleStatusView.addStatusViewItemClickListener({ initData() }, R.id.tvReload)
    }

    fun getTopBarView(): TopBarView = mTopBarView

    @get:JvmName("topBarViewProperty")
    val topBarView: TopBarView
        get() = mTopBarView

    fun getMultipleStatusView(): MultipleStatusView = mMultipleStatusView

    /** Puts the view into the content column (below the top bar) at that index. */
    fun addToContent(view: View?, index: Int) {
        findViewById<LinearLayout>(R.id.linear_content).addView(view, index)
    }

    /** Dark (true) or light status-bar text; where dark text is not possible the bar turns grey. */
    fun setStatusBar(isDark: Boolean) {
        if (!StatusBarUtil.setStatusBarDarkTheme(this, isDark)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
    }

    fun setTitleText(title: String) {
        mTopBarView.setTitleText(title)
    }

    /** [View.VISIBLE], [View.INVISIBLE] or [View.GONE] for the top bar. */
    fun setTopBarViewVisible(visibility: Int) {
        mTopBarView.visibility = visibility
    }

    fun showTopBarShowBack(show: Boolean) {
        mTopBarView.setShowBack(show)
    }

    fun setShowBack(show: Boolean) {
        mTopBarView.setShowBack(show)
    }

    fun setTopBarRightText(text: String) {
        mTopBarView.setRightText(text)
    }

    fun setTopBarRightIcon(@DrawableRes resId: Int) {
        mTopBarView.setRightIcon(resId)
    }

    /** Paints the top bar with a colour resource. */
    fun setTopBarBackgroundColor(colorRes: Int) {
        mTopBarView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, colorRes))
    }

    fun showEmptyView(view: View) {
        mMultipleStatusView.showEmpty(view, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    }

    /** The loading page until the content has shown once; a later request leaves the content in view. */
    override fun onStatusLoading() {
        if (!mMultipleStatusView.hasLoaded()) mMultipleStatusView.showLoading()
    }

    override fun onHttpDataGet(data: Any?) {
    }

    override fun onHttpEmptySuccess(msg: String?) {
        mMultipleStatusView.showEmpty()
    }

    override fun onHttpCompleted() {
    }

    override fun onRefreshing(isRefresh: Boolean) {
    }

    override fun onHttpError(code: Int, msg: String?) {
        mMultipleStatusView.showError()
    }

    override fun onHttpNetworkError(msg: String?) {
        mMultipleStatusView.showNoNetwork()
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
}
