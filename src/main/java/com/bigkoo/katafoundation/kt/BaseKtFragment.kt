/*
 * Wraps a data-loading fragment's content in a MultipleStatusView and maps presenter callbacks
 * onto its empty, loading, error, no-network and content states. initView places the subclass's
 * view inside the status view. initListener wires the reload button to initData. Loading dialogs
 * are shown on the hosting activity.
 */
package com.bigkoo.katafoundation.kt

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bigkoo.katafoundation.R
import com.bigkoo.katafoundation.fragment.BaseDataFragment
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.bigkoo.katafoundation.view.MultipleStatusView

/**
 * 描述：重载了BaseDataFragment，使其支持MultipleStatusView的内容切换
 *
 */
abstract class BaseKtFragment<P : BaseKtPresenter<*>> : BaseDataFragment<P>(),BaseKtView {

    /**
     * Resolved on first access, so it must not be touched before the root layout from
     * getLayoutResID is available.
     */
    val mMultipleStatusView:MultipleStatusView by lazy {
        findViewById<MultipleStatusView>(R.id.multipleStatusView)
    }

    override fun getLayoutResID(): Int = R.layout.fragment_kt_root

    override fun initView() {
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        // The subclass view is stretched to fill the status view in both directions.
        mMultipleStatusView.addView(setContentViewToRoot(), lp)
    }

    override fun initData(){}

    override fun initListener() {
        super.initListener()
        // A tap on the view with id tvReload reruns initData, which does nothing here unless a
        // subclass overrides it.
        mMultipleStatusView.addStatusViewItemClickListener({
            initData()
        },R.id.tvReload)
    }

    abstract fun setContentViewToRoot():View


    override fun onRefreshing(refreshing: Boolean) {

    }

    override fun onHttpDataGet(data: Any?) {

    }

    override fun onHttpCompleted() {

    }

    override fun onHttpEmptySuccess(msg: String?) {
        mMultipleStatusView.showEmpty()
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
     * 设置Empty页面的layout
     * @param layoutId R.layout.xx
     */
    fun setEmptyLayoutId(layoutId: Int){
        mMultipleStatusView.setmEmptyViewResId(layoutId)
    }

    override fun showContent(){
        mMultipleStatusView?.showContent()
    }

    override fun showLoading(msg: String?) {
        // activity is null when the fragment is detached, so the dialog is then skipped instead of
        // shown.
        activity?.let { LoadingDialogUtil.showLoadingDialog(it, msg) }
    }

    override fun dismissLoading() {
        activity?.let { LoadingDialogUtil.dismissLoadingDialog(it) }
    }
}
